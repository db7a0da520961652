/*
 * Connects a PersonInfoView to the views of its inflated layout. Each annotated field is looked up
 * by id and cast to its declared type, and each clickable id gets a listener that forwards to
 * onViewClicked. The clickable views are also kept in private fields, so unbind can detach their
 * listeners after clearing the target's fields. A binding can be unbound only once; a second call
 * throws.
 */
package com.common.widght;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

public class PersonInfoView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PersonInfoView target;

  private View settingChatBgView;

  private View myInfoView;

  private View addBlackView;

  private View clearChatRecordView;

  private View complainView;

  /**
   * Every lookup is required: a missing id or a wrong view type fails here, and the quoted text
   * names the field or method in that error. tv_setting_chat_bg is both a field and a click
   * target, so it is found once and then cast.
   */
  public PersonInfoView_ViewBinding(final PersonInfoView target, View source) {
    this.target = target;

    View view;
    target.ivSelfHeader = Utils.findRequiredViewAsType(source, R.id.iv_self_header, "field 'ivSelfHeader'", CircleImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.tvSelfName = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'tvSelfName'", TextView.class);
    target.tvSelfId = Utils.findRequiredViewAsType(source, R.id.tv_self_id, "field 'tvSelfId'", TextView.class);
    target.actionButtonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'actionButtonView'", ActionButtonView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_chat_bg, "field 'settingChatBg' and method 'onViewClicked'");
    target.settingChatBg = Utils.castView(view, R.id.tv_setting_chat_bg, "field 'settingChatBg'", TextView.class);
    settingChatBgView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling doClick, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.switchBlack = Utils.findRequiredViewAsType(source, R.id.switch_black, "field 'switchBlack'", Switch.class);
    // These ids have a click handler but no field, so the view is kept only so that unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.my_info, "method 'onViewClicked'");
    myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_add_black, "method 'onViewClicked'");
    addBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_chat_record, "method 'onViewClicked'");
    clearChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complain, "method 'onViewClicked'");
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoView target = this.target;
    // Stops a second unbind, by which time the click views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelfHeader = null;
    target.headerName = null;
    target.tvSelfName = null;
    target.tvSelfId = null;
    target.actionButtonView = null;
    target.settingChatBg = null;
    target.switchBlack = null;

    // Removes the listeners, each of which holds target, as well as the references to the views.
    settingChatBgView.setOnClickListener(null);
    settingChatBgView = null;
    myInfoView.setOnClickListener(null);
    myInfoView = null;
    addBlackView.setOnClickListener(null);
    addBlackView = null;
    clearChatRecordView.setOnClickListener(null);
    clearChatRecordView = null;
    complainView.setOnClickListener(null);
    complainView = null;
  }
}
