/*
 * Connects CollectAddRelationActivity to its inflated layout. The constructor looks up each
 * @BindView field by its ID and assigns it into the activity. It then finds the seventeen relation
 * labels and gives each one a click listener that forwards to the activity's onClick. Each label
 * view is also kept in a field of this class, so that unbind can later detach its listener. unbind
 * reverses all of this by clearing the activity's view fields and the listeners, and it may run
 * only once per binding, because the target field doubles as the still-bound flag.
 */
package com.valtato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class CollectAddRelationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CollectAddRelationActivity target;

  /**
   * Label views that received click listeners. They are held only so unbind can remove those
   * listeners, since the activity keeps no reference to them.
   */
  private View viewGrandfather;

  private View viewGrandmother;

  private View viewFather;

  private View viewMother;

  private View viewBrother;

  private View viewBrotherMate;

  private View viewMyMate;

  private View viewSister;

  private View viewSisterMate;

  private View viewSon;

  private View viewSonMate;

  private View viewDaughter;

  private View viewDaughterMate;

  private View viewGrandson;

  private View viewGrandsonMate;

  private View viewGranddaughter;

  private View viewGranddaughterMate;

  /**
   * Every lookup is required. A missing ID, or a view of the wrong class in an AsType call, throws
   * an exception whose message uses the quoted description to name the member. The layout must
   * therefore contain all twenty-one bound views and all seventeen labels.
   */
  public CollectAddRelationActivity_ViewBinding(CollectAddRelationActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each label lookup before it is copied into that label's own
    // field.
    View view;
    target.tvCollectAddRelation = Utils.findRequiredViewAsType(source, R.id.tv_collect_add_relation, "field 'tvCollectAddRelation'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_collect_add_relation, "field 'titleView'", TitleView.class);
    target.ivGrandfather = Utils.findRequiredViewAsType(source, R.id.iv_grandfather, "field 'ivGrandfather'", ImageView.class);
    target.ivGrandmother = Utils.findRequiredViewAsType(source, R.id.iv_grandmother, "field 'ivGrandmother'", ImageView.class);
    target.ivFather = Utils.findRequiredViewAsType(source, R.id.iv_father, "field 'ivFather'", ImageView.class);
    target.ivMother = Utils.findRequiredViewAsType(source, R.id.iv_mother, "field 'ivMother'", ImageView.class);
    target.ivBrother = Utils.findRequiredViewAsType(source, R.id.iv_brother, "field 'ivBrother'", ImageView.class);
    target.ivBrotherMate = Utils.findRequiredViewAsType(source, R.id.iv_brother_mate, "field 'ivBrotherMate'", ImageView.class);
    target.ivMyMate = Utils.findRequiredViewAsType(source, R.id.iv_my_mate, "field 'ivMyMate'", ImageView.class);
    target.ivSister = Utils.findRequiredViewAsType(source, R.id.iv_sister, "field 'ivSister'", ImageView.class);
    target.ivSisterMate = Utils.findRequiredViewAsType(source, R.id.iv_sister_mate, "field 'ivSisterMate'", ImageView.class);
    target.ivSon = Utils.findRequiredViewAsType(source, R.id.iv_son, "field 'ivSon'", ImageView.class);
    target.ivSonMate = Utils.findRequiredViewAsType(source, R.id.iv_son_mate, "field 'ivSonMate'", ImageView.class);
    // The daughter icon is looked up by iv_relation_daughter rather than the iv_<name> pattern of
    // the others, matching the @BindView on ivDaughter.
    target.ivDaughter = Utils.findRequiredViewAsType(source, R.id.iv_relation_daughter, "field 'ivDaughter'", ImageView.class);
    target.ivDaughterMate = Utils.findRequiredViewAsType(source, R.id.iv_daughter_mate, "field 'ivDaughterMate'", ImageView.class);
    target.ivGrandson = Utils.findRequiredViewAsType(source, R.id.iv_grandson, "field 'ivGrandson'", ImageView.class);
    target.ivGrandsonMate = Utils.findRequiredViewAsType(source, R.id.iv_grandson_mate, "field 'ivGrandsonMate'", ImageView.class);
    target.ivGranddaughter = Utils.findRequiredViewAsType(source, R.id.iv_granddaughter, "field 'ivGranddaughter'", ImageView.class);
    target.ivGranddaughterMate = Utils.findRequiredViewAsType(source, R.id.iv_granddaughter_mate, "field 'ivGranddaughterMate'", ImageView.class);
    target.clCollectAddRelation = Utils.findRequiredViewAsType(source, R.id.cl_collect_add_relation, "field 'clCollectAddRelation'", ConstraintLayout.class);
    target.tvAddRelationSelf = Utils.findRequiredViewAsType(source, R.id.tv_add_relation_self, "field 'tvAddRelationSelf'", TextView.class);
    // Label lookups start only after all field bindings, so a missing field view fails before any
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_add_relation_grandfather, "method 'onClick'");
    viewGrandfather = view;
    // DebouncingOnClickListener forwards a click to doClick only while its shared enabled flag is
    // set. A second tap that arrives before the first has been handled on the main thread is
    // therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every label routes to the same onClick, and the activity tells them apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_grandmother, "method 'onClick'");
    viewGrandmother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_father, "method 'onClick'");
    viewFather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_mother, "method 'onClick'");
    viewMother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_brother, "method 'onClick'");
    viewBrother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_brother_mate, "method 'onClick'");
    viewBrotherMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_my_mate, "method 'onClick'");
    viewMyMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_sister, "method 'onClick'");
    viewSister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_sister_mate, "method 'onClick'");
    viewSisterMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The son and daughter labels are wired in the same way as the rest. The relation codes they
    // produce are chosen in the activity's switch, not here.
    view = Utils.findRequiredView(source, R.id.tv_add_relation_son, "method 'onClick'");
    viewSon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_son_mate, "method 'onClick'");
    viewSonMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_daughter, "method 'onClick'");
    viewDaughter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_daughter_mate, "method 'onClick'");
    viewDaughterMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_grandson, "method 'onClick'");
    viewGrandson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_grandson_mate, "method 'onClick'");
    viewGrandsonMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_relation_granddaughter, "method 'onClick'");
    viewGranddaughter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last label. The order of these blocks only decides which missing ID is reported first.
    view = Utils.findRequiredView(source, R.id.tv_add_relation_granddaughter_mate, "method 'onClick'");
    viewGranddaughterMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, whose ID is R.id.tv_add_relation_granddaughter_mate.
        target.onClick(v);
      }
    });
  }

  /**
   * Clears references in both directions, so that neither the activity nor this object keeps the
   * views reachable through the binding.
   */
  @Override
  public void unbind() {
    CollectAddRelationActivity target = this.target;
    // A second call finds target already null and throws here instead of failing later on a null
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as released even if a later line
    // throws.
    this.target = null;

    // After this group, every @BindView field in the activity reads null.
    target.tvCollectAddRelation = null;
    target.titleView = null;
    target.ivGrandfather = null;
    target.ivGrandmother = null;
    target.ivFather = null;
    target.ivMother = null;
    target.ivBrother = null;
    target.ivBrotherMate = null;
    target.ivMyMate = null;
    target.ivSister = null;
    target.ivSisterMate = null;
    target.ivSon = null;
    target.ivSonMate = null;
    target.ivDaughter = null;
    target.ivDaughterMate = null;
    target.ivGrandson = null;
    target.ivGrandsonMate = null;
    target.ivGranddaughter = null;
    target.ivGranddaughterMate = null;
    target.clCollectAddRelation = null;
    target.tvAddRelationSelf = null;

    // Each listener is removed before its field is dropped. Otherwise the view would keep the
    // anonymous listener and, through it, this binding and the activity.
    viewGrandfather.setOnClickListener(null);
    viewGrandfather = null;
    viewGrandmother.setOnClickListener(null);
    viewGrandmother = null;
    viewFather.setOnClickListener(null);
    viewFather = null;
    viewMother.setOnClickListener(null);
    viewMother = null;
    viewBrother.setOnClickListener(null);
    viewBrother = null;
    viewBrotherMate.setOnClickListener(null);
    viewBrotherMate = null;
    viewMyMate.setOnClickListener(null);
    viewMyMate = null;
    viewSister.setOnClickListener(null);
    viewSister = null;
    viewSisterMate.setOnClickListener(null);
    viewSisterMate = null;
    viewSon.setOnClickListener(null);
    viewSon = null;
    viewSonMate.setOnClickListener(null);
    viewSonMate = null;
    viewDaughter.setOnClickListener(null);
    viewDaughter = null;
    viewDaughterMate.setOnClickListener(null);
    viewDaughterMate = null;
    viewGrandson.setOnClickListener(null);
    viewGrandson = null;
    viewGrandsonMate.setOnClickListener(null);
    viewGrandsonMate = null;
    viewGranddaughter.setOnClickListener(null);
    viewGranddaughter = null;
    // These calls dereference the saved label views directly, so unbind relies on the constructor
    // having stored all seventeen of them.
    viewGranddaughterMate.setOnClickListener(null);
    viewGranddaughterMate = null;
  }
}
