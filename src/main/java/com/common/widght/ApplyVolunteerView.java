/*
 * Volunteer application form that fills itself from stored profile data and submits through an
 * injected presenter. On construction it inflates and binds the layout, ties the agreement
 * checkbox to the commit button's enabled state and background, loads the profile into cached
 * fields and views, and routes commit clicks through the agreement check. Submission combines the
 * cached profile values with the description and emergency contact text typed at click time.
 * Callers supply the presenter and organisation id through the setters before the user commits.
 */
package com.common.widght;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;
import app.base.util.ToastUtil;
import app.presenter.OrgPresenter;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;

import java.util.HashMap;

public class ApplyVolunteerView extends LinearLayout {
    @BindView(R.id.apply_header)
    CircleImageView applyHeader;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.apply_name)
    TextView applyName;
    @BindView(R.id.apply_sex)
    TextView applySex;
    @BindView(R.id.apply_address)
    EditText applyAddress;
    @BindView(R.id.apply_tel)
    EditText applyTel;
    @BindView(R.id.self_describe)
    EditText selfDescribe;
    @BindView(R.id.checkbox_apply)
    CheckBox checkboxApply;
    @BindView(R.id.buttonView)
    ActionButtonView actionButtonView;
    @BindView(R.id.et_emergency_contact)
    EditText etEmergencyContact;
    @BindView(R.id.et_emergency_contact_phone)
    EditText etEmergencyContactPhone;
    /**
     * The profile fields below are filled once by loadUserInfo at construction and sent as they
     * are by submitApply; only the edited texts are read fresh on submit.
     */
    private Context context;
    private String orgId = null;
    private String personCode = null;
    private String personName = null;
    private String givenName = null;
    private String gender = null;
    private String phone = null;
    private String nativePlace = null;
    private String birthday = null;
    private String userFileId = null;
    private OrgPresenter orgPresenter = null;
    public ApplyVolunteerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.whoami_apply_volunteer, this);
        // Binding must come before the lines below, which all touch bound views.
        ButterKnife.bind(this);

        actionButtonView.setButtonText(getResources().getString(R.string.commit));
        bindListeners();
        loadUserInfo();
        actionButtonView.setListener(() -> {
            onCommitClicked(context);
        });

    }

    /**
     * Sends twelve entries from the cached values; orgId stays null if setOrgId never received a
     * non-null id, and the login-prefs fields are empty strings when absent. Requires
     * setOrgPresenter to have been called.
     */
    private void submitApply() {

        // Capacity 16 holds the twelve entries without resizing at the default 0.75 load factor
        // (16 × 0.75 = 12).
        HashMap<String, String> parMap = new HashMap<>(16);
        parMap.put("personCode", personCode);
        parMap.put("personName", personName);
        parMap.put("orgId", orgId);
        parMap.put("gender", gender);
        parMap.put("birthday", birthday);
        parMap.put("gn", givenName);
        parMap.put("nativePlace", nativePlace);
        parMap.put("phone", phone);
        // The typed texts are read now, trimmed of surrounding whitespace.
        parMap.put("description", selfDescribe.getText().toString().trim());
        parMap.put("userFileId", userFileId);
        parMap.put("exigentName", etEmergencyContact.getText().toString().trim());
        parMap.put("exigentPhone", etEmergencyContactPhone.getText().toString().trim());
        orgPresenter.submitOrg(parMap);


    }

    private void bindListeners() {
        checkboxApply.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCommitButton(buttonView, isChecked);
        });
    }

    private void loadUserInfo() {
        // Read once from the preference singleton; later changes to the stored profile are not
        // picked up by this view.
        personCode = AppPrefs.getInstance().getPersonCode();
        personName = AppPrefs.getInstance().getPersonName();
        gender = AppPrefs.getInstance().getGender();
        // givenName holds the stored group name and is sent under the key "gn".
        givenName = AppPrefs.getInstance().getGroupName();
        String personUrl = AppPrefs.getInstance().getPersonUrl();
        phone = AppPrefs.getInstance().getPhone();

        // These three come from the login preferences, each defaulting to an empty string when the
        // key is absent.
        SharedPreferences preferences = AppPrefs.getLoginPrefs(context);
        nativePlace = preferences.getString("birthplace", "");
        birthday = preferences.getString("birthday", "");
        userFileId = preferences.getString("userFileId", "");

        if (applyAddress != null)
            applyAddress.setText(TextFormatter.getInstance().format(nativePlace));
        if (applyName != null)
            applyName.setText(TextFormatter.getInstance().format(personName));
        // Gender code "1" shows the man label; any other non-null code shows the woman label, and
        // null leaves the label as inflated.
        if (gender != null) {
            if (gender.equals("1"))
                applySex.setText(context.getString(R.string.man));
            else
                applySex.setText(context.getString(R.string.woman));
        }
        // The gender is passed to the avatar loader along with the URL.
        AvatarLoader.loadAvatar(personUrl,applyHeader,gender);

        if (applyTel != null) {
            applyTel.setText(phone);
        }
    }

    /**
     * Checking the box enables the button with the blue background; unchecking disables it and
     * restores the grey one.
     */
    private void updateCommitButton(CompoundButton buttonView, boolean ischecked) {
        actionButtonView.setEnabled(ischecked);
        if (ischecked) {
            actionButtonView.setButtonBackground(ContextCompat.getDrawable(context, R.drawable.blue_corner_five));
        } else {
            actionButtonView.setButtonBackground(ContextCompat.getDrawable(context, R.drawable.grey_conner_five2));
        }
    }

    /**
     * Submits only with the agreement box checked; otherwise an error toast asks the user to
     * agree.
     */
    private void onCommitClicked(Context context) {
        if (checkboxApply.isChecked()) {
            submitApply();
        } else {
            ToastUtil.getInstance().showError(context.getString(R.string.please_agree_volunteer_agreement));
        }
    }

    /**
     * A null id is ignored, keeping any id set earlier.
     */
    public void setOrgId(String orgId) {
        if (orgId != null)
            this.orgId = orgId;
    }

    public void setOrgPresenter(OrgPresenter orgPresenter) {
        this.orgPresenter = orgPresenter;
    }
}
