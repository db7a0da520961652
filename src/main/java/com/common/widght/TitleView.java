/*
 * A title bar that inflates a header layout into itself, binds its back, save-text, save-image and
 * title views, and paints the bar a default blue. Clicks on those four views go through one
 * handler to two optional listeners: back and both save views go to the action listener, and the
 * title goes to a separate click listener. With no listener set, a click does nothing. Setters
 * change text, visibility, background and enabled state, and return this so calls can be chained.
 * Text passes through the shared TextFormatter before it is shown.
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

import androidx.core.content.ContextCompat;
import app.chat.util.TextFormatter;

public class TitleView extends LinearLayout{

    /**
     * Kept so that color lookups in setTitleBackground use the same context the layout was
     * inflated with.
     */
    private final Context context;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come before ButterKnife.bind, which looks up the annotated views among
        // the children this call adds; binding first would find nothing to assign.
        LayoutInflater.from(context).inflate(com.alronor.app.alronor.R.layout.header_bar, this);
        ButterKnife.bind(this);
        // Runs after bind because relTitle is only assigned there; a color set later through
        // setTitleBackground replaces this default.
        relTitle.setBackgroundColor(ContextCompat.getColor(context,com.alronor.app.alronor.R.color.color_back_Blue));
    }

    @BindView(R.id.back)
    TextView back;
    @BindView(com.alronor.app.alronor.R.id.bottom_line_one)
    TextView bottomLine;
    @BindView(com.alronor.app.alronor.R.id.rel_title)
    RelativeLayout relTitle;
    @BindView(com.alronor.app.alronor.R.id.tv_save)
    TextView tvSave;
    @BindView(com.alronor.app.alronor.R.id.iv_save)
    ImageView ivSave;
    @BindView(com.alronor.app.alronor.R.id.tv_title)
    TextView tvTitle;

    /**
     * Receives back, save-text and save-image clicks; it is kept apart from titleClickListener so
     * a screen can listen to title taps alone.
     */
    private TitleViewActionListener listener;
    private TitleViewClickListener titleClickListener;

    public interface TitleViewActionListener {
        void onBackClick();

        void onSaveTextClick();

        void onSaveImageClick();
    }


    public interface TitleViewClickListener{
        void onTitleClick();
    }

    /**
     * One handler for all four bound clicks, dispatched by view id. A click whose listener is null
     * is dropped silently, and other ids fall through the switch with no effect.
     */
    @OnClick({R.id.back, com.alronor.app.alronor.R.id.tv_save, com.alronor.app.alronor.R.id.iv_save, com.alronor.app.alronor.R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case com.alronor.app.alronor.R.id.iv_save:
                if (listener != null) {
                    listener.onSaveImageClick();
                }
                break;
            case com.alronor.app.alronor.R.id.tv_save:
                if (listener != null) {
                    listener.onSaveTextClick();
                }
                break;
            case com.alronor.app.alronor.R.id.tv_title:
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
                break;
        }
    }

    public TitleView hideBack() {
        if (back != null) {
            back.setVisibility(GONE);
        }
        return this;
    }

    /**
     * resId names a color resource resolved through ContextCompat, whereas setViewsBackground
     * takes a drawable resource.
     */
    public TitleView setTitleBackground(int resId){
        relTitle.setBackgroundColor(ContextCompat.getColor(context,resId));
        return this;
    }

    /**
     * The name passes through the shared TextFormatter before it is shown, as it does in every
     * text setter here.
     */
    public TitleView setBackText(String name) {
        if (back != null) {
            back.setText(TextFormatter.getInstance().format(name));
        }
        return this;
    }

    public TitleView setBottomLineShow(boolean isShow){
        if(bottomLine != null){
            if(isShow){
                bottomLine.setVisibility(VISIBLE);
            }else {
                bottomLine.setVisibility(GONE);
            }
        }
        return this;
    }

    public TitleView hideIvSave() {
        if (ivSave != null) {
            ivSave.setVisibility(GONE);
        }
        return this;
    }

    public TitleView setIvSaveImage(int resId) {
        if (ivSave != null) {
            ivSave.setImageResource(resId);
        }
        return this;
    }

    public TitleView showIvSave() {
        if (ivSave != null) {
            ivSave.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Exposes the bound views directly for changes the chained setters don't cover.
     */
    public ImageView getIvSave() {
        return ivSave;
    }

    public RelativeLayout getRelTitle() {
        return relTitle;
    }

    public TextView getTitle(){
        return tvTitle;
    }

    public TextView getTvSave(){
        return tvSave;
    }

    /**
     * A null name leaves the current title unchanged rather than clearing it.
     */
    public TitleView setTitleText(String name) {
        if (tvTitle != null && name != null) {
            tvTitle.setText(TextFormatter.getInstance().format(name));
        }
        return this;
    }

    /**
     * Applies the same background drawable to back, tvSave and ivSave; the title and the bar keep
     * their own backgrounds.
     */
    public TitleView setViewsBackground(int resId) {
        if (back != null) {
            back.setBackgroundResource(resId);
        }
        if (tvSave != null) {
            tvSave.setBackgroundResource(resId);
        }
        if (ivSave != null) {
            ivSave.setBackgroundResource(resId);
        }

        return this;
    }

    /**
     * A disabled tvSave does not deliver clicks, so onSaveTextClick stops firing until it is enabled
     * again.
     */
    public TitleView setTvSaveEnable(boolean enabled){
        if(tvSave != null){
            tvSave.setEnabled(enabled);
        }
        return this;
    }

    public TitleView hideTvSave() {
        if (tvSave != null) {
            tvSave.setVisibility(GONE);
        }
        return this;
    }

    public TitleView setTvSaveText(String text) {
        if (tvSave != null && text != null) {
            tvSave.setText(TextFormatter.getInstance().format(text));
        }
        return this;
    }

    public TitleView showTvSave() {
        if (tvSave != null) {
            tvSave.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Replaces any earlier listener; passing null turns off the back and save callbacks.
     */
    public void setTitleListener(TitleViewActionListener listener) {
        this.listener = listener;
    }

    public void setTitleClickListener(TitleViewClickListener listener) {
        this.titleClickListener = listener;
    }

}
