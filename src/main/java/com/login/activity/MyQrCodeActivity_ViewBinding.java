/*
 * Binds MyQrCodeActivity's title bar and QR card view, failing with an exception naming the field
 * if either id is missing or has the wrong type, and clears both on unbind.
 */
package com.login.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.QrCodeView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
    private MyQrCodeActivity target;

    public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qrcodeView, "field 'qrCodeView'", QrCodeView.class);
    }

    @Override
    public void unbind() {
        MyQrCodeActivity target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.qrCodeView = null;
    }
}
