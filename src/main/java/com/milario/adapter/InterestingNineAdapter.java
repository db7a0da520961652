/*
 * Lays out hobby categories as fixed-size grid tiles, three across, each with a label and a
 * category icon. An item's dict name is matched against nine fixed Chinese category names and
 * turned into a string resource. That string is both the displayed label and the key into an icon
 * map built from the same resources at construction, so label and icon lookup agree in any locale.
 * Tile size is derived once from the width passed to the constructor.
 */
package com.milario.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.HobbyInfo;
import com.alronor.app.alronor.R;

import java.util.List;
import java.util.Map;

public class InterestingNineAdapter extends BaseQuickAdapter<HobbyInfo.HobbyListBean, BaseViewHolder> {
    private int itemHeight;
    private int itemWidth;
    private final Map<String, Integer> imgs;
    private final Context context;
    /**
     * with is the full grid width in pixels, used to compute every tile's size.
     */
    public InterestingNineAdapter(Context context, int layoutResId, List<HobbyInfo.HobbyListBean> data, int with) {
        super(layoutResId, data);
        this.context = context;
        imgs =new ArrayMap<>();
        // Four five-unit gaps are taken off and the rest is split into three columns, with the
        // height set to 0.714 of the width. For example, with 1080 and a gap of 15px, the width is
        // (1080 − 60) / 3 = 340 and the height is (int) 242.76 = 242.
        itemWidth = (int)((with - context.getResources().getDimension(R.dimen.five)*4)/3);
        itemHeight = (int) (itemWidth * 0.714f);
        initIconResources();
    }

    /**
     * These keys are compile-time constants so they can serve as switch labels in getBigClass.
     */
    private final static String TYPE_MOVIE = "电影";
    private final static String TYPE_CULTURE = "文化";
    private final static String TYPE_PET = "宠物";
    private final static String TYPE_SPORTS = "运动";
    private final static String TYPE_TRIP = "旅游";
    private final static String TYPE_ART = "艺术";
    private final static String TYPE_LIFE = "生活";
    private final static String TYPE_GAME = "游戏";
    private final static String TYPE_COOK = "美食";

    /**
     * name must be non-null, because a switch on a null String throws. Any name other than the
     * nine keys gives an empty string.
     */
    private String getBigClass(String name){
        switch (name) {
            case TYPE_MOVIE:
                return context.getString(R.string.movie);
            case TYPE_CULTURE:
                return context.getString(R.string.culture);
            case TYPE_PET:
                return context.getString(R.string.pet);
            case TYPE_SPORTS:
                return context.getString(R.string.sports);
            case TYPE_TRIP:
                return context.getString(R.string.travel);
            case TYPE_ART:
                return context.getString(R.string.art);
            case TYPE_LIFE:
                return context.getString(R.string.live);
            case TYPE_GAME:
                return context.getString(R.string.game);
            case TYPE_COOK:
                return context.getString(R.string.food);
        }
        // An unmatched name gives an empty label, and no icon is set for it below.
        return "";
    }

    /**
     * Keys are the same resource strings that getBigClass returns, so a recognised category always
     * finds its icon.
     */
    private void initIconResources() {
        imgs.put(context.getString(R.string.movie), R.drawable.icon_interesting_movie);
        imgs.put(context.getString(R.string.pet  ), R.drawable.icon_interesting_pet);
        imgs.put(context.getString(R.string.culture), R.drawable.icon_interesting_culture);
        imgs.put(context.getString(R.string.travel), R.drawable.icon_interesting_travel);
        imgs.put(context.getString(R.string.live), R.drawable.icon_interesting_live);
        imgs.put(context.getString(R.string.food ), R.drawable.icon_interesting_food);
        imgs.put(context.getString(R.string.game), R.drawable.icon_interesting_games);
        imgs.put(context.getString(R.string.sports), R.drawable.icon_interesting_sports);
        imgs.put(context.getString(R.string.art), R.drawable.icon_interesting_art);
    }

    @Override
    protected void convert(BaseViewHolder helper, HobbyInfo.HobbyListBean item) {
        String dictName = getBigClass(item.getDictName());
        helper.setText(R.id.tv_gridview_type, TextFormatter.getInstance().format(dictName));
        ConstraintLayout cl_interest=helper.getView(R.id.cl_interest);
        ViewGroup.LayoutParams layoutParams=cl_interest.getLayoutParams();
        layoutParams.width= itemWidth;
        layoutParams.height= itemHeight;
        cl_interest.setLayoutParams(layoutParams);
        // Only a recognised category sets an icon; otherwise the image view keeps its current
        // drawable.
        if (dictName != null && imgs.containsKey(dictName)) {
            helper.setImageResource(R.id.iv_gridview, imgs.get(dictName));
        }
    }
}
