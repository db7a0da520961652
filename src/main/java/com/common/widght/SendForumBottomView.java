/*
 * Bottom menu bar for composing a post. It inflates its layout and holds the video count label,
 * the video icon, a clear button and a container for extra menu content. It reports six distinct
 * clicks to a single MenuListener. Four of those callbacks are also gated by
 * ClickThrottle.isRapidClick(); the video menu and the video icon are not. The owner sets the
 * listener and then drives what is shown through the setters for the count label, the clear
 * button, the video icon and the extend container, each of which does nothing while its view is
 * unbound.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;

public class SendForumBottomView extends LinearLayout {
    public MenuListener listener;
    @BindView(R.id.tv_video_number)
    TextView tvVideoNumber;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.image_clear)
    ImageView imageClear;
    @BindView(R.id.extend_menu_container)
    FrameLayout extendMenuContainer;

    public SendForumBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.whoami_send_post_bottom_view, this);
        // Bound after inflation so the ids looked up by the binding exist.
        ButterKnife.bind(this);

    }

    /**
     * fornm_jianpan, fornm_album, fornm_xiangji and fornm_video are click-only: they have no field
     * here and are reached only through this method.
     */
    @OnClick({R.id.fornm_jianpan, R.id.fornm_album, R.id.fornm_xiangji, R.id.fornm_video, R.id.image_clear, R.id.iv_video})
    public void onViewClicked(View view) {
            switch (view.getId()) {
                // The video menu passes no ClickThrottle check, so each click that gets past the
                // binding's debounce reaches the listener.
                case R.id.fornm_video:
                    if (listener != null) {
                        listener.onVideoMenuClick();
                    }
                    break;
                case R.id.fornm_jianpan:
                    // The keyboard callback fires only when isRapidClick() returns false, and only
                    // if a listener is set.
                    if (!ClickThrottle.isRapidClick()) {
                        if (listener != null) {
                            listener.onKeyboardClick();
                        }
                    }
                    break;
                // The video icon is also a bound field. Like the video menu, it is not throttled
                // here.
                case R.id.iv_video:
                    if (listener != null) {
                        listener.onVideoIconClick();
                    }
                    break;
                case R.id.image_clear:
                    // Clear, camera and album follow the keyboard pattern: a throttle check first,
                    // then a null check on the listener.
                    if (!ClickThrottle.isRapidClick()) {
                        if (listener != null) {
                            listener.onClearClick();
                        }
                    }
                    break;

                case R.id.fornm_xiangji:
                    if (!ClickThrottle.isRapidClick()) {
                        if (listener != null) {
                            listener.onCameraClick();
                        }
                    }
                    break;
                case R.id.fornm_album:
                    if (!ClickThrottle.isRapidClick()) {
                        if (listener != null) {
                            listener.onAlbumClick();
                        }
                    }
                    break;

        }
    }

    /**
     * Callbacks raised by onViewClicked, one per clickable id; each is called only while a
     * listener is set.
     */
    public interface MenuListener {
        void onKeyboardClick();

        void onAlbumClick();

        void onCameraClick();

        void onVideoMenuClick();

        void onClearClick();

        void onVideoIconClick();
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * The container is exposed so the owner can add content to it; hideExtendMenu only hides it
     * again.
     */
    public FrameLayout getExtendMenuContainer() {
        return extendMenuContainer;
    }

    public ImageView getIvVideo() {
        return ivVideo;
    }

    /**
     * Toggles between VISIBLE and GONE. GONE also frees the label's layout space, which INVISIBLE
     * would not.
     */
    public void setVideoMumberShow(boolean isShow) {
        if (tvVideoNumber != null) {
            if (isShow) {
                tvVideoNumber.setVisibility(VISIBLE);
            } else {
                tvVideoNumber.setVisibility(GONE);
            }
        }
    }

    public void resetVideoIcon() {
        if (ivVideo != null) {
            // Puts back the default add-video drawable, for example after the owner has shown
            // something else in ivVideo.
            ivVideo.setImageResource(R.drawable.fatie_add_video);
        }
    }

    public void setClearShow(boolean isShow) {
        if (imageClear != null) {
            if (isShow) {
                imageClear.setVisibility(VISIBLE);
            } else {
                imageClear.setVisibility(GONE);
            }
        }
    }

    public void hideExtendMenu() {
        if (extendMenuContainer != null) {
            // Only a VISIBLE container is changed; an INVISIBLE or already GONE container is left
            // as it is.
            if (extendMenuContainer.getVisibility() == VISIBLE) {
                extendMenuContainer.setVisibility(GONE);
            }
        }
    }


}
