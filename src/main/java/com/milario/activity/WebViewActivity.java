/*
 * Shows a web page from the "url" intent extra in a WebView that is created in code and placed
 * inside the layout's frame. The title comes from the "name" extra. Both the system back key and
 * the title bar's back button step back through the page history before closing the screen. In
 * onDestroy the frame first lets go of the WebView, and the WebView is then destroyed.
 */
package com.milario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebView加载界面
 */
public class WebViewActivity extends BaseActivity {

  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.fl)
  FrameLayout frameLayout;
  private WebView webView;

  @Override
  protected void initData() {
    // The WebView is created here rather than in the layout, and index 0 puts it below any other
    // child of the frame.
    webView = new WebView(getApplicationContext());
    frameLayout.addView(webView, 0);
    WebSettings webSettings = webView.getSettings();
    //支持javascript
    webSettings.setJavaScriptEnabled(true);
    //获取当前要打开的链接
    String url = getIntent().getStringExtra("url");
    // Returning false lets each clicked link load inside this WebView instead of handing it to
    // another app.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
      }
    });
    //加载链接
    webView.loadUrl(url);

    webView.addJavascriptInterface(new PlayerBridge(), "player");
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  /**
   * Back walks through the page history first, and the screen closes only once there is nothing
   * left to go back to.
   */
  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      WebViewActivity.this.finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview_activity);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    //释放资源
    frameLayout.removeAllViews();
    // The frame drops the WebView before destroy is called, so no parent still holds a destroyed
    // view.
    webView.removeAllViews();
    webView.destroy();
  }

  @Override
  protected void setData() {
    String name = getIntent().getStringExtra("name");
    titleView.setTvSaveText(getString(R.string.share));

    // A null or empty name falls back to the default title string.
    if (name != null && !TextUtils.isEmpty(name)) {
      titleView.setTitleText(name);
    } else {
      titleView.setTitleText(getString(R.string.who_am_i_h5));
    }
  }

  @Override
  protected void setListener() {
    titleView.setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          WebViewActivity.this.finish();
        }
      }

      @Override
      public void onSaveTextClick() {

      }

      @Override
      public void onSaveImageClick() {

      }
    });
  }

  class PlayerBridge {
    @JavascriptInterface
    public void playOk(String vid) throws IllegalArgumentException, IllegalStateException {

    }
  }

}
