/*
 * A LinearLayout that inflates its own layout and passes taps on the paizhao and xiangce views to
 * a CenterListener, as onCameraClick and onAlbumClick. Butter Knife binds the fields and the click
 * handler in the constructor. Taps made before setListener is called are ignored.
 */
package com.syvevex.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;

public class ImageSettingCenterView extends LinearLayout {
    @BindView(R.id.paizhao)
    TextView paizhao;
    @BindView(R.id.xiangce)
    TextView xiangce;
    CenterListener listener;

    public ImageSettingCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children directly. This must happen before
        // ButterKnife.bind, which throws if any bound id is missing.
        LayoutInflater.from(context).inflate(R.layout.syvevex_image_setting_center_view, this);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.paizhao, R.id.xiangce})
    public void onViewClicked(View view) {
        // Taps for which ClickThrottle.isRapidClick() returns true are dropped before dispatch, in
        // addition to the binding's own debouncing.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.paizhao:
                if (listener != null) {
                    listener.onCameraClick();
                }
                break;
            case R.id.xiangce:
                if (listener != null) {
                    listener.onAlbumClick();
                }
                break;
            default:
        }
    }

    public interface CenterListener {
        void onAlbumClick();

        void onCameraClick();
    }
    public void setListener(CenterListener listener) {
        this.listener = listener;
    }
}
