/*
 * Title bar with a back control, a title, a save control that can be text or an icon, and a bottom
 * line. The layout is inflated into the view, and ButterKnife binds the fields and routes four
 * clicks to onViewClicked. onViewClicked splits them between two optional listeners:
 * TitleActionListener for back and both save controls, and TitleClickListener for the title alone.
 * Every setter skips a field that is null, as happens after unbinding.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bclc.picture.R;

import app.chat.util.TextFormatter;

/**
 * Ids come from three resource classes: back from the imported R, title from butterknife.R, and
 * the rest from com.alronor.app.alronor.R. The binding class uses the same ones, so a change must
 * be made in both.
 */
public class RedPacketTitleView extends LinearLayout {

    @BindView(R.id.back)
    TextView back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.alronor.app.alronor.R.id.tv_save)
    TextView tvSave;
    @BindView(com.alronor.app.alronor.R.id.iv_save)
    ImageView ivSave;
    @BindView(com.alronor.app.alronor.R.id.rel_title)
    RelativeLayout relTitle;
    @BindView(com.alronor.app.alronor.R.id.bottom_line_one)
    TextView bottomLine;

    private final Context context;

    public RedPacketTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(com.alronor.app.alronor.R.layout.red_packet_header_bar, this);
        ButterKnife.bind(this);
    }


    /**
     * Takes a drawable resource id for the save icon; whether the icon shows is set separately by
     * showSaveIcon.
     */
    public void setIvSaveImage(int draw) {
        if (ivSave != null) {
            ivSave.setImageResource(draw);
        }
    }

    /**
     * Applies one background resource to back and to both save controls. The title and bottom line
     * keep theirs.
     */
    public void setTvBackBackGroundImage(int backgroundInt) {
        if (back != null) {
            back.setBackgroundResource(backgroundInt);
        }
        if (tvSave != null) {
            tvSave.setBackgroundResource(backgroundInt);
        }

        if (ivSave != null) {
            ivSave.setBackgroundResource(backgroundInt);
        }
    }

    /**
     * Returns this so it can be chained. GONE also frees the line's space, which INVISIBLE would
     * not.
     */
    public RedPacketTitleView setBottomLineVisible(boolean isShow) {
        if (bottomLine != null) {
            if (isShow) {
                bottomLine.setVisibility(VISIBLE);
            } else {
                bottomLine.setVisibility(GONE);
            }
        }
        return this;
    }

    /**
     * Only makes the icon visible; no method in this class hides it again.
     */
    public void showSaveIcon() {
        if (ivSave != null) {
            ivSave.setVisibility(VISIBLE);
        }
    }

    /**
     * Like showSaveIcon, this only shows; the starting visibility is whatever the layout sets.
     */
    public void showSaveText() {
        if (tvSave != null) {
            tvSave.setVisibility(VISIBLE);
        }

    }

    @OnClick({R.id.back, com.alronor.app.alronor.R.id.iv_save, butterknife.R.id.title,
            com.alronor.app.alronor.R.id.tv_save})
    public void onViewClicked(View view) {
        // The view id picks the callback: back, save icon and save text go to titleActionListener,
        // and the title goes to titleClickListener. When the matching listener is unset, the click
        // is dropped.
        switch (view.getId()) {
            case R.id.back:
                if (titleActionListener != null) {
                    titleActionListener.onBackClick();
                }
                break;
            case com.alronor.app.alronor.R.id.iv_save:
                if (titleActionListener != null) {
                    titleActionListener.onSaveIconClick();
                }
                break;
            case butterknife.R.id.title:
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
                break;

            case com.alronor.app.alronor.R.id.tv_save:
                if (titleActionListener != null) {
                    titleActionListener.onSaveTextClick();
                }
                break;
        }
    }

    public void setTvSaveText(String saveText) {
        // Null text is ignored, so the previous text stays; other text is formatted by
        // TextFormatter.
        if (tvSave != null && saveText != null) {
            tvSave.setText(TextFormatter.getInstance().format(saveText));
        }

    }

    /**
     * A disabled tvSave delivers no clicks, so onSaveTextClick cannot fire while it is disabled.
     */
    public void setTvSaveEnabled(boolean enable) {
        if (tvSave != null) {
            tvSave.setEnabled(enable);
        }
    }

    /**
     * Callbacks for the three clickable controls other than the title; an implementer must supply
     * all three.
     */
    public interface TitleActionListener {
        void onBackClick();

        void onSaveTextClick();

        //设置右侧按钮图片的点击监听
        void onSaveIconClick();
    }

    private TitleActionListener titleActionListener;

    public void setTitleListener(TitleActionListener titleActionListener) {
        this.titleActionListener = titleActionListener;
    }

    /**
     * Separate from TitleActionListener; setting only this one leaves back and save clicks
     * unhandled.
     */
    public interface TitleClickListener {
        void onTitleClick();
    }

    private TitleClickListener titleClickListener;

    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setTitleText(String titleText) {
        // Same null rule as setTvSaveText: null keeps the current title.
        if (title != null && titleText != null) {
            title.setText(TextFormatter.getInstance().format(titleText));
        }
    }
}
