/*
 * Builds the death-details part of a clan member edit form: the alive/dead choice, death date,
 * burial place and posthumous title. init must run once after inflation. It stores the activity
 * and fragment, fills the views from the info bean through bindInfo, wires clicks according to the
 * edit status, then shows or hides the posthumous row with setLiveStatus. Choices made in the
 * popups update both the views and the public isAlive, showDeath and aliveStatus fields on the
 * fragment, and the getters return the current text for saving. In the read-only statuses, taps on
 * the section's direct children open the fragment's update tip instead of an editor.
 */
package com.milario.view;

import android.app.Activity;
import android.content.Context;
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
import com.common.widght.popwindow.DatePickerPopWindow;
import com.common.widght.popwindow.SelectGenderPopupWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

public class ClanEditDeathView extends ConstraintLayout {
    private Activity activity;
    @BindView(R.id.tv_add_is_live_flag)
    TextView tvAddIsLiveFlag;
    @BindView(R.id.tv_add_is_live)
    TextView tvAddIsLive;
    @BindView(R.id.view_add_is_live)
    View viewAddIsLive;
    @BindView(R.id.tv_add_die_date_flag)
    TextView tvAddDieDateFlag;
    @BindView(R.id.tv_add_die_date)
    TextView tvAddDieDate;
    @BindView(R.id.view_add_die_date)
    View viewAddDieDate;
    @BindView(R.id.tv_add_die_place_flag)
    TextView tvAddDiePlaceFlag;
    @BindView(R.id.et_add_die_place)
    EditText etAddDiePlace;
    @BindView(R.id.view_add_die_place)
    View viewAddDiePlace;
    @BindView(R.id.cl_death)
    ConstraintLayout clDeath;
    @BindView(R.id.tv_add_posthumous_flag)
    TextView tvAddPosthumousFlag;
    @BindView(R.id.view_add_posthumous_title)
    View viewAddPosthumousTitle;
    @BindView(R.id.et_add_posthumous_title)
    EditText etAddPosthumousTitle;
    private ClanInfoDataBeanInfo info;
    private String updatePersonInfoMsg;
    private DatePickerPopWindow datePopup;
    /**
     * Order matters: index 0 ("是") is the alive choice, reached through onManSelected, and index 1
     * ("否") is the dead choice, reached through onWomanSelected.
     */
    private final String[] liveOptions = new String[]{"是", "否"};
    private ClanEditBasicFragment fragment;
    /**
     * Gray text colour for read-only mode, resolved from R.color.color_back_gray in init.
     */
    private int unEditColor;
    private ClanEditBasic2View basic2View;

    public ClanEditDeathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before ButterKnife.bind, because binding looks the
        // ids up among the children and fails on any missing one.
        LayoutInflater.from(context).inflate(R.layout.layout_clan_edit_death, this);
        ButterKnife.bind(this);
    }

    /**
     * Only direct children of the layout are visited. An EditText is also a TextView, so it passes
     * both checks: its click listener is replaced by onTextClick, which leads to the same update
     * tip.
     */
    private void bindChildClicks(ConstraintLayout constraintLayout) {
        int n = constraintLayout.getChildCount();
        for (int i = 0; i < n; i++) {
            if (constraintLayout.getChildAt(i) instanceof EditText) {
                EditText editText = (EditText) constraintLayout.getChildAt(i);
                editText.setOnClickListener(this::onEditClick);
                // A null key listener blocks typing while the view still receives clicks.
                editText.setKeyListener(null);
            }
            if (constraintLayout.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) constraintLayout.getChildAt(i);
                textView.setOnClickListener(this::onTextClick);
            }
        }
    }

    private void onEditClick(View v) {
        showUpdateDialog();
    }

    private void onTextClick(View v) {
        showUpdateDialog();
    }

    /**
     * Undoes the 0.5 dimming applied in showDeathDatePicker once the date popup closes.
     */
    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * type 0 uses the picked time reformatted, 1 uses lunarTime, and any other value uses
     * inputText. For example, "1990年5月3日" becomes "1990-5-3 " and then "1990-5-3" after trim.
     */
    private void onDateSelected(int era, int type, String gregorianTime, String lunarTime, String inputText) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        String str = gregorianTime.replace('年', '-').replace('月', '-').replace('日', ' ');
        str = str.trim();
        // The reformatted Gregorian string is built for every type but is shown only when type is
        // 0.
        switch (type) {
            case 0:
                tvAddDieDate.setText(str);
                break;
            case 1:
                tvAddDieDate.setText(lunarTime);
                break;
            default:
                tvAddDieDate.setText(inputText);
                break;
        }
    }

    private void onLiveClick(View v) {
        showLiveSelector(liveOptions, tvAddIsLive);
    }

    private void onDeathDateClick(View v) {
        showDeathDatePicker();
    }

    /**
     * Undoes the 0.5 dimming that confirmClearDeath applies while its tip is up.
     */
    private void restoreTipAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void applyLiveOption(TextView tvAddIsLive, String[] data) {
        selectLiveOption(tvAddIsLive, data);
    }

    /**
     * Only an isAlive of exactly "0" counts as dead. Any other value, null included, takes the
     * alive branch. fragment must already be set, because both branches write its fields.
     */
    private void bindInfo(ClanInfoDataBeanInfo data) {
        info = data;
        if ("0".equals(data.getIsAlive())) {
            tvAddIsLive.setText("否");
            showDeathFields();
            tvAddDieDate.setText(data.getDeathYear());
            etAddDiePlace.setText(data.getBurialPlace());
            // When dead, fragment.showDeath is false and both status strings are "0". The alive
            // branch sets the opposite values.
            fragment.showDeath = false;
            fragment.aliveStatus = "0";
            fragment.isAlive = "0";
            etAddPosthumousTitle.setText(data .getPosthumousTitle());
        } else {
            tvAddIsLive.setText("是");
            hideDeathFields();
            fragment.showDeath = true;
            fragment.aliveStatus = "1";
            fragment.isAlive = "1";
        }
    }

    /**
     * Always writes the first option's text. The alive state (fields hidden, fragment flags and
     * the posthumous row) is applied only when that text is "是", which is always the case with
     * liveOptions.
     */
    private void selectLiveOption(TextView tvAddIsLive, String[] mOptions) {
        tvAddIsLive.setText(mOptions[0]);
        if (mOptions[0] != null && "是".equals(mOptions[0])) {
            hideDeathFields();
            fragment.isAlive = "1";
            fragment.showDeath = true;
            setLiveStatus("1");
        }
    }

    /**
     * The window is dimmed before the popup appears and is restored by the dismiss listener. The
     * picker is prefilled from the bean's stored death year, not from the text currently shown.
     */
    private void showDeathDatePicker() {
        DisplayUtil.getInstance().hideKeyboard(activity);
        DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);
        datePopup.showAtLocation(tvAddDieDate, Gravity.CENTER, 0, 0);
        datePopup.setDate(info.getDeathYear());
        datePopup.setOnDismissListener(this::restoreWindowAlpha);
        datePopup.setOnDateSelectedListener((era, type, gregorianTime, lunarTime, inputText) -> {

            onDateSelected(era, type, gregorianTime, lunarTime, inputText);

        });
    }

    /**
     * Uses the message captured from the bean in init.
     */
    private void showUpdateDialog() {

        fragment.showAppellationTip(updatePersonInfoMsg);
    }

    /**
     * A new popup is built on each tap, and its listeners capture mOptions and tvAddIsLive. The
     * two callbacks match options by position, not by text.
     */
    private void showLiveSelector(String[] mOptions, TextView tvAddIsLive) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);
        SelectGenderPopupWindow mPopWindow = new SelectGenderPopupWindow(activity, mOptions, "");
        mPopWindow.showAtLocation(tvAddIsLive, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                confirmClearDeath(tvAddIsLive, mOptions);
            }

            @Override
            public void onWomanSelected() {
                // Choosing dead shows the death fields straight away, without the confirmation
                // used when switching to alive.
                tvAddIsLive.setText(mOptions[1]);
                if (mOptions[1] != null && "否".equals(mOptions[1])) {
                    showDeathFields();
                    fragment.isAlive = "0";
                    fragment.showDeath = false;
                    setLiveStatus("0");
                }
            }
        });
    }

    /**
     * The check reads the bean's stored death year, burial place and title, not the current text.
     * If any of them is non-empty, a two-button tip is prepared whose confirm applies the alive
     * option. If all are empty, the switch to alive happens at once.
     */
    private void confirmClearDeath(TextView tvAddIsLive, String[] d) {

        if (info.getDeathYear().length() > 0 || info.getBurialPlace().length() > 0 || info.getPosthumousTitle().length() > 0) {
            DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);
            TwoButtonTipPopupWindow tipPopup = new TwoButtonTipPopupWindow(activity, activity.getString(R.string.warm_prompt),
                    activity.getString(R.string.tip_clean_death_date), new String[0]);
            tipPopup.setOnDismissListener(this::restoreTipAlpha);
            tipPopup.setOnConfirmListener(() -> {
                applyLiveOption(tvAddIsLive, d);
            });
        } else {
            selectLiveOption(tvAddIsLive, d);
        }
    }

    /**
     * The posthumous-title row is not touched here; setLiveStatus controls it separately.
     */
    private void showDeathFields() {
        viewAddDieDate.setVisibility(View.VISIBLE);
        viewAddDiePlace.setVisibility(View.VISIBLE);
        viewAddIsLive.setVisibility(View.VISIBLE);
        tvAddDieDateFlag.setVisibility(View.VISIBLE);
        tvAddDieDate.setVisibility(View.VISIBLE);
        tvAddDiePlaceFlag.setVisibility(View.VISIBLE);
        etAddDiePlace.setVisibility(View.VISIBLE);
    }

    private void hideDeathFields() {
        viewAddDieDate.setVisibility(View.GONE);
        viewAddDiePlace.setVisibility(View.GONE);
        viewAddIsLive.setVisibility(View.GONE);
        tvAddDieDateFlag.setVisibility(View.GONE);
        tvAddDieDate.setVisibility(View.GONE);
        tvAddDiePlaceFlag.setVisibility(View.GONE);
        etAddDiePlace.setVisibility(View.GONE);
    }

    /**
     * Like bindChildClicks, this visits only direct children. An EditText matches both checks and
     * gets the same colour twice.
     */
    private void setChildUnEditColor(ConstraintLayout constraintLayout) {
        int n = constraintLayout.getChildCount();
        for (int i = 0; i < n; i++) {
            if (constraintLayout.getChildAt(i) instanceof EditText) {
                EditText editText = (EditText) constraintLayout.getChildAt(i);
                editText.setTextColor(unEditColor);
                editText.setHintTextColor(unEditColor);
            }
            if (constraintLayout.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) constraintLayout.getChildAt(i);
                textView.setTextColor(unEditColor);
                textView.setHintTextColor(unEditColor);
            }

        }
    }

    /**
     * In the full-edit statuses only the alive and date views get click handlers, and the place
     * and title fields stay typable. The read-only statuses turn every direct child of clDeath
     * into a tip trigger and gray it out. Any other status adds no listeners.
     */
    private void setEditStatus(String editStatus) {
        switch (editStatus) {
            case "edit_all_information":
            case "un_edit_name_only":
                tvAddIsLive.setOnClickListener(this::onLiveClick);
                tvAddDieDate.setOnClickListener(this::onDeathDateClick);
                break;
            case "un_edit_information_only":
            case "change_appellation_only":
                bindChildClicks(clDeath);
                setChildUnEditColor(clDeath);
                break;
            default:
                break;
        }
    }

    /**
     * editStatus and info.getIsAlive() must be non-null, because a Java switch on a null String
     * throws NullPointerException. activity and fragment are set first, since bindInfo and the
     * popups use them.
     */
    public void init(Activity activity, ClanEditBasicFragment clanEditBasicFragment, ClanInfoDataBeanInfo info,
                     String editStatus) {
        this.activity = activity;
        fragment = clanEditBasicFragment;
        unEditColor = ContextCompat.getColor(activity, R.color.color_back_gray);
        updatePersonInfoMsg = info.getUpdatePersonInfoMsg();
        datePopup = new DatePickerPopWindow(activity);
        bindInfo(info);
        setEditStatus(editStatus);
        setLiveStatus(info.getIsAlive());
    }

    /**
     * Returns the live text, so it reflects user edits rather than the bean.
     */
    public String getBurialPlace() {
        return etAddDiePlace.getText().toString();
    }

    public String getDeathYear() {
        // Returns whatever the date view shows: the reformatted Gregorian date, the lunar string
        // or the typed text, depending on the last pick.
        return tvAddDieDate.getText().toString();
    }

    public String getPosthumous(){
        return etAddPosthumousTitle.getText().toString();
    }

    public void setBasic2View(ClanEditBasic2View basic2View) {
        this.basic2View = basic2View;
    }


    /**
     * Handles the posthumous row, which showDeathFields and hideDeathFields leave alone. "1" hides
     * it, "0" shows it, and any other value leaves it as it is.
     */
    public void setLiveStatus (String flag){
        switch (flag){
            case "1":
                tvAddPosthumousFlag.setVisibility(GONE);
                viewAddPosthumousTitle.setVisibility(GONE);
                etAddPosthumousTitle.setVisibility(GONE);
                break;
            case "0":
                tvAddPosthumousFlag.setVisibility(VISIBLE);
                viewAddPosthumousTitle.setVisibility(VISIBLE);
                etAddPosthumousTitle.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

}
