/*
 * Binds AlbumPrivacyPreviewActivity's title view, list and empty-state text from the given root
 * view, and releases them again. The title is found by the same numeric id that the activity's
 * @BindView uses. unbind nulls the three fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AlbumPrivacyPreviewActivity_ViewBinding implements Unbinder {
  private AlbumPrivacyPreviewActivity target;

  public AlbumPrivacyPreviewActivity_ViewBinding(AlbumPrivacyPreviewActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, 2131298449, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'", RecyclerView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'noContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumPrivacyPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.noContent = null;
  }
}
