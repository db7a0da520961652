/*
 * Input form for changing an organization, collecting an account, a surname, a region and, while
 * org type "1" is active, an organization name. The view inflates its layout, binds the fields
 * through ButterKnife and lets the host ChangeOrgActivity pick a district; setPlace then records
 * the chosen text and region id. showOrgNameFields and hideOrgNameFields switch orgType between
 * "1" and "0", which decides what isInputEmpty checks and what getMapData returns.
 */
package com.milario.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.ChangeOrgActivity;
import com.milario.activity.SelectDistrictActivity;
import com.alronor.app.alronor.R;

public class ChangeOrgInputView extends ConstraintLayout {
    @BindView(R.id.et_input_account)
    EditText etInputAccount;
    @BindView(R.id.et_input_surname)
    EditText etInputSurname;
    @BindView(R.id.tv_input_place)
    TextView tvInputPlace;
    @BindView(R.id.et_input_org_name)
    EditText etInputOrgName;

    @BindView(R.id.tv_input_org_name)
    TextView tvInputOrgName;
    @BindView(R.id.view_input_org_name)
    View viewInputOrgName;

    /**
     * Starts as "1", so the organization name counts until hideOrgNameFields is called.
     */
    private String orgType = "1";

    private String regionId;

    /**
     * Must be set through setActivity before the place field is tapped, since the click listener
     * uses it both to build and to launch the intent.
     */
    private ChangeOrgActivity activity;

    public ChangeOrgInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_change_org_input, this);
        // Runs after inflate so the bound ids already exist in this view's hierarchy.
        ButterKnife.bind(this);
        addListener();
    }

    private void addListener() {
        tvInputPlace.setOnClickListener(v -> {
            Intent placeIntent = new Intent(activity, SelectDistrictActivity.class);
            placeIntent.putExtra("config", "");
            placeIntent.putExtra("from", "basicInfo");
            // Request code 5 is what the host activity receives in onActivityResult for this pick.
            activity.startActivityForResult(placeIntent, 5);
        });
    }

    public void hideOrgNameFields() {
        if (tvInputOrgName != null && tvInputOrgName.getVisibility() == View.VISIBLE)
            tvInputOrgName.setVisibility(GONE);
        if (etInputOrgName != null && etInputOrgName.getVisibility() == View.VISIBLE)
            etInputOrgName.setVisibility(GONE);
        if (viewInputOrgName != null && viewInputOrgName.getVisibility() == View.VISIBLE)
            viewInputOrgName.setVisibility(GONE);
        orgType = "0";
    }

    public void setPlace(String add, String regionId) {
        tvInputPlace.setText(add);
        this.regionId = regionId;
    }

    public void showOrgNameFields() {
        if (tvInputOrgName != null && tvInputOrgName.getVisibility() == View.GONE)
            tvInputOrgName.setVisibility(VISIBLE);
        if (etInputOrgName != null && etInputOrgName.getVisibility() == View.GONE)
            etInputOrgName.setVisibility(VISIBLE);
        if (viewInputOrgName != null && viewInputOrgName.getVisibility() == View.GONE)
            viewInputOrgName.setVisibility(VISIBLE);
        orgType = "1";
    }

    /**
     * Returns true only when every checked field is blank after trimming; typing just an account
     * such as "abc" makes it false, and the org name is ignored while orgType is "0".
     */
    public boolean isInputEmpty() {
        String account = etInputAccount.getText().toString().trim();
        String surname = etInputSurname.getText().toString().trim();
        String orgName = etInputOrgName.getText().toString().trim();
        if ("1".equals(orgType)) {
            return TextUtils.isEmpty(account) && TextUtils.isEmpty(surname) && TextUtils.isEmpty(orgName) && TextUtils.isEmpty(regionId);
        } else {
            return TextUtils.isEmpty(account) && TextUtils.isEmpty(surname) && TextUtils.isEmpty(regionId);
        }
    }

    /**
     * Always fills all five keys; missing views or a null regionId give "", and org_name is ""
     * whenever orgType is "0".
     */
    public Bundle getMapData() {
        Bundle bundle = new Bundle();
        if (etInputAccount != null) bundle.putString("account", etInputAccount.getText().toString().trim());
        else bundle.putString("account","");
        if (etInputSurname != null) bundle.putString("surname", etInputSurname.getText().toString().trim());
        else bundle.putString("surname","");
        if (tvInputPlace != null) bundle.putString("region_id", regionId != null ? regionId : "");
        else bundle.putString("region_id","");
        if ("1".equals(orgType)) {
            if (etInputOrgName != null) bundle.putString("org_name", etInputOrgName.getText().toString().trim());
            else bundle.putString("org_name","");
        } else {
            bundle.putString("org_name", "");
        }
        bundle.putString("org", orgType);
        return bundle;
    }

    public void setActivity(ChangeOrgActivity activity) {
        this.activity = activity;
    }
}
