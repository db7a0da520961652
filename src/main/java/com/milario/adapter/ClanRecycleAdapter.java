/*
 * Shows recycle-bin entries, each with the operation message, the last update time, an optional
 * remaining-days tip and a restore click target. In the message, a fixed marker phrase is tinted
 * in the log red color. The caller gives the item count through setSize, and that count decides
 * which row drops its divider.
 */
package com.milario.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.bean.ClanRecycleBean;
import com.common.widght.textview.TextViewDrawable;
import com.alronor.app.alronor.R;

import java.util.List;

public class ClanRecycleAdapter extends BaseQuickAdapter<ClanRecycleBean.PersonInfo, BaseViewHolder> {

    private int size;

    /**
     * Resolved once from the application instance when the adapter is built, so every bind reuses
     * the same color int.
     */
    private final int deletedColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.colorLogRed);

    public ClanRecycleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * The marker and the content both go through the same TextFormatter, so the marker is searched
     * for in text converted the same way. Only its first occurrence is tinted: a 3-character
     * marker found at index 3 colors characters 3 to 5.
     */
    private void highlightDeleted(String content,TextView sourceText) {
        String highLightFollow = String.valueOf(TextFormatter.getInstance().format("删除了"));
        content = String.valueOf(TextFormatter.getInstance().format(content));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(deletedColor);
        builder.setSpan(foregroundColorSpan,
                content.indexOf(highLightFollow),
                content.indexOf(highLightFollow) + highLightFollow.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sourceText.setText(builder);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClanRecycleBean.PersonInfo item) {
        TextViewDrawable recycleContent = helper.getView(R.id.recycle_content);
        TextView recycleTime = helper.getView(R.id.recycle_time);
        TextView bottomLine = helper.getView(com.bclc.picture.R.id.bottom_line);
        TextView recycleTips = helper.getView(R.id.recycle_rest_time);
        // Null fields leave whatever text the recycled view held before.
        if (item.getOperateMsg() != null) {
            highlightDeleted(item.getOperateMsg(), recycleContent);
        }
        if (item.getLastUpdateTime() != null) {
            recycleTime.setText(item.getLastUpdateTime());
        }
        // The view itself is also checked, so a layout without recycle_rest_time still binds.
        if (item.getSurplusDayMsg() != null && recycleTips != null) {
            recycleTips.setText(TextFormatter.getInstance().format(item.getSurplusDayMsg()));
        }
        helper.addOnClickListener(R.id.recycle_restore);
        // With size 4, rows 0 to 2 show the bottom line and row 3 hides it; with size 0 all rows
        // show it.
        if (helper.getLayoutPosition() == size - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void setSize(int size) {
        this.size = size;
    }
}
