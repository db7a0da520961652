/*
 * Shows a looping search tip: a repeating 900 ms animator redraws a city name plus zero to three
 * dots, while a handler loop swaps the city every 900 ms. startSearch starts both loops and
 * schedules their end through stopWhenReady, timed from construction. Ending the animator hides
 * the tip views, shows the completion text and icon, stops the city loop and calls the listener.
 */
package com.common.widght;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

public class SearchDataView extends LinearLayout {
	@BindView(R.id.tip_text)
	TextView tipText;
	@BindView(R.id.tip_text1)
	TextView tipText1;
	@BindView(R.id.tip_text2)
	TextView tipText2;
	@BindView(R.id.rel_complete)
	ImageView relComplete;
	@BindView(R.id.tip_text_point)
	TextView tipPoint;
	private Context context;

	private ValueAnimator animator;
	/**
	 * Indexed by the animated step modulo 4, so steps 0, 1, 2, 3, 4 show blank, one, two and three
	 * dots, then blank again.
	 */
	private String[] dots = {" ", ".", "..", "..."};

	private String[] cities= {
			MyApplication.getAppContext().getString(R.string.beijing),
			MyApplication.getAppContext().getString(R.string.shanghai),
			MyApplication.getAppContext().getString(R.string.chengdu),
			MyApplication.getAppContext().getString(R.string.shenzhen)};
	private String currentCity = MyApplication.getAppContext().getString(R.string.beijing);
	private Handler handler=new Handler();
	/**
	 * Index into cities, wrapped from 3 back to 0 by the runnable; the first tick moves the tip
	 * from cities[0] to cities[1].
	 */
	int frameIndex = 0;

	public SearchDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.search_data_view, this);
		ButterKnife.bind(this);
		startTime = System.currentTimeMillis();
	}

	private void updateTip(ValueAnimator animation) {
		final int step = (int) animation.getAnimatedValue();
		// Bound views are null after unbinding, so frames that arrive then are skipped.
		if (tipText != null && tipPoint != null) {

			tipText.setText(currentCity);
			tipPoint.setText(dots[step % dots.length]);
		}
	}

	private void stopAnimator() {
		animator.end();
	}
	private long startTime;

	public void startSearch() {
		// Cycles through the city names every 900 ms
		Runnable frameUpdate=new Runnable() {
			@Override
			public void run() {
				if (++frameIndex > 3)
					frameIndex = 0;
				currentCity = cities[frameIndex];
				handler.postDelayed(this,900);
			}
		};
		handler.postDelayed(frameUpdate,900);
		if (animator == null) {
			animator = ValueAnimator.ofInt(0, 4).setDuration(900);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			// The update listener is added only once, when the animator is created;
			// removeAllListeners below clears lifecycle listeners, not update listeners.
			animator.addUpdateListener(animation -> updateTip(animation));
		}
		// Drops the end listener from an earlier call, so each end runs the completion steps once.
		animator.removeAllListeners();
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				tipText.setVisibility(View.GONE);
				tipText2.setVisibility(View.GONE);
				tipPoint.setVisibility(View.GONE);
				tipText1.setText(context.getString(R.string.search_complete));
				relComplete.setVisibility(VISIBLE);
				// Stops the self-reposting city runnable along with any other message pending on
				// this handler.
				handler.removeCallbacksAndMessages(null);
				if(listener != null){
					listener.onComplete();
				}
			}
		});
		animator.start();
		stopWhenReady();
	}

	// Ends the animation once at least 3.6 s have passed since the view was created
	public SearchDataView stopWhenReady() {


		if (animator != null) {
			// Example: if called 1000 ms after construction, the end is posted 2600 ms later; at
			// 3600 ms or more it ends at once.
			long mTime =  System.currentTimeMillis() - startTime;
			if(mTime >= (4 * 900)){
				animator.end();
			} else {
				new Handler().postDelayed(() -> stopAnimator(),
						4 * 900 - (System.currentTimeMillis() - startTime));
			}
		}
		return this;
	}

	public CompleteListener listener;
	public void setListener(CompleteListener listener) {
		this.listener = listener;
	}
	public interface CompleteListener {
		void onComplete();
	}


}
