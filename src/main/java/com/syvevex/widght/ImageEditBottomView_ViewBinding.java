/*
 * ButterKnife binding for ImageEditBottomView that assigns chexiaoLl and attaches a debouncing
 * click listener to each of the five action views, each forwarding to target.onViewClicked. The
 * views are held in fields so unbind can later detach the listeners. unbind nulls target first, so
 * a second call throws IllegalStateException.
 */
package com.syvevex.widght;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ImageEditBottomView_ViewBinding implements Unbinder {
  private ImageEditBottomView target;

  private View chexiaoView;
  private View caijianView;
  private View xuanzhuanView;
  private View zhengbaiView;
  private View deleteView;

  public ImageEditBottomView_ViewBinding(final ImageEditBottomView target, View source) {
    this.target = target;

    View view;
    // chexiao_ll is both a field and a click target. One lookup is cast to TextView for the field
    // and also kept for its listener, and a missing id or a view of another type fails here.
    view = Utils.findRequiredView(source, R.id.chexiao_ll, "field 'chexiaoLl' and method 'onViewClicked'");
    target.chexiaoLl = Utils.castView(view, R.id.chexiao_ll, "field 'chexiaoLl'", TextView.class);
    chexiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four views are only click targets, so findRequiredView is enough and no field
    // on target is set.
    view = Utils.findRequiredView(source, R.id.caijian_ll, "method 'onViewClicked'");
    caijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuanzhuan_ll, "method 'onViewClicked'");
    xuanzhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhengbai_ll, "method 'onViewClicked'");
    zhengbaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_ll, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageEditBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chexiaoLl = null;

    // Removing each listener drops the anonymous classes that still refer to the old target.
    chexiaoView.setOnClickListener(null);
    chexiaoView = null;
    caijianView.setOnClickListener(null);
    caijianView = null;
    xuanzhuanView.setOnClickListener(null);
    xuanzhuanView = null;
    zhengbaiView.setOnClickListener(null);
    zhengbaiView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
