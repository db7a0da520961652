/*
 * Connects NewGuidanceSearchActivity's annotated fields to views in its layout and disconnects
 * them again. The constructor looks up each view by id and assigns it to the matching
 * package-private field, and unbind sets all of those fields back to null.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class NewGuidanceSearchActivity_ViewBinding implements Unbinder {
  private NewGuidanceSearchActivity target;

  public NewGuidanceSearchActivity_ViewBinding(NewGuidanceSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and the text passed in names the field in that error.
    target.etNewGuidanceSearch = Utils.findRequiredViewAsType(source, R.id.et_new_guidance_search, "field 'etNewGuidanceSearch'", EditText.class);
    target.tvNewGuidanceSearch = Utils.findRequiredViewAsType(source, R.id.tv_new_guidance_search, "field 'tvNewGuidanceSearch'", TextView.class);
    target.rvNewGuidanceSearch = Utils.findRequiredViewAsType(source, R.id.rv_new_guidance_search, "field 'rvNewGuidanceSearch'", RecyclerView.class);
    target.rvNewGuidanceHistory = Utils.findRequiredViewAsType(source, R.id.rv_new_guidance_history, "field 'rvNewGuidanceHistory'", RecyclerView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewGuidanceSearchActivity target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewGuidanceSearch = null;
    target.tvNewGuidanceSearch = null;
    target.rvNewGuidanceSearch = null;
    target.rvNewGuidanceHistory = null;
    target.ivClean = null;
  }
}
