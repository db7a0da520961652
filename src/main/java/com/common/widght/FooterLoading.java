package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alronor.app.alronor.R;

import butterknife.ButterKnife;

/**
 * A list footer: a spinner while the next page loads, or the "no more" text once all is loaded.
 */
public class FooterLoading extends LinearLayout {
    ProgressBar loadingProgressBar;
    TextView loadFull;

    public FooterLoading(Context context) {
        this(context, null);
    }

    public FooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.footer_loading, this);
        ButterKnife.bind(this);
    }

    /** true: everything is loaded, show the text; false: show the spinner. */
    public void setLoadFull(boolean full) {
        loadingProgressBar.setVisibility(full ? View.GONE : View.VISIBLE);
        loadFull.setVisibility(full ? View.VISIBLE : View.GONE);
    }
}
