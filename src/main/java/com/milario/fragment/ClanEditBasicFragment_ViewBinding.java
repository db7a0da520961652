/*
 * Binds the views of a clan basic-info edit screen into the fields of a ClanEditBasicFragment and
 * connects the region-name text to the fragment's onClick. The constructor looks up each view in
 * the source tree by id and stores it on the target. The clickable view is also kept in a field of
 * its own. unbind must then run once: it nulls those target fields and detaches the listener. A
 * second unbind throws, because the first one clears the stored target.
 */
package com.milario.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.util.ClanCollateralAncestorView;
import com.milario.view.ClanEditBasic1View;
import com.milario.view.ClanEditBasic2View;
import com.milario.view.ClanEditDeathView;
import com.milario.view.ClanEditDescriptionView;
import com.milario.view.ClanEditHeadView;
import com.milario.view.ClanEditMarriedView;
import com.callanix.utils.R;

public class ClanEditBasicFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ClanEditBasicFragment target;

  /**
   * Kept so unbind can remove the click listener even after the target's own field has been
   * nulled.
   */
  private View collectRegionNameView;

  public ClanEditBasicFragment_ViewBinding(final ClanEditBasicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.clBasic1 = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.cl_basic1, "field 'clBasic1'", ConstraintLayout.class);
    target.clCollateral = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.cl_collateral, "field 'clCollateral'", ConstraintLayout.class);
    target.clanEditHeadView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clan_edit_head_view, "field 'clanEditHeadView'", ClanEditHeadView.class);
    target.clanCollateralAncestor = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clan_collateral_ancestor, "field 'clanCollateralAncestor'", ClanCollateralAncestorView.class);
    target.clanEditDescriptionView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clan_edit_description, "field 'clanEditDescriptionView'", ClanEditDescriptionView.class);
    target.clanEditDeathView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clan_edit_death_view, "field 'clanEditDeathView'", ClanEditDeathView.class);
    target.clanEditMarriedView = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clan_edit_married_view, "field 'clanEditMarriedView'", ClanEditMarriedView.class);
    target.clanEditBasic1View = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clan_edit_basic1_view, "field 'clanEditBasic1View'", ClanEditBasic1View.class);
    target.clanEditBasic2View = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.clan_edit_basic2_view, "field 'clanEditBasic2View'", ClanEditBasic2View.class);
    // Looked up without a cast first, so the same view object can be cast into the field and also
    // given the click listener below.
    view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.tv_collect_region_name, "field 'tvCollectRegionName' and method 'onClick'");
    target.tvCollectRegionName = Utils.castView(view, com.alronor.app.alronor.R.id.tv_collect_region_name, "field 'tvCollectRegionName'", TextView.class);
    collectRegionNameView = view;
    // The debouncing listener drops clicks that follow one another too quickly, then forwards the
    // rest to the fragment's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.cvCollectRegion = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.cv_collect_region, "field 'cvCollectRegion'", CardView.class);
    target.tvCollectRegion = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.tv_collect_region, "field 'tvCollectRegion'", TextView.class);
  }

  @Override
  public void unbind() {
    ClanEditBasicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.clBasic1 = null;
    target.clCollateral = null;
    target.clanEditHeadView = null;
    target.clanCollateralAncestor = null;
    target.clanEditDescriptionView = null;
    target.clanEditDeathView = null;
    target.clanEditMarriedView = null;
    target.clanEditBasic1View = null;
    target.clanEditBasic2View = null;
    target.tvCollectRegionName = null;
    target.cvCollectRegion = null;
    target.tvCollectRegion = null;

    // Clearing the listener releases the anonymous class, which holds a reference to the target
    // fragment.
    collectRegionNameView.setOnClickListener(null);
    collectRegionNameView = null;
  }
}
