/*
 * Binds a vertical list of company category names, highlighting the selected one and hiding the
 * bottom divider on the last row. The host sets both positions through setters and then refreshes;
 * convert compares each row's layout position against them. The four colors are resolved once in
 * the constructor from the application context, so rows do not look them up on each bind.
 */
package com.milario.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 族亲企业分类列表
 */
public class ClanCompanyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int textColorNormal;
    private final int textColorSelected;
    private final int backgroundSelected;
    private final int backgroundNormal;
    /**
     * Both positions default to 0, so until they are set the first row is highlighted and has no
     * bottom divider.
     */
    private int selectedPosition;
    private int lastPosition;

    public ClanCompanyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // 获取上下文
        Context context = MyApplication.getInstance();
        textColorNormal = ContextCompat.getColor(context, R.color.main_tab_text_color);
        textColorSelected = ContextCompat.getColor(context, R.color.color_back_Blue);
        backgroundSelected = ContextCompat.getColor(context, R.color.color_back_white);
        backgroundNormal = ContextCompat.getColor(context, R.color.color_background_gray_clan_company);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView textView = helper.getView(R.id.tv_clan_company_type);
        textView.setText(TextFormatter.getInstance().format(item));

        int currentPosition = helper.getLayoutPosition();
        // The selected row gets a white background, blue text and the left marker; the else branch
        // restores the normal look so a recycled row does not keep the highlight.
        if (selectedPosition == currentPosition) {
            textView.setBackgroundColor(backgroundSelected);
            textView.setTextColor(textColorSelected);
            helper.setVisible(R.id.view_left_line, true);
        } else {
            textView.setBackgroundColor(backgroundNormal);
            textView.setTextColor(textColorNormal);
            helper.setVisible(R.id.view_left_line, false);
        }
        // lastPosition is compared to the layout position, so the caller passes the final row's
        // position, for example 4 for five categories.
        if (currentPosition == lastPosition) {
            helper.setVisible(R.id.view_bottom_line, false);
        } else {
            helper.setVisible(R.id.view_bottom_line, true);
        }
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
