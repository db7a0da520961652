/*
 * Shows a user's interest tags grouped by category, with one row for each category that has at
 * least one interest. setData filters the map's keys and stores them in reverse iteration order.
 * getView inflates a new row and points the shared flowLayout field at that row's tag container.
 * It then adds one TextView chip per interest through addTag and picks the category label and icon
 * by matching the key against fixed category names. addTag writes into whatever flowLayout holds,
 * so it only works after getView has set that field.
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

import androidx.core.content.ContextCompat;

import com.milario.view.FlowLayout;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 个人兴趣标签的适配器
 *
 */
public class InterestAdapter extends BaseAdapter {

    /**
     * Indexed only by the switch in getView. Positions 0 to 8 pair with the sports, movie, travel,
     * art, pet, games, food, live and culture labels, so this order must stay in step with those
     * cases.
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
     * Refers to the tag container of the row most recently built in getView; each call replaces it
     * before any chips are added.
     */
    private FlowLayout flowLayout;
    private Map<String, List<String>> interestMap;
    /**
     * Category keys that have at least one interest, in reverse of the map's iteration order. The
     * field stays null until setData receives a non-null map, and getCount treats null as zero
     * rows.
     */
    private List<String> typeKeys;

    public InterestAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Builds one chip. The shown text goes through the shared TextFormatter, while the view tag
     * keeps the raw string. The size is read with getDimension, which returns pixels already
     * scaled, so COMPLEX_UNIT_PX applies it without scaling it again.
     */
    private void addTag(String txt) {
        TextView tv = new TextView(context);
        tv.setText(TextFormatter.getInstance().format(txt));
        tv.setTag(txt);
        tv.setBackgroundResource(R.drawable.hobby_back);
        tv.setPadding(30, 10, 30, 10);
        tv.setMinimumHeight(0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ContextCompat.getColor(context, R.color.colorIndicatorTextNormal));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_13));
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(25, 25);
        tv.setLayoutParams(layoutParams);
        flowLayout.addView(tv);

    }

    /**
     * A null map is ignored, which leaves the previous map and keys in place. The key list is
     * rebuilt on each call, so repeated calls never accumulate keys. This method does not call
     * notifyDataSetChanged, so the caller has to refresh the list.
     */
    public void setData(Map<String, List<String>> interestMap) {
        if (interestMap != null) {
            this.interestMap = interestMap;
            this.typeKeys = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : interestMap.entrySet()) {
                // Keeps only entries that have a non-null key and a list with at least one
                // interest, so no category row is ever shown empty.
                if (entry != null && entry.getKey() != null && entry.getValue().size() > 0) {
                    typeKeys.add(entry.getKey());
                }

            }
            // Reversing flips the display order. For example, keys iterated as A, B, C appear as
            // rows C, B, A.
            if (typeKeys != null)
                Collections.reverse(typeKeys);
        }
    }

    @Override
    public int getCount() {
        return typeKeys != null ? typeKeys.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return typeKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call and ignores convertView. Each row's flow layout
        // therefore starts empty, and chips from an earlier bind never pile up in a recycled view.
        View view = inflater.inflate(R.layout.item_interest, parent, false);

        flowLayout = view.findViewById(R.id.fl_interest);
        TextView tvType = view.findViewById(R.id.tv_interest_type);
        ImageView tvIcon = view.findViewById(R.id.iv_interest_icon);

        // setData kept only keys with a non-empty list, so this loop adds at least one chip to the
        // row.
        List<String> interestList = interestMap.get(typeKeys.get(position));
        for (int i = 0; i < interestList.size(); i++) {
            addTag(interestList.get(i));
        }

        // A key that matches none of the nine cases keeps the layout's default label text and
        // icon.
        switch (typeKeys.get(position)) {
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
        return view;
    }
}
