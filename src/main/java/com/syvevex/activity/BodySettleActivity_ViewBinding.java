/*
 * ButterKnife binding for BodySettleActivity. The constructor finds the title bar, grid and bottom
 * bar in the given view and writes them into the activity's fields, and fails with the field name
 * if one is missing or of another type. unbind clears those fields and throws if called a second
 * time.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.syvevex.widght.BodySettingBottomView;
import com.alronor.app.alronor.R;

public class BodySettleActivity_ViewBinding implements Unbinder {

    private BodySettleActivity target;

    public BodySettleActivity_ViewBinding(BodySettleActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
        target.bodyGv = Utils.findRequiredViewAsType(source, R.id.body_gv, "field 'bodyGv'", GridView.class);
        target.bodySettingBottomView = Utils.findRequiredViewAsType(source, R.id.bodySetting, "field 'bodySettingBottomView'", BodySettingBottomView.class);
    }

    @Override
    public void unbind() {
        BodySettleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;

        target.bodyGv = null;
        target.bodySettingBottomView = null;
    }
}
