/*
 * Shows phone-contact users in a ListView, one row per PhoneContactBean.UserInfo, with name,
 * phone, avatar, a letter header and a friend-state button. Inflated rows are reused through a
 * PhoneContactViewHolder kept as the view's tag. The list must be sorted so that equal initials
 * sit next to each other, because the letter header and the divider are chosen by comparing each
 * item's initial with its neighbours. Taps on the state button reach the OnAddFriendClickListener
 * given to setListener, by position, and only while that row's isFriend is "0".
 */
package com.bribevel.addfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.PhoneContactBean;

import app.chat.util.TextFormatter;
import app.chat.ChatShareHelper;
import app.chat.AvatarHelper;

import java.util.List;

public class PhoneContactAdapter extends BaseAdapter {

    private List<PhoneContactBean.UserInfo> userList;
    private Context context;
    /**
     * May stay null; a tap is then ignored.
     */
    private OnAddFriendClickListener listener;

    public void setListener(OnAddFriendClickListener listener) {
        this.listener = listener;
    }

    public PhoneContactAdapter(List<PhoneContactBean.UserInfo> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list, but getItem and getView still read the list
        // directly.
        return userList == null ? 0 : userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PhoneContactViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag is reused and every field below must be set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_phone_contacts, parent, false);
            holder = new PhoneContactViewHolder();
            holder.header = (CircleImageView) convertView.findViewById(R.id.header);
            holder.bottomLine = (TextView) convertView.findViewById(com.bclc.picture.R.id.bottom_line);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.friendState = (TextView) convertView.findViewById(R.id.friend_state);
            holder.pinyin = (TextView) convertView.findViewById(R.id.pinyin);
            holder.headerName = (TextView) convertView.findViewById(R.id.header_name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);

        } else {

            holder = (PhoneContactViewHolder) convertView.getTag();
        }
        PhoneContactBean.UserInfo userInfo = userList.get(position);
        holder.name.setText(TextFormatter.getInstance().format(userInfo.getPersonName()));
        if (!TextUtils.isEmpty(userInfo.getTel())) {
            // An empty number shows the not-matched text instead of the formatted number.
            String phoneNumber = String.format(context.getResources().getString(R.string.phoneNumber_format), userInfo.getTel());
            holder.phone.setText(phoneNumber);
        } else {
            holder.phone.setText(context.getResources().getString(R.string.not_matched_phoneNumber));
        }
        AvatarHelper.setAvatarFromUrl(userInfo.getUrl(), holder.header, userInfo.getGender(),
                holder.headerName, userInfo.getPersonName());

        //同一首字母分组只在第一项显示字母
        if (position == 0) {

            // The first row always shows its letter; getInital returns "" rather than null, so a
            // missing initial shows an empty header.
            holder.pinyin.setVisibility(View.VISIBLE);
            if (userList.get(position).getInital() != null) {
                holder.pinyin.setText(userList.get(position).getInital());
            } else {
                holder.pinyin.setText("");
            }
        } else {

            // A later row shows the letter only when it differs from the row above; for initials
            // A, A, B, rows 0 and 2 show "A" and "B" and row 1 hides its header.
            if (userList.get(position).getInital() != null) {
                if (!userList.get(position).getInital()
                        .equals(userList.get(position - 1).getInital())) {
                    holder.pinyin.setVisibility(View.VISIBLE);
                    holder.pinyin.setText(userList.get(position).getInital());
                } else {
                    holder.pinyin.setVisibility(View.GONE);
                }
            } else {
                holder.pinyin.setVisibility(View.GONE);
            }
        }

        // The divider shows only when the next row has the same initial; for A, A, B it is visible
        // on row 0 and hidden on row 1 (next is B) and on row 2 (last).
        if (position == userList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            if (!userList.get(position).getInital().equals(userList.get(position + 1).getInital())) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        String isFriend = userInfo.getIsFriend();
        // "0" shows the add button, "1" already added, "2" waiting for validation; any other value
        // leaves the text and colours the recycled view already had.
        if ("0".equals(isFriend)) {

            holder.friendState.setText(context.getResources().getString(R.string.add));
            holder.friendState.setBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.blue_corner_three));
            holder.friendState.setTextColor(ChatShareHelper.getInstance().getColor(R.color.colorWhite));


        } else if ("1".equals(isFriend)) {

            holder.friendState.setText(context.getResources().getString(R.string.had_added));
            holder.friendState.setBackground(ChatShareHelper.getInstance().getDrawable(com.hyphenate.easeui.R.drawable.gray_three_corner));
            holder.friendState.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));

        } else if ("2".equals(isFriend)) {

            holder.friendState.setText(context.getResources().getString(R.string.waiting_for_validation));
            holder.friendState.setBackground(ChatShareHelper.getInstance().getDrawable(com.hyphenate.easeui.R.drawable.gray_three_corner));
            holder.friendState.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
        }

        holder.friendState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state is read again at tap time, so once setIsFriend changes the item away
                // from "0" the button stops calling back, even before the row is redrawn.
                if ("0".equals(userList.get(position).getIsFriend())) {

                    if (listener != null) {
                        listener.onAddFriendClick(position);
                    }
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so getView does not repeat findViewById for a recycled row.
     */
    static class PhoneContactViewHolder {
        private TextView phone;
        private TextView pinyin;
        CircleImageView header;
        private TextView headerName;
        private TextView name;
        //是否是好友
        private TextView friendState;
        //分割线
        private TextView bottomLine;
    }

    /**
     * Receives the list position of the row whose add button was tapped; the caller looks the user
     * up in its own list.
     */
    public interface OnAddFriendClickListener {
        void onAddFriendClick(int position);
    }
}
