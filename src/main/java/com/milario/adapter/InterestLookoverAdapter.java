/*
 * A read-only form of the interest tags, used when viewing someone's profile. There is one row per
 * category with at least one interest, a flow layout of chips for its interests, and a label and
 * icon chosen from the category key. setStyle picks the row layout, either with a background or
 * without one, and getView reads that choice each time it inflates a row. Keys keep the map's own
 * iteration order, and addTag must run after getView has pointed flowLayout at the current row.
 */
package com.milario.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milario.view.FlowLayout;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查看个人信息的兴趣标签页面的适配器
 *
 */
public class InterestLookoverAdapter extends BaseAdapter {

    /**
     * Indexed by the switch in getView. Entries 0 to 8 match the sports, movie, travel, art, pet,
     * games, food, live and culture cases in that order.
     */
    private final int[] iconIds = {
            R.drawable.icon_interesting_sports_flag,
            R.drawable.icon_interesting_movie_flag,
            R.drawable.icon_interesting_travel_flag,
            R.drawable.icon_interesting_art_flag,
            R.drawable.icon_interesting_pet_flag,
            R.drawable.icon_interesting_games_flag,
            R.drawable.icon_interesting_food_flag,
            R.drawable.icon_interesting_live_flag,
            R.drawable.icon_interesting_culture_flag};

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set to the current row's tag container in getView before any addTag call.
     */
    private FlowLayout flowLayout;
    private Map<String, List<String>> interestMap;
    /**
     * Created once and cleared on each setData, so it is never null and getCount can return its
     * size directly.
     */
    private final List<String> visibleKeys = new ArrayList<>();
    /**
     * Defaults to 1, the layout with a background.
     */
    private int style = 1;

    public InterestLookoverAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The text is formatted first, so both the shown text and the view tag hold the formatted
     * string. 0xFF555555 is an opaque mid-grey. The size uses the already-scaled pixel value of
     * text_size_13.
     */
    private void addTag(String txt) {
        txt = TextFormatter.getInstance().format(txt);
        TextView tv = new TextView(context);
        tv.setText(txt);
        tv.setTag(txt);
        tv.setBackgroundResource(R.drawable.hobby_back);
        tv.setPadding(30, 10, 30, 10);
        tv.setMinimumHeight(0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF555555);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_13));
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(25, 25);
        tv.setLayoutParams(layoutParams);
        flowLayout.addView(tv);
    }

    /**
     * A null map is ignored and the earlier keys remain. Keys that map to null or to an empty list
     * are skipped. The map is kept by reference, and no notifyDataSetChanged is sent, so the
     * caller has to refresh the list.
     */
    public void setData(Map<String, List<String>> interestMap) {
        if (interestMap != null) {
            this.interestMap = interestMap;
            visibleKeys.clear();
            for (String key : interestMap.keySet()) {
                if (interestMap.get(key) != null && interestMap.get(key).size() > 0) {
                    visibleKeys.add(key);
                }
            }
        }
    }

    /**
     * 0:无背景的样式; 1:有背景的样式;
     *
     * @param style 0 or 1
     */
    public void setStyle(int style) {
        // Read only when getView inflates a row, so a change appears once the list rebuilds its
        // rows.
        this.style = style;
    }

    @Override
    public int getCount() {
        return visibleKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every bind inflates a new row and drops the recycled convertView, so chips never
        // accumulate. Style 1 picks the layout with a background and style 0 the one without.
        if (style == 1) {
            convertView = inflater.inflate(R.layout.item_interest_lookover, parent, false);
        } else if (style == 0) {
            convertView = inflater.inflate(R.layout.item_interest_lookover_without_background, parent, false);
        }
        flowLayout = convertView.findViewById(R.id.fl_interest);
        TextView tvType = convertView.findViewById(R.id.tv_interest_type);
        ImageView tvIcon = convertView.findViewById(R.id.iv_interest_icon);

        // The map is held by reference, so this guard covers entries that become null after
        // setData has filtered them.
        List<String> interestList = interestMap.get(visibleKeys.get(position));
        if (interestList != null) {
            for (int i = 0; i < interestList.size(); i++) {
                addTag(interestList.get(i));
            }
        }
        // A key outside the nine cases keeps the layout's default label and icon.
        switch (visibleKeys.get(position)) {
            case "运动":
                tvType.setText(context.getString(R.string.sports));
                tvIcon.setImageResource(iconIds[0]);
                break;
            case "电影":
                tvType.setText(context.getString(R.string.movie));
                tvIcon.setImageResource(iconIds[1]);
                break;
            case "旅游":
                tvType.setText(context.getString(R.string.travel));
                tvIcon.setImageResource(iconIds[2]);
                break;
            case "艺术":
                tvType.setText(context.getString(R.string.art));
                tvIcon.setImageResource(iconIds[3]);
                break;
            case "宠物":
                tvType.setText(context.getString(R.string.pet));
                tvIcon.setImageResource(iconIds[4]);
                break;
            case "游戏":
                tvType.setText(context.getString(R.string.game));
                tvIcon.setImageResource(iconIds[5]);
                break;
            case "美食":
                tvType.setText(context.getString(R.string.food));
                tvIcon.setImageResource(iconIds[6]);
                break;
            case "生活":
                tvType.setText(context.getString(R.string.live));
                tvIcon.setImageResource(iconIds[7]);
                break;
            case "文化":
                tvType.setText(context.getString(R.string.culture));
                tvIcon.setImageResource(iconIds[8]);
                break;
        }
        return convertView;
    }
}
