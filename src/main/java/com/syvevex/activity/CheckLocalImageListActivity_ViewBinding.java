/*
 * Connects CheckLocalImageListActivity's grid, title bar and bottom selection bar fields to the
 * views in an inflated layout, and releases them on unbind.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.SelectPhotoBottomView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class CheckLocalImageListActivity_ViewBinding implements Unbinder {

    private CheckLocalImageListActivity target;

    /**
     * Throws from findRequiredViewAsType if albums_gv, title_view or selectPhoto is missing or has
     * another type, naming the field in the message.
     */
    public CheckLocalImageListActivity_ViewBinding(CheckLocalImageListActivity target, View source) {
        this.target = target;

        target.gv = Utils.findRequiredViewAsType(source, R.id.albums_gv, "field 'gv'", GridView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.selectPhotoBottomView = Utils.findRequiredViewAsType(source, R.id.selectPhoto, "field 'selectPhotoBottomView'", SelectPhotoBottomView.class);
    }

    @Override
    public void unbind() {
        CheckLocalImageListActivity target = this.target;
        // A repeated unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gv = null;
        target.titleView = null;
        target.selectPhotoBottomView = null;
    }
}
