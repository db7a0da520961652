/*
 * Butter Knife binder that looks up a card view's text labels, list, layout and title image in a
 * source view, and wires three clickable rows to the target's shared onClick through debouncing
 * listeners. unbind reverses this by nulling the target's fields, detaching the listeners and
 * dropping its own row references, and it may run only once per binding.
 */
package com.milario.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class RelativeCardButtonListView_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the bound fields can be cleared; null marks a binding already released.
   */
  private RelativeCardButtonListView target;

  /**
   * Row views are kept only so unbind can remove their click listeners.
   */
  private View viewSetting;

  private View viewRelativeManager;

  private View viewRelativeInteraction;

  public RelativeCardButtonListView_ViewBinding(final RelativeCardButtonListView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_family_fragment_setting, "field 'tvSetting'", TextView.class);
    target.tvRelativeManager = Utils.findRequiredViewAsType(source, R.id.tv_family_fragment_relative_manager, "field 'tvRelativeManager'", TextView.class);
    target.tvRelativeManagerMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_family_fragment_relative_manager_message_count, "field 'tvRelativeManagerMessageCount'", TextView.class);
    target.tvRelativeInteraction = Utils.findRequiredViewAsType(source, R.id.tv_family_fragment_relative_interaction, "field 'tvRelativeInteraction'", TextView.class);
    target.rvCardManagerClan = Utils.findRequiredViewAsType(source, R.id.rv_card_manager_clan_button, "field 'rvCardManagerClan'", RecyclerView.class);
    target.rlCardManagerClan = Utils.findRequiredViewAsType(source, R.id.rl_card_manager_clan, "field 'rlCardManagerClan'", LinearLayout.class);
    target.ivTitleBackground = Utils.findRequiredViewAsType(source, R.id.iv_clan_title_bar_background, "field 'ivTitleBackground'", ImageView.class);
    // Clicks are wired on these row ids, which are distinct from the text view ids above; all
    // three rows call the same target.onClick, which must tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_family_fragment_setting, "method 'onClick'");
    viewSetting = view;
    // The debouncing listener drops further clicks until a posted re-enable has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_fragment_relative_manager, "method 'onClick'");
    viewRelativeManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_fragment_relative_interaction, "method 'onClick'");
    viewRelativeInteraction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RelativeCardButtonListView target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetting = null;
    target.tvRelativeManager = null;
    target.tvRelativeManagerMessageCount = null;
    target.tvRelativeInteraction = null;
    target.rvCardManagerClan = null;
    target.rlCardManagerClan = null;
    target.ivTitleBackground = null;

    // Removing the listeners drops their references to the target, so the rows stop calling
    // onClick after unbind.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewRelativeManager.setOnClickListener(null);
    viewRelativeManager = null;
    viewRelativeInteraction.setOnClickListener(null);
    viewRelativeInteraction = null;
  }
}
