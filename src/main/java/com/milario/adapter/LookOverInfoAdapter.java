/*
 * Lists basic profile fields as label and value rows. Each row takes its text from the
 * LookOverBasicInfo at the same position in the list given to the constructor.
 */
package com.milario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milario.domain.LookOverBasicInfo;
import com.alronor.app.alronor.R;

import java.util.List;

/**
 * 查看基本信息页
 *
 */
public class LookOverInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LookOverBasicInfo> infos;

    public LookOverInfoAdapter(Context context, List<LookOverBasicInfo> infos) {
        this.infos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list, while getItem and getView still index the list
        // directly.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so rows are never reused.
        // Because the root is null, layout attributes on the row's root element are not applied.
        convertView = inflater.inflate(R.layout.item_look_over_basic_info, null);
        TextView key = (TextView) convertView.findViewById(R.id.tv_look_over_clan_info_name);
        TextView value = (TextView) convertView.findViewById(R.id.tv_look_over_clan_info_value);
        key.setText(infos.get(position).getFieldName());
        // The value text comes from getFiledValue and the label from getFieldName.
        value.setText(infos.get(position).getFiledValue());
        return convertView;
    }
}
