/*
 * Shows each education entry as five labelled lines: period, major, school, school location and
 * stage. Any empty value is shown as the no-input string. Stage names come from a map of dict ids
 * to names, built once at construction from the degree list JSON kept in settings. An id missing
 * from that map also shows no-input.
 */
package com.milario.adapter;

import android.content.Context;
import android.util.ArrayMap;

import app.common.SettingsStore;
import app.chat.util.JsonParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.DegreeInfo;
import com.milario.domain.EducationExperienceBean;
import com.alronor.app.alronor.R;

import java.util.List;
import java.util.Map;

public class LookOverPersonEducationAdapter extends BaseQuickAdapter<EducationExperienceBean, BaseViewHolder> {


    /**
     * Maps each degree dict id to its display name. It stays empty when the stored list is empty,
     * cannot be parsed, or has no entries.
     */
    private final Map<String, String> degreeNameMap;
    private final Context context;

    public LookOverPersonEducationAdapter(int layoutResId, List<EducationExperienceBean> data) {
        super(layoutResId, data);
        context = MyApplication.getInstance();
        degreeNameMap = new ArrayMap<>();
        loadDegreeNames();
    }

    /**
     * The stored degree list must be non-null, because its length is read before parsing.
     */
    private void loadDegreeNames(){
        String degreeList = SettingsStore.getInstance().getDegreeList();

        if(degreeList.length() != 0){
            DegreeInfo info = JsonParser.fromJson(degreeList, DegreeInfo.class);
            if(info != null){
               List<DegreeInfo.DegreeListBean> list = info.getDegreeList();
                if(list!=null) {
                    for (int i = 0; i < list.size(); i++) {
                        DegreeInfo.DegreeListBean bean = list.get(i);
                        // If a dict id appears twice, the later entry's name wins.
                        degreeNameMap.put(bean.getDictId(), bean.getDictName());
                    }
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, EducationExperienceBean item) {
        // Builds the period text. For example, start "2010" and end "2014" give "2010", the to
        // string and "2014". An empty end gives "2010" followed by the so-far string. Start and
        // end getters must return non-null.
        String text = "";
        String start = item.getStartTime();
        if (start.length() > 0) {
            text += start;
        }

        String end = item.getEndTime();
        if (end.length() > 0) {
            text += context.getResources().getString(R.string.to) + end;
        } else {
            text += context.getResources().getString(R.string.so_far);
        }

        holder.setText(R.id.edu_time ,context.getResources().getString(R.string.education_time)+text);

        //专业
        String major = context.getResources().getString(R.string.major_name1);
        // text is reused for each line, and every branch overwrites it before it is shown.
        if (item.getSchoolDepartment().length() > 0) {
            text = major + item.getSchoolDepartment();
        } else {
            text = major + context.getResources().getString(R.string.no_input);
        }

        holder.setText(R.id.edu_major, text);

        //学校
        text = item.getSchoolName();
        if (text.length() > 0) {
            holder.setText(R.id.school_name, context.getResources().getString(R.string.school_name)+text);
        } else {
            String s = context.getResources().getString(R.string.school_name);
            holder.setText(R.id.school_name, s + context.getResources().getString(R.string.no_input));
        }

        //学校所在地
        text = item.getEducationPlace();
        if (text.length() > 0) {
            holder.setText(R.id.school_place, context.getResources().getString(R.string.school_place)+text);
        } else {
            String s = context.getResources().getString(R.string.school_place);
            holder.setText(R.id.school_place, s + context.getResources().getString(R.string.no_input));
        }

        //教育阶段
        String edu = context.getResources().getString(R.string.education_phase);
        // Looked up in the map built at construction; null or empty shows the no-input string.
        String educationBackground = degreeNameMap.get(item.getDictId());

        if (educationBackground != null && educationBackground.length() > 0) {
            text = edu + educationBackground;
        } else {
            text = edu + context.getResources().getString(R.string.no_input);
        }

        holder.setText(R.id.edu_background, text);
    }
}
