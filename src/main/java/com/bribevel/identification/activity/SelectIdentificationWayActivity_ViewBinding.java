/*
 * Connects the identification-way screen's layout to SelectIdentificationWayActivity: the
 * constructor looks up the title, two option text views and a bottom line by id, stores them in
 * the activity's fields and routes clicks on both options to the same onViewClicked method. Butter
 * Knife's required-view lookups throw if an id is absent, so a layout missing any of these ids
 * fails at bind time. unbind reverses the work, clearing the fields and detaching both click
 * listeners, and may run only once.
 */
package com.bribevel.identification.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectIdentificationWayActivity_ViewBinding implements Unbinder {
  private SelectIdentificationWayActivity target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners even after the
   * activity's fields have been cleared.
   */
  private View viewRelativeIdentify;

  private View viewAnswerIdentify;

  public SelectIdentificationWayActivity_ViewBinding(final SelectIdentificationWayActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.relative_identify, "field 'relativeIdentify' and method 'onViewClicked'");
    target.relativeIdentify = Utils.castView(view, R.id.relative_identify, "field 'relativeIdentify'", TextView.class);
    viewRelativeIdentify = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_identify, "field 'answerIdentify' and method 'onViewClicked'");
    target.answerIdentify = Utils.castView(view, R.id.answer_identify, "field 'answerIdentify'", TextView.class);
    viewAnswerIdentify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line_one, "field 'bottomLine'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectIdentificationWayActivity target = this.target;
    // A second unbind finds target already null and throws, which turns a double release into a
    // visible error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.relativeIdentify = null;
    target.answerIdentify = null;
    target.bottomLine = null;

    // Removing the listeners drops the anonymous classes' hold on the activity held in target.
    viewRelativeIdentify.setOnClickListener(null);
    viewRelativeIdentify = null;
    viewAnswerIdentify.setOnClickListener(null);
    viewAnswerIdentify = null;
  }
}
