/*
 * Looks up the title bar, bounce scroll view, no-content text and recycler view by id and stores
 * them in a RelativeIdentifyActivity's fields; unbind clears those fields and throws if it is
 * called again.
 */
package com.bribevel.identification.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.alronor.app.alronor.R;

public class RelativeIdentifyActivity_ViewBinding implements Unbinder {
    private RelativeIdentifyActivity target;

    public RelativeIdentifyActivity_ViewBinding(RelativeIdentifyActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or belongs to
        // another view type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.bsv = Utils.findRequiredViewAsType(source, R.id.bsv, "field 'bsv'", BounceScrollView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
        RelativeIdentifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.bsv = null;
        target.noContent = null;
        target.rv = null;
    }
}
