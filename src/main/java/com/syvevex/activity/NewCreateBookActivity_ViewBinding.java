/*
 * Wires the views of a NewCreateBookActivity layout into that activity's fields and later clears
 * them. The constructor finds each view by resource id under the given source view, casts it to
 * the widget type the field expects, and assigns it directly to the target. unbind reverses this
 * by nulling every bound field. Each instance supports one unbind only.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.MyContactListView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class NewCreateBookActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is nulled by unbind and doubles as the "already unbound"
   * marker.
   */
  private NewCreateBookActivity target;

  public NewCreateBookActivity_ViewBinding(NewCreateBookActivity target, View source) {
    this.target = target;

    // ButterKnife throws here, naming the field in the message, if the id is missing from the
    // layout or the view is of another class. So a layout change surfaces at bind time, not as a
    // later null dereference.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.newbookLv = Utils.findRequiredViewAsType(source, R.id.newbook_lv, "field 'newbookLv'", MyContactListView.class);
    target.deleteFence = Utils.findRequiredViewAsType(source, R.id.delete_fence, "field 'deleteFence'", TextView.class);
    target.cancleDelete = Utils.findRequiredViewAsType(source, R.id.cancle_delete, "field 'cancleDelete'", TextView.class);
    target.sureDelete = Utils.findRequiredViewAsType(source, R.id.sure_delete, "field 'sureDelete'", TextView.class);
    target.newbookName = Utils.findRequiredViewAsType(source, R.id.newbook_name, "field 'newbookName'", EditText.class);
    target.newBookNumber = Utils.findRequiredViewAsType(source, R.id.newbook_number, "field 'newBookNumber'", TextView.class);
    target.newBookVersition = Utils.findRequiredViewAsType(source, R.id.newbook_version, "field 'newBookVersition'", EditText.class);
    target.newBookEditor = Utils.findRequiredViewAsType(source, R.id.newbook_editor, "field 'newBookEditor'", EditText.class);
    target.newBookLocation = Utils.findRequiredViewAsType(source, R.id.newbook_location, "field 'newBookLocation'", TextView.class);
    target.newBookCb = Utils.findRequiredViewAsType(source, R.id.newbook_cb, "field 'newBookCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    NewCreateBookActivity target = this.target;
    // A second unbind finds target already null and fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even though the local copy is used below.
    this.target = null;

    target.titleView = null;
    target.newbookLv = null;
    target.deleteFence = null;
    target.cancleDelete = null;
    target.sureDelete = null;
    target.newbookName = null;
    target.newBookNumber = null;
    target.newBookVersition = null;
    target.newBookEditor = null;
    target.newBookLocation = null;
    target.newBookCb = null;
  }
}
