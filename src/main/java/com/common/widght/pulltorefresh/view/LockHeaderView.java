package com.common.widght.pulltorefresh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header used by the list screens: a spinner and a line of text telling the pull state
 * (下拉刷新 / 释放立即刷新 / 正在刷新... / 刷新完成).
 */
public class LockHeaderView extends BaseHeaderView {
    ProgressBar progressView;
    TextView stateView;
    int headerHeight;

    public LockHeaderView(Context context) {
        this(context, null);
    }

    public LockHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        headerHeight = dp(60);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        progressView = new ProgressBar(getContext());
        progressView.setVisibility(View.GONE);
        box.addView(progressView, new LinearLayout.LayoutParams(dp(20), dp(20)));
        stateView = new TextView(getContext());
        stateView.setTextColor(Color.GRAY);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateView.setPadding(dp(8), 0, 0, 0);
        stateView.setText("下拉刷新");
        box.addView(stateView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        addView(box, lp);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public float getSpanHeight() {
        return headerHeight;
    }

    @Override
    protected void onStateChanged(int state) {
        switch (state) {
            case PULLING:
                progressView.setVisibility(View.GONE);
                stateView.setText("下拉刷新");
                break;
            case LOOSENT_O_REFRESH:
                progressView.setVisibility(View.GONE);
                stateView.setText("释放立即刷新");
                break;
            case REFRESHING:
                progressView.setVisibility(View.VISIBLE);
                stateView.setText("正在刷新...");
                break;
            case REFRESH_CLONE:
                progressView.setVisibility(View.GONE);
                stateView.setText("刷新完成");
                break;
            default:
                progressView.setVisibility(View.GONE);
                stateView.setText("下拉刷新");
                break;
        }
    }
}
