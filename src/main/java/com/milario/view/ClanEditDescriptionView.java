/*
 * Builds the description, clues and biography part of the clan member edit form. init stores the
 * activity, fragment, bean and edit mode, fills the three texts, applies read-only styling for
 * some edit statuses, and only then starts the live character counter. A description made of
 * '$'-separated parts is also laid out as numbered lines in llAddDescription, and
 * getJointDescription strips that numbering and rejoins the lines with '$'. In the read-only
 * statuses, taps on the fields open the fragment's update tip instead of accepting typing.
 */
package com.milario.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.application.MyApplication;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.fragment.ClanEditBasicFragment;
import com.milario.util.RegexUtil;
import com.alronor.app.alronor.R;

public class ClanEditDescriptionView extends LinearLayout {
    private Activity activity;
    @BindView(R.id.tv_add_description_flag)
    TextView tvAddDescriptionFlag;
    @BindView(R.id.et_add_description)
    CustomEditText etAddDescription;
    @BindView(R.id.tv_description_count)
    TextView tvDescriptionCount;
    @BindView(R.id.ll_add_description_show)
    LinearLayout llAddDescriptionShow;
    @BindView(R.id.ll_add_description)
    LinearLayout llAddDescription;
    @BindView(R.id.tv_add_clues_flag)
    TextView tvAddCluesFlag;
    @BindView(R.id.et_add_clues)
    EditText etAddClues;
    @BindView(R.id.et_add_sagas)
    EditText etAddSagas;
    @BindView(R.id.tv_add_sagas_flag)
    TextView tvAddSagasFlag;
    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    @BindView(R.id.ll_clues)
    LinearLayout llClues;
    /**
     * With 0, editability of the numbered lines follows the bean's isUpdatePersonInfo flag. With 2
     * the lines are read-only, and any other value leaves them editable.
     */
    private int editMode;
    private ClanInfoDataBeanInfo info;
    private int textColor;
    private String updatePersonInfoMsg;
    private ClanEditBasicFragment basicFragment;

    public ClanEditDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_clan_edit_description, this);
        ButterKnife.bind(this);
    }

    private void onItemClick(View v) {
        showUpdateHint();
    }

    private void onDescriptionClick(View v) {
        showUpdateHint();
    }

    private void onCluesClick(View v) {
        showUpdateHint();
    }

    private void onSagasClick(View v) {
        showUpdateHint();
    }

    private void fillCluesAndSagas(ClanInfoDataBeanInfo info) {
        etAddClues.setText(info.getClues());
        etAddSagas.setText(info.getPersonalBiography());
    }

    /**
     * split takes a regex, so '$' is escaped. "a$b" gives two parts and shows the numbered list.
     * "abc" and "a$" both give one part, because split drops trailing empty strings, so the single
     * box is shown instead.
     */
    private void fillDescription(ClanInfoDataBeanInfo info) {
        String des = info.getDescription();
        int n = des.length();
        String[] arr = des.split("\\$");
        if (des.length() > 0 && arr.length > 1) {
            addDescriptionItems(des, llAddDescription);
            llAddDescription.setVisibility(View.VISIBLE);
            llAddDescriptionShow.setVisibility(View.GONE);
        } else {
            llAddDescription.setVisibility(View.GONE);
            llAddDescriptionShow.setVisibility(View.VISIBLE);
        }
        // The single box always gets the full text, '$' separators included, whichever layout is
        // visible.
        etAddDescription.setText(des);
        // The cap is at least 200 and is raised to the current length so that longer stored text
        // stays fully editable. For example, n = 250 gives a limit of 250. Both branches set the
        // counter to n followed by the R.string.percent_200 suffix.
        if (n > 200) {
            etAddDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(n)});
            tvDescriptionCount.setText(n + activity.getString(R.string.percent_200));
        } else {
            etAddDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            tvDescriptionCount.setText(n + activity.getString(R.string.percent_200));
        }
    }

    /**
     * Lines are appended to any children already present, so this should run once per view. The
     * read-only decision is made once, before any line is created.
     */
    private void addDescriptionItems(String str, LinearLayout llAddDescription) {
        if (str == null || str.length() == 0)
            return;
        boolean isEdit;
        if (editMode == 0) {
            isEdit = "1".equals(info.getIsUpdatePersonInfo());
        } else {
            isEdit = editMode != 2;
        }
        int textColor = ContextCompat.getColor(activity, R.color.color_back_gray);
        String[] sArr = str.split("\\$");
        int i = 0;
        // i is incremented before the text is set, so numbering starts at 1: "a$b" becomes "1、a"
        // and "2、b".
        while (i < sArr.length) {
            String s = sArr[i];
            EditText et = new EditText(activity);
            i++;
            et.setText(i + "、" + s);
            et.setBackground(null);
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size_14));
            et.setLineSpacing(0, 1.5f);
            llAddDescription.addView(et);
            if (!isEdit) {
                et.setOnClickListener(this::onItemClick);
                et.setKeyListener(null);
                et.setTextColor(textColor);
                et.setHintTextColor(textColor);
            }
        }
    }

    /**
     * Added after the initial setText in init, so the first fill is counted by fillDescription,
     * and this watcher tracks later edits.
     */
    private void watchDescriptionCount() {
        etAddDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                tvDescriptionCount.setText(length + activity.getString(R.string.percent_200));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void applyUneditColor() {
        etAddDescription.setTextColor(textColor);
        tvDescriptionCount.setTextColor(textColor);
        tvAddDescriptionFlag.setTextColor(textColor);
        tvAddCluesFlag.setTextColor(textColor);
        etAddClues.setTextColor(textColor);
        etAddSagas.setTextColor(textColor);
        tvAddSagasFlag.setTextColor(textColor);
    }

    /**
     * Clearing the key listeners blocks typing, while the click handlers send every tap to the
     * update tip.
     */
    private void disableEditClicks() {
        etAddDescription.setOnClickListener(this::onDescriptionClick);
        etAddClues.setOnClickListener(this::onCluesClick);
        etAddDescription.setKeyListener(null);
        etAddClues.setKeyListener(null);
        etAddSagas.setOnClickListener(this::onSagasClick);
        etAddSagas.setKeyListener(null);
    }

    private void showUpdateHint() {
        basicFragment.showAppellationTip(updatePersonInfoMsg);
    }

    private void setEditStatus(String editStatus) {
        switch (editStatus) {
            case "change_appellation_only":
            case "un_edit_information_only":
                disableEditClicks();
                applyUneditColor();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the description and clues containers. Their contents stay filled, and the getters keep
     * working.
     */
    public void hideSections() {
        llDescription.setVisibility(View.GONE);
        llClues.setVisibility(View.GONE);
    }

    public String getClues() {
        return etAddClues.getText().toString();
    }

    public String getDescription() {
        return etAddDescription.getText().toString();
    }

    public String getPersonalBiography() {
        return etAddSagas.getText().toString();
    }

    /**
     * Assumes every child of llAddDescription is an EditText, as added by addDescriptionItems.
     * Empty lines are skipped. For example, "1、a" and "2、b" join to "a$b".
     */
    public String getJointDescription() {
        int childCount = llAddDescription.getChildCount();
        EditText editText;
        String str;
        StringBuilder jointDescription = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            editText = (EditText) llAddDescription.getChildAt(i);
            str = editText.getText().toString();
            if (str.length() != 0) {
                // Strip the "n、" numbering added when the items were shown
                int j = str.indexOf("、");
                if (j != -1) {
                    // The prefix is removed only when the text before the first "、" is an integer,
                    // so a line such as "x、y" is kept whole.
                    if (RegexUtil.isInteger(str.substring(0, j))) {
                        str = str.substring(j + 1);
                    }
                }
                jointDescription.append(str);
                if (i < childCount - 1) {
                    jointDescription.append("$");
                }
            }
        }
        return jointDescription.toString();
    }

    /**
     * activity, info and editMode are set before fillDescription, because it reads them for
     * getString, the edit check and the colours. The text watcher is attached last.
     */
    public void init(Activity activity, ClanEditBasicFragment fragment, ClanInfoDataBeanInfo info,
                     String editStatus, int editMode) {
        this.activity = activity;
        basicFragment = fragment;
        this.info = info;
        // Read from the application context, so it does not depend on the activity passed in.
        textColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_back_gray);
        this.editMode = editMode;
        updatePersonInfoMsg = info.getUpdatePersonInfoMsg();
        fillDescription(info);
        fillCluesAndSagas(info);
        setEditStatus(editStatus);
        watchDescriptionCount();
    }
}
