/*
 * Binds TaskListActivity's fields and its three click targets to views found by id under a source
 * view. Each click goes through ButterKnife's debouncing listener to the activity's onViewClicked,
 * which tells the views apart by id. The clickable views are kept in fields so unbind can detach
 * their listeners, then null both the activity's fields and its own. unbind may run once; a second
 * call throws.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  /**
   * Kept only so unbind can remove the listener that refers to target.
   */
  private View viewBatchCleanUp;

  private View viewNoComplete;

  private View viewHasComplete;

  public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.noBar = Utils.findRequiredViewAsType(source, R.id.no_bar, "field 'noBar'", TextView.class);
    target.hasBar = Utils.findRequiredViewAsType(source, R.id.has_bar, "field 'hasBar'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tasklist_vp, "field 'viewPager'", ViewPager.class);
    target.hasCompete = Utils.findRequiredViewAsType(source, R.id.tv_has_complete, "field 'hasCompete'", TextView.class);
    target.noComplete = Utils.findRequiredViewAsType(source, R.id.tv_no_complete, "field 'noComplete'", TextView.class);
    View view;
    // findRequiredView fails with a message naming onViewClicked if the id is absent. The same
    // local variable is reused for all three click targets.
    view = Utils.findRequiredView(source, R.id.batch_clean_up, "method 'onViewClicked'");
    viewBatchCleanUp = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_complete, "method 'onViewClicked'");
    viewNoComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_complete, "method 'onViewClicked'");
    viewHasComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskListActivity target = this.target;
    // A repeated unbind is reported as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.noBar = null;
    target.hasBar = null;
    target.viewPager = null;
    target.hasCompete = null;
    target.noComplete = null;

    // Clearing the listeners drops the anonymous instances that capture target, so the views no
    // longer keep the activity reachable.
    viewBatchCleanUp.setOnClickListener(null);
    viewBatchCleanUp = null;
    viewNoComplete.setOnClickListener(null);
    viewNoComplete = null;
    viewHasComplete.setOnClickListener(null);
    viewHasComplete = null;
  }
}
