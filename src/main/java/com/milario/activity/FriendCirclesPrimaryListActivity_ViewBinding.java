/*
 * Binds the three views that FriendCirclesPrimaryListActivity declares with @BindView by looking
 * each id up in the given source view, and clears them again in unbind.
 */
package com.milario.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class FriendCirclesPrimaryListActivity_ViewBinding implements Unbinder {
  private FriendCirclesPrimaryListActivity target;

  public FriendCirclesPrimaryListActivity_ViewBinding(FriendCirclesPrimaryListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_friend, "field 'rv'", RecyclerView.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    FriendCirclesPrimaryListActivity target = this.target;
    // A second unbind call fails, because the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlNoContent = null;
    target.titleView = null;
  }
}
