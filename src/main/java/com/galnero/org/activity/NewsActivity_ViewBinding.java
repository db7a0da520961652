/*
 * Wires the views of a NewsActivity to its fields and clears them again through the ButterKnife
 * Unbinder contract: the constructor looks up the view pager, its indicator and the title bar by
 * id inside the given root view, and unbind drops each of those references.
 */
package com.galnero.org.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.viewpager.ViewPagerIndicator;
import com.alronor.app.alronor.R;

public class NewsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled in; set back to null by unbind.
     */
    private NewsActivity target;

    /**
     * Each lookup stops with an error naming the quoted field if the id is missing or the view has
     * another type.
     */
    public NewsActivity_ViewBinding(NewsActivity newsActivity, View view) {
        this.target = newsActivity;
        newsActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
        newsActivity.mIndicator = Utils.findRequiredViewAsType(view, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        newsActivity.titleView = Utils.findRequiredViewAsType(view, R.id.titleView, "field 'titleView'", TitleView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NewsActivity newsActivity = this.target;
        if (newsActivity == null) {
            // A second unbind call lands here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            newsActivity.mViewPager = null;
            newsActivity.mIndicator = null;
            newsActivity.titleView = null;
        }
    }
}
