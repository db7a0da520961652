/*
 * Looks up the status view and the container layout by id in the popup's inflated layout and
 * stores them in LoadingPopWindow's fields. It throws if either view is missing or of the wrong
 * type. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.statuscheck.CustomStatusView;
import com.alronor.app.alronor.R;

public class LoadingPopWindow_ViewBinding implements Unbinder {
    private LoadingPopWindow target;

    public LoadingPopWindow_ViewBinding(LoadingPopWindow target, View source) {
        this.target = target;

        target.customStatusView = Utils.findRequiredViewAsType(source, R.id.custom_status_view, "field 'customStatusView'", CustomStatusView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoadingPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customStatusView = null;
        target.llStatus = null;
    }
}
