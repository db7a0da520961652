/*
 * ButterKnife binding that fills the chat activity's title bar, tip view and background image
 * fields from the source view, then clears all three on unbind.
 */
package com.message.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.ui.TipView;
import com.alronor.app.alronor.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view has a
    // different type, so the layout must contain all three views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
    target.imageChatBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_bg, "field 'imageChatBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind call throws at the check above rather than nulling
    // fields twice.
    this.target = null;

    target.titleView = null;
    target.tipView = null;
    target.imageChatBg = null;
  }
}
