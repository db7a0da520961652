/*
 * Connects NewBookInfoActivity's view fields to the views of a layout. The constructor looks up
 * each view by id in source and assigns it, and unbind sets every field back to null. The binding
 * keeps its target until unbind, which may be called only once.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class NewBookInfoActivity_ViewBinding implements Unbinder {
  private NewBookInfoActivity target;

  public NewBookInfoActivity_ViewBinding( NewBookInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class;
    // the quoted string names the field in that failure.
    target.titleView = Utils.findRequiredViewAsType( source, R.id.titleview, "field 'titleView'", TitleView.class );
    target.infoName = Utils.findRequiredViewAsType( source, R.id.book_info_name, "field 'infoName'", TextView.class );
    target.infoNumber = Utils.findRequiredViewAsType( source, R.id.book_info_number, "field 'infoNumber'", TextView.class );
    target.infoVersion = Utils.findRequiredViewAsType( source, R.id.book_info_version, "field 'infoVersion'", TextView.class );
    target.infoEditor = Utils.findRequiredViewAsType( source, R.id.book_info_editor, "field 'infoEditor'", TextView.class );
    target.infoLocation = Utils.findRequiredViewAsType( source, R.id.book_info_location, "field 'infoLocation'", TextView.class );
    target.infoRv = Utils.findRequiredViewAsType( source, R.id.book_info_rv, "field 'infoRv'", MyRecyclerView.class );
    target.ivContribut = Utils.findRequiredViewAsType( source, R.id.iv_to_ebook_contribut, "field 'ivContribut'", ImageView.class );
  }

  @Override
  public void unbind() {
    NewBookInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.infoName = null;
    target.infoNumber = null;
    target.infoVersion = null;
    target.infoEditor = null;
    target.infoLocation = null;
    target.infoRv = null;
    target.ivContribut = null;
  }
}
