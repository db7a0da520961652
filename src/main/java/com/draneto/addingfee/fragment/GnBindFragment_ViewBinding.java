/*
 * Connects GnBindFragment's annotated fields and click handler to views in the inflated layout,
 * and removes that connection on unbind. The constructor looks up each required view and stores it
 * in the fragment's package-visible field. Clicks on the input and bind views go to onViewClicked
 * through a debouncing listener. unbind clears those fields and listeners and may run only once.
 */
package com.draneto.addingfee.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class GnBindFragment_ViewBinding implements Unbinder {
  private GnBindFragment target;

  private View etServiceCodeView;

  private View tvBindView;

  public GnBindFragment_ViewBinding(final GnBindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_service_code, "field 'etServiceCode' and method 'onViewClicked'");
    target.etServiceCode = Utils.castView(view, R.id.et_service_code, "field 'etServiceCode'", EditText.class);
    etServiceCodeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on a view
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GnBindFragment target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etServiceCode = null;
    target.tvBind = null;
    target.rv = null;

    // The anonymous click listeners capture the fragment, so removing them stops the views from
    // keeping it reachable.
    etServiceCodeView.setOnClickListener(null);
    etServiceCodeView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
