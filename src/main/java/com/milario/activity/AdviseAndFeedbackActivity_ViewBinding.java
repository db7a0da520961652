/*
 * Wires the feedback screen's views into the activity's fields and clears them again. The
 * constructor looks up five views by id in the given root view, casts each to its field's type and
 * assigns it; unbind nulls the same five fields and can run only once.
 */
package com.milario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AdviseAndFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while the bindings are live; unbind sets it to null to mark them as
   * cleared.
   */
  private AdviseAndFeedbackActivity target;

  public AdviseAndFeedbackActivity_ViewBinding(AdviseAndFeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // the layout or the view has a different type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_advise, "field 'titleView'", TitleView.class);
    target.etAdviseContext = Utils.findRequiredViewAsType(source, R.id.et_advise_context, "field 'etAdviseContext'", EditText.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_advise_commit, "field 'btCommit'", Button.class);
  }

  @Override
  public void unbind() {
    AdviseAndFeedbackActivity target = this.target;
    // A second unbind throws here instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etAdviseContext = null;
    target.tvWordCount = null;
    target.rvPicture = null;
    target.btCommit = null;
  }
}
