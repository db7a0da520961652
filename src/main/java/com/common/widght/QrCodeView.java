/*
 * Card view showing an avatar with a name label, a name, a gn line, a QR bitmap, a tip and two
 * action buttons. The layout is inflated into the view and ButterKnife fills the fields. Callers
 * then fill the card through the setters, and captureCard turns the llMingpian area into a Bitmap.
 */
package com.common.widght;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

import app.capture.ViewCapture;
import app.common.AvatarLoader;
import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;

public class QrCodeView extends LinearLayout {
    private Context context;
    @BindView(R.id.header)
    CircleImageView header;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.gn)
    TextView gn;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.qrcode_tip)
    TextView qrcodeTip;
    @BindView(R.id.ll_mingpian)
    LinearLayout llMingpian;
    @BindView(R.id.buttonView1)
    ActionButtonView actionButtonView1;
    @BindView(R.id.buttonView2)
    ActionButtonView actionButtonView2;

    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.whoami_qrcode_view, this);
        ButterKnife.bind(this);
    }

    public void setHeaderInfo(String url, String jid, String nickname, String headerType) {
        if (header != null && headerName != null) {
            // Only the strings personHeader and groupHeader act; any other headerType, null
            // included, leaves the avatar unchanged. Both paths need header and headerName, hence
            // the joint null check.
            if ("personHeader".equals(headerType)) {
                AvatarHelper.setAvatarFromUrl(url, header, jid, headerName, nickname);
            } else if ("groupHeader".equals(headerType)) {
                AvatarLoader.loadGroupHeader(url, header, nickname, headerName);
            }
        }
    }

    /**
     * 截图名片二维码这一块
     */
    public Bitmap captureCard() {
        // Captures only the llMingpian subtree, not this whole view.
        return ViewCapture.getInstance().captureView(llMingpian);

    }


    /**
     * Hands the bound button to callers to set up directly; returns null after the binding is
     * cleared.
     */
    public ActionButtonView getActionButtonView1() {
        return actionButtonView1;
    }

    public ActionButtonView getActionButtonView2() {
        return actionButtonView2;
    }

    public void setGn(String content) {
        if (gn != null) {
            // Null content clears the line rather than keeping the previous text. Non-null text is
            // shown as given, without the TextFormatter step setName uses.
            if (content != null) {
                gn.setText(content);
            } else {
                gn.setText("");
            }
        }
    }

    public void setName(String nickname) {
        if (name != null) {
            // Formatted through TextFormatter; null clears the name.
            if (nickname != null) {
                name.setText(TextFormatter.getInstance().format(nickname));
            } else {
                name.setText("");
            }
        }
    }

    public void setQrCodeBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, leaving any earlier QR image in place.
        if (ivQrCode != null && bitmap != null) {
            ivQrCode.setImageBitmap(bitmap);
        }
    }

    public void setTip(String tip) {
        // The tip is passed through without formatting.
        if (qrcodeTip != null) {
            qrcodeTip.setText(tip);
        }
    }
}
