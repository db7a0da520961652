/*
 * Briefly shows a formatted letter in a tip label and hides it again 500 ms after the most recent
 * call. A Handler created with the view queues the hide task. Each new call cancels the pending
 * hide, so rapid calls keep the label visible.
 */
package com.common.widght.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class LetterTipView extends LinearLayout {
    @BindView(R.id.tv_letter_tip)
    TextView letterTip;
    /**
     * Created with the view, so it posts to the looper of the thread that built the view, normally
     * the UI thread.
     */
    private Handler handler = new Handler();

    public LetterTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.letter_tip_view, this));
    }

    /**
     * letterTip must already be bound; there is no null guard here.
     */
    public LetterTipView showLetter(String str) {
        letterTip.setVisibility(View.VISIBLE);
        letterTip.setText(TextFormatter.getInstance().format(str));
        // Clears every queued task on this handler, so only the newest hide remains pending.
        handler.removeCallbacksAndMessages(null);
        // Example: calls at 0 ms and 300 ms leave one pending hide, which fires at 800 ms. The
        // label uses INVISIBLE, so it still keeps its layout space.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                letterTip.setVisibility(View.INVISIBLE);
            }
        }, 500);
        return this;
    }
}
