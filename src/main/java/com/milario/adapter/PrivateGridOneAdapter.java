/*
 * Fills a grid with field labels, one cell per string in the given list, and formats each label
 * through TextFormatter before showing it. Cells are recycled through a holder stored in the
 * view's tag, so findViewById runs only when a cell is first inflated.
 */
package com.milario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 个人设置 字段的适配器
 *
 */
public class PrivateGridOneAdapter extends BaseAdapter {
    private Context context;
    private List<String> texts;

    public PrivateGridOneAdapter(Context context, List<String> texts) {
        this.context = context;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor must not be null. An
        // empty list gives an empty grid.
        return this.texts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.texts.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateGridOneHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_clan_private_gv1, parent, false);
            holder = new PrivateGridOneHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrivateGridOneHolder) convertView.getTag();
        }
        // Sets the text on every bind, so a recycled cell drops the label of its previous
        // position.
        holder.label.setText(TextFormatter.getInstance().format(texts.get(position)));
        return convertView;
    }

    /**
     * Keeps the cell's label view so that rebinding a recycled cell skips the lookup.
     */
    private static  class PrivateGridOneHolder {
        TextView label;

        public PrivateGridOneHolder(View view) {
            label = (TextView) view.findViewById(R.id.gv1_tv);
        }

    }
}
