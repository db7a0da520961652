/*
 * A LinearLayout footer that inflates its own layout and passes edit and lock taps to a
 * BottomListener. setLockShow shows or hides the lock row, and setLockImage switches the row's
 * icon and label between two states. Butter Knife binds the fields and the click handler in the
 * constructor; taps before setListener are ignored.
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

public class PreViewBottomView extends LinearLayout {

    public BottomListener listener;
    @BindView(R.id.footer_lock)
    ImageView footerLock;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.lock_ll)
    LinearLayout lockLl;
    /**
     * Kept from the constructor so that setLockImage can resolve string resources.
     */
    private Context context;

    public PreViewBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.syvevex_preview_bottom_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Hides the row with GONE, so its space is released.
     */
    public void setLockShow(boolean isShow) {
        if (lockLl != null) {
            if (isShow) {
                lockLl.setVisibility(VISIBLE);
            }else {
                lockLl.setVisibility(GONE);
            }
        }
    }

    /**
     * tv_edit has no field here; it is bound only for clicks. Both ids are handled by this one
     * method through getId().
     */
    @OnClick({R.id.tv_edit, R.id.lock_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                if (listener!=null) {
                    listener.onEditClick();
                }
                break;
            case R.id.lock_ll:
                if (listener!=null) {
                    listener.onLockClick();
                }
                break;
            default:
        }
    }
    /**
     * With isLock true, the row shows the syvevex_new_lock icon and the deblock string. With
     * false, it shows syvevex_new_nolock and the lock string. Only footerLock is null-checked, so
     * this must be called while bound.
     */
    public void setLockImage(boolean isLock) {
        if (footerLock != null) {
            if (isLock) {
                footerLock.setImageResource(R.drawable.syvevex_new_lock);
                tvLock.setText(context.getString(R.string.deblock));
            }else {
                footerLock.setImageResource(R.drawable.syvevex_new_nolock);
                tvLock.setText(context.getString(R.string.lock));
            }
        }
    }
    public interface BottomListener {
        void onEditClick();

        void onLockClick();
    }
    public void setListener(BottomListener listener) {
        this.listener = listener;
    }
}
