package com.velnovia.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnovia.domain.Emojicon;

import java.util.List;

import app.resource.EmojiResources;

/**
 * 表情面板: 第一行小表情(插入输入框), 第二行大表情(单独发送), 末尾是删除键
 */
public class EaseEmojiconMenu extends LinearLayout {

    public interface EmojiconMenuListener {
        void onExpressionClicked(Emojicon emojicon);

        void onDeleteImageClicked();
    }

    private EmojiconMenuListener listener;
    private final LinearLayout smallRow;
    private final LinearLayout bigRow;

    public EaseEmojiconMenu(Context context) {
        this(context, null);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        smallRow = addRow(context);
        bigRow = addRow(context);
    }

    private LinearLayout addRow(Context context) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(row);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Fills the panel: the built-in small smileys and the given big-expression group. */
    public void init(List<Emojicon> bigExpressions) {
        smallRow.removeAllViews();
        bigRow.removeAllViews();
        int small = dp(36);
        for (Emojicon emoji : EmojiResources.getSmileys()) {
            addItem(smallRow, emoji, small);
        }
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(android.R.drawable.ic_input_delete);
        delete.setContentDescription("删除");
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteImageClicked();
            }
        });
        smallRow.addView(delete, new LayoutParams(small, small));
        if (bigExpressions != null) {
            for (Emojicon emoji : bigExpressions) {
                addItem(bigRow, emoji, dp(60));
            }
        }
    }

    private void addItem(LinearLayout row, Emojicon emoji, int size) {
        ImageView item = new ImageView(getContext());
        item.setImageResource(emoji.getIcon());
        item.setContentDescription(emoji.getContent());
        item.setPadding(dp(4), dp(4), dp(4), dp(4));
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExpressionClicked(emoji);
            }
        });
        row.addView(item, new LayoutParams(size, size));
    }

    public void setEmojiconMenuListener(EmojiconMenuListener listener) {
        this.listener = listener;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
