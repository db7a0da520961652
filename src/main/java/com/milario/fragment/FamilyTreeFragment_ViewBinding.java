/*
 * Fills a FamilyTreeFragment's view fields from an inflated family-tree layout and clears them
 * again on unbind. The constructor resolves the menu, background views, zoom buttons, bar view and
 * four view stubs by id, and throws if any is missing or of the wrong type. No listeners are
 * attached, so unbind only has to null the fields and the stored target.
 */
package com.milario.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.FamilyTreeBarView;
import com.milario.view.ZoomButton;
import com.common.widght.SatelliteMenu;
import com.alronor.app.alronor.R;

public class FamilyTreeFragment_ViewBinding implements Unbinder {
  private FamilyTreeFragment target;

  public FamilyTreeFragment_ViewBinding(FamilyTreeFragment target, View source) {
    this.target = target;

    target.satelliteMenu = Utils.findRequiredViewAsType(source, R.id.sm_family_tree_fragment, "field 'satelliteMenu'", SatelliteMenu.class);
    // Bound as a plain View through findRequiredView, so only its presence is checked, not its
    // class; viewDefaultBg below is handled the same way.
    target.treeViewBg = Utils.findRequiredView(source, R.id.tree_view_bg, "field 'treeViewBg'");
    target.tvMoreClan = Utils.findRequiredViewAsType(source, R.id.tv_more_clan, "field 'tvMoreClan'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivTreeBackground = Utils.findRequiredViewAsType(source, R.id.iv_tree_background, "field 'ivTreeBackground'", ImageView.class);
    target.zbFamilyTreeMe = Utils.findRequiredViewAsType(source, R.id.zb_family_tree_me, "field 'zbFamilyTreeMe'", ZoomButton.class);
    target.zbBackClan = Utils.findRequiredViewAsType(source, R.id.zb_back_clan, "field 'zbBackClan'", ZoomButton.class);
    // The stub itself is stored; once inflated, a ViewStub removes itself from its parent, so this
    // field then refers to a detached stub rather than the inflated content.
    target.viewStubUnConnect = Utils.findRequiredViewAsType(source, R.id.view_stub_un_connect, "field 'viewStubUnConnect'", ViewStub.class);
    target.viewStubFamilyTreeRelative = Utils.findRequiredViewAsType(source, R.id.view_stub_family_tree_relative, "field 'viewStubFamilyTreeRelative'", ViewStub.class);
    target.viewStubViewMasking = Utils.findRequiredViewAsType(source, R.id.view_stub_view_masking, "field 'viewStubViewMasking'", ViewStub.class);
    target.viewStubFamilyTreeClan = Utils.findRequiredViewAsType(source, R.id.view_stub_family_tree_clan, "field 'viewStubFamilyTreeClan'", ViewStub.class);
    target.ivMore1 = Utils.findRequiredViewAsType(source, R.id.iv_more1, "field 'ivMore1'", ImageView.class);
    target.ivMore2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'ivMore2'", ImageView.class);
    target.viewDefaultBg = Utils.findRequiredView(source, R.id.view_default_bg, "field 'viewDefaultBg'");
    target.ftbFamilyTree = Utils.findRequiredViewAsType(source, R.id.ftb_family_tree, "field 'ftbFamilyTree'", FamilyTreeBarView.class);
  }

  @Override
  public void unbind() {
    FamilyTreeFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's hold on the view tree after its view is destroyed.
    target.satelliteMenu = null;
    target.treeViewBg = null;
    target.tvMoreClan = null;
    target.ivMore = null;
    target.ivTreeBackground = null;
    target.zbFamilyTreeMe = null;
    target.zbBackClan = null;
    target.viewStubUnConnect = null;
    target.viewStubFamilyTreeRelative = null;
    target.viewStubViewMasking = null;
    target.viewStubFamilyTreeClan = null;
    target.ivMore1 = null;
    target.ivMore2 = null;
    target.viewDefaultBg = null;
    target.ftbFamilyTree = null;
  }
}
