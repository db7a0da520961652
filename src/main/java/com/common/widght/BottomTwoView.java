/*
 * Bar with left and right text items that inflates its own layout, binds both through ButterKnife,
 * and reports taps on each to a listener; while no listener is set, taps are ignored.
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

import com.alronor.app.alronor.R;

/**
 * 底部两个Tv
 */
public class BottomTwoView extends LinearLayout {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public BottomTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.whoami_bottom_two_view,this);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both items, choosing the callback by the tapped view's id.
     */
    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                if(listener!=null)
                    listener.onLeftClick();
                break;
            case R.id.tv_right:
                if(listener!=null)
                    listener.onRightClick();
                break;
        }
    }

    /**
     * Package-private, so code in this package can assign it directly as well as through
     * setListener.
     */
    BottomTwoListener listener;

    public void setListener(BottomTwoListener listener) {
        this.listener = listener;
    }

    public interface BottomTwoListener{
        void onRightClick();
        void onLeftClick();
    }
}
