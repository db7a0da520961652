/*
 * Shows a person's work history in a RecyclerView collapsed to the first entry, with more and
 * close buttons to switch between that row and the full list. setWorkExperience stores the
 * caller's list and resets to collapsed. The click handler rebuilds displayedList from that stored
 * list, and the adapter, built over displayedList, is notified after each change.
 * updateVerificationStyle sets the flag that lets a header tap open
 * SelectIdentificationWayActivity, and setHasExperience hides the whole section unless it is given
 * "1".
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

import com.milario.adapter.LookOverPersonWorkAdapter;
import com.milario.domain.WorkExperienceBean;
import com.alronor.app.alronor.R;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * descrption：查看人的工作经历
 * <p>
 */

public class LookOverClanWorkExperienceView extends LinearLayout {
    @BindView(R.id.tv_look_over_clan_work_experience)
    TextView tvWorkExperience;
    @BindView(R.id.rv_look_over_clan_work_experience)
    RecyclerView rvWorkExperience;
    @BindView(R.id.tv_look_over_clan_work_more)
    TextView tvWorkMore;
    @BindView(R.id.tv_look_over_clan_work_close)
    TextView tvWorkClose;
    @BindView(R.id.cl_work_experience)
    ConstraintLayout clWorkExperience;
    private final Context context;
    private final LookOverPersonWorkAdapter adapter;
    /**
     * Final and changed in place because the adapter was constructed with this exact list.
     */
    private final List<WorkExperienceBean> displayedList;
    /**
     * The last list passed to setWorkExperience, read again on each more or close click.
     */
    private List<WorkExperienceBean> workExperiences;
    private boolean verified;

    public LookOverClanWorkExperienceView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        // Inflation must come before ButterKnife.bind, which finds the bound ids among the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_zupu_work_experience, this);
        ButterKnife.bind(this);
        displayedList=new ArrayList<>();
        adapter=new LookOverPersonWorkAdapter(R.layout.item_work_experience,displayedList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        rvWorkExperience.setLayoutManager(layoutManager);
        rvWorkExperience.setHasFixedSize(true);
        // With nested scrolling off, this list does not take part in nested scrolling with a
        // parent.
        rvWorkExperience.setNestedScrollingEnabled(false);
        rvWorkExperience.setAdapter(adapter);
    }

    /**
     * 隐藏收起按钮
     */
    private void hideCloseButton(){
        tvWorkClose.setVisibility(View.GONE);
    }

    /**
     * 隐藏全部按钮
     */
    private void hideAllButtons(){
        tvWorkMore.setVisibility(View.GONE);
        tvWorkClose.setVisibility(View.GONE);
    }

    /**
     * 隐藏更多按钮
     */
    private void hideMoreButton(){
        tvWorkMore.setVisibility(View.GONE);
    }

    /**
     * 显示收起按钮
     */
    private void showCloseButton(){
        tvWorkClose.setVisibility(View.VISIBLE);
    }

    /**
     * 显示更多按钮
     */
    private void showMoreButton(){
        tvWorkMore.setVisibility(View.VISIBLE);
    }

    public void updateVerificationStyle(boolean verified,boolean isMyself,boolean isAdmin){
        this.verified=verified;
        // The flag is stored unconditionally. The two-character colored prompt replaces the header
        // only when the person is verified, is not the viewer, and is viewed by an admin. This
        // view uses colorLogBlue, while the education and interest views use color_back_Blue.
        if (verified && !isMyself && isAdmin){
            int color = ContextCompat.getColor(context, R.color.colorLogBlue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            SpannableStringBuilder ssiSpan = new SpannableStringBuilder("认证后查看");
            ssiSpan.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvWorkExperience.setText(ssiSpan);
        }
    }

    @OnClick({R.id.tv_look_over_clan_work_experience,R.id.tv_look_over_clan_work_more,R.id.tv_look_over_clan_work_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_over_clan_work_experience:
                //查看信息
                if (verified){
                    Intent intent = new Intent(context, SelectIdentificationWayActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_look_over_clan_work_close:
                // Reads workExperiences.get(0), so setWorkExperience must have stored a non-empty
                // list before close is tapped.
                displayedList.clear();
                displayedList.add(workExperiences.get(0));
                adapter.setNewData(displayedList);
                adapter.notifyDataSetChanged();
                hideCloseButton();
                showMoreButton();
                break;
            case R.id.tv_look_over_clan_work_more:
                // With four stored entries the list grows from 1 row to 4, and the more button
                // gives way to close.
                displayedList.clear();
                displayedList.addAll(workExperiences);
                adapter.setNewData(displayedList);
                adapter.notifyDataSetChanged();
                hideMoreButton();
                showCloseButton();
                break;
            default:
                break;
        }
    }

    /**
     * 要不要隐藏
     */
    public void setHasExperience(String hasWork){
        // "1" is the only value that shows the section; null or anything else hides it.
        if ("1".equals(hasWork)){
            clWorkExperience.setVisibility(VISIBLE);
        }else{
            clWorkExperience.setVisibility(GONE);
        }
    }

    public void setWorkContent(String msg){
        // Plain text replaces any colored prompt from updateVerificationStyle, and a later call to
        // that method replaces this text in turn.
        tvWorkExperience.setText(msg);
    }

    /**
     * 设置工作经历listview
     */
    public void setWorkExperience(List<WorkExperienceBean> workExperiences) {
        this.workExperiences=workExperiences;
        displayedList.clear();
        // Null or empty leaves no rows and no buttons; one entry is shown alone with no buttons;
        // two or more show the first entry with the more button.
        if (workExperiences !=null && workExperiences.size()>0){
            displayedList.add(workExperiences.get(0));
            if (workExperiences.size()>1){
                showMoreButton();
            }else{
                hideAllButtons();
            }
        }else{
            hideAllButtons();
        }
        // Every call resets to collapsed, so close is hidden whatever the previous state was.
        hideCloseButton();
        // Notifying is enough because the adapter was constructed with displayedList, and that
        // list was edited in place.
        adapter.notifyDataSetChanged();
    }
}
