/*
 * Binds AddLostNodeActivity's title bar, name label and clue field to their views by id. Each
 * lookup throws if the view is missing or has the wrong type. unbind nulls them and rejects a
 * second call.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AddLostNodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; that null is what makes a repeated unbind throw.
   */
  private AddLostNodeActivity target;

  public AddLostNodeActivity_ViewBinding(AddLostNodeActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message if this id is absent from the
    // layout.
    target.titleAddLostNode = Utils.findRequiredViewAsType(source, R.id.title_add_lost_node, "field 'titleAddLostNode'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etAddLostNodeClues = Utils.findRequiredViewAsType(source, R.id.et_add_lost_node_clues, "field 'etAddLostNodeClues'", EditText.class);
  }

  @Override
  public void unbind() {
    AddLostNodeActivity target = this.target;
    // Reads target before clearing it, so the three field resets below still reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAddLostNode = null;
    target.tvName = null;
    target.etAddLostNodeClues = null;
  }
}
