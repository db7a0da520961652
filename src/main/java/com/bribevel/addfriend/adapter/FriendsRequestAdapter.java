/*
 * List adapter for incoming friend requests: each row shows the requester's avatar with label,
 * formatted name and params content, plus either an agree button for status "0" or an added marker
 * for status "1". Rows are recycled through a ViewHolder kept in the view tag, and every bind also
 * sets the agree click for that position. A click re-reads the item's status and calls the
 * OnAgreeListener with the position only while the status is still "0".
 */
package com.bribevel.addfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.view.CircleImageView;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;

import app.base.common.PersonHeaderLoader;
import app.chat.util.TextFormatter;

import java.util.List;

public class FriendsRequestAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null or replaced through setItems; getCount reports 0 for a null list.
     */
    private List<NotifyInfoBean.NotifyInfo> items = null;
    public OnAgreeListener agreeListener;

    public FriendsRequestAdapter(Context context, List<NotifyInfoBean.NotifyInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setAgreeListener(OnAgreeListener listener) {
        this.agreeListener = listener;
    }

    public void setItems(List<NotifyInfoBean.NotifyInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds a new holder only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_infos, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        bindAgreeClick(holder, position);

        return convertView;
    }

    private void bindItem(ViewHolder holder, int position) {
        NotifyInfoBean.NotifyInfo item = items.get(position);
        PersonHeaderLoader.loadAvatarWithLabel(item.getAdditionalInfo(), holder.ivFriendsHeader, item.getGender(), holder.headerName, item.getCreatePersonName());
        holder.tvName.setText(TextFormatter.getInstance().format(item.getCreatePersonName()));

        if (item.getParams() != null) {
            holder.tvTel.setText(item.getParams().getContent());
        } else {
            holder.tvTel.setText("");
        }
        // Hides the divider under the last row only, e.g. with 3 items just position 2 loses it.
        if (position == items.size() - 1) {
            holder.bgLine.setVisibility(View.GONE);
        } else {
            holder.bgLine.setVisibility(View.VISIBLE);
        }
        String status = item.getStatus();
        // A status other than "0" or "1" leaves both views as the recycled row last had them.
        if ("0".equals(status)) {
            holder.btnAgree.setVisibility(View.VISIBLE);
            holder.hasAdd.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            holder.btnAgree.setVisibility(View.GONE);
            holder.hasAdd.setVisibility(View.VISIBLE);
        }
    }

    private void bindAgreeClick(ViewHolder holder, final int position) {
        holder.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read at click time, so an item that changed to "1" after binding no
                // longer fires onAgree.
                String status = items.get(position).getStatus();
                if ("0".equals(status)) {
                    if (agreeListener != null) {
                        agreeListener.onAgree(position);
                    }
                }
            }
        });
    }

    public interface OnAgreeListener {
        void onAgree(int position);
    }

    /**
     * Fields are filled by FriendsRequestAdapter$ViewHolder_ViewBinding when the constructor binds
     * the row view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_friends_header)
        CircleImageView ivFriendsHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.btn_agree)
        TextView btnAgree;
        @BindView(R.id.bg_line)
        TextView bgLine;
        @BindView(R.id.header_name)
        TextView headerName;
        @BindView(R.id.tv_has_add)
        TextView hasAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
