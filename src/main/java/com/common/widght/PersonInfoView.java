/*
 * Inflates a person-profile panel into this LinearLayout, binds its child views through
 * ButterKnife and offers setters for the avatar, name, displayed ID and blacklist switch. Every
 * bound click arrives in onViewClicked. Clearing chat, blacklisting and the info row are passed to
 * an optional PersonInfoListener, while complaint and chat background open their activities
 * directly. Those two pass userId and displayId, so setUserId and setGn should run before the user
 * can tap them.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.chat.AvatarHelper;
import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

import com.milario.activity.ComplainActivity;
import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.activity.SettingChatBgActivity;

public class PersonInfoView extends LinearLayout {

    @BindView(R.id.iv_self_header)
    CircleImageView ivSelfHeader;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.tv_self_name)
    TextView tvSelfName;
    @BindView(R.id.tv_self_id)
    TextView tvSelfId;
    @BindView(R.id.buttonView)
    ActionButtonView actionButtonView;
    @BindView(R.id.tv_setting_chat_bg)
    TextView settingChatBg;
    @BindView(R.id.switch_black)
    Switch switchBlack;

    /**
     * Optional; while it is null, taps on the three delegated actions do nothing.
     */
    private PersonInfoListener listener;
    Context context;

    /**
     * Set by setGn and setUserId for the activities started from onViewClicked; both are null
     * until set.
     */
    private String displayId;
    private String userId;

    public interface PersonInfoListener {
        void onClearChatClicked();
        void onAddBlackClicked();
        void onMyInfoClicked();
    }

    /**
     * This is the only constructor, so the view is built from a layout with attributes. Inflation
     * must come before ButterKnife.bind, which looks up the child views it adds, and the button
     * setup then uses the bound field.
     */
    public PersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.whoami_person_info_view, this);
        ButterKnife.bind(this);
        actionButtonView.setButtonText(getResources().getString(R.string.delete_friend)).setButtonBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.red_corner_five));
    }

    public void uncheckBlack() {
        switchBlack.setChecked(false);
    }

    public void checkBlack() {
        switchBlack.setChecked(true);
    }

    /**
     * A null name clears the label instead of being passed to TextFormatter.
     */
    public void setName(String name) {
        if (tvSelfName != null) {
            if (name != null) {
                tvSelfName.setText(TextFormatter.getInstance().format(name));
            } else {
                tvSelfName.setText("");
            }
        }
    }

    /**
     * displayId is stored even when it is null, and that value is what the chat background screen
     * later receives.
     */
    public void setGn(String gn){
        displayId = gn;
        if (tvSelfId != null){
            if (gn != null){
                tvSelfId.setText(gn);
            }else {
                tvSelfId.setText("");
            }
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Does nothing unless both the image view and the name view are bound.
     */
    public void setHeader(String url, String memberId, String friendly) {
        if (ivSelfHeader != null && headerName != null) {
            AvatarHelper.setAvatarFromUrl(url, ivSelfHeader,memberId, headerName,friendly);
        }
    }

    public ActionButtonView getActionButtonView() {
        return actionButtonView;
    }

    public void setListener(PersonInfoListener listener) {
        this.listener = listener;
    }

    /**
     * The binding class wires each of these ids to this method, and the clicked view's id picks
     * the action.
     */
    @OnClick({R.id.btn_clear_chat_record, R.id.rel_add_black, R.id.my_info, R.id.tv_complain,R.id.tv_setting_chat_bg})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_chat_record:    //清空消息
                if (listener != null)
                    listener.onClearChatClicked();
                break;
            case R.id.rel_add_black:            //拉黑
                if (listener != null)
                    listener.onAddBlackClicked();
                break;
            case R.id.my_info:
                if (listener != null)
                    listener.onMyInfoClicked();
                break;
            case R.id.tv_complain:
                // Passes the fixed code "01" and the id stored by setUserId.
                ComplainActivity.launch(getContext(),"01",userId);
                break;
            case R.id.tv_setting_chat_bg://设置聊天背景
                SettingChatBgActivity.start(context,displayId);
                break;
        }
    }


    //显示或隐藏删除好友按钮
    public void setDelFShowOrHid(boolean isFriend) {
        // Uses GONE rather than INVISIBLE, so for a non-friend the button gives up its space in
        // the layout.
        if (actionButtonView != null){

            if (isFriend) {
                actionButtonView.setVisibility(VISIBLE);
            } else {
                actionButtonView.setVisibility(GONE);
            }
        }
    }
}
