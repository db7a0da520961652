/*
 * Hosts a web page from the "url" extra in a WebView built in code and added to the fl frame, and
 * exposes a JsBridge to page scripts as "player". The page drives the activity through string
 * messages to playOk: open the post composer, show a share popup filled from page-supplied fields,
 * close, start a customer-service chat, dial a phone number or switch orientation. The chat path
 * runs through GroupManagePresenter, whose callback leads to a permission request and then
 * ChatActivity. titleView is made visible when the "source" extra is "chatroom", and a child
 * activity returning result code 1 reloads the page.
 */
package com.galnero.forum.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.SharePopView;
import com.message.activity.ChatActivity;
import com.alronor.app.alronor.R;
import com.bribevel.systemshare.activity.SharedActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.kit.permission.PermissionCallback;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ShareConfig;
import app.common.StringUtils;
import app.common.ToastHelper;
import app.presenter.GroupManagePresenter;
import app.chat.util.ClickThrottle;
import app.chat.util.Logger;
import app.chat.util.TextFormatter;

import java.util.List;

public class PublicWebViewActivity extends BaseActivity {
    /**
     * Created in initData rather than bound, so it exists only after initData has run.
     */
    WebView webView ;
    private String url ;
    /**
     * Created on the first online-consultant message and reused afterwards.
     */
    private GroupManagePresenter chatHelper=null ;
    @BindView(R.id.fl)
    FrameLayout frameLayout;
    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected void initData() {
        Intent data = getIntent();
        // frameLayout must already be bound, because the new WebView is added to it right away.
        webView = new WebView(this);
        frameLayout.addView(webView);
        url = data.getStringExtra("url");
        Logger.debug("访问的链接是" + url);
        String source = data.getStringExtra("source");
        // Only "chatroom" changes the UI; a null or any other source leaves titleView as the
        // layout defines it.
        if (source != null){
            if (source.equals("chatroom")){
                titleView.setVisibility(View.VISIBLE);
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Network images stay blocked until onPageFinished turns them back on.
        settings.setBlockNetworkImage(true);
        // Page script reaches the bridge as window.player, e.g. player.playOk('back').
        webView.addJavascriptInterface(new JsBridge(), "player");
        webView.loadUrl(url);
        
        webView.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                // Runs after each finished page; once images are unblocked the later calls change
                // nothing.
                settings.setBlockNetworkImage(false);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                // Each link is loaded into this same WebView, and returning true marks the
                // navigation as handled here.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    private void initConsultant(){
        if(chatHelper == null){
            chatHelper = new GroupManagePresenter(this);
        }
        // The listener is set again on each call; the presenter's group id, name and icon go on to
        // onConsultantResult.
        chatHelper.setCustomerServiceListener((gid,gname,gicon) -> {
            onConsultantResult(gid,gname,gicon);
        });
        // The group to join comes from stored preferences, not from the page.
        String gid = AppPrefs.getInstance().getCsChatGroupId();
        chatHelper.applyJoin(gid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads; any other code leaves the page as it is.
        if(resultCode == 1){
            webView.reload();
        }
    }

    private void onConsultantResult(String gid,String gname,String gicon){
        startChatWithPermission(gid,gname,gicon);
    }

    //恢复窗口透明度
    private void restoreWindowAlpha() {
        // Undoes the 0.7 alpha set by showSharePopup.
        DisplayUtil.getInstance().setWindowAlpha(1.0f,this);
    }

    public static void  start(Context activity, String url, String type){
        // A rapid repeat tap is dropped and nothing starts; type is stored as "source" only when
        // it is non-null.
        boolean isFastClick = ClickThrottle.isRapidClick();
        if (!isFastClick) {
            Intent intent=new Intent(activity,PublicWebViewActivity.class);
            intent.putExtra("url",url);
            if(type != null){
                intent.putExtra("source",type);
            }
            activity.startActivity(intent);
        }
    }
    private void showSharePopup(String title , String url,String imageUrl,String shareTitle){
        // Dims the window while the popup is open; the dismiss listener restores it.
        DisplayUtil.getInstance().setWindowAlpha(0.7f,this);
        SharePopView sharePopupWindow = new SharePopView(this);
        sharePopupWindow.showAtLocation(frameLayout, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setOnShareListener(new SharePopView.ShareListener() {
            @Override
            public void onWechatMomentsSelected() {
                ChatShareHelper.shareInvite(PublicWebViewActivity.this, ShareConfig.wechatMomentsName,title,url,imageUrl);

            }

            @Override
            public void onQqSelected() {
                ChatShareHelper.shareInvite(PublicWebViewActivity.this, ShareConfig.qqName,title,url,imageUrl);
            }

            @Override
            public void onFriendsSelected() {
                // Only the in-app share screen receives shareTitle; the other targets use title.
                SharedActivity.start(PublicWebViewActivity.this,title,url,imageUrl,shareTitle,"shareNews");
            }

            @Override
            public void onQzoneSelected() {
                ChatShareHelper.shareInvite(PublicWebViewActivity.this, ShareConfig.qzoneName,title,url,imageUrl);
            }

            @Override
            public void onWechatSelected() {
                ChatShareHelper.shareInvite(PublicWebViewActivity.this, ShareConfig.wechatName,title,url,imageUrl);
            }
        });
        sharePopupWindow.setOnDismissListener(this::restoreWindowAlpha);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
    }
    @Override
    protected void onDestroy() {
        // The presenter is detached first; the WebView is torn down after super.onDestroy.
        if(chatHelper != null)
            chatHelper.detachActivity();
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // History first, then close, for both the back key and the title bar's back button.
        if(webView.canGoBack()){
           webView.goBack();
        }else {
            finish();
        }
    }

    @Override
    protected void setData() {
        // The title text passes through TextFormatter before it is shown.
        titleView.setTitleText(TextFormatter.getInstance().format("我是谁-H5"));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // Delegates to onBackPressed so both back paths share the history rule.
                PublicWebViewActivity.this.onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    /**
     * playOk is called from page script on a thread the WebView uses for the bridge, not the main
     * thread; the share branch posts its UI work with runOnUiThread.
     */
    class JsBridge{
        @JavascriptInterface
        public void playOk(String info) throws IllegalArgumentException, IllegalStateException {
            // A null message is ignored.
            if(info==null){
                return;
            }
            //发帖
        if(info.startsWith("sendPost1") && info.length()>10){
            // A post message must be longer than ten characters and splitComma must yield exactly
            // three parts with "sendPost1" first; parts 1 and 2 go to launchForMiniProgram.
            List<String> sendPost = StringUtils.INSTANCE.splitComma(info);
            if(sendPost.size()==3 && "sendPost1".equals(sendPost.get(0))){
                boolean isFastClick = ClickThrottle.isRapidClick();
                if (!isFastClick) {
                    // Rapid repeats are dropped; "noNeedSelectForum" is passed through as-is.
                    SendForumActivity.launchForMiniProgram(PublicWebViewActivity.this,sendPost.get(1), sendPost.get(2), "noNeedSelectForum");
                }
            }
        }else if(info.startsWith("sharePosts")){
            List<String> shareInfo = StringUtils.INSTANCE.splitComma(info);
            // A share message needs exactly five parts with "sharePosts" first.
            if(shareInfo.size() == 5 && "sharePosts".equals(shareInfo.get(0))){
                PublicWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parts map by index: 4 is the title, 2 the share title, 1 the URL and 3
                        // the image; an empty part falls back to "我是谁", the home page URL or the
                        // stored logo.
                        String title = !TextUtils.isEmpty(shareInfo.get(4))?shareInfo.get(4):"我是谁";
                        String shareTitle = !TextUtils.isEmpty(shareInfo.get(2))?shareInfo.get(2):"我是谁";
                        String url = !TextUtils.isEmpty(shareInfo.get(1))?shareInfo.get(1):"https://www.homepage.example/";
                        String imageUrl = !TextUtils.isEmpty(shareInfo.get(3))?shareInfo.get(3):SettingsStore.getInstance().getLogo();
                        showSharePopup(title,url,imageUrl,shareTitle);
                    }
                });
            }

        }else
            //返回
        if("back".equals(info)|| "back1".equals(info)){
            // "back" and "back1" both just close the activity.
            finish();
        }else
            //在线咨询
        if("onlineConsultant1".equals(info)){
            // Starts the join flow that ends in startChatWithPermission.
            initConsultant();
        }else
            //电话咨询
        if("telephoneConnection1".equals(info)){
            // The number comes from preferences, and "86" is passed along with it unchanged.
            String phone = AppPrefs.getInstance().getCsPhone();
            ChatShareHelper.dialPhone(PublicWebViewActivity.this,phone,"86");
        }else
            //横屏
        if("isLeftScreen1".equals(info)){
            // Orientation is requested only when it would change: landscape is forced from any
            // other state, and portrait is set only when coming from landscape.
            if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else
            //竖屏
        if("isLeftScreen0".equals(info)){
            if(getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        }
    };

    //权限判断和申请
    public void startChatWithPermission(final String groupId,final String gname,final String gicon) {
        // Storage write and audio recording are requested together under request code 1, with the
        // AppConstants prompt value handed to BaseActivity.requestPermission.
        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        requestPermission(1, permission, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... strings) {
                // The 2 is forwarded to ChatActivity unchanged, together with the group details.
                ChatActivity.startChat(PublicWebViewActivity.this, groupId, 2, gname, gicon);
            }

            @Override
            public void onDenied(int requestCode, String... strings) {
                // On denial a warning shows and the activity stays on the page.
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorageRecord);
    }
}
