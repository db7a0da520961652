/*
 * Connects RelativesFragment's view fields to the views in its inflated layout and clears them on
 * unbind. Each view is looked up by id and expected type. A missing or mistyped view fails with an
 * error carrying the given field description.
 */
package com.milario.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.MyContactNumberView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.gloriousrecyclerview.GloriousRecyclerView;
import com.common.widght.ui.LetterTipView;
import com.alronor.app.alronor.R;

public class RelativesFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as cleared.
     */
    private RelativesFragment target;

    public RelativesFragment_ViewBinding(RelativesFragment target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.gloriousRecyclerView = Utils.findRequiredViewAsType(source, R.id.grv, "field 'grv'", GloriousRecyclerView.class);
        target.letterTipView = Utils.findRequiredViewAsType(source, R.id.letterTip, "field 'letterTipView'", LetterTipView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.rl_slideBar, "field 'indexBar'", MyContactNumberView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RelativesFragment target = this.target;
        // Unbinding twice throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, which is why its callbacks check swip,
        // indexBar and letterTipView before use.
        target.titleView = null;
        target.gloriousRecyclerView = null;
        target.letterTipView = null;
        target.indexBar = null;
        target.searchView = null;
        target.swip = null;
    }
}
