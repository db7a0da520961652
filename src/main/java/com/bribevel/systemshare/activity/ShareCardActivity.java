/*
 * Lets the user pick one of the locally stored relations and send that person's name card to the
 * chat partner named by the "username" extra. initData loads the partner's user record and the
 * relation list, removes the partner from the list and hands the list to the adapter. A row tap
 * opens a card dialog built from the partner's header and the selected relation. Confirming sends
 * a name-card message, then any typed lead text, and closes the screen. Opening and closing play
 * bottom-sheet animations through start and the overridden finish.
 */
package com.bribevel.systemshare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.dialog.ShareCardDialogView;
import com.velnovia.domain.EaseUser;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.common.ToastHelper;
import app.chat.ChatShareHelper;
import app.chat.util.ChatMessageSender;
import app.chat.util.ClickThrottle;
import app.db.dao.UserDao;
import app.presenter.ContactSyncPresenter;
import app.relative.addfriend.adapter.ShareCodeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分享那种信息
 */

public class ShareCardActivity extends BaseActivity {

    @BindView(R.id.title_view) TitleView titleView;
    @BindView(R.id.lv_share) ListView lvShare;
    //--------------------------数据---------------------------------
    private List<CodeDetailBean.CodeDetail> codeDetails = new ArrayList<>();
    private ShareCodeAdapter adapter = null;
    /**
     * This is the chat partner who receives the card. It also decides which header style the
     * dialog uses.
     */
    private String username = null;
    private UserDao userHelper = null;
    private EaseUser user = null;
    private ContactSyncPresenter dbHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shared);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 添加数据
     */
    @Override
    protected void initData(){
        username = getIntent().getStringExtra("username");

        if(userHelper == null){
            userHelper = new UserDao();
        }

        user = userHelper.getUser(username);

        if(dbHelper == null){
            dbHelper = new ContactSyncPresenter(this);
        }

        // The presenter is kept in a field so that onDestroy can release it.
        codeDetails = dbHelper.loadLocalRelations();
        int size = codeDetails.size();
        // Removes at most one entry, the first whose gn equals the partner's username. The break
        // also stops the loop before i can reach the shrunken size: with 5 entries and a match at
        // index 2, continuing would eventually call get(4) on a 4-item list.
        for(int i=0;i<size;i++){
            CodeDetailBean.CodeDetail codeDetail = codeDetails.get(i);
            String gn = codeDetail.getGn();
            if(gn.equals(username)){
                codeDetails.remove(codeDetail);
                break;
            }
        }

        adapter = new ShareCodeAdapter(this,codeDetails);
        lvShare.setAdapter(adapter);
    }

    @Override
    protected void initView(){
        ButterKnife.bind(this);
    }

    @Override
    protected void setData(){
        titleView.setTitleText(getResources().getString(R.string.friends_list));
    }

    @Override
    protected void setListener(){
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        lvShare.setOnItemClickListener((parent, view, position, id) -> {
            onItemClicked(parent,view,position,id);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if initData created it.
        if(dbHelper!=null) {
            dbHelper.release();
        }
    }

    //事件监听
    private void onItemClicked(AdapterView parent, View view, int position,long id){
        showCardDialog(position);
    }

    /**
     * 名片弹框
     * @param position
     */
    public void showCardDialog(int position){
        // The position comes from the list view and indexes the same list the adapter shows, so
        // both agree after the removal in initData.
        CodeDetailBean.CodeDetail codeDetail = codeDetails.get(position);

        final ShareCardDialogView shareCardDialogView = new ShareCardDialogView(this);

        // The header style depends only on username length: an 8-character name uses
        // loadHeaderWithNickname, and one of 11 or more characters uses loadHeader.
        if(username.length()<11){
            shareCardDialogView.loadHeaderWithNickname(user);
        }else{
            shareCardDialogView.loadHeader(user);
        }

        shareCardDialogView.setName(user.getNickname());
        String tag = codeDetail.getPersonName()+getResources().getString(R.string.tag_mingpian);
        shareCardDialogView.setUrl(tag);
        // The listener captures this row's codeDetail, so the card sent is the one that was tapped
        // even if the dialog stays open.
        shareCardDialogView.setListener(() -> {
            //发送名片事件
            sendCard(shareCardDialogView,codeDetail);
        });
    }

    /**
     * 发送名片
     * @param shareCardDialogView
     */
    private void sendCard(ShareCardDialogView shareCardDialogView,CodeDetailBean.CodeDetail codeDetail){
        // The card is sent first and the lead text second, so the text arrives after the card.
        // Empty or null text is skipped.
        String leadMessage = shareCardDialogView.getMessageText();

        String headerPath = codeDetail.getThumbnailUrlSmall();
        //发送名片消息
        ChatMessageSender.getInstance().sendNameCard(username,codeDetail.getGn(),headerPath,codeDetail.getGender(),codeDetail.getPersonName());

        if(!TextUtils.isEmpty(leadMessage)){
            ChatMessageSender.getInstance().sendText(leadMessage,username);
        }

        ToastHelper.getInstance().showNormal(getResources().getString(R.string.shared_suc));
        // finish is overridden, so closing here also plays the exit animation.
        finish();
    }

    public static void start(Activity activity, String username){
        if(!ClickThrottle.isRapidClick()){
            Intent intent = new Intent(activity,ShareCardActivity.class);
            intent.putExtra("username",username);
            activity.startActivity(intent);

            // The enter animation is applied right after startActivity; finish applies the
            // matching exit animation.
            ChatShareHelper.getInstance().animateBottomEnter(activity);
        }
    }

    @Override
    public void finish() {
        // Every path that closes this screen through finish, such as back or a sent card, plays
        // the bottom exit animation.
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }
}
