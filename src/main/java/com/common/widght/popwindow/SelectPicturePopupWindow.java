/*
 * Shows a bottom picture-action menu: album, camera and cancel, plus view-large-picture and
 * recycle when requested. The constructor dims the activity, builds the window and shows it at
 * once. Each tap maps to a code in dispatchChoice. dispatchChoice calls the matching
 * PictureSelectListener method, then dismisses.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.chat.DisplayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class SelectPicturePopupWindow extends PopupWindow {
    @BindView(R.id.ll_look_big_pic)
    LinearLayout llLookBigPic;
    @BindView(R.id.ll_recycle_pic)
    LinearLayout llRecyclePic;
    private PictureSelectListener listener;

    /**
     * Uses PopupWindow's no-argument constructor. Dimming and showing both happen inside it.
     */
    public SelectPicturePopupWindow(Activity activity, boolean needLookBigPic) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        View v = View.inflate(activity, R.layout.layout_camera, null);
        ButterKnife.bind(this, v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // Shown from inside the constructor, so a caller registers the listener only after the
        // popup is already visible.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // needLookBigPic controls both extra rows together; there is no way to show just one.
        if (needLookBigPic) {
            llLookBigPic.setVisibility(View.VISIBLE);
            llRecyclePic.setVisibility(View.VISIBLE);
        } else {
            llLookBigPic.setVisibility(View.GONE);
            llRecyclePic.setVisibility(View.GONE);
        }
    }

    /**
     * Codes: 0 view large picture, 1 recycle, 2 album, 3 camera. Any other code, such as cancel's
     * 4, reaches default and only dismisses. Unlike the other popups, the listener runs before
     * dismiss. With no listener, every tap just closes.
     */
    private void dispatchChoice(int id) {
        if (listener != null) {
            switch (id) {
                case 0:
                    listener.onLookBigPicSelected();
                    break;
                case 1:
                    listener.onRecycleSelected();
                    break;
                case 2:
                    listener.onAlbumSelected();
                    break;
                case 3:
                    listener.onCameraSelected();
                    break;
                default:
                    break;
            }
        }
        dismiss();
    }

    public void setOnPictureSelectListener(PictureSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Each view id becomes one code for dispatchChoice; for example, tv_layout_camera becomes 3.
     */
    @OnClick({R.id.tv_layout_album, R.id.tv_layout_camera, R.id.tv_layout_cancel, R.id.ll_look_big_pic, R.id
            .ll_recycle_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_layout_album:
                dispatchChoice(2);
                break;
            case R.id.tv_layout_camera:
                dispatchChoice(3);
                break;
            case R.id.tv_layout_cancel:
                dispatchChoice(4);
                break;
            case R.id.ll_look_big_pic:
                dispatchChoice(0);
                break;
            case R.id.ll_recycle_pic:
                dispatchChoice(1);
                break;
            default:
                break;
        }
    }

    public interface PictureSelectListener {
        void onLookBigPicSelected();

        void onRecycleSelected();

        void onAlbumSelected();

        void onCameraSelected();
    }
}
