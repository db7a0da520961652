/*
 * Binds EditGroupNotifyActivity's title bar and ContainsEmojiEditText field to views found under
 * the source view, and clears both on unbind.
 */
package com.bribevel.grouplist.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.edittext.ContainsEmojiEditText;
import com.alronor.app.alronor.R;

public class EditGroupNotifyActivity_ViewBinding implements Unbinder {
  private EditGroupNotifyActivity target;

  public EditGroupNotifyActivity_ViewBinding(EditGroupNotifyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    // Throws if edit_text is missing from the layout or is not a ContainsEmojiEditText.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edittext'", ContainsEmojiEditText.class);
  }

  @Override
  public void unbind() {
    EditGroupNotifyActivity target = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.edittext = null;
  }
}
