/*
 * Bottom bar of image settings with seven tap targets forwarded to one ImageSettingListener.
 * Setters show or hide the chexiao_ll, lock_ll, no_movepage_ll and delete_ll rows and switch the
 * lock row between two states. The host calls setListener and then drives the visible state
 * through setDeleteShow, setLockShow, setNoPageShow, setRepealShow and setLockImage. Every setter
 * checks its bound views for null first, and taps that arrive with no listener set are dropped.
 */
package com.syvevex.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class ImageSettingBottomView extends LinearLayout {
    @BindView(R.id.chexiao_ll)
    LinearLayout chexiaoLl;
    @BindView(R.id.lock_image)
    ImageView lockImage;
    @BindView(R.id.lock_tv)
    TextView lockTv;
    @BindView(R.id.lock_ll)
    LinearLayout lockLl;
    @BindView(R.id.no_movepage_ll)
    LinearLayout noMovepageLl;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    ImageSettingListener listener;
    /**
     * Kept so setLockImage can load the lock and deblock strings from resources.
     */
    private Context context;

    public ImageSettingBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with this as parent and attached, so ButterKnife.bind can find the child ids
        // right after.
        LayoutInflater.from(context).inflate(R.layout.syvevex_image_setting_bottom_view, this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.caijian_ll, R.id.chexiao_ll, R.id.xuanzhuan_ll, R.id.zhengbai_ll, R.id.delete_ll, R.id.lock_ll, R.id.no_movepage_ll})
    public void onViewClicked(View view) {
        // caijian_ll goes to onCrop, chexiao_ll to onRepeal, zhengbai_ll to onStraighten,
        // xuanzhuan_ll to onRotate, delete_ll to onDelete, lock_ll to onLock, and no_movepage_ll
        // to onNoMovePage.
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
            // Tapping lock_ll does not change the icon itself; the bar shows the new state only
            // when the host calls setLockImage.
            case R.id.lock_ll:
                if (listener != null) {
                    listener.onLock();
                }
                break;
            case R.id.no_movepage_ll:
                if (listener != null) {
                    listener.onNoMovePage();
                }
                break;
        }
    }

    /**
     * Each show setter uses GONE for false, so a hidden row takes no space and the rest of the
     * LinearLayout closes up.
     */
    public void setDeleteShow(boolean show) {
        if (deleteLl != null) {
            if (show) {
                deleteLl.setVisibility(VISIBLE);
            } else {
                deleteLl.setVisibility(GONE);
            }
        }
    }

    public void setListener(ImageSettingListener listener) {
        this.listener = listener;
    }

    /**
     * "1" shows the syvevex_new_lock icon with the deblock label, and "0" shows syvevex_new_nolock
     * with the lock label. Null or any other value leaves both unchanged. Icon and label are
     * changed only together, so both must be bound.
     */
    public void setLockImage(String isLock) {
        if (lockImage != null && lockTv != null) {
            if ("1".equals(isLock)) {
                lockImage.setImageResource(R.drawable.syvevex_new_lock);
                lockTv.setText(context.getString(R.string.deblock));
            } else if ("0".equals(isLock)) {
                lockImage.setImageResource(R.drawable.syvevex_new_nolock);
                lockTv.setText(context.getString(R.string.lock));
            }
        }
    }

    public void setLockShow(boolean show) {
        if (lockLl != null) {
            if (show) {
                lockLl.setVisibility(VISIBLE);
            } else {
                lockLl.setVisibility(GONE);
            }
        }
    }

    /**
     * Controls the no_movepage_ll row, which reports taps through onNoMovePage.
     */
    public void setNoPageShow(boolean show) {
        if (noMovepageLl != null) {
            if (show) {
                noMovepageLl.setVisibility(VISIBLE);
            } else {
                noMovepageLl.setVisibility(GONE);
            }
        }
    }

    public void setRepealShow(boolean show) {
        if (chexiaoLl != null) {
            if (show) {
                chexiaoLl.setVisibility(VISIBLE);
            } else {
                chexiaoLl.setVisibility(GONE);
            }
        }
    }

    /**
     * Callbacks take no arguments, and the bar passes no image or state with them. For example,
     * onLock does not tell whether the row showed lock or deblock.
     */
    public interface ImageSettingListener {
        void onCrop();

        void onRepeal();

        void onStraighten();

        void onRotate();

        void onDelete();

        void onLock();

        void onNoMovePage();
    }
}
