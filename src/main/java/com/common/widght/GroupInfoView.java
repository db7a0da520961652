/*
 * A group details panel that inflates its layout, binds its rows, and lets the host fill it
 * through setters, several of them chainable. These cover the name, member count, avatar, location
 * and occupation text, invite and surname-group visibility, the leave-or-dissolve button and the
 * do-not-disturb switch. The do-not-disturb state lives in AppPrefs per group id:
 * setDistrubingStartState loads it into the switch, and toggleDoNotDisturb flips the switch and
 * writes the new value back. Most row taps go to a GroupInfoListener. The chat background and
 * complaint rows open screens directly, using the group id stored by setGroupId, which should be
 * called before those taps.
 */
package com.common.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.ComplainActivity;
import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.activity.SettingChatBgActivity;

import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;
import app.common.AvatarLoader;
import app.db.NickDao;

public class GroupInfoView extends LinearLayout {
    @BindView(R.id.buttonView)
    ActionButtonView buttonView;
    @BindView(R.id.group_header)
    CircleImageView groupHeader;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_qrCode)
    TextView groupQrCode;
    @BindView(R.id.group_distrubing)
    Switch groupDistrubing;
    @BindView(R.id.group_notice)
    TextView groupNotice;
    @BindView(R.id.group_count)
    TextView groupCount;
    /**
     * Set only through setGroupId and read by the chat background and complaint clicks.
     * bindGroupInfo and the do-not-disturb methods take their own group id argument instead.
     */
    private String groupId;
    private GroupInfoListener listener;

    @BindView(R.id.group_header_name)
    TextView groupHeaderName;
    @BindView(R.id.tv_location)
    TextView location;
    @BindView(R.id.tv_business)
    TextView business;
    @BindView(R.id.ll_surname_group)
    LinearLayout surNameGroup;

    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    /**
     * Created on the first bindGroupInfo call and reused after that.
     */
    private NickDao nameInfoHelper = null;
    private Context context;

    public GroupInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.whoami_group_info_view, this);
        // Binding must come after inflation, since the bound views live in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Shows or hides the invite row and the QR code row together, and returns this for chaining.
     */
    public GroupInfoView setInviteVisible(boolean visible) {
        if (visible) {
            llInvite.setVisibility(VISIBLE);
            groupQrCode.setVisibility(VISIBLE);

        } else {
            groupQrCode.setVisibility(GONE);
            llInvite.setVisibility(GONE);
        }
        return this;
    }

    public void toggleDoNotDisturb(String groupId) {
        if (null != groupDistrubing) {

            // The switch and the stored preference are set to the same new value: a checked switch
            // becomes unchecked and saves false, and the reverse.
            if (groupDistrubing.isChecked()) {
                groupDistrubing.setChecked(false);
                AppPrefs.setGroupNoDisturbing(context,groupId,false);
            } else {
                groupDistrubing.setChecked(true);
                AppPrefs.setGroupNoDisturbing(context,groupId,true);
            }
        }
    }

    /**
     * Reads the switch directly, so it reflects the last setDistrubingStartState or toggle call
     * rather than re-reading preferences.
     */
    public boolean isDoNotDisturb() {
        return groupDistrubing.isChecked();
    }

    public void updateActionButton(String ownnerId, String myId) {
        if (null != buttonView) {
            // If either id is null, the button is hidden. Otherwise the owner (equal ids) gets one
            // label and every other member gets another, both on the same red rounded background.
            if(null != ownnerId && null != myId){
                buttonView.setVisibility(VISIBLE);
                if (ownnerId.equals(myId)) {
                    buttonView.setButtonText("解散群组")
                            .setButtonBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.red_corner_five));
                } else {
                    buttonView.setButtonText("退出群组")
                            .setButtonBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.red_corner_five));
                }
            }else {
                buttonView.setVisibility(GONE);
            }

        }
    }

    /**
     * Does nothing when the avatar view is unbound; AvatarLoader also receives the header-name
     * text view.
     */
    public void loadGroupHeader(String groupId, String avatarId) {
        if(null != groupHeader){
            AvatarLoader.loadGroupHeader(groupId,groupHeader,avatarId ,groupHeaderName);

        }

    }

    /**
     * Fills the location and occupation rows from AppPrefs for the given id, using placeholder
     * text when a value is empty. It then saves a combined suffix as the nick under the key
     * userId_groupId.
     */
    public GroupInfoView bindGroupInfo(  String groupId) {
        String user_location = AppPrefs.getInstance().getRegionName(groupId);
        String user_business = AppPrefs.getInstance().getOccupation(groupId);
        if(null != location){
            if(!TextUtils.isEmpty(user_location)){
                location.setText(TextFormatter.getInstance().format(user_location));
            }else{
                location.setText(TextFormatter.getInstance().format("未填所在地")) ;
            }

        }
        if(null != business){
            if(!TextUtils.isEmpty(user_business)){
                business.setText(TextFormatter.getInstance().format(user_business));
            }else{
                business.setText(TextFormatter.getInstance().format("未填行业")) ;
            }

        }
        if (nameInfoHelper == null) {
            nameInfoHelper = new NickDao();
        }
        // For location A and occupation B the suffix is （A+B）. With only one of them it is （A） or
        // （B）. With neither it stays empty, and the empty string is still saved.
        String name_group = "";
        if (!TextUtils.isEmpty(user_location) && !TextUtils.isEmpty(user_business)) {
            name_group = "（" + user_location + "+" +user_business + "）";
        } else if (!TextUtils.isEmpty(user_location)) {
            name_group = "（" + user_location  + "）";
        } else if (!TextUtils.isEmpty(user_business)) {
            name_group = "（" + user_business + "）";
        }
        String userId = AppPrefs.getInstance().getUserId();
        nameInfoHelper.saveNick(userId + "_" + groupId, name_group);
        return this;
    }



    public GroupInfoView setSurnameGroupVisible(boolean visible) {
        if (visible) {
            surNameGroup.setVisibility(VISIBLE);

        } else {
            surNameGroup.setVisibility(GONE);
        }
        return this;
    }

    public ActionButtonView getButtonView() {
        return buttonView;
    }

    /**
     * Taps are ignored when no listener is registered, except on the chat background and complaint
     * rows, which start their screens regardless.
     */
    @OnClick({R.id.group_invite, R.id.group_member, R.id.group_notice, R.id.group_qrCode, R.id.ll_group_info, R.id.ll_distrubing, R.id.tv_setting_group_chat_bg, R.id.ll_location, R.id.ll_business, R.id.tv_complaints})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_invite:
                if (null != listener)
                    listener.onInviteClick();
                break;
            case R.id.group_member:
                if (null != listener)
                    listener.onMemberClick();
                break;
            case R.id.group_notice:
                if (null != listener)
                    listener.onNoticeClick();
                break;
            // Only this callback receives a view: the QR code row itself.
            case R.id.group_qrCode:
                if (null != listener)
                    listener.onQrCodeClick(groupQrCode);
                break;
            case R.id.ll_group_info:
                if (null != listener)
                    listener.onGroupInfoClick();
                break;
            case R.id.ll_distrubing:
                if (null != listener)
                    listener.onDoNotDisturbClick();
                break;
            case R.id.tv_setting_group_chat_bg:
                SettingChatBgActivity.start(context,groupId);
                break;
            case R.id.ll_location:
                if (null != listener)
                    listener.onLocationClick();
                break;
            case R.id.ll_business:
                if (null != listener)
                    listener.onBusinessClick();
                break;
            case R.id.tv_complaints:
                // Uses the stored groupId field, which stays null until setGroupId runs.
                ComplainActivity.launch(getContext(),"02", groupId);
                break;
            default:
                break;
        }
    }

    /**
     * A null group id leaves the switch unchecked without reading preferences. Otherwise the
     * switch mirrors the stored do-not-disturb flag for that group.
     */
    public void setDistrubingStartState(String groupId) {

        if(null != groupDistrubing){
            if (null != groupId) {
                if (AppPrefs.isGroupNoDisturbing(context, groupId)  ) {
                    groupDistrubing.setChecked(true);
                } else {
                    groupDistrubing.setChecked(false);
                }
            } else {
                groupDistrubing.setChecked(false);
            }
        }


    }

    /**
     * A null count is shown as a member count of 0 rather than left blank.
     */
    public void setGroupCount(String groupCount) {
        if(null != this.groupCount){
            if (null != groupCount) {
                this.groupCount.setText(TextFormatter.getInstance().format("群成员: " + groupCount));
            } else {
                this.groupCount.setText(TextFormatter.getInstance().format("群成员: 0"));
            }
        }

    }

    public void setGroupId(String groupId) {

        this.groupId = groupId;

    }

    /**
     * A null name clears the text; any other name passes through TextFormatter first.
     */
    public void setGroupName(String groupName){
        if(null != this.groupName){
            if(null != groupName){
                this.groupName.setText(TextFormatter.getInstance().format(groupName));
            }else{
                this.groupName.setText("");
            }
        }

    }


    public void setListener(GroupInfoListener listener) {
        this.listener = listener;
    }

    public interface GroupInfoListener {

        void onInviteClick();

        void onMemberClick();

        void onNoticeClick();

        void onQrCodeClick(View parent);

        void onGroupInfoClick();

        void onDoNotDisturbClick();

        void onLocationClick();

        void onBusinessClick();
    }



}
