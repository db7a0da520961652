/*
 * A multi-type list of guidance search results. Type 1 is a title row with a clean button, types 2
 * and 4 are inflated but bind nothing, and types 3 and 5 share the content layout and show a
 * title. In normal mode, titles of types 3 and 5 are numbered by their rank among rows of the same
 * type. Once setHighlightEnabled(true) is called, they show instead without a number, with the
 * words from setKeywords coloured in the colour loaded by the constructor.
 */
package com.milario.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.NewGuidanceSearchBean;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class NewGuidanceSearchAdapter extends BaseMultiItemQuickAdapter<NewGuidanceSearchBean, BaseViewHolder> {
    /**
     * Starts false, so rows are numbered until highlighting is switched on.
     */
    private boolean highlightEnabled = false;
    private int highlightColor;
    /**
     * Public numbering counters. convert sets them to the number of the row being bound, counted
     * among the rows of the same type in the data.
     */
    public int contentRank = 0;
    public int resultRank = 0;
    private List<String> keywords = new ArrayList<>();
    private ForegroundColorSpan highlightSpan;

    public NewGuidanceSearchAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_new_guidance_title);
        addItemType(2, R.layout.item_new_guidance_null);
        addItemType(3, R.layout.item_new_guidance_content);
        addItemType(4, R.layout.item_new_guidance_guess);
        addItemType(5, R.layout.item_new_guidance_content);
        highlightColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.colorLogBlue);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGuidanceSearchBean item) {
        switch (item.getItemType()) {
            case 1:
                // The clean icon is visible only when the item's hasHistory is set. Its clicks
                // reach the base adapter's child click listener.
                helper.setVisible(R.id.iv_new_guidance_search_clean, item.hasHistory);
                helper.addOnClickListener(R.id.iv_new_guidance_search_clean);
                break;
            case 3:
                // In highlight mode the title gets coloured keywords and no number. Otherwise it
                // is prefixed with its number among rows of its type, e.g. "3、title".
                if (highlightEnabled) {
                    helper.setText(R.id.tv_new_guidance_search_content, highlightKeywords(TextFormatter.getInstance().format(item.getTitle())));
                } else {
                    // Subtracting the header count turns the layout position into an index into
                    // getData, which is what rankOf expects.
                    resultRank = rankOf(helper.getLayoutPosition() - getHeaderLayoutCount(), 3);
                    helper.setText(R.id.tv_new_guidance_search_content, resultRank + "、" + TextFormatter.getInstance().format(item.getTitle()));
                }
                break;
            case 5:
                if (highlightEnabled) {
                    helper.setText(R.id.tv_new_guidance_search_content, highlightKeywords(TextFormatter.getInstance().format(item.getTitle())));
                } else {
                    contentRank = rankOf(helper.getLayoutPosition() - getHeaderLayoutCount(), 5);
                    helper.setText(R.id.tv_new_guidance_search_content, contentRank + "、" + TextFormatter.getInstance().format(item.getTitle()));
                }
                break;
        }

    }

    /**
     * Counts the rows of the given type from index 0 up to and including dataPosition, stopping at
     * the end of the data. For example, types [1, 3, 5, 3] with dataPosition 3 and type 3 give 2.
     * The cost is linear in the position on every bind.
     */
    private int rankOf(int dataPosition, int itemType) {
        int rank = 0;
        List<NewGuidanceSearchBean> data = getData();
        for (int i = 0; i <= dataPosition && i < data.size(); i++) {
            if (data.get(i).getItemType() == itemType) {
                rank++;
            }
        }
        return rank;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * Passing null is allowed: highlightKeywords then returns the text without colour.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * Colours only the first occurrence of each keyword in the content, and it formats the keyword
     * the same way as the title before searching. Each match gets its own new span. For example,
     * content "how to pay fees" with keyword "pay" colours indices 7 to 10.
     */
    private SpannableStringBuilder highlightKeywords(String content) {
        SpannableStringBuilder result = new SpannableStringBuilder(content);
        if (keywords != null) {
            // Any exception while spans are added is printed, and the text coloured up to that
            // point is returned.
            try {
                for (String keyword : keywords) {
                    keyword = TextFormatter.getInstance().format(keyword);
                    if (content.contains(keyword)) {
                        highlightSpan = new ForegroundColorSpan(highlightColor);
                        result.setSpan(highlightSpan, content.indexOf(keyword),
                                content.indexOf(keyword) + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
