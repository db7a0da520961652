/*
 * Collects a reason for blacklisting one clan person and submits it to the server. initData reads
 * a branch id and a serialized PersonInfo from the launching intent, fills the header views, and
 * copies the person's father, grandfather, user id, gender and phone into strings, using "" for
 * any that are null. Tapping the title's save text runs submitReason, which sends those strings,
 * the displayed name and the trimmed reason as JSON through AddBlacklistPresenter. On success it
 * sets ClanBlackListActivity.needReload, returns result code 2 and finishes. onDestroy releases
 * the presenter and the loading popup.
 */
package com.milario.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.bean.ClanBlackPersonBean;
import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.clan.presenter.AddBlacklistPresenter;

import java.util.Map;

import org.json.JSONObject;

public class ClanBlackReasonActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.cv_reason_header)
    CircleImageView cvHeader;
    @BindView(R.id.tv_reason_name)
    TextView tvName;
    @BindView(R.id.iv_reason_gender)
    ImageView ivGender;
    @BindView(R.id.tv_reason_father_name)
    TextView tvFatherName;
    @BindView(R.id.tv_grandfather_name)
    TextView tvGrandFatherName;
    @BindView(R.id.tv_reason_content)
    EditText tvReasonContent;
    @BindView(R.id.tv_reason_text_count)
    TextView tvReasonCount;
    @BindView(R.id.tv_person_name_end)
    TextView tvPersonNameEnd;
    /**
     * These strings become the request body in submitReason. If no personInfo extra arrives they
     * all stay null, and branchId is never given a default.
     */
    private String branchId=null;
    private String userId=null;
    private String gender=null;
    private String tel=null;
    private String fatherName=null;
    private String grandFatherName=null;
    private AddBlacklistPresenter submitter;
    private LoadingPopWindow loadingPopWindow;//显示加载中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clanblack_reason);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(submitter!=null){
            submitter.release();
            submitter=null;
        }
        dismissLoadingPopWindow();
    }

    @Override
    protected void initData() {
       branchId= getIntent().getStringExtra("branchId");
       // When this extra is missing the whole block is skipped, so the views keep their layout
       // defaults, but the presenter below is still created.
       ClanBlackPersonBean.PersonInfo  personInfo = (ClanBlackPersonBean.PersonInfo) getIntent().getSerializableExtra("personInfo");
       if(personInfo!=null){
           AvatarHelper.setAvatar(personInfo.getAdditionalInfo(),cvHeader,personInfo.getGender(),tvPersonNameEnd,personInfo.getPersonName());
           // Any gender value other than "1", including null, gets the female icon.
           if("1".equals(personInfo.getGender())){
               ivGender.setImageResource(R.drawable.main_page_icon_male);
           }else{
               ivGender.setImageResource(R.drawable.main_page_icon_famale);
           }
           if(personInfo.getPersonName()!=null){
               tvName.setText(personInfo.getPersonName());
           }
           if(personInfo.getFatherName()!=null){
               // The label is the father1 string resource followed directly by the name, with no
               // separator added here.
               String fatherNameStr = getString(R.string.father1)+personInfo.getFatherName();
               tvFatherName.setText(fatherNameStr);
               fatherName=personInfo.getFatherName();
           }else{
               fatherName="";
           }
           if(personInfo.getGrandFatherName()!=null){
               String grandFatherNameStr = getString(R.string.grandpa)+personInfo.getGrandFatherName();
               tvGrandFatherName.setText(grandFatherNameStr);
               grandFatherName=personInfo.getGrandFatherName();
           }else{
               grandFatherName="";
           }
           if(personInfo.getUserId()!=null){
               userId=personInfo.getUserId();
           }else{
               userId="";
           }
           if(personInfo.getGender()!=null){
               gender=personInfo.getGender();
           }else{
               gender="";
           }
           if(personInfo.getTel()!=null){
               tel=personInfo.getTel();
           }else{
               tel="";
           }
       }
       // The presenter is created on every path, so submitReason can use it whether or not
       // personInfo was present.
       submitter = new AddBlacklistPresenter(this);
    }

    @Override
    protected void initView() {
        // The @BindView fields stay null until this runs, and initData, setData and setListener
        // all dereference them.
        ButterKnife.bind(this);

    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.add_friend_to_blacklist));
        // The save text in the title bar is the only way to submit, through onSaveTextClick below.
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(com.hyphenate.easeui.R.string.save));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {

            @Override
            public void onBackClick() {
                ClanBlackReasonActivity.this.finish();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                submitReason();
            }
        });
        tvReasonContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads the EditText's current length rather than s; for example,
                // seven typed characters show "7/20".
                String countText = tvReasonContent.getText().length()+"/20";
                tvReasonCount.setText(countText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    //提交拉黑
    private void submitReason() {
        showLoadingPopWindow();
        // The endpoint is the agent admin base URL from AppPrefs plus the fixed blacklist-add
        // path.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()+ "/rest/v1.0/clan-tree-blacklists/add";
        Map<String, Object> map = new ArrayMap<>();
        map.put("branchId", branchId);
        map.put("gender", gender);
        // The name comes from the TextView, so it is whatever initData set there, or the layout
        // default when personInfo was null.
        map.put("personName", tvName.getText().toString());
        map.put("fatherName", fatherName);
        map.put("grandFatherName", grandFatherName);
        // Surrounding whitespace is trimmed, so a reason of only spaces is sent as an empty
        // string.
        map.put("reason", tvReasonContent.getText().toString().trim());
        map.put("tel", tel);
        map.put("userId", userId);
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        submitter.addBlacklist(url, json);
        submitter.setListener(new AddBlacklistPresenter.ActionListener() {
            @Override
            public void onSuccess() {
                dismissLoadingPopWindow();
                // Sets the static flag that ClanBlackListActivity reads, then returns result code
                // 2 to the caller.
                ClanBlackListActivity.needReload = true;
                ClanBlackReasonActivity.this.setResult(2);
                ClanBlackReasonActivity.this.finish();
            }

            @Override
            public void onError() {
                // On error only the popup closes, and the screen stays open with its input intact.
                dismissLoadingPopWindow();
            }
        });


    }

    /**
     * The field is nulled after dismissing, so the next showLoadingPopWindow builds a fresh
     * window.
     */
    private void dismissLoadingPopWindow() {

        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * 显示加载中
     */
    private void showLoadingPopWindow() {

        // The popup is created lazily and reused until dismissLoadingPopWindow drops it.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }
}
