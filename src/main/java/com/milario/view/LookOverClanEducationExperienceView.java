/*
 * Shows a person's education entries in a RecyclerView that starts collapsed to the first entry,
 * with "more" and "close" text buttons switching between that one row and the full list.
 * setEduExperience stores the caller's list and resets the view to the collapsed state. The click
 * handler later rebuilds displayedList from that stored list, so setEduExperience must run before
 * either button is tapped. The adapter is built over displayedList, so each change is made by
 * clearing and refilling that list and then notifying the adapter. updateVerificationStyle records
 * a flag that decides whether tapping the header text opens SelectIdentificationWayActivity.
 */
package com.milario.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.adapter.LookOverPersonEducationAdapter;
import com.milario.domain.EducationExperienceBean;
import com.milario.util.LogUtil;
import com.alronor.app.alronor.R;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * descrption：查看人的教育经历
 * <p>
 */

public class LookOverClanEducationExperienceView extends LinearLayout {
    private final Context context;
    @BindView(R.id.tv_look_over_clan_education_experience)
    TextView tvLookOverClanEduExperience;
    @BindView(R.id.rv_main_page_edu)
    RecyclerView rvMainPageEdu;
    @BindView(R.id.tv_look_over_clan_education_more)
    TextView tvLookOverClanEduMore;
    @BindView(R.id.tv_look_over_clan_education_close)
    TextView tvLookOverClanEduClose;
    @BindView(R.id.cl_edu_experience)
    ConstraintLayout clEduExperience;

    /**
     * Built once over displayedList and kept for the view's lifetime, which is why that list is
     * final and is changed in place rather than replaced.
     */
    private final LookOverPersonEducationAdapter adapter;
    private final List<EducationExperienceBean> displayedList;
    /**
     * The caller's full list as last passed to setEduExperience, kept by reference; it may be null
     * or empty.
     */
    private List<EducationExperienceBean> educationExperiences;
    /**
     * Set only by updateVerificationStyle; it is false until then, so header taps do nothing.
     */
    private boolean verified;

    public LookOverClanEducationExperienceView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        // Inflating into this view must happen before ButterKnife.bind, which looks up the bound
        // ids among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_education_experience, this);
        ButterKnife.bind(this);
        displayedList=new ArrayList<>();
        adapter=new LookOverPersonEducationAdapter(R.layout.item_edu_experience,displayedList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        rvMainPageEdu.setLayoutManager(layoutManager);
        rvMainPageEdu.setHasFixedSize(true);
        // With nested scrolling off, this list does not take part in nested scrolling with a
        // parent.
        rvMainPageEdu.setNestedScrollingEnabled(false);
        rvMainPageEdu.setAdapter(adapter);
    }

    /**
     * 隐藏收起按钮
     */
    private void hideCloseButton(){
        tvLookOverClanEduClose.setVisibility(View.GONE);
    }

    /**
     * 隐藏全部按钮
     */
    private void hideAllButtons(){
        tvLookOverClanEduMore.setVisibility(View.GONE);
        tvLookOverClanEduClose.setVisibility(View.GONE);
    }

    /**
     * 隐藏更多按钮
     */
    private void hideMoreButton(){
        tvLookOverClanEduMore.setVisibility(View.GONE);
    }

    /**
     * 显示收起按钮
     */
    private void showCloseButton(){
        tvLookOverClanEduClose.setVisibility(View.VISIBLE);
    }

    /**
     * 显示更多按钮
     */
    private void showMoreButton(){
        tvLookOverClanEduMore.setVisibility(View.VISIBLE);
    }

    /**
     * The verified flag is stored on every call. The colored prompt replaces the header text only
     * when the person is verified, is not the viewer, and the viewer is an admin; any other
     * combination leaves the text set by setEduContent.
     */
    public void updateVerificationStyle(boolean verified,boolean isMyself,boolean isAdmin){
        this.verified=verified;
        if (verified && !isMyself && isAdmin){
            int color = ContextCompat.getColor(context, R.color.color_back_Blue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            SpannableStringBuilder ssiSpan = new SpannableStringBuilder("认证后查看");
            // Colors characters 0 and 1 of the five-character prompt, since end index 2 is
            // exclusive; with EXCLUSIVE_INCLUSIVE, text inserted right at index 2 would also take
            // the color.
            ssiSpan.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvLookOverClanEduExperience.setText(ssiSpan);
        }
    }

    @OnClick({R.id.tv_look_over_clan_education_experience,R.id.tv_look_over_clan_education_more,R.id.tv_look_over_clan_education_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_over_clan_education_experience:
                //查看信息
                if (verified){
                    Intent intent = new Intent(context, SelectIdentificationWayActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_look_over_clan_education_close:
                // Collapsing rebuilds displayedList as just the first stored entry. This reads
                // educationExperiences.get(0), so setEduExperience must already have stored at
                // least one entry.
                displayedList.clear();
                displayedList.add(educationExperiences.get(0));
                LogUtil.log("listEducation.size:"+displayedList.size());
                // Passes displayedList again, the same list given to the adapter's constructor;
                // notifyDataSetChanged then redraws every row.
                adapter.setNewData(displayedList);
                adapter.notifyDataSetChanged();
                hideCloseButton();
                showMoreButton();
                break;
            case R.id.tv_look_over_clan_education_more:
                // Expanding copies every stored entry, so with 3 stored entries the adapter goes
                // from 1 row to 3, and only the close button stays visible.
                displayedList.clear();
                displayedList.addAll(educationExperiences);
                adapter.setNewData(displayedList);
                LogUtil.log("listEducation.size:"+displayedList.size());
                adapter.notifyDataSetChanged();
                hideMoreButton();
                showCloseButton();
                break;
                default:
                    break;
        }
    }

    public void setEduContent(String msg){
        // Plain text replaces any colored prompt set by updateVerificationStyle, and a later call
        // to that method replaces this text in turn.
        tvLookOverClanEduExperience.setText(msg);
    }

    /**
     * 设置教育经历listview
     */
    public void setEduExperience(List<EducationExperienceBean> educationExperiences) {
        // Stored first so that later more and close clicks read this list.
        this.educationExperiences=educationExperiences;
        displayedList.clear();

        // Examples: null or empty hides both buttons and shows no rows; one entry shows that row
        // with no buttons; three entries show the first row with the more button.
        if (educationExperiences !=null && educationExperiences.size()>0){
            displayedList.add(educationExperiences.get(0));
            if (educationExperiences.size()>1){
                showMoreButton();
            }else{
                hideAllButtons();
            }
        }else{
            hideAllButtons();
        }

        // Close is hidden on every path because each call starts again in the collapsed state.
        hideCloseButton();
        // Notifying is enough here because the adapter was constructed with displayedList, and
        // that list was edited in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * 要不要隐藏整个view
     */
    public void setHasExperience(String hasEdu){
        // Only the exact string "1" shows the section; null or any other value, such as "0", hides
        // it.
        if ("1".equals(hasEdu)){
            clEduExperience.setVisibility(VISIBLE);
        }else{
            clEduExperience.setVisibility(GONE);
        }
    }
}
