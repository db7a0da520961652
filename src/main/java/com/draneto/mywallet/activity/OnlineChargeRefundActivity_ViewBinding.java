/*
 * Binds titleView and rv of OnlineChargeRefundActivity to views found by id under a root, and
 * nulls them on unbind. A missing view makes the constructor fail.
 */
package com.draneto.mywallet.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class OnlineChargeRefundActivity_ViewBinding implements Unbinder {
    private OnlineChargeRefundActivity target;

    public OnlineChargeRefundActivity_ViewBinding(OnlineChargeRefundActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OnlineChargeRefundActivity target = this.target;
        // The target reference is cleared first, so a second unbind throws rather than repeating
        // the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
    }
}
