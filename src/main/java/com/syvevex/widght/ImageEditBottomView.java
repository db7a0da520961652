/*
 * Bottom bar of image edit actions that inflates its own layout and forwards five tap targets to
 * one ImageEditBottomListener. The host can also hide or show chexiao_ll with setRepealShow. Taps
 * that arrive while no listener is set are dropped.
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

public class ImageEditBottomView extends LinearLayout {
    /**
     * Set through setListener and null until then; every click case checks it before calling.
     */
    ImageEditBottomListener listener;
    @BindView(R.id.chexiao_ll)
    TextView chexiaoLl;

    public ImageEditBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.syvevex_image_edit_bottom_view, this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.caijian_ll, R.id.chexiao_ll, R.id.xuanzhuan_ll, R.id.zhengbai_ll, R.id.delete_ll})
    public void onViewClicked(View view) {
        // Mapping: caijian_ll to onCrop, chexiao_ll to onRepeal, zhengbai_ll to onStraighten,
        // xuanzhuan_ll to onRotate, and delete_ll to onDelete. Ids not listed fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.caijian_ll:
                if (listener != null) {
                    listener.onCrop();
                }
                break;
            case R.id.chexiao_ll:
                if (listener != null) {
                    listener.onRepeal();
                }
                break;
            case R.id.zhengbai_ll:
                if (listener != null) {
                    listener.onStraighten();
                }
                break;
            case R.id.xuanzhuan_ll:
                if (listener != null) {
                    listener.onRotate();
                }
                break;
            case R.id.delete_ll:
                if (listener != null) {
                    listener.onDelete();
                }
                break;
        }
    }

    public void setListener(ImageEditBottomListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if chexiaoLl is unbound. Hiding uses GONE, so the remaining buttons close the
     * gap.
     */
    public void setRepealShow(boolean show) {
        if (chexiaoLl != null) {
            if (show) {
                chexiaoLl.setVisibility(VISIBLE);
            } else {
                chexiaoLl.setVisibility(GONE);
            }
        }
    }

    public interface ImageEditBottomListener {
        void onCrop();

        void onRepeal();

        void onStraighten();

        void onRotate();

        void onDelete();
    }
}
