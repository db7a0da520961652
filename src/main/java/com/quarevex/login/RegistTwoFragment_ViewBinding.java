/*
 * Connects a RegistTwoFragment to its inflated layout. The constructor finds each required view
 * under the source root, stores it in the fragment's fields and routes clicks on the sex and
 * position text views to the fragment's onViewClicked. unbind reverses all of it. The two
 * clickable views are also kept here, so that unbind can still detach their listeners after the
 * fragment's references are cleared.
 */
package com.quarevex.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.WhiteTitleView;
import com.common.widght.ui.ActionButtonView1;
import com.alronor.app.alronor.R;

public class RegistTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value is how a repeated unbind
   * is detected.
   */
  private RegistTwoFragment target;

  private View viewRegisterSex;

  private View viewRegisterPosition;

  public RegistTwoFragment_ViewBinding(final RegistTwoFragment target, View source) {
    this.target = target;

    // Reused for both clickable views: findRequiredView fetches the plain View, castView checks
    // its type, and the same reference then receives the listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.white_titleview, "field 'titleView'", WhiteTitleView.class);
    target.actionButtonView1 = Utils.findRequiredViewAsType(source, R.id.actionBtnView1, "field 'actionButtonView1'", ActionButtonView1.class);
    target.editTextFatherName = Utils.findRequiredViewAsType(source, R.id.et_father_name, "field 'editTextFatherName'", EditText.class);
    target.editTextMeName = Utils.findRequiredViewAsType(source, R.id.et_me_name, "field 'editTextMeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_sex, "field 'textviewSex' and method 'onViewClicked'");
    target.textviewSex = Utils.castView(view, R.id.tv_register_sex, "field 'textviewSex'", TextView.class);
    viewRegisterSex = view;
    // Both listeners forward to the one onViewClicked, so the fragment must tell sex and position
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_position, "field 'textViewPosition' and method 'onViewClicked'");
    target.textViewPosition = Utils.castView(view, R.id.tv_register_position, "field 'textViewPosition'", TextView.class);
    viewRegisterPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
  }

  @Override
  public void unbind() {
    RegistTwoFragment target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.actionButtonView1 = null;
    target.editTextFatherName = null;
    target.editTextMeName = null;
    target.textviewSex = null;
    target.textViewPosition = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.v4 = null;

    // Removing the listeners drops each view's reference back to the fragment, which the anonymous
    // listener holds through target.
    viewRegisterSex.setOnClickListener(null);
    viewRegisterSex = null;
    viewRegisterPosition.setOnClickListener(null);
    viewRegisterPosition = null;
  }
}
