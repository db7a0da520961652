/*
 * Binds DrawBackActivity's view fields to their views inside a root view and sends taps on the
 * confirm button to onViewClicked. The constructor looks up each required id and stores the result
 * in the matching field. The confirm view is kept separately so that unbind() can detach its
 * listener after nulling all the fields. unbind() may be called only once.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtato.widght.CatalogView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class DrawBackActivity_ViewBinding implements Unbinder {
    private DrawBackActivity target;

    /**
     * Held only so that unbind() can remove the click listener from the confirm button.
     */
    private View sureDrawbackView;

    public DrawBackActivity_ViewBinding(DrawBackActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.catalog1 = Utils.findRequiredViewAsType(source, R.id.catalog1, "field 'catalog1'", CatalogView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
        target.bookRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", MyRecyclerView.class);
        target.catalog2 = Utils.findRequiredViewAsType(source, R.id.catalog2, "field 'catalog2'", CatalogView.class);
        target.tvAddFee = Utils.findRequiredViewAsType(source, R.id.tv_add_fee, "field 'tvAddFee'", TextView.class);
        target.tvBugBookFee = Utils.findRequiredViewAsType(source, R.id.tv_bug_book_fee, "field 'tvBugBookFee'", TextView.class);
        target.tvAllFee = Utils.findRequiredViewAsType(source, R.id.tv_all_fee, "field 'tvAllFee'", TextView.class);
        View view;
        // Looked up once and used twice: cast for the tvSureDrawback field and given the click
        // listener that calls onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_sure_drawback, "field 'tvSureDrawback' and method 'onViewClicked'");
        target.tvSureDrawback = Utils.castView(view, R.id.tv_sure_drawback, "field 'tvSureDrawback'", TextView.class);
        sureDrawbackView = view;
        // DebouncingOnClickListener passes the tap to doClick, which calls onViewClicked. That
        // method also checks ClickThrottle itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        target.llDrawBackReason = Utils.findRequiredViewAsType(source, R.id.ll_drawback_reason, "field 'llDrawBackReason'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DrawBackActivity target = this.target;
        // A second call throws because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.catalog1 = null;
        target.recyclerView = null;
        target.bookRecyclerView = null;
        target.catalog2 = null;
        target.tvAddFee = null;
        target.tvBugBookFee = null;
        target.tvAllFee = null;
        target.tvSureDrawback = null;
        target.etReason = null;
        target.llDrawBackReason = null;

        // With the listener cleared, a later tap on the button no longer reaches the unbound
        // activity.
        sureDrawbackView.setOnClickListener(null);
        sureDrawbackView = null;
    }
}
