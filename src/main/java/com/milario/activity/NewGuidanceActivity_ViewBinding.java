/*
 * Connects the view fields of NewGuidanceActivity to views found in a given root view. The
 * constructor looks up each of the seven required ids, casts each view to its field's type and
 * assigns it. unbind then sets every one of those fields and the stored target back to null.
 * Calling unbind a second time throws IllegalStateException, because the first call has already
 * cleared the target. The activity's code reads these fields, for example in setupTabs and
 * setListener, so those methods must not run after unbind has cleared the views.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.google.android.material.tabs.TabLayout;
import com.alronor.app.alronor.R;

public class NewGuidanceActivity_ViewBinding implements Unbinder {
  private NewGuidanceActivity target;

  public NewGuidanceActivity_ViewBinding(NewGuidanceActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, naming the quoted field in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_new_guidance, "field 'titleView'", TitleView.class);
    target.tabNewGuidance = Utils.findRequiredViewAsType(source, R.id.tab_new_guidance, "field 'tabNewGuidance'", TabLayout.class);
    target.vpNewGuidance = Utils.findRequiredViewAsType(source, R.id.vp_new_guidance, "field 'vpNewGuidance'", ViewPager.class);
    target.llNewGuidanceSearch = Utils.findRequiredViewAsType(source, R.id.ll_new_guidance_search, "field 'llNewGuidanceSearch'", LinearLayout.class);
    target.tvNewGuidanceCall = Utils.findRequiredViewAsType(source, R.id.tv_new_guidance_call, "field 'tvNewGuidanceCall'", TextView.class);
    target.cvNewGuidanceIdea = Utils.findRequiredViewAsType(source, R.id.cv_new_guidance_idea, "field 'cvNewGuidanceIdea'", CardView.class);
    target.cvNewGuidanceOnline = Utils.findRequiredViewAsType(source, R.id.cv_new_guidance_online, "field 'cvNewGuidanceOnline'", CardView.class);
  }

  @Override
  public void unbind() {
    NewGuidanceActivity target = this.target;
    // The null target marks bindings that were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tabNewGuidance = null;
    target.vpNewGuidance = null;
    target.llNewGuidanceSearch = null;
    target.tvNewGuidanceCall = null;
    target.cvNewGuidanceIdea = null;
    target.cvNewGuidanceOnline = null;
  }
}
