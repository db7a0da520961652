/*
 * Binds the six views of a FamilyRemindViewHolder from a row view by id through ButterKnife's
 * helper, and clears them again on unbind.
 */
package com.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class SysPushFamilyRemindAdapter$FamilyRemindViewHolder_ViewBinding implements Unbinder {
  private SysPushFamilyRemindAdapter.FamilyRemindViewHolder target;

  public SysPushFamilyRemindAdapter$FamilyRemindViewHolder_ViewBinding(SysPushFamilyRemindAdapter.FamilyRemindViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts the view, throwing if the
    // view is absent or of another type. The bottomLine id is taken from the com.bclc.picture R
    // class rather than the app's own.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.family_remind_image, "field 'imageView'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.family_remind_content, "field 'content'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.day_number, "field 'number'", TextView.class);
    target.tian = Utils.findRequiredViewAsType(source, R.id.tian, "field 'tian'", TextView.class);
    target.shenyu = Utils.findRequiredViewAsType(source, R.id.shenyu, "field 'shenyu'", TextView.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, com.bclc.picture.R.id.bottom_line, "field 'bottomLine'", TextView.class);
  }

  @Override
  public void unbind() {
    SysPushFamilyRemindAdapter.FamilyRemindViewHolder target = this.target;
    // Unbind works once: it nulls the target reference before clearing the fields, so a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.imageView = null;
    target.content = null;
    target.number = null;
    target.tian = null;
    target.shenyu = null;
    target.bottomLine = null;
  }
}
