/*
 * Connects an ImageSettingBottomView to the views inside a source view. It looks up required
 * children by id, stores the typed ones in the target's fields, and sends clicks on seven views to
 * the target's single onViewClicked(View) handler. The clickable views are also kept here so that
 * unbind() can remove their listeners later. The constructor needs the layout to be already
 * inflated into source, and unbind() can run at most once per instance.
 */
package com.syvevex.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ImageSettingBottomView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value here is how unbind() detects that
   * it has already been called.
   */
  private ImageSettingBottomView target;

  /**
   * Each of the seven view fields holds a view whose click listener the constructor set, so
   * unbind() can clear that listener without looking the view up again.
   */
  private View lockLlView;

  private View chexiaoLlView;

  private View noMovepageLlView;

  private View deleteLlView;

  private View caijianLlView;

  private View xuanzhuanLlView;

  private View zhengbaiLlView;

  public ImageSettingBottomView_ViewBinding(final ImageSettingBottomView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if R.id.lock_image is missing from
    // source or is not an ImageView. The description string is used only in that exception
    // message.
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lock_image, "field 'lockImage'", ImageView.class);
    target.lockTv = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'lockTv'", TextView.class);
    // The lock row is needed both as a field and as a click source. It is found once as a plain
    // View, cast for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.lock_ll, "field 'lockLl' and method 'onViewClicked'");
    target.lockLl = Utils.castView(view, R.id.lock_ll, "field 'lockLl'", LinearLayout.class);
    lockLlView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives while another
    // debounced click is still being handled, so a quick double tap reaches onViewClicked only
    // once. All seven views share one handler, which tells them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chexiao_ll, "field 'chexiaoLl' and method 'onViewClicked'");
    target.chexiaoLl = Utils.castView(view, R.id.chexiao_ll, "field 'chexiaoLl'", LinearLayout.class);
    chexiaoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_movepage_ll, "field 'noMovepageLl' and method 'onViewClicked'");
    target.noMovepageLl = Utils.castView(view, R.id.no_movepage_ll, "field 'noMovepageLl'", LinearLayout.class);
    noMovepageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_ll, "field 'deleteLl' and method 'onViewClicked'");
    target.deleteLl = Utils.castView(view, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    deleteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The caijian, xuanzhuan and zhengbai views have no field on the target. Only their listeners
    // are bound, so unbind() clears only those listeners for them.
    view = Utils.findRequiredView(source, R.id.caijian_ll, "method 'onViewClicked'");
    caijianLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuanzhuan_ll, "method 'onViewClicked'");
    xuanzhuanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhengbai_ll, "method 'onViewClicked'");
    zhengbaiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageSettingBottomView target = this.target;
    // A second unbind() fails here with a clear message instead of a NullPointerException on the
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields and the listeners are both cleared, because the listeners capture
    // target. This removes the references each side holds to the other.
    target.lockImage = null;
    target.lockTv = null;
    target.lockLl = null;
    target.chexiaoLl = null;
    target.noMovepageLl = null;
    target.deleteLl = null;

    lockLlView.setOnClickListener(null);
    lockLlView = null;
    chexiaoLlView.setOnClickListener(null);
    chexiaoLlView = null;
    noMovepageLlView.setOnClickListener(null);
    noMovepageLlView = null;
    deleteLlView.setOnClickListener(null);
    deleteLlView = null;
    caijianLlView.setOnClickListener(null);
    caijianLlView = null;
    xuanzhuanLlView.setOnClickListener(null);
    xuanzhuanLlView = null;
    zhengbaiLlView.setOnClickListener(null);
    zhengbaiLlView = null;
  }
}
