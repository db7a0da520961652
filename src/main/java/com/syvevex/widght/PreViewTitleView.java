/*
 * A LinearLayout title bar that inflates its own layout and passes back and ll_intent taps to a
 * TitleListener. It can show or hide the xiala image and set the page text. Both setters do
 * nothing when their view is unbound. Taps before setListener are ignored.
 */
package com.syvevex.widght;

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

import com.alronor.app.alronor.R;

public class PreViewTitleView extends LinearLayout {
    @BindView(R.id.xiala)
    ImageView xiala;
    @BindView(R.id.page)
    TextView page;
    /**
     * Package-private and set through setListener. A null value makes onViewClicked ignore every
     * tap.
     */
    TitleListener listener;

    public PreViewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.syvevex_preview_title_view, this);
        ButterKnife.bind(this);
    }

    /**
     * The back id comes from the com.bclc.picture resource class, and ll_intent has no field. Both
     * are bound for clicks only, and they share this method through getId().
     */
    @OnClick({com.bclc.picture.R.id.back, R.id.ll_intent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bclc.picture.R.id.back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.ll_intent:
                if (listener != null) {
                    listener.onIntentClick();
                }
                break;
            default:
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden xiala releases its space in the title bar.
     */
    public void setXialaShow(boolean isShow) {
        if (xiala != null) {
            if (isShow) {
                xiala.setVisibility(VISIBLE);
            } else {
                xiala.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the page label's text as given. It does nothing if the view is unbound.
     */
    public void setPageText(String pageText) {
        if (page != null) {
            page.setText(pageText);
        }
    }


    public interface TitleListener {
        void onBackClick();

        void onIntentClick();
    }

    public void setListener(TitleListener listener) {
        this.listener = listener;
    }
}
