package app.forum.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnero.forum.model.QuanSortRightBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子分类右侧的圈子列表: 名称、简介, 已选中的圈子打勾.
 */
public class QuanSortRightAdapter extends BaseAdapter {

    private final Context context;
    private final List<QuanSortRightBean.QuanSortRightInfo> items;
    private List<String> selectedIds = new ArrayList<>();

    public QuanSortRightAdapter(Context context, List<QuanSortRightBean.QuanSortRightInfo> items) {
        this.context = context;
        this.items = items;
    }

    /** 设置选中的圈子 (小程序ID) 并刷新. */
    public void setSelectedIds(List<String> ids) {
        this.selectedIds = ids == null ? new ArrayList<>() : ids;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public QuanSortRightBean.QuanSortRightInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            holder = new Holder();
            holder.name = new TextView(context);
            holder.name.setTextSize(15);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.description = new TextView(context);
            holder.description.setTextSize(12);
            holder.description.setTextColor(Color.parseColor("#999999"));
            holder.description.setSingleLine(true);
            texts.addView(holder.name);
            texts.addView(holder.description);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.check = new TextView(context);
            holder.check.setText("✓");
            holder.check.setTextSize(18);
            holder.check.setTextColor(Color.parseColor("#3F8EF5"));
            row.addView(holder.check);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        QuanSortRightBean.QuanSortRightInfo info = getItem(position);
        holder.name.setText(info.getMiniProgramName());
        holder.description.setText(info.getDescription());
        holder.check.setVisibility(selectedIds.contains(info.getMiniProgramId()) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class Holder {
        TextView name;
        TextView description;
        TextView check;
    }
}
