/*
 * Wires BindServicePersonalActivity's annotated fields to views found under a source view. Taps on
 * the two tab containers go to onViewClicked through debouncing listeners. unbind undoes this: it
 * nulls every bound field, detaches both click listeners and may be called only once.
 */
package com.draneto.addingfee.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class BindServicePersonalActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and a null value marks the bindings as already released.
     */
    private BindServicePersonalActivity target;
    /**
     * Both tab containers are kept so that unbind can remove their click listeners.
     */
    private View gnBindView;
    private View qrcodeBindView;

    public BindServicePersonalActivity_ViewBinding(BindServicePersonalActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a wrong type makes the constructor throw,
        // with the field named in the message.
        target.titleView = Utils.findRequiredViewAsType(source, 2131298449, "field 'titleView'", TitleView.class);
        target.tvGnBind = Utils.findRequiredViewAsType(source, R.id.tv_gn_bind, "field 'tvGnBind'", TextView.class);
        target.gnBar = Utils.findRequiredViewAsType(source, R.id.gn_bar, "field 'gnBar'", TextView.class);
        // The same view serves as the gnBind field and as the click source, so it is fetched
        // untyped first and then cast.
        View view = Utils.findRequiredView(source, R.id.gn_bind, "field 'gnBind' and method 'onViewClicked'");
        target.gnBind = Utils.castView(view, R.id.gn_bind, "field 'gnBind'", LinearLayout.class);
        gnBindView = view;
        // DebouncingOnClickListener drops a tap that arrives too soon after a previous one before
        // it calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvQrcodeBind = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_bind, "field 'tvQrcodeBind'", TextView.class);
        target.qrcodeBar = Utils.findRequiredViewAsType(source, R.id.qrcode_bar, "field 'qrcodeBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qrcode_bind, "field 'qrcodeBind' and method 'onViewClicked'");
        target.qrcodeBind = Utils.castView(view, R.id.qrcode_bind, "field 'qrcodeBind'", LinearLayout.class);
        qrcodeBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override

    public void unbind() {
        BindServicePersonalActivity target = this.target;

        // A second unbind call reaches this point and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.tvGnBind = null;
        target.gnBar = null;
        target.gnBind = null;
        target.tvQrcodeBind = null;
        target.qrcodeBar = null;
        target.qrcodeBind = null;
        target.vp = null;

        gnBindView.setOnClickListener(null);
        gnBindView = null;

        qrcodeBindView.setOnClickListener(null);
        qrcodeBindView = null;
    }
}
