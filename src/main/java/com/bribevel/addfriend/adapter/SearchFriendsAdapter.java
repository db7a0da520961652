/*
 * Shows the results of a person search as ListView rows with avatar, name, optional phone and a
 * divider. getView reuses inflated rows through a ViewHolder whose fields ButterKnife binds, then
 * bindViewHolder fills them from the DataBean at that position. The list given to the constructor
 * is read live, so changes to it appear on the next redraw.
 */
package com.bribevel.addfriend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.QueryPersonBean;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 查询好友的适配器
 *
 */
public class SearchFriendsAdapter extends BaseAdapter {

    private final Context context;
    private List<QueryPersonBean.DataBean> dataList;

    public SearchFriendsAdapter(Context context, List<QueryPersonBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows can't be fetched through the adapter; callers must read from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_infos, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so every view state below is set in both
        // branches of each check.
        bindViewHolder(holder, position);

        return convertView;
    }

    private void bindViewHolder(ViewHolder holder, int position) {

        QueryPersonBean.DataBean dataBean = dataList.get(position);
        // The avatar comes from the first-level url list, which the bean never returns as null;
        // gender and name are passed along with the label view for the avatar loader.
        AvatarLoader.loadAvatarWithLabel(dataBean.getUrlList(), holder.ivFriendsHeader, dataBean.getGender(), holder.headerName, dataBean.getPersonName());
        //好友昵称
        holder.tvName.setText(TextFormatter.getInstance().format(dataBean.getPersonName()));
        //电话号码
        if (dataBean.getTel() == null || TextUtils.isEmpty(dataBean.getTel())) {
            // getTel already turns null into "", so the empty check alone decides; an empty number
            // removes the phone line from the row.
            holder.tvTel.setVisibility(View.GONE);
        } else {
            holder.tvTel.setVisibility(View.VISIBLE);
            holder.tvTel.setText(dataBean.getTel());
        }

        //最后一条数据不显示分割线
        if (position == dataList.size() - 1) {
            // Only the last row loses its divider; for a list of three, rows 0 and 1 show it and
            // row 2 hides it.
            holder.bgLine.setVisibility(View.GONE);
        } else {
            holder.bgLine.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder {
        //头像
        @BindView(R.id.iv_friends_header)
        CircleImageView ivFriendsHeader;
        //好友名称
        @BindView(R.id.tv_name)
        TextView tvName;
        //电话号
        @BindView(R.id.tv_tel)
        TextView tvTel;
        //分割线
        @BindView(R.id.bg_line)
        TextView bgLine;
        @BindView(R.id.header_name)
        TextView headerName;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view; it fails if any bound id is absent
            // from item_friend_infos.
            ButterKnife.bind(this, view);
        }
    }
}
