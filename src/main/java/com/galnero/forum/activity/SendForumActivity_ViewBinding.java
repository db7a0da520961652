/*
 * Connects the post editor screen to its layout: it finds the title bar, the text-and-picture
 * editor and the bottom menu by id, reads three strings from resources into the activity, and
 * routes editor clicks to the activity's click handler. unbind() clears the view fields and
 * detaches the click listener; it can only run once.
 */
package com.galnero.forum.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.SendForumBottomView;
import com.common.widght.TitleView;
import com.common.widght.edittext.PictureAndTextEditorView;
import com.alronor.app.alronor.R;

public class SendForumActivity_ViewBinding implements Unbinder {
  private SendForumActivity target;

  private View etFormView;

  public SendForumActivity_ViewBinding(final SendForumActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The editor view is looked up once and used both for the field and for the click listener,
    // and it is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.et_form, "field 'etForm' and method 'onViewClicked'");
    target.etForm = Utils.castView(view, R.id.et_form, "field 'etForm'", PictureAndTextEditorView.class);
    etFormView = view;
    // The debouncing listener drops repeated clicks that arrive close together before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sendForumBottomView = Utils.findRequiredViewAsType(source, R.id.sendPostView, "field 'sendForumBottomView'", SendForumBottomView.class);

    // The strings come from the root view's context, so they are already loaded when the
    // activity's setData runs.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.publish = res.getString(R.string.publish);
    target.publishForum = res.getString(R.string.publish_forum);
    target.pictureUploading = res.getString(R.string.picture_uploading);
  }

  @Override
  public void unbind() {
    SendForumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etForm = null;
    target.sendForumBottomView = null;

    // Removing the listener stops the editor view from holding a path back to an activity that has
    // been unbound.
    etFormView.setOnClickListener(null);
    etFormView = null;
  }
}
