/*
 * ButterKnife binding for QrCodeView that only fills fields. Each lookup both finds a view by id
 * and checks its type. No click listeners are attached, so unbind has no views of its own to
 * release.
 */
package com.common.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class QrCodeView_ViewBinding implements Unbinder {
    private QrCodeView target;

    public QrCodeView_ViewBinding(QrCodeView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has another type, naming
        // the field in the message. A layout change that breaks a binding therefore fails at
        // construction rather than at first use.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
        target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.gn = Utils.findRequiredViewAsType(source, R.id.gn, "field 'gn'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.qrcodeTip = Utils.findRequiredViewAsType(source, R.id.qrcode_tip, "field 'qrcodeTip'", TextView.class);
        target.llMingpian = Utils.findRequiredViewAsType(source, R.id.ll_mingpian, "field 'llMingpian'", LinearLayout.class);
        target.actionButtonView1 = Utils.findRequiredViewAsType(source, R.id.buttonView1, "field 'actionButtonView1'", ActionButtonView.class);
        target.actionButtonView2 = Utils.findRequiredViewAsType(source, R.id.buttonView2, "field 'actionButtonView2'", ActionButtonView.class);
    }

    @Override
    public void unbind() {
        QrCodeView target = this.target;
        // One-shot: a second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every setter in QrCodeView checks its field for null, so after this those setters do
        // nothing; captureCard and the two getters have no such check.
        target.header = null;
        target.headerName = null;
        target.name = null;
        target.gn = null;
        target.ivQrCode = null;
        target.qrcodeTip = null;
        target.llMingpian = null;
        target.actionButtonView1 = null;
        target.actionButtonView2 = null;
    }
}
