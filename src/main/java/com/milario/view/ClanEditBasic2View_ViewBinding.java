/*
 * Binds each @BindView field of ClanEditBasic2View by finding its id in the source view, and
 * clears those fields again in unbind. No listeners are attached here, so unbind only has to null
 * fields. Binding stops at the first id that is absent or has the wrong class, and unbind throws
 * if the bindings were already cleared.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

/**
 * ClanEditBasic2View Binding
 */

public class ClanEditBasic2View_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null marks the bindings as released.
     */
    private ClanEditBasic2View target;

    /**
     * Lookups run in the order listed. Each failed lookup throws IllegalStateException quoting its
     * description string, so the message names the field that could not be bound.
     */
    public ClanEditBasic2View_ViewBinding(ClanEditBasic2View target, View source) {
        this.target = target;

        target.tvZiFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_zi_flag, "field 'tvZiFlag'", TextView.class);
        target.etZi = Utils.findRequiredViewAsType(source, R.id.et_add_zi, "field 'etZi'", EditText.class);
        target.tvHaoFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_hao_flag, "field 'tvHaoFlag'", TextView.class);
        target.etHao = Utils.findRequiredViewAsType(source, R.id.et_add_hao, "field 'etHao'", EditText.class);
        target.tvGenerationFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_generation_flag, "field 'tvGenerationFlag'", TextView.class);
        target.etGenerationName = Utils.findRequiredViewAsType(source, R.id.et_add_generation_name, "field 'etGenerationName'", EditText.class);
        target.tvNameOfHallFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_name_of_hall_flag, "field 'tvNameOfHallFlag'", TextView.class);
        target.etNameOfHall = Utils.findRequiredViewAsType(source, R.id.et_add_name_of_hall, "field 'etNameOfHall'", EditText.class);
        target.tvTitleFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_title_flag, "field 'tvTitleFlag'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_add_title, "field 'etTitle'", EditText.class);
        target.tvMigratoryLandFlag = Utils.findRequiredViewAsType(source, R.id.tv_migratory_land_flag, "field 'tvMigratoryLandFlag'", TextView.class);
        target.etMigratoryLand = Utils.findRequiredViewAsType(source, R.id.et_migratory_land, "field 'etMigratoryLand'", EditText.class);
        target.clBasic1 = Utils.findRequiredViewAsType(source, R.id.cl_basic1, "field 'clBasic1'", ConstraintLayout.class);
        target.tvAddEdu = Utils.findRequiredViewAsType(source, R.id.tv_add_edu, "field 'tvAddEdu'", TextView.class);
        target.etAddSchool = Utils.findRequiredViewAsType(source, R.id.et_add_school, "field 'etAddSchool'", EditText.class);
        target.etAddCompany = Utils.findRequiredViewAsType(source, R.id.et_add_company, "field 'etAddCompany'", EditText.class);
        // viewMigratory is declared as a plain View, so the untyped lookup needs no cast.
        target.viewMigratory = Utils.findRequiredView(source, R.id.view_migratory, "field 'viewMigratory'");
    }

    @Override
    public void unbind() {
        ClanEditBasic2View target = this.target;
        // A second unbind fails here, because the first call already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared; the views themselves and any listeners that initView
        // attached are left in place.
        target.tvZiFlag = null;
        target.etZi = null;
        target.tvHaoFlag = null;
        target.etHao = null;
        target.tvGenerationFlag = null;
        target.etGenerationName = null;
        target.tvNameOfHallFlag = null;
        target.etNameOfHall = null;
        target.tvTitleFlag = null;
        target.etTitle = null;
        target.tvMigratoryLandFlag = null;
        target.etMigratoryLand = null;
        target.clBasic1 = null;
        target.tvAddEdu = null;
        target.etAddSchool = null;
        target.etAddCompany = null;
        target.viewMigratory = null;
    }
}
