/*
 * Renders family reminder notifications as list rows, each showing an icon for its message type,
 * the formatted message text and how many days remain. getView inflates item_syspush once per
 * recycled row and binds its views through FamilyRemindViewHolder. It then refills those views for
 * the current item on every call.
 */
package com.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

public class SysPushFamilyRemindAdapter extends BaseAdapter {
    private List<NotifyInfoBean.NotifyInfo> notifyList;
    Context context;
    public SysPushFamilyRemindAdapter(Context context, List<NotifyInfoBean.NotifyInfo> notifyList){
        this.context=context;
        this.notifyList=notifyList;
    }
    @Override
    public int getCount() {
        // The list is never null-checked, so the constructor must receive a non-null list.
        return notifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyRemindViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_syspush, null);
            holder = new FamilyRemindViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FamilyRemindViewHolder)convertView.getTag();
        }
        // A day value of "0" shows the today text and hides the labels around the number. Any
        // other value, for example "3", shows the formatted number with both labels visible.
        // getParams() must return non-null.
        if ("0".equals(notifyList.get(position).getParams().getDay())) {
            holder.shenyu.setVisibility(View.INVISIBLE);
            holder.tian.setVisibility(View.INVISIBLE);
            holder.number.setText(context.getString(R.string.today));
        }else {
            holder.shenyu.setVisibility(View.VISIBLE);
            holder.tian.setVisibility(View.VISIBLE);
            holder.number.setText(TextFormatter.getInstance().format(notifyList.get(position).getParams().getDay()));
        }
        holder.content.setText(TextFormatter.getInstance().format(notifyList.get(position).getMsgContent()));
        // msg06, msg17 and msg18 select the birthday, marriage and born icons; other codes leave
        // the image unchanged, and a null code throws from the switch.
        switch (notifyList.get(position).getMsgType()){
            case "msg06":
                holder.imageView.setImageResource(R.drawable.birthday);
                break;
            case "msg17":
                holder.imageView.setImageResource(R.drawable.marriage);
                break;
            case "msg18":
                holder.imageView.setImageResource(R.drawable.born);
                break;
        }
        // The last row hides its bottom divider while every other row shows it, which also resets
        // a divider that a recycled row had hidden.
        if (position == notifyList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The annotated fields are filled by the generated ViewBinding class when ButterKnife.bind
     * runs in the constructor.
     */
    static class FamilyRemindViewHolder {

        @BindView(R.id.family_remind_image)
        ImageView imageView;
        @BindView(R.id.family_remind_content)
        TextView content;
        @BindView(R.id.day_number)
        TextView number;
        @BindView(R.id.tian)
        TextView tian;
        @BindView(R.id.shenyu)
        TextView shenyu;
        @BindView(com.bclc.picture.R.id.bottom_line)
        TextView bottomLine;
        FamilyRemindViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
