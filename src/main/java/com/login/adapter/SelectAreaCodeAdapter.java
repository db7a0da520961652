/*
 * Lists area-code entries with their name and value, and shows a letter heading above the first
 * entry of each initial letter, so the list reads in alphabetical sections. A row's heading is
 * found by scanning for the first entry whose pinyin starts with the same letter as the row's own,
 * and the heading shows only when the row is that first entry. The list can be replaced through
 * setAreaCodes, which refreshes the widget.
 */
package com.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.login.model.AreaCodeBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class SelectAreaCodeAdapter extends BaseAdapter {

    private Context context;
    private List<AreaCodeBean.AreaCodeInfo> areaCodes;

    public SelectAreaCodeAdapter(Context context, List<AreaCodeBean.AreaCodeInfo> list) {
        this.context = context;
        this.areaCodes = list;
    }

    /**
     * Returns the index of the first entry whose upper-cased pinyin starts with the given
     * character code, or -1 when none does; each call scans from the start.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < this.getCount(); i++) {
            char curLetter = this.areaCodes.get(i).getPinyin().toUpperCase().charAt(0);
            if (curLetter == letter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives the first pinyin character as an int so it can be passed straight to
     * getPositionForLetter.
     */
    public int getLetterForPosition(int position) {
        return this.areaCodes.get(position).getPinyin().charAt(0);
    }

    public void setAreaCodes(List<AreaCodeBean.AreaCodeInfo> areaCodes) {
        // Keeps the caller's list rather than a copy and tells the widget to rebuild its rows.
        this.areaCodes = areaCodes;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.areaCodes == null ? 0 : this.areaCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.areaCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AreaViewHolder viewHolder;
        if (null == view) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_area, viewGroup, false);
            viewHolder = new AreaViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AreaViewHolder) view.getTag();
        }
        final AreaCodeBean.AreaCodeInfo areaCode = this.areaCodes.get(i);
        if (null != areaCode.getDictName()) {
            viewHolder.itemAreaName.setText(TextFormatter.getInstance().format(areaCode.getDictName()));
        } else {
            viewHolder.itemAreaName.setText("");
        }

        if (null != areaCode.getDictValue()) {
            viewHolder.itemAreaCode.setText(areaCode.getDictValue());
        } else {
            viewHolder.itemAreaCode.setText("");
        }
        // Example: with pinyins "A", "A", "B", row 1 looks up 'A' and gets 0, so its heading is
        // hidden; row 2 looks up 'B' and gets 2, so its heading shows.
        int section = i;
        int position = getPositionForLetter(getLetterForPosition(section));
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为该位置就是当前分类了
        if (i == position) {
            viewHolder.itemAreaPinyinName.setVisibility(View.VISIBLE);
            viewHolder.itemAreaPinyinName.setText(areaCode.getPinyin());
        } else {
            viewHolder.itemAreaPinyinName.setVisibility(View.GONE);
        }

        return view;
    }


    static class AreaViewHolder {

        @BindView(R.id.item_area_pinyin_name)
        TextView itemAreaPinyinName;
        @BindView(R.id.item_area_name)
        TextView itemAreaName;
        @BindView(R.id.item_area_code)
        TextView itemAreaCode;

        AreaViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
