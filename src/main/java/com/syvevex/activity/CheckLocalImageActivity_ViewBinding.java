/*
 * Connects CheckLocalImageActivity's album list and title bar fields to the views in an inflated
 * layout, and clears them on unbind.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class CheckLocalImageActivity_ViewBinding implements Unbinder {

    private CheckLocalImageActivity target;

    /**
     * Throws from findRequiredViewAsType if albums_lv or title_view is missing or has the wrong
     * type.
     */
    public CheckLocalImageActivity_ViewBinding(CheckLocalImageActivity target, View source) {
        this.target = target;

        target.albumslv = Utils.findRequiredViewAsType(source, R.id.albums_lv, "field 'albumslv'", ListView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        CheckLocalImageActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.albumslv = null;
        target.titleView = null;
    }
}
