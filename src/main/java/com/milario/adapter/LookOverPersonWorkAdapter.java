/*
 * Binds one work-experience record per list row into five labelled text fields: place, industry,
 * period, position and company. The constructor reads every label and a placeholder for blank
 * values once from the application's resources. It also fetches the enterprise-id-to-industry map
 * once. convert then writes each field as label plus value, and the placeholder takes the value's
 * place when the value is empty or has no map entry.
 */
package com.milario.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.WorkExperienceBean;
import com.milario.util.ClanDataHelper;
import com.alronor.app.alronor.R;

import java.util.List;
import java.util.Map;

public class LookOverPersonWorkAdapter extends BaseQuickAdapter<WorkExperienceBean, BaseViewHolder> {
    private final String noInputText;
    private final String companyNameLabel;
    private final String departmentLabel;
    private final String workTimeLabel;
    private final String soFarLabel;
    private final String toLabel;
    private final String industryLabel;
    private final String workPlaceLabel;
    /**
     * Maps an enterprise id to the industry name that is shown. An id with no entry, including a
     * null id, shows the no-input placeholder instead.
     */
    private final Map<String, String> enterpriseNames;

    /**
     * The labels are read from the application instance's resources, not from a context passed in
     * by the caller.
     */
    public LookOverPersonWorkAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.enterpriseNames = ClanDataHelper.getCompanyIdToName();
        Context context = MyApplication.getInstance();
        Resources resources = context.getResources();
        this.noInputText = resources.getString(R.string.no_input);
        this.workPlaceLabel = resources.getString(R.string.work_place);
        this.industryLabel = resources.getString(R.string.industry_category);
        this.toLabel = resources.getString(R.string.to);
        this.soFarLabel = resources.getString(R.string.so_far);
        this.workTimeLabel = resources.getString(R.string.work_time);
        this.departmentLabel = resources.getString(R.string.department);
        this.companyNameLabel = resources.getString(R.string.company_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkExperienceBean item) {
        // The same text variable is reused for each field in turn. Every branch reassigns it
        // before setText, except the period, which is built up from "" below.
        String text;
        String workPlace = item.getWorkPlace();
        // getWorkPlace must not be null, because length() is called directly on it. The same holds
        // for start time, end time, position and company below.
        if (workPlace.length() > 0) {
            text = workPlaceLabel + item.getWorkPlace();
        } else {
            text = workPlaceLabel + noInputText;
        }

        helper.setText(R.id.work_local, text);
        String enterpriseName = enterpriseNames.get(item.getEnterpriseId());
        if (enterpriseName != null) {
            text = industryLabel + enterpriseNames.get(item.getEnterpriseId());
        } else {
            text = industryLabel + noInputText;
        }
        helper.setText(R.id.work_type, text);
        text = "";
        // The period is the start time if present, then either the "to" label plus the end time or
        // the so-far label. For example, start "2015.03" with an empty end gives workTimeLabel +
        // "2015.03" + soFarLabel. With both times empty, only the so-far label follows
        // workTimeLabel.
        String startTime = item.getStartTime();
        if (startTime.length() > 0) {
            text += startTime;
        }
        String endTime = item.getEndTime();
        if (endTime.length() > 0) {
            text += toLabel + endTime;
        } else {
            text += soFarLabel;
        }
        helper.setText(R.id.work_time, workTimeLabel + text);
        // The position value is shown under the department label.
        String position = item.getPosition();
        if (position.length() > 0) {
            text = departmentLabel + position;
        } else {
            text = departmentLabel + noInputText;
        }
        helper.setText(R.id.work_department, text);
        String company = item.getCompany();
        if (company.length() > 0) {
            text = companyNameLabel + item.getCompany();
        } else {
            text = companyNameLabel + noInputText;
        }
        helper.setText(R.id.company_name, text);
    }
}
