/*
 * Shows a biography web page whose URL and display name come from the launching intent. initData
 * loads the URL into the WebView and builds the title from the name and the personal-biography
 * string; the title's back action finishes the screen, and its save actions do nothing.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class PersonalBiographyFamousActivity extends BaseActivity {
  @BindView(R.id.title_view_personal_biography_famous) TitleView titleView;
  @BindView(R.id.wv_personal_biography_famous) WebView wv;

  private String url;
  private String name;

  /**
   * Started without a result, so the caller gets nothing back when this screen closes.
   */
  public static void start(Activity activity, String url, String name) {
    Intent intent = new Intent(activity, PersonalBiographyFamousActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("name", name);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_biography_famous);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    url = getIntent().getStringExtra("url");
    name = getIntent().getStringExtra("name");
    wv.loadUrl(url);
    String title = getString(R.string.personal_biography);
    // Example: a name "X" gives the title "X" followed by the biography string; a null or empty
    // name leaves just the biography string.
    if (name != null && name.length() > 0) {
      title = this.name + title;
    }
    titleView.setTitleText(title);
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void setData() {
  }

  @Override
  protected void setListener() {
    titleView.setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        PersonalBiographyFamousActivity.this.finish();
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
