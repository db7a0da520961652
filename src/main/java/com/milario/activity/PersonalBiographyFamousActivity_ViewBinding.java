/*
 * Looks up the title view and the WebView of the biography web page screen and stores them in the
 * activity's fields. unbind nulls both fields and the target, and throws if the bindings were
 * already cleared.
 */
package com.milario.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class PersonalBiographyFamousActivity_ViewBinding implements Unbinder {
  private PersonalBiographyFamousActivity target;

  public PersonalBiographyFamousActivity_ViewBinding(PersonalBiographyFamousActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_personal_biography_famous, "field 'titleView'", TitleView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv_personal_biography_famous, "field 'wv'", WebView.class);
  }

  @Override
  public void unbind() {
    PersonalBiographyFamousActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.wv = null;
  }
}
