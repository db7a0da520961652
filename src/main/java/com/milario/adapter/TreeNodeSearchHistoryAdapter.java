/*
 * Drives a multi-type search page. Type 1 is a header holding past search terms as clickable tags
 * in a FlowLayout, type 3 is a hint line, and type 4 is a notable-person card. Type 2's layout is
 * registered, but convert binds nothing for it. The header's FlowLayout is kept in a field so
 * clearHistory can empty it and addHistoryTag can append to it, so both depend on a header having
 * been bound first. Tag clicks go to one OnHistoryTagClickListener along with the tag's raw text.
 */
package com.milario.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.FamousPersonList;
import com.milario.view.FlowLayout;
import com.alronor.app.alronor.R;

import app.common.DisplayOptions;
import app.chat.util.TextFormatter;
import app.image.loader.core.ImageLoader;

import java.util.List;

public class TreeNodeSearchHistoryAdapter extends BaseMultiItemQuickAdapter<FamousPersonList, BaseViewHolder> {
    /**
     * Set only when a type 1 item is bound. Before that it is null, and clearHistory does nothing.
     */
    private FlowLayout flowLayout;
    private OnHistoryTagClickListener listener;
    /**
     * Read once from the constructor's context and reused for every type 3 row.
     */
    private String hintText; //提示信息

    public TreeNodeSearchHistoryAdapter(Context context, List data) {
        super(data);

        hintText = context.getString(R.string.you_will_be_to_find);

        // Each item's itemType must be one of these four keys, each mapped to its layout.
        addItemType(1, R.layout.item_search_history_head);//添加头部
        addItemType(2, R.layout.foot_clean_search_history);//添加底部提示
        addItemType(3, R.layout.item_search_history);
        addItemType(4, R.layout.item_famous_person);

    }

    /**
     * Requires flowLayout to be set, which holds because it is called only from the type 1 branch
     * after the assignment. The tag displays formatted text but stores and reports the raw term.
     */
    private void addHistoryTag(String tag) {
        TextView textView = new TextView(mContext);
        textView.setText(TextFormatter.getInstance().format(tag));
        textView.setTag(tag);
        textView.setBackgroundResource(R.drawable.hobby_back);
        textView.setPadding(40, 10, 40, 10);
        textView.setMinimumHeight(0);
        textView.setGravity(Gravity.CENTER);
        int blackColor = ContextCompat.getColor(mContext, R.color.color_back_Black);
        textView.setTextColor(blackColor);
        // getDimension returns pixels, so the size is applied in PX to avoid scaling it a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_14));
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(25, 25);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(v -> onTagClick(tag, v));
        flowLayout.addView(textView);
    }

    /**
     * Ignored when no listener is set.
     */
    private void onTagClick(String tag, View v) {
        if (listener != null) {
            listener.onSelect(tag);
        }
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        // Removes only the tag views. The header's tip and clean icon keep their state until the
        // header is bound again.
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FamousPersonList personInfo) {
        switch (personInfo.itemType) {
            case 1:
                TextView tv_history_tip = holder.getView(R.id.tv_history_tip);
                ImageView iv_search_history_head_clean = holder.getView(R.id.iv_search_history_head_clean);
                // Reassigned on every header bind, so it always points at the most recently bound
                // header.
                flowLayout = holder.getView(R.id.fl_search_history);
                String seekText = personInfo.personName;
                if (seekText != null && seekText.length() > 0) {
                    // History is one string joined by ",,". Example: "li,,wang,,,,zhao" splits
                    // into li, wang, "" and zhao, and the empty piece is skipped, giving three
                    // tags.
                    String[] save = seekText.split(",,");
                    // Cleared first so rebinding the header does not duplicate the tags.
                    flowLayout.removeAllViews();
                    for (String s : save) {
                        if (s != null && s.length() > 0) {
                            addHistoryTag(s);
                        }
                    }
                    tv_history_tip.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.VISIBLE);
                    iv_search_history_head_clean.setVisibility(View.VISIBLE);
                    // Registers the clean icon for the adapter's child-click callback, where the
                    // caller handles the clearing.
                    holder.addOnClickListener(R.id.iv_search_history_head_clean);
                } else {
                    // With no history the tip is shown and the tag area and clean icon are hidden.
                    tv_history_tip.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.GONE);
                    iv_search_history_head_clean.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.setText(R.id.tv_description, hintText);
                break;
            case 4:
                holder.setText(R.id.tv_person_name, personInfo.getPersonName());
                TextView tv_person_ad = holder.getView(R.id.tv_person_ad);
                String year = personInfo.getYear();
                // Year and position are hidden when null or empty so recycled cards do not show
                // stale text.
                if (year != null && year.length() > 0) {
                    tv_person_ad.setText(year);
                    tv_person_ad.setVisibility(View.VISIBLE);
                } else {
                    tv_person_ad.setVisibility(View.GONE);
                }

                TextView tv_person_id = holder.getView(R.id.tv_person_id);
                String position = personInfo.getPosition();
                if (position != null && position.length() > 0) {
                    tv_person_id.setText(position);
                    tv_person_id.setVisibility(View.VISIBLE);
                } else {
                    tv_person_id.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_person_describe, personInfo.getBriefIntrodution());

                ImageView iv_famous_person_portrait = holder.getView(R.id.cv_famous_person_portrait);
                String thumbnailUrlSmall = personInfo.getThumbnailUrlSmall();

                // The URL is kept as the image view's tag, so a rebind with the same URL skips
                // reloading. The URL must not be null because equals is called on it.
                String tag = thumbnailUrlSmall;
                Object lastTag = iv_famous_person_portrait.getTag();

                if (!tag.equals(lastTag)) {
                    ImageLoader.getInstance().displayImage(thumbnailUrlSmall, iv_famous_person_portrait, DisplayOptions.noShowOptions);
                    iv_famous_person_portrait.setTag(thumbnailUrlSmall);
                }


                break;
        }
    }

    public void setOnHistoryTagClickListener(OnHistoryTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the raw history term of the clicked tag.
     */
    public interface OnHistoryTagClickListener {
        void onSelect(String selectItem);
    }

}
