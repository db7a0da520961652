package com.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class ScanInfoActivity extends BaseActivity {

    @BindView(R.id.fl)
    FrameLayout frameLayout;

    @BindView(R.id.scan_text)
    TextView scanContent;

    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Created only for web results and null for text results, which onBackPressed and onDestroy
     * check.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_info);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("qr_scan_result");
        if (result.startsWith("http://") || result.startsWith("https://")) {
            webView = new WebView(this);
            frameLayout.addView(webView);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            // Returning false from both overloads keeps link navigation inside this WebView. This
            // client replaces the one set just above.
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return false;
                }
            });
            webView.loadUrl(result);

        } else {
            frameLayout.setVisibility(View.GONE);
            titleView.setTitleText(getResources().getString(R.string.scan_result));
            scanContent.setText(TextFormatter.getInstance().format(result));

        }

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and removed from its parent before destroy, then nulled.
        if (webView != null) {
            webView.stopLoading();
            frameLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With a page open, Back steps through its history and closes only when none is left; the
        // title bar's back button closes at once.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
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

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    public static void launch(Context context, String scanResult) {
        Intent intent = new Intent(context, ScanInfoActivity.class);
        intent.putExtra("qr_scan_result", scanResult);
        context.startActivity(intent);
    }

}
