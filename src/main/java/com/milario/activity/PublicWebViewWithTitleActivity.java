/*
 * Shows a web page under a title bar, with an optional share action. launch packs title, url,
 * shareContent and showTvShare into the intent. initData binds the views, sets the title, falling
 * back to the customer-service string, shows the "分享" text unless showTvShare is false, and builds
 * the WebView. The share text opens a SharePopView that dims the window until it is dismissed.
 * onActivityResult with request code 1 and RESULT_OK rebuilds the WebView, and onDestroy tears
 * down the WebView, the popup and the bound views.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.common.widght.popwindow.SharePopView;
import com.alronor.app.alronor.R;
import com.bribevel.systemshare.activity.SharedActivity;

import app.common.SettingsStore;
import app.common.ShareConfig;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;

/**
 * 包含标题栏的webView
 */

public class PublicWebViewWithTitleActivity extends BaseActivity {
    @BindView(R.id.title_view_web_view)
    TitleView titleView;
    @BindView(R.id.fl_add_web_view)
    FrameLayout fl;
    private WebView webView;

    private String title;
    private String url;
    private String shareContent;
    private SharePopView sharePopView;
    /**
     * Defaults to true when the "showTvShare" extra is missing.
     */
    private boolean showShare;
    private WebSettings webSettings;

    /**
     * Restores full window opacity after the share popup has dimmed it to 0.7.
     */
    private void resetAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    public static void launch(Activity activity, String title, String url, String shareContent, boolean showTvShare) {
        Intent intent = new Intent(activity, PublicWebViewWithTitleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("showTvShare", showTvShare);
        activity.startActivity(intent);
    }

    /**
     * Does nothing for a null or empty url, which leaves fl as it was. Otherwise each call builds
     * a new WebView and clears fl before adding it, so fl holds only the newest one.
     */
    private void setupWebView() {
        if (url != null && url.length() > 0) {
            webView = new WebView(this);
            webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            // Network images stay blocked while the page loads, and onPageFinished unblocks them,
            // so they load only after the page is done.
            webSettings.setBlockNetworkImage(true);
            // Pages are never served from cache, so every load fetches them again.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(this.url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    // The null check covers a page finishing after onDestroy has cleared
                    // webSettings.
                    if (webSettings != null) {
                        webSettings.setBlockNetworkImage(false);
                        if (!webSettings.getLoadsImagesAutomatically()) {
                            webSettings.setLoadsImagesAutomatically(true);
                        }
                    }
                    super.onPageFinished(webView, url);
                }
            });
            fl.removeAllViews();
            fl.addView(webView);
        }
    }


    @Override
    protected void initData() {
        // Binding happens here rather than in the empty initView, so titleView and fl exist only
        // from this point.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        showShare = intent.getBooleanExtra("showTvShare", true);
        shareContent = intent.getStringExtra("shareContent");
        if (title != null) {
            titleView.setTitleText(title);
        } else {
            titleView.setTitleText(getString(R.string.customer_service));
        }
        if (showShare) {
            titleView.showTvSave();
            titleView.setTvSaveText("分享");
        }
        setupWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1 with RESULT_OK reloads; the page is reloaded by building a fresh
            // WebView.
            if (1 == requestCode) {
                setupWebView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_wev_view_with_title);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // Shares the launch url and content, the logo path from SettingsStore and the
                // title, which may be null.
                showShareDialog(shareContent, url, SettingsStore.getInstance().getLogo(), title);
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    /**
     * Dims the window, then shows the popup. Each of the four external targets goes through
     * ChatShareHelper.shareInvite with that target's ShareConfig name. The in-app friends target
     * opens SharedActivity with the "shareNews" type.
     */
    private void showShareDialog(final String shareContent, final String url, final String imagePath, final String title) {
        // 设置屏幕透明度
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        sharePopView = new SharePopView(this);
        sharePopView.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        sharePopView.setOnShareListener(new SharePopView.ShareListener() {
            @Override
            public void onWechatMomentsSelected() {
                ChatShareHelper.shareInvite(PublicWebViewWithTitleActivity.this, ShareConfig.wechatMomentsName, shareContent, url, imagePath);

            }

            @Override
            public void onQqSelected() {
                ChatShareHelper.shareInvite(PublicWebViewWithTitleActivity.this, ShareConfig.qqName, shareContent, url, imagePath);

            }

            @Override
            public void onFriendsSelected() {
                SharedActivity.start(PublicWebViewWithTitleActivity.this, shareContent, url, imagePath, title, "shareNews");
            }

            @Override
            public void onQzoneSelected() {
                ChatShareHelper.shareInvite(PublicWebViewWithTitleActivity.this, ShareConfig.qzoneName, shareContent, url, imagePath);

            }

            @Override
            public void onWechatSelected() {
                ChatShareHelper.shareInvite(PublicWebViewWithTitleActivity.this, ShareConfig.wechatName, shareContent, url, imagePath);

            }

        });

        // The dimming is undone however the popup closes.
        sharePopView.setOnDismissListener(() -> {
            resetAlpha();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webSettings != null) {
            webSettings = null;
        }
        // Loading stops and the view leaves fl before destroy(), so a WebView still attached to a
        // layout is never destroyed.
        if (webView != null) {
            webView.stopLoading();
            if (fl != null) fl.removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (fl != null) {
            fl.removeAllViews();
            fl = null;
        }
        if (sharePopView != null) {
            // A popup still showing is dismissed so it does not outlive the activity's window.
            if (sharePopView.isShowing()) sharePopView.dismiss();
            sharePopView = null;
        }
        if (titleView != null) {
            titleView = null;
        }
    }
}
