/*
 * A navigation title bar that inflates its layout into itself and binds a back view, a title, and
 * left and right images. Clicks on back and on both images go to one optional listener. The
 * images' resources and visibility and the title text can be set, and the title can be read back.
 * Title text passes through the shared TextFormatter.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bclc.picture.R;

import app.chat.util.TextFormatter;

/**
 * 导航标题控件
 */
public class TitleViewTwo extends LinearLayout {

    public TitleViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflate first so that ButterKnife.bind finds the annotated views among the newly added
        // children.
        LayoutInflater.from(context).inflate(com.alronor.app.alronor.R.layout.header_bar_two, this);
        ButterKnife.bind(this);
    }

    @BindView(R.id.back)
    TextView back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.alronor.app.alronor.R.id.iv_right)
    ImageView ivRight;
    @BindView(com.alronor.app.alronor.R.id.iv_left)
    ImageView ivLeft;

    /**
     * Receives back, left and right clicks; it is set through setTitleListener, and when it is
     * null the clicks are dropped.
     */
    private TitleViewTwoListener listener;

    public interface TitleViewTwoListener {
        void onBackClick();
        void onRightClick();
        void onLeftClick();
    }

    /**
     * Dispatches by view id; the title is not in the click list, so taps on it reach no callback.
     */
    @OnClick({R.id.back, com.alronor.app.alronor.R.id.iv_right, com.alronor.app.alronor.R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if(listener != null){
                    listener.onBackClick();
                }
                break;
            case com.alronor.app.alronor.R.id.iv_right:
                if(listener != null){
                    listener.onRightClick();
                }
                break;
            case com.alronor.app.alronor.R.id.iv_left:
                if(listener != null){
                    listener.onLeftClick();
                }
                break;
        }
    }

    public void setTitleListener(TitleViewTwoListener listener) {

        this.listener = listener;
    }

    public ImageView getIvRight(){
        return ivRight;
    }

    /**
     * Takes a drawable resource id and swaps the left image in place.
     */
    public void setIvLeft(int resoure){
        if(ivLeft != null){
            ivLeft.setImageResource(resoure);
        }
    }

    public void setIvRight(int res){
        if(ivRight != null){
            ivRight.setImageResource(res);
        }
    }

    /**
     * Hiding uses GONE, so the image also gives up its space in the bar.
     */
    public void setLeftShow(boolean isVisable){
        if(ivLeft != null){
            if(isVisable){
                ivLeft.setVisibility(VISIBLE);
            }else {
                ivLeft.setVisibility(GONE);
            }
        }
    }

    public void setRightShow(boolean isVisable){
        if(ivRight != null){
            if(isVisable){
                ivRight.setVisibility(VISIBLE);
            }else {
                ivRight.setVisibility(GONE);
            }
        }
    }

    public void setTitleText(String text){
        if(title != null && text != null){
            title.setText(TextFormatter.getInstance().format(text));
        }
    }

    /**
     * Returns the text currently shown, which is the formatted form of what setTitleText received,
     * or null when the title view is not bound.
     */
    public String getTitleText() {
        if(title != null){
            return title.getText().toString();
        }
        return null;
    }
}
