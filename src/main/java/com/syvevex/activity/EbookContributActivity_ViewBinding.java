/*
 * Binds EbookContributActivity's title view, list, no-content text and bounce scroll view from its
 * layout when ButterKnife.bind runs in initView. Each lookup is required and fails if the id is
 * missing or has another type. unbind sets the four fields back to null and throws if it is called
 * a second time.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.alronor.app.alronor.R;

public class EbookContributActivity_ViewBinding implements Unbinder {
    private EbookContributActivity target;

    public EbookContributActivity_ViewBinding(EbookContributActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when its view is missing.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        target.bsv = Utils.findRequiredViewAsType(source, R.id.bsv, "field 'bsv'", BounceScrollView.class);
    }

    @Override
    public void unbind() {
        EbookContributActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
        target.noContent = null;
        target.bsv = null;
    }
}
