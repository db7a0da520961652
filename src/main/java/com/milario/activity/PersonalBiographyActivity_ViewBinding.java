/*
 * Looks up the six views of the personal biography screen in a source view and stores them in the
 * activity's fields, failing if any required view is missing. unbind nulls those fields and the
 * held target, and throws if it is called a second time.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class PersonalBiographyActivity_ViewBinding implements Unbinder {
  private PersonalBiographyActivity target;

  public PersonalBiographyActivity_ViewBinding(PersonalBiographyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_personal_biography, "field 'titleView'", TitleView.class);
    target.tvPersonalBiography = Utils.findRequiredViewAsType(source, R.id.tv_personal_biography, "field 'tvPersonalBiography'", TextView.class);
    target.etPersonalBiography = Utils.findRequiredViewAsType(source, R.id.et_personal_biography, "field 'etPersonalBiography'", EditText.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.svPersonalBiography = Utils.findRequiredViewAsType(source, R.id.sv_personal_biography, "field 'svPersonalBiography'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PersonalBiographyActivity target = this.target;
    // Clearing this.target before the fields makes any repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvPersonalBiography = null;
    target.etPersonalBiography = null;
    target.tvNoContent = null;
    target.rlNoContent = null;
    target.svPersonalBiography = null;
  }
}
