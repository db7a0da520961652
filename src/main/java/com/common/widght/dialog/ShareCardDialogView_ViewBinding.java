/*
 * Wires ShareCardDialogView's fields to views found under the source view and routes clicks on the
 * cancel and confirm views to onViewClicked. Here the source is the decor view of the LayoutDialog
 * the class shows, not of the class's own Dialog window. unbind clears everything once and throws
 * when called again.
 */
package com.common.widght.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class ShareCardDialogView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private ShareCardDialogView target;

  /**
   * Held so unbind can remove the cancel listener.
   */
  private View viewDialogCancle;

  private View viewDialogSure;

  public ShareCardDialogView_ViewBinding(final ShareCardDialogView target, View source) {
    this.target = target;

    View view;
    // The six display views are looked up and cast without listeners; any missing or mistyped id
    // throws with the field text.
    target.dialogHeader = Utils.findRequiredViewAsType(source, R.id.dialog_header, "field 'dialogHeader'", CircleImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.dialogName = Utils.findRequiredViewAsType(source, R.id.dialog_name, "field 'dialogName'", TextView.class);
    target.dialogUrl = Utils.findRequiredViewAsType(source, R.id.dialog_url, "field 'dialogUrl'", TextView.class);
    target.dialogImage = Utils.findRequiredViewAsType(source, R.id.dialog_image, "field 'dialogImage'", ImageView.class);
    target.dialogLiuyan = Utils.findRequiredViewAsType(source, R.id.dialog_liuyan, "field 'dialogLiuyan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancle, "field 'dialogCancle' and method 'onViewClicked'");
    target.dialogCancle = Utils.castView(view, R.id.dialog_cancle, "field 'dialogCancle'", TextView.class);
    viewDialogCancle = view;
    // Debounced, so rapid repeat taps are filtered before onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sure, "field 'dialogSure' and method 'onViewClicked'");
    target.dialogSure = Utils.castView(view, R.id.dialog_sure, "field 'dialogSure'", TextView.class);
    viewDialogSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareCardDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogHeader = null;
    target.headerName = null;
    target.dialogName = null;
    target.dialogUrl = null;
    target.dialogImage = null;
    target.dialogLiuyan = null;
    target.dialogCancle = null;
    target.dialogSure = null;

    // Detaching the listeners drops the views' references to the cleared target.
    viewDialogCancle.setOnClickListener(null);
    viewDialogCancle = null;
    viewDialogSure.setOnClickListener(null);
    viewDialogSure = null;
  }
}
