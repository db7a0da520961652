/*
 * ButterKnife binding for ImageEditTopView that assigns the etPage field and hooks debouncing
 * click listeners on et_page, back, tv_save and tv_save_next, all of which call
 * target.onViewClicked. unbind clears etPage, detaches all four listeners, and throws
 * IllegalStateException on a second call.
 */
package com.syvevex.widght;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.edittext.StartZeroEditText;
import com.alronor.app.alronor.R;

public class ImageEditTopView_ViewBinding implements Unbinder {
  private ImageEditTopView target;

  private View etPageView;
  private View backView;
  private View saveView;
  private View saveNextView;

  public ImageEditTopView_ViewBinding(final ImageEditTopView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both etPage and its click listener, and it fails if et_page is missing or
    // is not a StartZeroEditText.
    view = Utils.findRequiredView(source, R.id.et_page, "field 'etPage' and method 'onViewClicked'");
    target.etPage = Utils.castView(view, R.id.et_page, "field 'etPage'", StartZeroEditText.class);
    etPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is looked up with an id from the com.bclc.picture R class, matching the id switched on
    // in ImageEditTopView.onViewClicked.
    view = Utils.findRequiredView(source, com.bclc.picture.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_next, "method 'onViewClicked'");
    saveNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind throw instead
    // of touching the views twice.
    ImageEditTopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPage = null;

    etPageView.setOnClickListener(null);
    etPageView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    saveNextView.setOnClickListener(null);
    saveNextView = null;
  }
}
