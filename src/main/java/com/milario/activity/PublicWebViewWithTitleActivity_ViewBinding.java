/*
 * Finds the title bar and the FrameLayout that holds the WebView, and assigns them into the
 * activity's fields. unbind nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.milario.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class PublicWebViewWithTitleActivity_ViewBinding implements Unbinder {
    private PublicWebViewWithTitleActivity target;

    public PublicWebViewWithTitleActivity_ViewBinding(PublicWebViewWithTitleActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_web_view, "field 'titleView'", TitleView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl_add_web_view, "field 'fl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PublicWebViewWithTitleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.fl = null;
    }
}
