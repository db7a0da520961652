/*
 * Shows a full-screen web page whose address comes from the "url" extra, with a floating menu for
 * exit, back, share, collapse and refresh. initData reads the address and configures and loads the
 * WebView, and setListener wires the menu; both use views that ButterKnife.bind in initView must
 * already have filled. Collapsing the menu hides it and shows attachButton, and tapping
 * attachButton swaps them back. Sharing dims the window to 0.7 alpha while the popup is open and
 * restores 1.0 on dismiss, and it sends the page's current title and URL.
 */
package com.galnero.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.AttachButton;
import com.common.widght.WebviewMenu;
import com.common.widght.popwindow.SharePopView;
import com.alronor.app.alronor.R;
import com.bribevel.systemshare.activity.SharedActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.common.AnimUtils;
import app.common.SettingsStore;
import app.common.ShareConfig;

public class MiniAppActivity extends BaseActivity {

    @BindView(R.id.wv_menu)
    WebviewMenu webviewMenu;
    @BindView(R.id.webView1)
    WebView webView;
    /**
     * Null until initData reads the "url" extra, and passed unchanged to loadUrl.
     */
    private String url =null;
    /**
     * Kept from initWebView and only used while configuring the view there.
     */
    private WebSettings settings;
    @BindView(R.id.attachButton)
    AttachButton attachButton;
    @Override
    protected void initData() {
        // The same key that start() writes.
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    @Override
    protected void setData() {

    }

    //隐藏顶部状态栏
    private void enterFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initWebView() {
        enterFullscreen();

        settings = webView.getSettings();
        // 设置此属性，可任意比例缩放。大视图模式
        settings.setUseWideViewPort(true);
        // 支持缩放
        settings.setSupportZoom(true);
        //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 开启DOM storage
        settings.setDomStorageEnabled(true);
        // 优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 设置可用使用缓存
        settings.setAppCacheEnabled(true);
        // 设置缓存文件的路径
        String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gamecache";
        // The app cache path is the external storage root with /gamecache appended.
        settings.setAppCachePath(cacheDirPath);
        //启动JavaScript支持
        settings.setJavaScriptEnabled(true);

        // 加载url
        webView.loadUrl(url);
        // The client keeps every link inside this WebView and replaces any failed load with an
        // in-page message.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // After the default handling, loading stops, the view is cleared and a javascript:
                // URL overwrites the document body with a fixed text, so the user sees that text
                // instead of the error page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 停止加载
                view.stopLoading();
                // 清除webview
                view.clearView();
                // 显示错误信息
                view.loadUrl("javascript:document.body.innerHTML=\"" + "游戏暂时出错了，正在修复哟。" + "\"");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the new URL itself, so navigation stays
                // inside this activity.
                return false;
            }
        });
    }

    @Override
    protected void setListener() {
        webviewMenu.setListener(new WebviewMenu.WebviewMenuListener() {
            @Override
            public void onExitClick() {
                finish();
            }

            @Override
            public void onBackClick() {
                // Back walks the page history first and closes the activity only when there is
                // nothing to go back to, the same rule as onBackPressed.
                if(webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }

            @Override
            public void onShareClick() {
                showSharePopup();
            }

            @Override
            public void onPackUpClick() {
                // The slide-out starts before the menu is set GONE; attachButton then becomes the
                // only way to bring the menu back.
                AnimUtils.INSTANCE.slideOutRight(webviewMenu);
                webviewMenu.setVisibility(View.GONE);
                attachButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefreshClick() {
                webView.reload();
            }
        });
    }

    //恢复窗口透明度
    private void restoreWindowAlpha() {
        // Undoes the 0.7 alpha set by showSharePopup.
        DisplayUtil.getInstance().setWindowAlpha(1.0f,this);
    }
    /**
     * Puts both "url" and "title" extras; initData reads only "url".
     */
    public static void  start(Activity activity,String url,String title){
        Intent intent=new Intent(activity,MiniAppActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }
    private void showSharePopup(){
        //分享logo
        String logo= SettingsStore.getInstance().getLogo();
        // Window drops to 70% opacity while the popup is shown; the dismiss listener below sets it
        // back to full.
        DisplayUtil.getInstance().setWindowAlpha(0.7f,this);
        SharePopView sharePopupWindow = new SharePopView(MiniAppActivity.this);
        sharePopupWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setOnShareListener(new SharePopView.ShareListener() {
            @Override
            public void onWechatMomentsSelected() {
                // Title and URL are read from the WebView at tap time, so after navigation they
                // describe the current page rather than the launch URL.
                ChatShareHelper.shareInvite(MiniAppActivity.this, ShareConfig.wechatMomentsName,webView.getTitle(),webView.getUrl(),logo);
            }

            @Override
            public void onQqSelected() {
                ChatShareHelper.shareInvite(MiniAppActivity.this, ShareConfig.qqName,webView.getTitle(),webView.getUrl(),logo);
            }

            @Override
            public void onFriendsSelected() {
                // The in-app share screen receives the page title both as title and as share
                // title, with type "shareNews".
                SharedActivity.start(MiniAppActivity.this,webView.getTitle(),webView.getUrl(),logo,webView.getTitle(),"shareNews");
            }

            @Override
            public void onQzoneSelected() {
                ChatShareHelper.shareInvite(MiniAppActivity.this, ShareConfig.qzoneName,webView.getTitle(),webView.getUrl(),logo);
            }

            @Override
            public void onWechatSelected() {
                ChatShareHelper.shareInvite(MiniAppActivity.this, ShareConfig.wechatName,webView.getTitle(),webView.getUrl(),logo);
            }
        });
        sharePopupWindow.setOnDismissListener(this::restoreWindowAlpha);
    }
    @Override
    protected void initView() {
        // Binding fills webviewMenu, webView and attachButton and routes attachButton clicks to
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain wv_menu, webView1 and attachButton, or binding fails when it
        // looks them up.
        setContentView(R.layout.activity_mini_app);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the page and its timers while the activity is in the background; onResume
        // reverses both.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
    @Override
    protected void onDestroy() {
        // Children are removed before destroy, and the field is nulled afterwards, so nothing may
        // touch webView once onDestroy has run.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * Reached through the binding's debounced listener; only attachButton is bound here, so the
     * default branch does nothing.
     */
    @OnClick(R.id.attachButton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attachButton:
                // Reverses onPackUpClick: the menu slides back in and the attach button hides.
                AnimUtils.INSTANCE.slideInRight(webviewMenu);
                webviewMenu.setVisibility(View.VISIBLE);
                attachButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }
}
