/*
 * Shows and edits the marital part of a clan member's record. It holds a status label and,
 * depending on the status, rows for marriage date, wedding place, divorce date, spouse origin and
 * a yes/no marry-into choice. bindData must run once after inflation: it stores the record, wires
 * either picker listeners or read-only tip listeners, then fills the rows and sets which are
 * visible. Pickers write straight into the labels, and the public change checks compare those
 * labels with the record. Visibility comes from one of four layout methods plus
 * updateOriginVisibility, driven by the shared fields marriedStatus, clickType and gender.
 */
package com.milario.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.chat.DisplayUtil;

import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.fragment.ClanEditBasicFragment;
import com.milario.util.ClanDataHelper;
import com.common.widght.popwindow.DatePickerPopWindow;
import com.common.widght.popwindow.MarryStatusPopupWindow;
import com.common.widght.popwindow.SelectGenderPopupWindow;
import com.alronor.app.alronor.R;

public class ClanEditMarriedView extends ConstraintLayout {
    @BindView(R.id.tv_married_flag)
    TextView tvMarriedFlag;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.tv_base_married_date_left)
    TextView tvMarriedDateLeft;
    @BindView(R.id.tv_base_married_date)
    TextView tvMarriedDate;
    @BindView(R.id.view_base_married_date)
    View viewMarriedDate;
    @BindView(R.id.tv_base_married_place)
    TextView tvMarriedPlace;
    @BindView(R.id.et_base_married_place)
    EditText etMarriedPlace;
    @BindView(R.id.view_base_married_place)
    View viewMarriedPlace;
    @BindView(R.id.tv_base_un_married_date_flag)
    TextView tvUnMarriedDateFlag;
    @BindView(R.id.tv_base_un_married_date)
    TextView tvUnMarriedDate;
    @BindView(R.id.view_base_un_married_date)
    View viewUnMarriedDate;
    @BindView(R.id.cl_married)
    ConstraintLayout clMarried;
    @BindView(R.id.tv_base_married_origin)
    TextView tvBaseMarriedOrigin;
    @BindView(R.id.et_base_married_origin)
    EditText etBaseMarriedOrigin;
    @BindView(R.id.view_base_married_origin)
    View viewBaseMarriedOrigin;
    @BindView(R.id.tv_base_married_into_flag)
    TextView tvBaseMarriedIntoFlag;
    @BindView(R.id.tv_base_married_into)
    TextView tvBaseMarriedInto;
    @BindView(R.id.view_base_married_into)
    View viewBaseMarriedInto;

    /**
     * Record as loaded; every change check compares the current labels against its getters, so
     * bindData must set it before any check runs.
     */
    private  ClanInfoDataBeanInfo clanInfo;

    /**
     * Labels for the marry-into row; getInto turns "是" into "1" and any other text into "0".
     */
    private final String[] genderOptions = {"是", "否"};
    /**
     * One popup built in bindData and shared by the marriage-date and divorce-date rows;
     * showDatePicker points its listeners at the tapped row on each call.
     */
    private DatePickerPopWindow datePopup;
    private Activity activity;
    /**
     * Gray given to every child of clMarried in the read-only edit states.
     */
    private int unEditTextColor;
    private ClanEditBasicFragment basicFragment;
    /**
     * marriedStatus holds the record's status code, or "1" after married is picked, and gates
     * updateOriginVisibility. clickType comes from the extras and gender from the record; together
     * they decide the marry-into and origin rows.
     */
    private String updatePersonInfoMsg, clickType, gender, marriedStatus;
    private Bundle extras;

    /**
     * Inflates the layout into this view and binds the annotated fields; data and listeners arrive
     * only later, through bindData.
     */
    public ClanEditMarriedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_clan_edit_married, this);
        ButterKnife.bind(this);
    }

    /**
     * Read-only mode: each EditText and TextView child gets a tap handler that shows the update
     * tip. An EditText is also a TextView, so it passes both checks and its second listener
     * replaces the first; both lead to showUpdateMessage. Clearing the key listener stops typing
     * into the EditText.
     */
    private void setChildClickListeners(ConstraintLayout clMarried) {
        int childCount = clMarried.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = clMarried.getChildAt(i);
            if (childAt instanceof EditText) {
                EditText editText = (EditText) clMarried.getChildAt(i);
                editText.setOnClickListener(this::onEditTextClick);
                editText.setKeyListener(null);
            }
            if (childAt instanceof TextView) {
                TextView textView = (TextView) clMarried.getChildAt(i);
                textView.setOnClickListener(this::onTextViewClick);
            }
        }
    }

    /**
     * Hides the label, value and divider of the marry-into row together.
     */
    private void hideMarryIntoViews() {
        tvBaseMarriedInto.setVisibility(GONE);
        tvBaseMarriedIntoFlag.setVisibility(GONE);
        viewBaseMarriedInto.setVisibility(GONE);
    }

    /**
     * True when both texts are null or empty, or when they are equal. originText must not be null
     * when isText has content, since equals is called on it. Example: null and "" match, but ""
     * and "0" do not.
     */
    private boolean isSameText(String originText, String isText) {
        if ((TextUtils.isEmpty(originText) && TextUtils.isEmpty(isText))
                || originText.equals(isText)) return true;
        return false;
    }

    private void onEditTextClick(View view) {
        showUpdateMessage();
    }

    private void onTextViewClick(View view) {
        showUpdateMessage();
    }

    /**
     * Restores full window alpha after showDatePicker dimmed it to 0.5.
     */
    private void onDateDialogDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * type picks the text format. For 0 the key is turned into dashes: "1990年5月20日" becomes
     * "1990-5-20", because 日 becomes a trailing space that trim drops.
     */
    private void onDatePicked(TextView tv, int era, int type, String timeKey, String
            timeShow, String time) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        timeKey = timeKey.replace('年', '-');
        timeKey = timeKey.replace('月', '-');
        timeKey = timeKey.replace('日', ' ').trim();
        // Type 1 shows timeShow as given and any other type shows time; only type 0 uses the
        // dash-converted key.
        switch (type) {
            case 0:
                tv.setText(timeKey);
                break;
            case 1:
                tv.setText(timeShow);
                break;
            default:
                tv.setText(time);
                break;
        }
    }

    private void onMarriedStatusClick(View v) {
        showMarriedStatusPicker(tvMarried);
    }

    private void onMarriedDateClick(View v) {
        showDatePicker(tvMarriedDate);
    }

    private void onUnMarriedDateClick(View v) {
        showDatePicker(tvUnMarriedDate);
    }

    private void onMarryIntoClick(View v) {
        showGenderPicker(tvBaseMarriedInto);
    }

    private void onStatusDialogDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * Writes the picked label and switches the rows to match. Only the married branch sets
     * marriedStatus, and it must do so before showMarriedLayout, which ends in
     * updateOriginVisibility and acts only when marriedStatus is "1". The other branches leave
     * marriedStatus as it was, and a label not listed changes the text but no rows.
     */
    private void onMarriedStatusSelected(TextView tv, String status) {
        tv.setText(status);
        switch (status) {
            case "未婚":
                showUnmarriedLayout();
                break;
            case "已婚":
                marriedStatus = "1";
                showMarriedLayout();
                break;
            case "离异":
                showDivorcedLayout();
                break;
            case "丧偶":
                showWidowedLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the rows from the record by status code. Codes "1", "2" and "3" load the marriage date
     * and place, "2" also loads the divorce date, and only "1" loads the origin. Code "0" sets
     * just the label and leaves visibility as inflated. Any other code changes nothing, and a null
     * code throws, as a switch on a null String does.
     */
    private void showMarriedInfo() {

        marriedStatus = clanInfo.getIsMarried();
        switch (marriedStatus) {
            case "0":
                tvMarried.setText("未婚");
                break;
            case "1":
                tvMarried.setText("已婚");
                tvMarriedDate.setText(clanInfo.getMarryDate());
                etMarriedPlace.setText(clanInfo.getWeddingLocation());
                etBaseMarriedOrigin.setText(clanInfo.getOrigin());
                showMarriedLayout();
                break;
            case "2":
                tvMarried.setText("离异");
                tvMarriedDate.setText(clanInfo.getMarryDate());
                etMarriedPlace.setText(clanInfo.getWeddingLocation());
                tvUnMarriedDate.setText(clanInfo.getDivorceDate());
                showDivorcedLayout();
                break;
            case "3":
                tvMarried.setText("丧偶");
                tvMarriedDate.setText(clanInfo.getMarryDate());
                etMarriedPlace.setText(clanInfo.getWeddingLocation());
                showWidowedLayout();
                break;

        }
    }

    /**
     * Hides the keyboard, dims the window to half and shows the shared popup centered. Both
     * listeners are set again on every call, so the picked date goes to the row that was tapped
     * and dismissing restores full alpha.
     */
    private void showDatePicker(TextView tvMarriedDate) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);

        datePopup.showAtLocation(tvMarriedDate, Gravity.CENTER, 0, 0);
        datePopup.setOnDismissListener(() ->
                {
                    onDateDialogDismissed();
                }
        );
        datePopup.setOnDateSelectedListener((era, type, timeKey, timeShow, time) -> {
            onDatePicked(tvMarriedDate, era, type, timeKey, timeShow, time);
        });
    }

    /**
     * Builds a new status popup on each call, passing the current label, and shows it at the
     * bottom. The picked label goes through onMarriedStatusSelected.
     */
    private void showMarriedStatusPicker(TextView button) {

        DisplayUtil.getInstance().hideKeyboard(activity);
        MarryStatusPopupWindow statusPopup;

        statusPopup = new MarryStatusPopupWindow(activity, button.getText().toString());

        statusPopup.showAtLocation(button, Gravity.BOTTOM, 0, 0);

        statusPopup.setOnDismissListener(() -> {
            onStatusDialogDismissed();
        });
        statusPopup.setListener(status -> {
            onMarriedStatusSelected(button, status);

        });
    }

    /**
     * Read-only tap handler: asks the fragment to show the message that bindData took from the
     * record.
     */
    private void showUpdateMessage() {
        basicFragment.showAppellationTip(updatePersonInfoMsg);
    }


    /**
     * Uses the gender popup as a yes/no choice over genderOptions. The man callback writes "是" and
     * the woman callback writes "否" into the given label, which getInto later reads.
     */
    private void showGenderPicker(TextView button) {

        DisplayUtil.getInstance().hideKeyboard(activity);
        SelectGenderPopupWindow sexTypePop;

        DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);
        sexTypePop = new SelectGenderPopupWindow(activity,
                genderOptions,
                "");

        sexTypePop.showAtLocation(button, Gravity.BOTTOM, 0, 0);

        sexTypePop.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                button.setText(genderOptions[0]);
            }

            @Override
            public void onWomanSelected() {
                button.setText(genderOptions[1]);
            }
        });
    }

    /**
     * Divorced: the marriage date, wedding place and divorce date rows are shown, and the origin
     * and marry-into rows are hidden.
     */
    private void showDivorcedLayout() {
        tvUnMarriedDateFlag.setVisibility(VISIBLE);
        tvUnMarriedDate.setVisibility(VISIBLE);
        tvMarriedDateLeft.setVisibility(VISIBLE);
        tvMarriedDate.setVisibility(VISIBLE);
        tvMarriedPlace.setVisibility(VISIBLE);
        etMarriedPlace.setVisibility(VISIBLE);
        viewMarriedDate.setVisibility(VISIBLE);
        viewMarriedPlace.setVisibility(VISIBLE);
        viewUnMarriedDate.setVisibility(VISIBLE);
        tvBaseMarriedOrigin.setVisibility(GONE);

        etBaseMarriedOrigin.setVisibility(GONE);
        viewBaseMarriedOrigin.setVisibility(GONE);
        hideMarryIntoViews();
    }

    /**
     * Grays the text and hint of each EditText and TextView child; an EditText matches both checks
     * and gets the same color twice.
     */
    private void setChildUnEditColor(ConstraintLayout clMarried) {
        int childCount = clMarried.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = clMarried.getChildAt(i);
            if (childAt instanceof EditText) {
                EditText editText = (EditText) clMarried.getChildAt(i);
                editText.setTextColor(unEditTextColor);
                editText.setHintTextColor(unEditTextColor);
            }
            if (childAt instanceof TextView) {
                TextView textView = (TextView) clMarried.getChildAt(i);
                textView.setTextColor(unEditTextColor);
                textView.setHintTextColor(unEditTextColor);
            }
        }
    }

    /**
     * Wires the rows for the given state. The two read-only states make every child show the tip
     * and turn gray. The two editable states attach the status, date and marry-into pickers. Any
     * other value attaches nothing, and editStatus must not be null.
     */
    private void setEditStatus(String editStatus) {
        switch (editStatus) {
            case "un_edit_information_only":// 不能编辑
            case "change_appellation_only":
                setChildClickListeners(clMarried);
                setChildUnEditColor(clMarried);
                break;
            case "edit_all_information":
            case "un_edit_name_only":
                tvMarried.setOnClickListener(this::onMarriedStatusClick);
                tvMarriedDate.setOnClickListener(this::onMarriedDateClick);
                tvUnMarriedDate.setOnClickListener(this::onUnMarriedDateClick);
                tvBaseMarriedInto.setOnClickListener(this::onMarryIntoClick);
                break;

        }
    }

    /**
     * Shows the marry-into row with the record's value: "是" only when it is "1", otherwise "否",
     * including for null.
     */
    private void showMarryIntoView() {

        tvBaseMarriedInto.setVisibility(VISIBLE);
        tvBaseMarriedIntoFlag.setVisibility(VISIBLE);
        viewBaseMarriedInto.setVisibility(VISIBLE);
        tvBaseMarriedInto.setText("1".equals(clanInfo.getIsMarryInto()) ? "是" : "否");
    }

    /**
     * Married: the date, place and origin rows are shown and the divorce date is hidden. The
     * marry-into row appears only when clickType is "0" and gender is "1". The closing
     * updateOriginVisibility call may hide the origin row again or change its hint, so it must
     * stay last.
     */
    private void showMarriedLayout() {
        tvUnMarriedDateFlag.setVisibility(GONE);
        tvUnMarriedDate.setVisibility(GONE);
        tvMarriedDateLeft.setVisibility(VISIBLE);
        tvMarriedDate.setVisibility(VISIBLE);
        tvMarriedPlace.setVisibility(VISIBLE);
        etMarriedPlace.setVisibility(VISIBLE);

        tvBaseMarriedOrigin.setVisibility(VISIBLE);
        etBaseMarriedOrigin.setVisibility(VISIBLE);
        viewMarriedDate.setVisibility(VISIBLE);
        viewMarriedPlace.setVisibility(VISIBLE);
        viewUnMarriedDate.setVisibility(GONE);

        viewBaseMarriedOrigin.setVisibility(VISIBLE);
        if ("0".equals(clickType)
                && "1".equals(gender)) {
            showMarryIntoView();
        } else {
            hideMarryIntoViews();
        }

        updateOriginVisibility(gender);


    }

    /**
     * Unmarried: every detail row is hidden, leaving only the status row.
     */
    private void showUnmarriedLayout() {
        tvUnMarriedDateFlag.setVisibility(GONE);
        tvUnMarriedDate.setVisibility(GONE);
        tvMarriedDateLeft.setVisibility(GONE);
        tvMarriedDate.setVisibility(GONE);
        tvMarriedPlace.setVisibility(GONE);
        etMarriedPlace.setVisibility(GONE);
        tvBaseMarriedOrigin.setVisibility(GONE);
        etBaseMarriedOrigin.setVisibility(GONE);
        viewMarriedDate.setVisibility(GONE);
        viewMarriedPlace.setVisibility(GONE);
        viewUnMarriedDate.setVisibility(GONE);
        viewBaseMarriedOrigin.setVisibility(GONE);
        hideMarryIntoViews();

    }

    /**
     * Widowed: same rows as divorced but without the divorce date.
     */
    private void showWidowedLayout() {
        tvUnMarriedDateFlag.setVisibility(GONE);
        tvUnMarriedDate.setVisibility(GONE);
        tvMarriedDateLeft.setVisibility(VISIBLE);
        tvMarriedDate.setVisibility(VISIBLE);
        tvMarriedPlace.setVisibility(VISIBLE);
        etMarriedPlace.setVisibility(VISIBLE);

        viewMarriedDate.setVisibility(VISIBLE);
        viewMarriedPlace.setVisibility(VISIBLE);
        viewUnMarriedDate.setVisibility(GONE);
        tvBaseMarriedOrigin.setVisibility(GONE);
        etBaseMarriedOrigin.setVisibility(GONE);


        viewBaseMarriedOrigin.setVisibility(GONE);
        hideMarryIntoViews();
    }

    /**
     * Compares the record's marriage date with the label, whether or not the row is visible.
     */
    public boolean isMarriedDateChanged() {
        return !isSameText(clanInfo.getMarryDate(), getMarriedDate());
    }

    /**
     * Stores gender and sets the origin row, but only while marriedStatus is "1". With clickType
     * other than "1", the row is shown with mate_from_man_hint for gender "1" and
     * mate_from_woman_hint otherwise. With clickType "1", gender "1" hides the row and any other
     * gender shows it with marry_to_hint. Example: clickType "1" and gender "2" give a visible row
     * with marry_to_hint.
     */
    public void updateOriginVisibility(String gender) {
        this.gender = gender;
        if ("1".equals(marriedStatus)) {
            if (!"1".equals(clickType)) {
                etBaseMarriedOrigin.setVisibility(VISIBLE); // 确保 EditText 可见
                tvBaseMarriedOrigin.setVisibility(VISIBLE); // 确保与 EditText 相关联的 TextView 也可见
                if ("1".equals(gender)) {
                    etBaseMarriedOrigin.setHint(getResources().getString(R.string.mate_from_man_hint));
                } else {
                    etBaseMarriedOrigin.setHint(getResources().getString(R.string.mate_from_woman_hint));
                }
            } else {
                if ("1".equals(gender)) {
                    etBaseMarriedOrigin.setVisibility(GONE);
                    tvBaseMarriedOrigin.setVisibility(GONE);
                } else {
                    etBaseMarriedOrigin.setVisibility(VISIBLE); // 确保 EditText 可见
                    tvBaseMarriedOrigin.setVisibility(VISIBLE); // 确保与 EditText 相关联的 TextView 也可见
                    etBaseMarriedOrigin.setHint(getResources().getString(R.string.marry_to_hint));
                }
            }
        }
    }

    /**
     * Compares the record's raw value with getInto. Here an empty stored value against "0" counts
     * as changed, since isSameText("", "0") is false; isAnyFieldChanged treats that case
     * differently.
     */
    public boolean isMarryIntoChanged() {
        return !isSameText(clanInfo.getIsMarryInto(), getInto());
    }

    /**
     * Returns true at the first sign of an edit: the status code is checked first, then only
     * visible rows, so values in hidden rows never count. The origin row is not checked here;
     * isOriginChanged covers it.
     */
    public boolean isAnyFieldChanged() {
        if (!isSameText(clanInfo.getIsMarried(), ClanDataHelper.maritalTextToCode(getMarried()))) {
            return true;
        }
        boolean marriedDateChanged = false, marriedPlaceChanged = false,
                unmarriedDateChanged = false, marryIntoChanged = false;
        if (tvMarriedDate != null && tvMarriedDate.getVisibility() == VISIBLE) {
            marriedDateChanged = !isSameText(clanInfo.getMarryDate(), getMarriedDate());
        }
        if (etMarriedPlace != null && etMarriedPlace.getVisibility() == VISIBLE) {
            marriedPlaceChanged = !isSameText(clanInfo.getWeddingLocation(), getMarriedPlace());
        }
        if (tvUnMarriedDate != null && tvUnMarriedDate.getVisibility() == VISIBLE) {
            unmarriedDateChanged = !isSameText(clanInfo.getDivorceDate(), getUnMarriedDate());
        }

        // 入赘事件
        if ("0".equals(clickType) && "1".equals(gender) && tvBaseMarriedInto.getVisibility() == VISIBLE) {
            // With an empty stored value, only a "是" label counts as a change: stored "" and label
            // "否" give "0", which is unchanged. The stored value must not be null here.
            String marryInto = clanInfo.getIsMarryInto();
            if (marryInto.length() == 0) {
                if ("1".equals(getInto())) {
                    marryIntoChanged = true;
                }
            } else {
                marryIntoChanged = !isSameText(marryInto, getInto());
            }
        }
        if (marriedDateChanged || marriedPlaceChanged || unmarriedDateChanged || marryIntoChanged) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the label back to a code with ClanDataHelper and compares it with the record's code.
     */
    public boolean isMarriedStatusChanged() {
        return !isSameText(clanInfo.getIsMarried(), ClanDataHelper.maritalTextToCode(getMarried()));
    }

    /**
     * Reports a change only while the origin row is visible; a hidden row gives false whatever it
     * holds.
     */
    public boolean isOriginChanged() {
        if (etBaseMarriedOrigin != null && etBaseMarriedOrigin.getVisibility() == VISIBLE) {
            return !isSameText(clanInfo.getOrigin(), getOrigin());
        } else {
            return false;
        }
    }

    public boolean isMarriedPlaceChanged() {
        return !isSameText(clanInfo.getWeddingLocation(), getMarriedPlace());
    }

    public boolean isUnMarriedDateChanged() {
        return !isSameText(clanInfo.getDivorceDate(), getUnMarriedDate());
    }

    /**
     * "1" for the label "是", "0" for any other text, including empty.
     */
    public String getInto() {
        return "是".equals(tvBaseMarriedInto.getText().toString()) ? "1" : "0";
    }

    public String getMarried() {
        return tvMarried.getText().toString();
    }

    public String getMarriedDate() {
        return tvMarriedDate.getText().toString();
    }

    public String getMarriedPlace() {
        return etMarriedPlace.getText().toString();
    }

    public String getOrigin() {
        return etBaseMarriedOrigin.getText().toString();
    }

    public String getUnMarriedDate() {
        return tvUnMarriedDate.getText().toString();
    }

    /**
     * Must be called once after inflation and before any tap or change check; extras must not be
     * null. clickType and gender are read before showMarriedInfo because showMarriedLayout reads
     * both.
     */
    public void bindData(Activity activity, ClanInfoDataBeanInfo clanInfo,
                         ClanEditBasicFragment basicFragment, String editStatus, Bundle extras) {
        this.activity = activity;
        this.basicFragment = basicFragment;
        this.clanInfo = clanInfo;
        this.extras = extras;
        datePopup = new DatePickerPopWindow(activity);
        // Both date rows share this popup, so it starts at the marriage date even when the divorce
        // date is being picked.
        datePopup.setDate(clanInfo.getMarryDate());
        unEditTextColor = ContextCompat.getColor(activity, R.color.color_back_gray);
        updatePersonInfoMsg = clanInfo.getUpdatePersonInfoMsg();

        setEditStatus(editStatus);

        clickType = extras.getString("clickType");
        gender = clanInfo.getGender();

        showMarriedInfo();
        updateOriginVisibility(gender);
    }

}
