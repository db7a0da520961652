/*
 * A three-part header that inflates its layout into itself and binds a back view, a cancel view, a
 * title and two text actions. Clicks on every one of these except the title go to one optional
 * listener. Each action has a show/hide setter and a text setter, and tvOne can also be disabled.
 * Text passes through the shared TextFormatter before it is shown. The setters return nothing, so
 * calls cannot be chained as they are in TitleView.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bclc.picture.R;

import app.chat.util.TextFormatter;

public class TitleViewThree extends LinearLayout{

    @BindView(R.id.back)
    TextView back;
    @BindView(com.alronor.app.alronor.R.id.cancle)
    TextView cancle;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.alronor.app.alronor.R.id.tv_one)
    TextView tvOne;
    @BindView(com.alronor.app.alronor.R.id.tv_two)
    TextView tvTwo;

    /**
     * The single receiver for all four click callbacks; both setListener and setTitleListener
     * write it.
     */
    private TitleViewThreeListener listener;


    public TitleViewThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come before ButterKnife.bind, which looks up the bound views among the
        // children this call adds.
        LayoutInflater.from(context).inflate(com.alronor.app.alronor.R.layout.header_bar_three, this);
        ButterKnife.bind(this);
    }

    public interface TitleViewThreeListener {
        void onBackClick();
        void onTwoClick();
        void onOneClick();
        void onCancelClick();
    }

    /**
     * Maps the clicked view's id to the matching callback. With no listener set, each click is
     * ignored, and the title is not among the clickable ids.
     */
    @OnClick({R.id.back, com.alronor.app.alronor.R.id.tv_one, com.alronor.app.alronor.R.id.tv_two, com.alronor.app.alronor.R.id.cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if(listener != null){
                    listener.onBackClick();
                }
                break;
            case com.alronor.app.alronor.R.id.cancle:
                if(listener != null){
                    listener.onCancelClick();
                }
                break;
            case com.alronor.app.alronor.R.id.tv_one:
                if(listener != null){
                    listener.onOneClick();
                }
                break;
            case com.alronor.app.alronor.R.id.tv_two:
                if(listener != null){
                    listener.onTwoClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its space in the bar.
     */
    public void setBackShow(boolean isVisable){
        if(back != null){
            if(isVisable){
                back.setVisibility(VISIBLE);
            }else {
                back.setVisibility(GONE);
            }
        }
    }

    public void setCancelText(String text){
        if(cancle != null){
            cancle.setText(TextFormatter.getInstance().format(text));
        }
    }

    public void setCancleShow(boolean isVisable){
        if(cancle != null){
            if(isVisable){
                cancle.setVisibility(VISIBLE);
            }else {
                cancle.setVisibility(GONE);
            }
        }
    }

    public void setListener(TitleViewThreeListener listener) {
        this.listener = listener;
    }

    /**
     * A disabled tvOne delivers no clicks, so onOneClick stops firing until it is enabled again.
     */
    public void setOneEnable(boolean isEnable){
        if(tvOne != null){
            tvOne.setEnabled(isEnable);
        }
    }

    public void setOneShow(boolean isShow){
        if(tvOne != null){
            if(isShow){
                tvOne.setVisibility(VISIBLE);
            }else {
                tvOne.setVisibility(GONE);
            }
        }
    }

    public void setOneText(String text){
        if(tvOne != null){
            tvOne.setText(TextFormatter.getInstance().format(text));
        }
    }

    /**
     * Has the same effect as setListener; because both write the one field, whichever runs last
     * decides where clicks go.
     */
    public void setTitleListener(TitleViewThreeListener listener){
        this.listener = listener;
    }

    /**
     * A null text is ignored and the current title stays.
     */
    public void setTitleText(String text){
        if(title != null && text != null){
            title.setText(TextFormatter.getInstance().format(text));
        }
    }

    public void setTwoShow(boolean isTwo){
        if(tvTwo != null){
            if(isTwo){
                tvTwo.setVisibility(VISIBLE);
            }else {
                tvTwo.setVisibility(GONE);
            }
        }
    }

    public void setTwoText(String text){
        if(tvTwo != null){
            tvTwo.setText(TextFormatter.getInstance().format(text));
        }
    }





}
