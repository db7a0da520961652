package app.forum.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnero.forum.model.ForumSortModel;

import java.util.List;

/**
 * 圈子分类左侧的分类列表, 选中的一项白底蓝字.
 */
public class ForumSortLeftAdapter extends BaseAdapter {

    private final Context context;
    private final List<ForumSortModel> items;
    private int selectedPosition = 0;

    public ForumSortLeftAdapter(Context context, List<ForumSortModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ForumSortModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int height = (int) (48 * context.getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
        }
        textView.setText(getItem(position).getCategoryName());
        boolean selected = position == selectedPosition;
        textView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F2F2F2"));
        textView.setTextColor(selected ? Color.parseColor("#3F8EF5") : Color.parseColor("#333333"));
        return textView;
    }
}
