/*
 * Shows a web page whose address comes from the "url" intent extra. The page is displayed in a
 * WebView built at runtime and placed at index 0 of the fl frame layout. initData configures the
 * WebView, registers PlayerBridge under the name "player" and then loads the page, so the page's
 * scripts can call player.playOk. The page closes the screen by passing "6" to playOk, and Back
 * walks the WebView history before finishing. onDestroy detaches and destroys the WebView.
 */
package com.syvevex.webview;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.alronor.app.alronor.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.chat.util.Logger;

public class BookPreWebViewActivity extends BaseActivity {

    @BindView(R.id.fl)
    FrameLayout fl;
    private WebView webView;
    private String url = null;

    @Override
    protected void initView() {
        // Binds fl. initData adds the WebView to fl, so this binding has to happen before initData
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        webView = new WebView(getApplicationContext());
        fl.addView(webView, 0);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true); //开启DOM存储
        mWebSettings.setSupportZoom(true);//设置是否支持缩放
        mWebSettings.setBuiltInZoomControls(true);//设置是否使用内置缩放控件
        mWebSettings.setDisplayZoomControls(false);//设置是否显示缩放控件
        // 使用宽视口布局
        mWebSettings.setUseWideViewPort(true);
        // 以概览模式加载页面，使页面宽度适应WebView宽度
        mWebSettings.setLoadWithOverviewMode(true);

        url = getIntent().getStringExtra("url");
        // Returning false lets the WebView load each clicked link itself, so navigation stays
        // inside this screen and adds to the history that onBackPressed walks.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });
        // Registered before loadUrl so the bridge is in place when the page's scripts run.
        webView.addJavascriptInterface(new PlayerBridge(), "player"); //第一个参数为js交互的bridge，第二个参数为桥梁名称（自定义），主要用于webview和js交互
        webView.loadUrl(url); //加载URL
    }

    @Override
    protected void setData() {

    }

    class PlayerBridge { //自定义js交互类
        @JavascriptInterface
        public void playOk(String mess) throws IllegalArgumentException, IllegalStateException {
            Logger.log("接收到的参数是" + mess);
            // Null and every value other than "6" are only logged; "6" finishes the activity.
            if (mess != null) {
                if ("6".equals(mess)) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_activity_book_preview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView created in initData from the layout and destroys it once the
        // activity is destroyed.
        fl.removeAllViews();
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) { //是否有页面回退
            webView.goBack(); //后退
        } else {
            finish();
        }
    }
}
