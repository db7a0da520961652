/*
 * Two-option toggle in which the left and right labels act as buttons, a slider view animates
 * under the chosen side, and alpha animations dim the other label. leftShown records the selected
 * side, which starts as left. A click on the other side notifies the listener, plays the
 * animations and flips that flag.
 */
package com.milario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

public class SliderView extends ConstraintLayout {

  @BindView(R.id.view_slider)
  View viewSlider;

  @BindView(R.id.tv_left)
  TextView tvLeft;

  @BindView(R.id.cl_left)
  ConstraintLayout clLeft;

  @BindView(R.id.tv_right)
  TextView tvRight;

  @BindView(R.id.cl_right)
  ConstraintLayout clRight;

  private final Context context;

  private SliderListener listener;

  /**
   * True while the left side is selected; matches the constructor starting the right label in its
   * unselected animation.
   */
  private boolean leftShown = true;

  public SliderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.layout_slider, this);
    // Binding must follow inflation, since the bound ids live in the inflated layout.
    ButterKnife.bind(this);
    tvRight.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_30_duration_0));
    setupClickListeners();
  }

  private void onLeftClick(View view) {
    // A click on the already selected side is ignored, as is any click before a listener is set;
    // in both cases neither the animation nor the state changes.
    if (listener == null || leftShown) {
      return;
    }
    // The listener is told before the animation starts and before leftShown changes.
    listener.onLeftSelected();
    animateToLeft();
    leftShown = true;
  }

  private void onRightClick(View view) {
    if (listener == null || !leftShown) {
      return;
    }
    listener.onRightSelected();
    animateToRight();
    leftShown = false;
  }

  private void setupClickListeners() {
    tvLeft.setOnClickListener(this::onLeftClick);
    tvRight.setOnClickListener(this::onRightClick);
  }

  private void animateToLeft() {
    tvRight.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_30_duration_250));
    tvLeft.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_30_to_100_duration_250));
    viewSlider.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_exit_half));
  }

  private void animateToRight() {
    tvRight.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_30_to_100_duration_250));
    tvLeft.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_30_duration_250));
    viewSlider.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_enter_half));
  }

  public void setLabels(String leftLabel, String rightLabel) {
    if (tvLeft != null) tvLeft.setText(leftLabel);
    if (tvRight != null) tvRight.setText(rightLabel);
  }

  /**
   * This overloads View.setOnClickListener with a different parameter type, so the view's own
   * click listener setter stays separate.
   */
  public void setOnClickListener(SliderListener listener) {
    this.listener = listener;
  }

  public interface SliderListener {
    void onLeftSelected();

    void onRightSelected();
  }
}
