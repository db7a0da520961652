/*
 * ButterKnife view binder for ClanBlackReasonActivity: the constructor looks up each view by id in
 * source and assigns it to the activity's package-visible fields, and unbind clears those fields
 * again. findRequiredViewAsType fails when a view is missing or has the wrong type, and the quoted
 * field name is used in that error.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ClanBlackReasonActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity, which unbind sets to null so that a second unbind call can be
   * detected.
   */
  private ClanBlackReasonActivity target;

  public ClanBlackReasonActivity_ViewBinding(ClanBlackReasonActivity target, View source) {
    this.target = target;

    // Each lookup needs the inflated layout to contain this id, so this runs after setContentView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.cvHeader = Utils.findRequiredViewAsType(source, R.id.cv_reason_header, "field 'cvHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_reason_name, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_reason_gender, "field 'ivGender'", ImageView.class);
    target.tvFatherName = Utils.findRequiredViewAsType(source, R.id.tv_reason_father_name, "field 'tvFatherName'", TextView.class);
    target.tvGrandFatherName = Utils.findRequiredViewAsType(source, R.id.tv_grandfather_name, "field 'tvGrandFatherName'", TextView.class);
    target.tvReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_reason_content, "field 'tvReasonContent'", EditText.class);
    target.tvReasonCount = Utils.findRequiredViewAsType(source, R.id.tv_reason_text_count, "field 'tvReasonCount'", TextView.class);
    target.tvPersonNameEnd = Utils.findRequiredViewAsType(source, R.id.tv_person_name_end, "field 'tvPersonNameEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    ClanBlackReasonActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.titleView = null;
    target.cvHeader = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvFatherName = null;
    target.tvGrandFatherName = null;
    target.tvReasonContent = null;
    target.tvReasonCount = null;
    target.tvPersonNameEnd = null;
  }
}
