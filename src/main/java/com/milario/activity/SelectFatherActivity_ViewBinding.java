/*
 * Binds the four view fields of the elder-picker screen by their layout ids, and clears them
 * again. The constructor looks up each view in `source` with `findRequiredViewAsType`, which fails
 * when an id is missing or of the wrong type. `unbind` nulls the same fields. A second call throws
 * `IllegalStateException`, because the first call clears `target`.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectFatherActivity_ViewBinding implements Unbinder {
  private SelectFatherActivity target;

  public SelectFatherActivity_ViewBinding(SelectFatherActivity target, View source) {
    this.target = target;

    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_query_message, "field 'etSearchName'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvSearch'", TextView.class);
    target.rvSelectFather = Utils.findRequiredViewAsType(source, R.id.rv_select_father, "field 'rvSelectFather'", RecyclerView.class);
    target.titleSelectFather = Utils.findRequiredViewAsType(source, R.id.title_select_father, "field 'titleSelectFather'", TitleView.class);
  }

  @Override
  public void unbind() {
    SelectFatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchName = null;
    target.tvSearch = null;
    target.rvSelectFather = null;
    target.titleSelectFather = null;
  }
}
