/*
 * Fills a block of person fields from a ClanInfoDataBeanInfo and reads them back as strings
 * through getters. After the constructor has inflated and bound the views, initView must be
 * called: it stores the activity and fragment, loads education choices from a stored JSON string
 * into a popup, fills the fields, and applies the edit status. For two status values every direct
 * child of clBasic1 turns grey and read-only, and a tap on it asks the fragment to show the bean's
 * update message instead of allowing an edit.
 */
package com.milario.view;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.domain.DegreeInfo;
import com.milario.fragment.ClanEditBasicFragment;
import com.common.widght.popwindow.SelectEducationPopWindow;
import com.alronor.app.alronor.R;

import app.common.SettingsStore;
import app.chat.util.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 修改家族信息 View
 */
public class ClanEditBasic2View extends ConstraintLayout {

    /**
     * Set by initView and null until then; the education popup is built with it.
     */
    private Activity activity;
    @BindView(R.id.et_add_zi)
    EditText etZi;
    @BindView(R.id.et_add_hao)
    EditText etHao;
    @BindView(R.id.et_add_generation_name)
    EditText etGenerationName;
    @BindView(R.id.et_add_name_of_hall)
    EditText etNameOfHall;
    @BindView(R.id.et_add_title)
    EditText etTitle;
    @BindView(R.id.et_migratory_land)
    EditText etMigratoryLand;
    @BindView(R.id.et_add_school)
    EditText etAddSchool;
    @BindView(R.id.et_add_company)
    EditText etAddCompany;

    @BindView(R.id.tv_add_edu)
    TextView tvAddEdu;
    @BindView(R.id.tv_add_zi_flag)
    TextView tvZiFlag;
    @BindView(R.id.tv_add_hao_flag)
    TextView tvHaoFlag;
    @BindView(R.id.tv_add_generation_flag)
    TextView tvGenerationFlag;
    @BindView(R.id.tv_add_name_of_hall_flag)
    TextView tvNameOfHallFlag;
    @BindView(R.id.tv_add_title_flag)
    TextView tvTitleFlag;
    @BindView(R.id.tv_migratory_land_flag)
    TextView tvMigratoryLandFlag;

    @BindView(R.id.cl_basic1)
    ConstraintLayout clBasic1;

    private ClanEditBasicFragment fragment;
    @BindView(R.id.view_migratory)
    View viewMigratory;

    /**
     * Built in initEducationData from degreeNames; tapping tvAddEdu opens it with the current text
     * passed in.
     */
    private SelectEducationPopWindow educationPopWindow;
    private List<String> degreeNames;

    /**
     * Taken from the data bean in initView and handed to the fragment each time a locked child is
     * tapped.
     */
    private String updatePersonInfoMsg;
    private int unEditColor;

    public ClanEditBasic2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_clan_edit_basic1, this);
        ButterKnife.bind(this);
    }

    /**
     * EditText extends TextView, so an EditText child matches both checks: its listener is set to
     * onEditClick and then replaced by onTextClick, and both call showTip. Removing the key
     * listener stops typing while taps still arrive. Only direct children are visited, so deeper
     * views keep their behaviour.
     */
    private void setChildClickListeners(ConstraintLayout constraintLayout){
        int childCount = constraintLayout.getChildCount();
        for (int i =0; i < childCount;i++){
            View view = constraintLayout.getChildAt(i);
            if (view instanceof EditText){
                EditText et=(EditText)constraintLayout.getChildAt(i);
                et.setOnClickListener(this::onEditClick);
                et.setKeyListener(null);
            }
            if (view instanceof TextView){
                TextView textView=(TextView) constraintLayout.getChildAt(i);
                textView.setOnClickListener(this::onTextClick);
            }

        }
    }

    /**
     * Degree display name and id, mapped both ways and filled alongside degreeNames. A repeated
     * name or id keeps only its last pairing, while degreeNames keeps every entry.
     */
    private final Map<String, String> nameToIdMap = new ArrayMap<>();
    private final Map<String, String> idToNameMap = new ArrayMap<>();

    /**
     * An empty stored string, a null parse result or a null list leaves degreeNames empty. The
     * popup is still created in that case, with no choices.
     */
    private void initEducationData(){
        degreeNames=new ArrayList<>();
        String degreeData = SettingsStore.getInstance().getDegreeList();
        if(degreeData.length() != 0){
            DegreeInfo degreeInfo= JsonParser.fromJson(degreeData,DegreeInfo.class);
            if(degreeInfo!=null){
                List<DegreeInfo.DegreeListBean> degreeList= degreeInfo.getDegreeList();
                if(degreeList!=null){
                    for (int j = 0; j < degreeList.size(); j++) {
                        DegreeInfo.DegreeListBean degree = degreeList.get(j);
                        String name = degree.getDictName();
                        String id = degree.getDictId();
                        degreeNames.add(name);
                        nameToIdMap.put(name, id);
                        idToNameMap.put(id, name);
                    }
                }
            }
        }
        // Reads the activity field, so initView must assign it before calling this method.
        educationPopWindow=new SelectEducationPopWindow(activity,degreeNames);
        educationPopWindow.setOnSelectListener(this::onEducationSelected
        );
        tvAddEdu.setOnClickListener(this::onEducationClick
        );
    }


    private void onEditClick(View view){
        showTip();
    }

    private void onTextClick(View view){
        showTip();
    }

    private void onEducationSelected(String selected) {
        tvAddEdu.setText(selected);
    }
    private void onEducationClick(View v) {
        // Passes the text currently shown, so the popup can start from the existing choice; a pick
        // comes back through onEducationSelected.
        educationPopWindow.showWithSelected(tvAddEdu.getText().toString());
    }
    private void showTip() {
        // Depends on fragment and updatePersonInfoMsg, which only initView sets.
        fragment.showAppellationTip(updatePersonInfoMsg);
    }

    /**
     * Walks the same direct children as setChildClickListeners. EditText children have both
     * colours set twice, with the same value each time.
     */
    private void setChildUnEditColor(ConstraintLayout constraintLayout){
        int childCount = constraintLayout.getChildCount();
        for (int i =0; i < childCount;i++){
            View view = constraintLayout.getChildAt(i);
            if (view instanceof EditText){
                EditText et=(EditText)constraintLayout.getChildAt(i);
                et.setTextColor(unEditColor);
                et.setHintTextColor(unEditColor);
            }
            if (view instanceof TextView){
                TextView textView=(TextView) constraintLayout.getChildAt(i);
                textView.setTextColor(unEditColor);
                textView.setHintTextColor(unEditColor);
            }

        }
    }

    private void setDataInfo(ClanInfoDataBeanInfo dataBean) {
        etZi.setText(dataBean.getGenerationWord());
        etHao.setText(dataBean.getKnownAs());
        etGenerationName.setText(dataBean.getGenerationName());
        etNameOfHall.setText(dataBean.getNameOfHall());
        etTitle.setText(dataBean.getTitle());
        etMigratoryLand.setText(dataBean.getMigratoryLand());
        tvAddEdu.setText(dataBean.getEducation());
        etAddSchool.setText(dataBean.getSchool());
        etAddCompany.setText(dataBean.getWorkPosition());
    }

    /**
     * Both recognised statuses lock clBasic1 in the same way. Any other value leaves the block
     * editable, and a null status throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    private void setEditStatus(String editStatus){
        switch (editStatus){
            case "un_edit_information_only":
                setChildClickListeners(clBasic1);
                setChildUnEditColor(clBasic1);
                break;
            case "change_appellation_only":
                setChildClickListeners(clBasic1);
                setChildUnEditColor(clBasic1);
                break;
        }

    }
    /**
     * Order matters here: activity and fragment come first for the popup and the tips, and
     * unEditColor must be set before setEditStatus reads it.
     */
    public void initView(Activity activity, ClanEditBasicFragment fragment, ClanInfoDataBeanInfo dataBean, final String editStatus) {
        this.fragment = fragment;
        this.activity = activity;

        unEditColor = ContextCompat.getColor(activity, R.color.color_back_gray);
        updatePersonInfoMsg=dataBean.getUpdatePersonInfoMsg();
        initEducationData();
        setDataInfo(dataBean);

        setEditStatus(editStatus);

    }

    public String getCompany() {
        return etAddCompany.getText().toString();
    }

    public String getEducation() {
        return tvAddEdu.getText().toString();
    }

    /**
     * Only this getter trims: "  abc " returns "abc", while the other getters return the text
     * exactly as entered.
     */
    public String getGeneration() {
        return etZi.getText().toString().trim();
    }

    public String getGenerationName() {
        return etGenerationName.getText().toString();
    }

    public String getKnownAs() {
        return etHao.getText().toString();
    }

    public String getMigratoryLand() {
        return etMigratoryLand.getText().toString();
    }

    public String getNameOfHall() {
        return etNameOfHall.getText().toString();
    }

    public String getSchool() {
        return etAddSchool.getText().toString();
    }

    public String getTitle() {
        return etTitle.getText().toString();
    }
}
