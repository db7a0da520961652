/*
 * Binds SettingChatBgActivity's title view and three text views by id, and routes clicks on the
 * three text views to its onViewClicked. Each clickable view is also kept in a field of its own so
 * that unbind can detach its listener. unbind then clears the activity's fields, and calling it a
 * second time throws.
 */
package com.bribevel.grouplist.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SettingChatBgActivity_ViewBinding implements Unbinder {
    private SettingChatBgActivity target;

    private View selectPicView;
    private View takePhotoView;
    private View clearBgView;

    public SettingChatBgActivity_ViewBinding(SettingChatBgActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);

        // findRequiredView throws when the id is absent, and castView checks the type before the
        // view is assigned to tvSelectPic.
        View tv_select_pic = Utils.findRequiredView(source, R.id.tv_select_pic, "field 'tvSelectPic' and method 'onViewClicked'");
        target.tvSelectPic = Utils.castView(tv_select_pic, R.id.tv_select_pic, "field 'tvSelectPic'", TextView.class);
        selectPicView = tv_select_pic;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, on top of
        // the ClickThrottle check inside onViewClicked. The clicked view is passed on so its id
        // selects the branch.
        tv_select_pic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        View tv_take_photo = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onViewClicked'");
        target.tvTakePhoto = Utils.castView(tv_take_photo, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
        takePhotoView = tv_take_photo;
        tv_take_photo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        View tv_clear_chat_bg = Utils.findRequiredView(source, R.id.tv_clear_chat_bg, "field 'clearChatBg' and method 'onViewClicked'");
        target.clearChatBg = Utils.castView(tv_clear_chat_bg, R.id.tv_clear_chat_bg, "field 'clearChatBg'", TextView.class);
        clearBgView = tv_clear_chat_bg;
        tv_clear_chat_bg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingChatBgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvSelectPic = null;
        target.tvTakePhoto = null;
        target.clearChatBg = null;

        // Listeners are removed through the stored View fields, because the activity's own fields
        // were just set to null.
        selectPicView.setOnClickListener(null);
        selectPicView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        clearBgView.setOnClickListener(null);
        clearBgView = null;
    }
}
