/*
 * Generated ButterKnife binder for CommonFriendsFragment. The constructor looks up the three
 * annotated views in the root view and assigns them to the fragment's fields. Unbind sets those
 * fields back to null.
 */
package com.quarevex.connection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class CommonFriendsFragment_ViewBinding implements Unbinder {
  private CommonFriendsFragment target;

  public CommonFriendsFragment_ViewBinding(CommonFriendsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.commonText = Utils.findRequiredViewAsType(source, R.id.common_text, "field 'commonText'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    CommonFriendsFragment target = this.target;
    // A second unbind fails fast here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonText = null;
    target.rv = null;
    target.titleView = null;
  }
}
