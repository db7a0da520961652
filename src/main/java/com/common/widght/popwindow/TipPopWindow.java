/*
 * Shows a small tip popup, sized to its content, with who changed something and when. Callers can
 * measure it before showing to place it. scheduleDismiss closes it two seconds later unless
 * cancelDismiss runs first.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class TipPopWindow extends PopupWindow {
  final View contentView;


  private final Handler handler = new Handler();
  /**
   * A single Runnable instance lets removeCallbacks find every copy that postDelayed queued, so
   * two scheduleDismiss calls queue it twice and one cancelDismiss removes both.
   */
  private final Runnable dismissTask = this::dismiss;

  @BindView(R.id.change_personName)
  TextView changePersonName;

  @BindView(R.id.change_time)
  TextView changeTime;

  public TipPopWindow(final Context context) {
    super(context);
    contentView = View.inflate(context, R.layout.tip_popwindow, null);
    ButterKnife.bind(this, contentView);
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable());

    // After any dismiss the pending dismiss task is removed, so a window shown again is not
    // closed early and scheduleDismiss and cancelDismiss keep working.
    setOnDismissListener(() -> cancelDismiss());
  }

  /**
   * 安排关闭窗口
   */
  public void scheduleDismiss() {
    handler.postDelayed(dismissTask, 2000);
  }

  /**
   * 测量窗口高度
   */
  public int measureHeight() {
    // A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its natural size, and
    // this works before the window is shown.
    contentView.measure(0, 0);
    return contentView.getMeasuredHeight();
  }

  /**
   * 测量窗口宽度
   */
  public int measureWidth() {
    contentView.measure(0, 0);
    return contentView.getMeasuredWidth();
  }

  /**
   * 取消关闭窗口
   */
  public void cancelDismiss() {
    handler.removeCallbacks(dismissTask);
  }

  /**
   * 设置修改信息
   */
  public void setChangeInfo(final String personName, final String timeStr) {
    if (changePersonName != null && personName != null) {
      // The label is prepended before conversion; a null name or time leaves that line's text
      // unchanged.
      changePersonName.setText(TextFormatter.getInstance().convert("修改者:" + personName));
    }
    if (changeTime != null && timeStr != null) {
      changeTime.setText(TextFormatter.getInstance().convert("修改时间:" + timeStr));
    }
  }
}
