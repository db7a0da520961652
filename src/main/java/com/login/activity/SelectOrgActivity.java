/*
 * Lets a registering user pick a clan organization to join, or create a new one, from a
 * RecyclerView list. initData reads the registration parameter map and an invite flag from the
 * launching intent. In normal mode RegisterPresenter loads the list, and a pick or the create
 * button submits the account request with the shared mapParams and config. In invite mode the list
 * arrives in the intent, no presenter exists, and a pick is returned to the caller as an activity
 * result. initData relies on the bound view fields.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.util.ClanDataHelper;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.login.adapter.CanJoinOrgAdapter;
import com.alronor.app.alronor.R;

import app.common.AppConstants;
import app.presenter.RegisterPresenter;
import app.callback2.MapRecordCallback;
import app.callback2.FinishOnlyCallback;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectOrgActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    /**
     * Registration parameters from the caller; config and lastName are read out of this map, and
     * orgId is added to it before an account submission.
     */
    private HashMap<String, String> mapParams = null;
    private String config = null;
    private String lastName = null;
    private RegisterPresenter orgPresenter = null;
    private List<Map<String, Object>> orgList = null;
    private CanJoinOrgAdapter adapter = null;
    /**
     * True when the caller supplies the list and expects an orgId result instead of a registration
     * submission.
     */
    private boolean isInvite=false;
    /**
     * Blocks repeated create submissions: it goes false after a create request and back to true
     * only when the presenter's close callback fires.
     */
    private boolean canCreate=true;
    LoadingPopWindow loadingPopWindow=null;

    private void loadOrgList(){
        // The listener is set before the request is sent, so it is in place when the response
        // arrives.
        orgPresenter.setListListener(new MapRecordCallback() {
            @Override
            public void onLoaded(List<Map<String, Object>> data) {
                // The list is refilled in place because initData handed this same object to the
                // adapter; notifyDataSetChanged then redraws from it.
                if(orgList == null){
                    orgList=new ArrayList<>();
                }else if(orgList.size()>0){
                    orgList.clear();
                }
                orgList.addAll(data);
                rv.getAdapter().notifyDataSetChanged();
                // The tip embeds the result count and lastName; for example, three results and
                // lastName "Li" put 3 and Li into the sentence.
                tip.setText(TextFormatter.getInstance().format("本地区共找到"+orgList.size()+"个"+lastName+"氏宗亲会，选择一个加入或创建自录谱。"));
            }

            // A failed load leaves the list and the tip as they were.
            @Override
            public void onFail() {

            }
        });
        orgPresenter.sendRegisterRequest(config, mapParams);
    }

    /**
     * In normal mode the chosen orgId is added to mapParams and the account request is submitted.
     * In invite mode nothing is sent, and the id goes back to the caller.
     */
    private void onOrgSelected(String orgId){
        if(isInvite==false) {
            ClanDataHelper.cachedData="clan";
            mapParams.put("orgId",orgId);
            orgPresenter.submitAccountRequest(config, mapParams);
        }else{
            finishWithOrgId(orgId);
        }
    }

    /**
     * Passes only the parameter map. isInvite then reads as false, so this entry always opens
     * normal mode; invite mode needs the caller to add isInvite and list extras.
     */
    public static void startSelectOrg(Activity activity, HashMap<String, String> mapParams) {
        Intent intent = new Intent(activity, SelectOrgActivity.class);
        intent.putExtra("map", mapParams);
        activity.startActivity(intent);
    }


    /**
     * Dismisses the window only if it is showing, and drops the reference so the next showLoading
     * builds a fresh window.
     */
    public void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismissIfAlive();
            }
            loadingPopWindow = null;
        }
    }

    public void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * Returns the orgId with RESULT_OK. An empty string is returned when the user backs out or
     * taps create in invite mode.
     */
    public void finishWithOrgId(String orgId){
        Intent data = new Intent();
        data.putExtra("orgId", orgId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void initData() {
        titleView.hideBack();
        orgList = new ArrayList<>();
        Intent intent = getIntent();
        // If the map extra is absent, mapParams stays null and config and lastName remain null
        // too.
        mapParams = (HashMap<String, String>) intent.getSerializableExtra("map");
        isInvite = intent.getBooleanExtra("isInvite", false);
        if(isInvite== true){
            // The passed list replaces the empty one before the adapter is built, so the adapter
            // shows the caller's entries.
            orgList = (List<Map<String, Object>>)intent.getSerializableExtra("list");
        }
        if (null != mapParams) {
            if (mapParams.containsKey("config")) {
                config = mapParams.get("config");
            }
            if (mapParams.containsKey("lastName")) {
                lastName = mapParams.get("lastName");
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new CanJoinOrgAdapter(R.layout.item_can_join_org, orgList);
        rv.setAdapter(adapter);
        // Only normal mode creates the presenter, so orgPresenter stays null in invite mode; every
        // presenter use below sits behind an isInvite == false check.
        if(isInvite== false) {
            orgPresenter = new RegisterPresenter(this);
            loadOrgList();
        }else{
            tip.setText(TextFormatter.getInstance().format("本地区共找到"+orgList.size()+"个"+lastName+"氏宗亲会，选择一个加入或创建自录谱。"));
        }
        adapter.setOnOrgClickListener(orgId -> {
            onOrgSelected(orgId);
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * In invite mode, back returns an empty orgId and finishes. Otherwise it only dismisses the
     * loading window and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if(isInvite==true){
            finishWithOrgId("");
        }
        dismissLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_org);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Normal mode: shows loading, sets the shared flags, registers the close callback and submits
     * mapParams. canCreate is cleared after submitting, so taps are ignored until onFinish resets
     * it. Invite mode just returns an empty orgId.
     */
    @OnClick(R.id.tv_create_clantree)
    public void onViewClicked() {
        if(isInvite==false) {
            if (canCreate == true) {
                showLoading();
                ClanDataHelper.cachedData="clan";
                AppConstants.isLoggedOut = true;
                orgPresenter.setCloseListener(new FinishOnlyCallback() {
                    @Override
                    public void onFinish() {
                        dismissLoading();
                        canCreate = true;
                    }
                });
                orgPresenter.submitAccountRequest(config, mapParams);
                ClanDataHelper.isInitialized = true;
                canCreate = false;
            }
        }else{
            finishWithOrgId("");
        }
    }

    @Override
    protected void setData() {
        if(isInvite==false)
        titleView.hideBack();
        titleView.setTitleText(getString(R.string.select_org));
    }

    @Override
    protected void setListener() {
        // The title bar's back button goes through onBackPressed, so both back paths behave the
        // same.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }
}
