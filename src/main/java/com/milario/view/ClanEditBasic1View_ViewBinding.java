/*
 * Binds the views of a ClanEditBasic1View to its fields by finding each id in a source view, and
 * connects eight clickable views to the target's onClick through debouncing listeners. The
 * constructor does every lookup at once, so each id must exist in the layout with the expected
 * class, or binding fails before any field can be used. Views that carry listeners are also kept
 * in this object's own fields, because unbind needs them to detach those listeners after it has
 * cleared the target's fields. unbind may run only once; a second call throws.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

/**
 * ClanEditBasic1View Binding
 */

public class ClanEditBasic1View_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind, which sets it to null; that null is how a repeated
     * unbind is detected.
     */
    private ClanEditBasic1View target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners, since the matching
     * target fields are already null by then.
     */
    private View viewBirthPlace;
    private View viewLockFormerName;
    private View viewLockBirthday;
    private View viewLockBirthPlace;
    private View viewBirthAdoptionOut;
    private View viewBirthAdoptionIn;
    private View viewBirthWithOut;
    private View viewBirthWithIn;

    /**
     * Runs every lookup eagerly. Utils.findRequiredView and its typed forms throw an
     * IllegalStateException quoting the description string when an id is absent or the view has
     * the wrong class, so a layout missing any of these ids cannot be bound at all.
     */
    public ClanEditBasic1View_ViewBinding(final ClanEditBasic1View target, View source) {
        this.target = target;

        target.tvFormerNameFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_formerName_flag, "field 'tvFormerNameFlag'", TextView.class);
        target.etFormerName = Utils.findRequiredViewAsType(source, R.id.et_add_formerName, "field 'etFormerName'", EditText.class);
        target.tvGenderFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_gender_flag, "field 'tvGenderFlag'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_add_gender, "field 'tvGender'", TextView.class);
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_add_ranking, "field 'tvRanking'", TextView.class);
        target.etRanking = Utils.findRequiredViewAsType(source, R.id.et_add_ranking, "field 'etRanking'", EditText.class);
        target.tvBirthdayFlag = Utils.findRequiredViewAsType(source, R.id.tv_birthday_flag, "field 'tvBirthdayFlag'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.tvBirthPlaceFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_birth_place_flag, "field 'tvBirthPlaceFlag'", TextView.class);

        // One local is reused for each clickable view. It is looked up untyped first, so the same
        // object can be cast into the target field, stored for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_birth_place, "field 'tvBirthPlace' and method 'onClick'");
        target.tvBirthPlace = Utils.castView(view, R.id.tv_add_birth_place, "field 'tvBirthPlace'", TextView.class);
        viewBirthPlace = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
        // main-loop pass, so a quick double tap reaches onClick once. doClick passes the tapped
        // view itself, so all eight views can share one target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the captured constructor parameter rather than this.target, so the
                // listener keeps the target reachable until unbind detaches it.
                target.onClick(v);
            }
        });

        target.tvAppellationFrag = Utils.findRequiredViewAsType(source, R.id.tv_appellation_frag, "field 'tvAppellationFrag'", TextView.class);
        target.tvAppellation = Utils.findRequiredViewAsType(source, R.id.tv_appellation, "field 'tvAppellation'", TextView.class);
        target.tvFatherFlag = Utils.findRequiredViewAsType(source, R.id.tv_father_flag, "field 'tvFatherFlag'", TextView.class);
        target.tvFather = Utils.findRequiredViewAsType(source, R.id.tv_father, "field 'tvFather'", TextView.class);
        target.tvMotherFlag = Utils.findRequiredViewAsType(source, R.id.tv_mother_flag, "field 'tvMotherFlag'", TextView.class);
        target.tvMother = Utils.findRequiredViewAsType(source, R.id.tv_mother, "field 'tvMother'", TextView.class);
        // Plain views such as separator lines are bound untyped with findRequiredView, because
        // their fields need no cast.
        target.viewLineMother = Utils.findRequiredView(source, R.id.view_line_mother, "field 'viewLineMother'");
        target.clBasic = Utils.findRequiredViewAsType(source, R.id.cl_basic, "field 'clBasic'", ConstraintLayout.class);
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");

        // Each lock icon follows the same pattern as the birth-place text: a typed field on the
        // target, a stored copy here and a debouncing listener.
        view = Utils.findRequiredView(source, R.id.iv_lock_former_name, "field 'ivLockFormerName' and method 'onClick'");
        target.ivLockFormerName = Utils.castView(view, R.id.iv_lock_former_name, "field 'ivLockFormerName'", ImageView.class);
        viewLockFormerName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_lock_birthday, "field 'ivLockBirthday' and method 'onClick'");
        target.ivLockBirthday = Utils.castView(view, R.id.iv_lock_birthday, "field 'ivLockBirthday'", ImageView.class);
        viewLockBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_lock_birth_place, "field 'ivLockBirthPlace' and method 'onClick'");
        target.ivLockBirthPlace = Utils.castView(view, R.id.iv_lock_birth_place, "field 'ivLockBirthPlace'", ImageView.class);
        viewLockBirthPlace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_add_birth, "field 'tvBirth'", TextView.class);
        target.tvBirthFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_birth_flag, "field 'tvBirthFlag'", TextView.class);
        target.tvAddBirthAdoptionOutFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_birth_adoption_out_flag, "field 'tvAddBirthAdoptionOutFlag'", TextView.class);

        // The four birth-relation texts (adoption out, adoption in, with out, with in) are each
        // clickable and routed to the same onClick; the flag and view fields bound between them
        // carry no listener.
        view = Utils.findRequiredView(source, R.id.tv_add_birth_adoption_out, "field 'tvAddBirthAdoptionOut' and method 'onClick'");
        target.tvAddBirthAdoptionOut = Utils.castView(view, R.id.tv_add_birth_adoption_out, "field 'tvAddBirthAdoptionOut'", TextView.class);
        viewBirthAdoptionOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.viewAddBirthAdoptionOut = Utils.findRequiredView(source, R.id.view_add_birth_adoption_out, "field 'viewAddBirthAdoptionOut'");
        target.tvAddBirthAdoptionInFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_birth_adoption_in_flag, "field 'tvAddBirthAdoptionInFlag'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_add_birth_adoption_in, "field 'tvAddBirthAdoptionIn' and method 'onClick'");
        target.tvAddBirthAdoptionIn = Utils.castView(view, R.id.tv_add_birth_adoption_in, "field 'tvAddBirthAdoptionIn'", TextView.class);
        viewBirthAdoptionIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.viewAddBirthAdoptionIn = Utils.findRequiredView(source, R.id.view_add_birth_adoption_in, "field 'viewAddBirthAdoptionIn'");
        target.tvAddBirthWithOutFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_birth_with_out_flag, "field 'tvAddBirthWithOutFlag'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_add_birth_with_out, "field 'tvAddBirthWithOut' and method 'onClick'");
        target.tvAddBirthWithOut = Utils.castView(view, R.id.tv_add_birth_with_out, "field 'tvAddBirthWithOut'", TextView.class);
        viewBirthWithOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.viewAddBirthWithOut = Utils.findRequiredView(source, R.id.view_add_birth_with_out, "field 'viewAddBirthWithOut'");
        target.tvAddBirthWithInFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_birth_with_in_flag, "field 'tvAddBirthWithInFlag'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_add_birth_with_in, "field 'tvAddBirthWithIn' and method 'onClick'");
        target.tvAddBirthWithIn = Utils.castView(view, R.id.tv_add_birth_with_in, "field 'tvAddBirthWithIn'", TextView.class);
        viewBirthWithIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.viewAddBirthWithIn = Utils.findRequiredView(source, R.id.view_add_birth_with_in, "field 'viewAddBirthWithIn'");
        target.viewLineFather = Utils.findRequiredView(source, R.id.view_line_father, "field 'viewLineFather'");
        target.viewAddBirth = Utils.findRequiredView(source, R.id.view_add_birth, "field 'viewAddBirth'");
        target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
        target.clFather = Utils.findRequiredViewAsType(source, R.id.cl_father, "field 'clFather'", ConstraintLayout.class);
    }

    /**
     * Clears every field the constructor set on the target, then detaches the eight listeners. It
     * throws IllegalStateException if the bindings were already cleared.
     */
    @Override
    public void unbind() {
        ClanEditBasic1View target = this.target;
        // Because this.target is set to null before anything else, a second call fails at this
        // check instead of running the clearing steps again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target fields are cleared first. This needs only the local copy of the target, not
        // the stored listener views.
        target.tvFormerNameFlag = null;
        target.etFormerName = null;
        target.tvGenderFlag = null;
        target.tvGender = null;
        target.tvRanking = null;
        target.etRanking = null;
        target.tvBirthdayFlag = null;
        target.tvBirthday = null;
        target.tvBirthPlaceFlag = null;
        target.tvBirthPlace = null;
        target.tvAppellationFrag = null;
        target.tvAppellation = null;
        target.tvFatherFlag = null;
        target.tvFather = null;
        target.tvMotherFlag = null;
        target.tvMother = null;
        target.viewLineMother = null;
        target.clBasic = null;
        target.viewLine1 = null;
        target.ivLockFormerName = null;
        target.ivLockBirthday = null;
        target.ivLockBirthPlace = null;
        target.tvBirth = null;
        target.tvBirthFlag = null;
        target.tvAddBirthAdoptionOutFlag = null;
        target.tvAddBirthAdoptionOut = null;
        target.viewAddBirthAdoptionOut = null;
        target.tvAddBirthAdoptionInFlag = null;
        target.tvAddBirthAdoptionIn = null;
        target.viewAddBirthAdoptionIn = null;
        target.tvAddBirthWithOutFlag = null;
        target.tvAddBirthWithOut = null;
        target.viewAddBirthWithOut = null;
        target.tvAddBirthWithInFlag = null;
        target.tvAddBirthWithIn = null;
        target.viewAddBirthWithIn = null;
        target.viewLineFather = null;
        target.viewAddBirth = null;
        target.etAddressDetail = null;
        target.clFather = null;

        // Passing null to setOnClickListener removes the debouncing listener, and with it the
        // listener's hold on the target. The stored view reference is then dropped as well.
        viewBirthPlace.setOnClickListener(null);
        viewBirthPlace = null;
        viewLockFormerName.setOnClickListener(null);
        viewLockFormerName = null;
        viewLockBirthday.setOnClickListener(null);
        viewLockBirthday = null;
        viewLockBirthPlace.setOnClickListener(null);
        viewLockBirthPlace = null;
        viewBirthAdoptionOut.setOnClickListener(null);
        viewBirthAdoptionOut = null;
        viewBirthAdoptionIn.setOnClickListener(null);
        viewBirthAdoptionIn = null;
        viewBirthWithOut.setOnClickListener(null);
        viewBirthWithOut = null;
        viewBirthWithIn.setOnClickListener(null);
        viewBirthWithIn = null;
    }
}
