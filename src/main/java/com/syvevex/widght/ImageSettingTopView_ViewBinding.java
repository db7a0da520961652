/*
 * Binds an ImageSettingTopView to its page label, page EditText and save label, and sends clicks
 * on the save label and the back view to the target's onViewClicked(View). The two clickable views
 * are kept so that unbind() can remove their listeners. The constructor expects the layout to be
 * already inflated, and unbind() may run only once.
 */
package com.syvevex.widght;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ImageSettingTopView_ViewBinding implements Unbinder {
  private ImageSettingTopView target;

  /**
   * The save and back views are held only so that unbind() can clear their listeners. The back
   * view has no field on the target.
   */
  private View saveView;

  private View backView;

  public ImageSettingTopView_ViewBinding(final ImageSettingTopView target, View source) {
    this.target = target;

    View view;
    // These two are fields only. They get no listener, so unbind() nulls them without detaching
    // anything.
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    target.etNopagenumber = Utils.findRequiredViewAsType(source, R.id.et_nopagenumber, "field 'etNopagenumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_picture, "field 'tvSavePicture' and method 'onViewClicked'");
    target.tvSavePicture = Utils.castView(view, R.id.tv_save_picture, "field 'tvSavePicture'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back id is taken from the com.bclc.picture resource class. A missing view throws
    // IllegalStateException that names onViewClicked.
    view = Utils.findRequiredView(source, com.bclc.picture.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageSettingTopView target = this.target;
    // Calling unbind() again throws here instead of failing on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields keeps stale views from being used once the bindings are
    // gone.
    target.tvPage = null;
    target.etNopagenumber = null;
    target.tvSavePicture = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
