/*
 * Looks up the add-person layout's views under a given root view, stores each in a field of
 * AddPersonActivity, and wires nine of them to the activity's single onViewClicked handler. The
 * constructor does every lookup at once and throws if a required id is absent or holds the wrong
 * widget type. The nine clickable views are also kept in this object's own fields, because unbind
 * needs them to detach the listeners after it has nulled the activity's fields. unbind can succeed
 * only once per instance.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * The constructor takes the view references and unbind releases them; once bound, unbind is the
 * only place these references are let go.
 */
public class AddPersonActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private AddPersonActivity target;

  /**
   * Clickable views are retained apart from the target's fields so their click listeners can still
   * be removed after those fields are cleared.
   */
  private View portraitView;

  /**
   * Each retained field pairs with one clickable id: portrait, gender, birthday, live status,
   * death date, marriage, married date, unmarried date and married-into.
   */
  private View genderView;

  private View birthdayView;

  private View isLiveView;

  private View deathDateView;

  private View marriageView;

  private View marriedDateView;

  private View unMarriedDateView;

  private View marriedIntoView;

  /**
   * source is the root under which every id is searched, and target receives the results in its
   * package-visible fields.
   */
  public AddPersonActivity_ViewBinding(final AddPersonActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. Each one is found as a plain View, cast
    // into the typed field, saved to the matching retained field, and then given a listener.
    View view;
    target.titleViewClan = Utils.findRequiredViewAsType(source, R.id.title_view_add_person, "field 'titleViewClan'", TitleView.class);
    target.etClanFirstName = Utils.findRequiredViewAsType(source, R.id.et_add_first_name, "field 'etClanFirstName'", EditText.class);
    target.etClanLastName = Utils.findRequiredViewAsType(source, R.id.et_add_last_name, "field 'etClanLastName'", EditText.class);
    // The description string is used only in the exception message when the lookup fails, so the
    // error names both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.iv_add_person_portrait, "field 'ivClanPortrait' and method 'onViewClicked'");
    target.ivClanPortrait = Utils.castView(view, R.id.iv_add_person_portrait, "field 'ivClanPortrait'", CircleImageView.class);
    portraitView = view;
    // The debouncing listener drops further taps until its reset runs on the main thread, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners forward to this same handler with the clicked view, so onViewClicked
        // has to tell them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.tvClanNameOnIcon = Utils.findRequiredViewAsType(source, R.id.tv_add_person_name_on_icon, "field 'tvClanNameOnIcon'", TextView.class);
    target.etClanFormerName = Utils.findRequiredViewAsType(source, R.id.et_add_person_former_name, "field 'etClanFormerName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_person_gender, "field 'tvClanGender' and method 'onViewClicked'");
    target.tvClanGender = Utils.castView(view, R.id.tv_add_person_gender, "field 'tvClanGender'", TextView.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Ranking has both a label and an edit field, each bound under its own id.
    target.tvClanRanking = Utils.findRequiredViewAsType(source, R.id.tv_add_person_ranking, "field 'tvClanRanking'", TextView.class);
    target.etClanRanking = Utils.findRequiredViewAsType(source, R.id.et_add_person_ranking, "field 'etClanRanking'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_person_birthday, "field 'tvClanBirthday' and method 'onViewClicked'");
    target.tvClanBirthday = Utils.castView(view, R.id.tv_add_person_birthday, "field 'tvClanBirthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etClanBirthplace = Utils.findRequiredViewAsType(source, R.id.et_add_person_birth_place, "field 'etClanBirthplace'", EditText.class);
    target.etClanZi = Utils.findRequiredViewAsType(source, R.id.et_add_person_zi, "field 'etClanZi'", EditText.class);
    target.etClanHao = Utils.findRequiredViewAsType(source, R.id.et_add_person_hao, "field 'etClanHao'", EditText.class);
    target.etClanZiBei = Utils.findRequiredViewAsType(source, R.id.et_add_person_zibei, "field 'etClanZiBei'", EditText.class);
    target.etClanShiHao = Utils.findRequiredViewAsType(source, R.id.et_add_person_shihao, "field 'etClanShiHao'", EditText.class);
    target.etClanTangHao = Utils.findRequiredViewAsType(source, R.id.et_add_person_tanghao, "field 'etClanTangHao'", EditText.class);
    target.etAppellation = Utils.findRequiredViewAsType(source, R.id.et_add_person_appellation, "field 'etAppellation'", EditText.class);
    target.etClanMigratoryLand = Utils.findRequiredViewAsType(source, R.id.et_add_person_migratoryland, "field 'etClanMigratoryLand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_person_is_live, "field 'tvClanIsLive' and method 'onViewClicked'");
    target.tvClanIsLive = Utils.castView(view, R.id.tv_add_person_is_live, "field 'tvClanIsLive'", TextView.class);
    isLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The death-date input is clickable. Its label tvDieDate is a separate view bound further down
    // under its own id.
    view = Utils.findRequiredView(source, R.id.tv_add_person_die_date_input, "field 'tvClanDeathDate' and method 'onViewClicked'");
    target.tvClanDeathDate = Utils.castView(view, R.id.tv_add_person_die_date_input, "field 'tvClanDeathDate'", TextView.class);
    deathDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etClanDeathPlace = Utils.findRequiredViewAsType(source, R.id.et_add_person_die_place, "field 'etClanDeathPlace'", EditText.class);
    target.etClanSagas = Utils.findRequiredViewAsType(source, R.id.et_add_person_clan_sagas, "field 'etClanSagas'", EditText.class);
    target.etClanClew = Utils.findRequiredViewAsType(source, R.id.et_add_person_clan_clew, "field 'etClanClew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_married, "field 'tvClanMarriage' and method 'onViewClicked'");
    target.tvClanMarriage = Utils.castView(view, R.id.tv_married, "field 'tvClanMarriage'", TextView.class);
    marriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_married_date, "field 'tvMarriedDate' and method 'onViewClicked'");
    target.tvMarriedDate = Utils.castView(view, R.id.tv_base_married_date, "field 'tvMarriedDate'", TextView.class);
    marriedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etMarriedPlace = Utils.findRequiredViewAsType(source, R.id.et_base_married_place, "field 'etMarriedPlace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_base_un_married_date, "field 'tvUnMarriedDate' and method 'onViewClicked'");
    target.tvUnMarriedDate = Utils.castView(view, R.id.tv_base_un_married_date, "field 'tvUnMarriedDate'", TextView.class);
    unMarriedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUnMarriedDateFlag = Utils.findRequiredViewAsType(source, R.id.tv_base_un_married_date_flag, "field 'tvUnMarriedDateFlag'", TextView.class);
    target.tvMarriedDateLeft = Utils.findRequiredViewAsType(source, R.id.tv_base_married_date_left, "field 'tvMarriedDateLeft'", TextView.class);
    target.tvMarriedPlace = Utils.findRequiredViewAsType(source, R.id.tv_base_married_place, "field 'tvMarriedPlace'", TextView.class);
    // Fields typed as plain View get no cast, so any widget type found at that id is accepted.
    target.viewMarriedDate = Utils.findRequiredView(source, R.id.view_base_married_date, "field 'viewMarriedDate'");
    target.viewMarriedPlace = Utils.findRequiredView(source, R.id.view_base_married_place, "field 'viewMarriedPlace'");
    target.viewUnMarriedDate = Utils.findRequiredView(source, R.id.view_base_un_married_date, "field 'viewUnMarriedDate'");
    target.viewDieDate = Utils.findRequiredView(source, R.id.view_add_person_die_date, "field 'viewDieDate'");
    target.tvDieDate = Utils.findRequiredViewAsType(source, R.id.tv_add_person_die_date, "field 'tvDieDate'", TextView.class);
    target.viewDiePlace = Utils.findRequiredView(source, R.id.view_add_person_die_place, "field 'viewDiePlace'");
    target.tvDiePlace = Utils.findRequiredViewAsType(source, R.id.tv_add_person_die_place, "field 'tvDiePlace'", TextView.class);
    target.tvSagasCount = Utils.findRequiredViewAsType(source, R.id.tv_add_person_clan_sagas_count, "field 'tvSagasCount'", TextView.class);
    // Container layouts are bound with their concrete types, so the activity can call
    // ConstraintLayout and LinearLayout methods on them directly.
    target.clAddPersonClanBaseInfo2 = Utils.findRequiredViewAsType(source, R.id.cl_add_person_clan_base_info2, "field 'clAddPersonClanBaseInfo2'", ConstraintLayout.class);
    target.llAddPersonClanSagas = Utils.findRequiredViewAsType(source, R.id.ll_add_person_clan_sagas, "field 'llAddPersonClanSagas'", LinearLayout.class);
    target.tvAddPersonShiHaoFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_person_shi_hao_flag, "field 'tvAddPersonShiHaoFlag'", TextView.class);
    target.viewAddPersonShiHao = Utils.findRequiredView(source, R.id.view_add_person_shi_hao, "field 'viewAddPersonShiHao'");
    target.tvBaseMarriedIntoFlag = Utils.findRequiredViewAsType(source, R.id.tv_base_married_into_flag, "field 'tvBaseMarriedIntoFlag'", TextView.class);
    // This is the last clickable view. It follows the same order as the others: find, cast,
    // retain, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_base_married_into, "field 'tvBaseMarriedInto' and method 'onViewClicked'");
    target.tvBaseMarriedInto = Utils.castView(view, R.id.tv_base_married_into, "field 'tvBaseMarriedInto'", TextView.class);
    marriedIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewBaseMarriedInto = Utils.findRequiredView(source, R.id.view_base_married_into, "field 'viewBaseMarriedInto'");
  }

  /**
   * Clears every reference the constructor took, so neither this object nor the activity keeps
   * holding the views.
   */
  @Override
  public void unbind() {
    AddPersonActivity target = this.target;
    // A second call fails here rather than doing nothing, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so the instance counts as unbound from this point
    // on.
    this.target = null;

    // Activity fields are nulled first. Any use of them in the activity after this point sees
    // null.
    target.titleViewClan = null;
    target.etClanFirstName = null;
    target.etClanLastName = null;
    target.ivClanPortrait = null;
    target.tvClanNameOnIcon = null;
    target.etClanFormerName = null;
    target.tvClanGender = null;
    target.tvClanRanking = null;
    target.etClanRanking = null;
    target.tvClanBirthday = null;
    target.etClanBirthplace = null;
    target.etClanZi = null;
    target.etClanHao = null;
    target.etClanZiBei = null;
    target.etClanShiHao = null;
    target.etClanTangHao = null;
    target.etAppellation = null;
    target.etClanMigratoryLand = null;
    target.tvClanIsLive = null;
    target.tvClanDeathDate = null;
    target.etClanDeathPlace = null;
    target.etClanSagas = null;
    target.etClanClew = null;
    target.tvClanMarriage = null;
    target.tvMarriedDate = null;
    target.etMarriedPlace = null;
    target.tvUnMarriedDate = null;
    target.tvUnMarriedDateFlag = null;
    target.tvMarriedDateLeft = null;
    target.tvMarriedPlace = null;
    target.viewMarriedDate = null;
    target.viewMarriedPlace = null;
    target.viewUnMarriedDate = null;
    target.viewDieDate = null;
    target.tvDieDate = null;
    target.viewDiePlace = null;
    target.tvDiePlace = null;
    target.tvSagasCount = null;
    target.clAddPersonClanBaseInfo2 = null;
    target.llAddPersonClanSagas = null;
    target.tvAddPersonShiHaoFlag = null;
    target.viewAddPersonShiHao = null;
    target.tvBaseMarriedIntoFlag = null;
    target.tvBaseMarriedInto = null;
    target.viewBaseMarriedInto = null;

    // Listeners are detached through the retained references, because the target fields that point
    // to the same views are already null.
    portraitView.setOnClickListener(null);
    portraitView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    isLiveView.setOnClickListener(null);
    isLiveView = null;
    deathDateView.setOnClickListener(null);
    deathDateView = null;
    marriageView.setOnClickListener(null);
    marriageView = null;
    marriedDateView.setOnClickListener(null);
    marriedDateView = null;
    unMarriedDateView.setOnClickListener(null);
    unMarriedDateView = null;
    marriedIntoView.setOnClickListener(null);
    marriedIntoView = null;
  }
}
