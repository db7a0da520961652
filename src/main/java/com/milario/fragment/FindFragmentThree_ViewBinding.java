/*
 * Binds the loading view and the frame layout from the inflated view into the fragment's fields,
 * and clears both fields on unbind. A second unbind call throws.
 */
package com.milario.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.shapeloading.LoadingView;
import com.alronor.app.alronor.R;

/**
 * UI绑定
 */
public class FindFragmentThree_ViewBinding implements Unbinder {
    private FindFragmentThree target;


    public FindFragmentThree_ViewBinding(FindFragmentThree target, View source) {
        this.target = target;

        // The Butterknife lookup throws if the id is missing or the view has the wrong type.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadingView'", LoadingView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl, "field 'frameLayout'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        FindFragmentThree target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.frameLayout = null;

    }
}
