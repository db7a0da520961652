/*
 * Shows two switchable tabs in one container, a FindFamilyFragment and a FindOrganizationFragment,
 * with a SliderView choosing between them. showTab creates each fragment the first time it is
 * needed and after that only hides or shows it, so each keeps its state across switches. initData
 * reads back the extras written by startWithParams and hands them to the family fragment. A
 * FindFamilyPresenter fetches a join tip, and the result is cached for getJoinBean. Both back
 * routes post a first-guide event before finishing.
 */
package com.milario.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bclc.picture.R;
import com.milario.domain.FindFamilyTitleInfo;
import com.milario.domain.TipWhenJoinFamilyInfo;
import com.milario.fragment.FindFamilyFragment;
import com.milario.fragment.FindOrganizationFragment;
import com.milario.view.SliderView;

import app.clan.presenter.FindFamilyPresenter;
import app.common.EventPoster;

import java.io.Serializable;
import java.util.List;

public class FindFamilyActivity
    extends BaseActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(com.alronor.app.alronor.R.id.sv_find_my_family)
    SliderView svFindMyFamily;
    private final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Null until showTab first creates it, which is why hideFragments and initData check it before
     * use.
     */
    private FindFamilyFragment familyFragment;
    private FindOrganizationFragment organizationFragment;
    /**
     * Set only by the presenter's onTip callback; it stays null if the tip fails or has not
     * arrived yet.
     */
    private TipWhenJoinFamilyInfo.DataBean selectedBean;
    private FindFamilyPresenter presenter;
    private void onBackClicked(View v) {
        onBackPressed();
    }
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        if (familyFragment != null) {
            transaction.hide(familyFragment);
        }
        if (organizationFragment != null) {
            transaction.hide(organizationFragment);
        }
    }
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FindFamilyActivity.class);
        activity.startActivity(intent);
    }
    public static void startWithParams(Activity activity,
                                       List<FindFamilyTitleInfo> list,
                                       String regionName,
                                       FindFamilyTitleInfo info,
                                       String otherClanFlag) {
        Intent intent = new Intent(activity, FindFamilyActivity.class);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException; the four keys written here are the ones initData reads back.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("regionName", regionName);
        intent.putExtra("other", info);
        intent.putExtra("otherClanFlag", otherClanFlag);
        activity.startActivity(intent);
    }
    /**
     * Index 0 selects the family fragment and 1 the organisation fragment; any other value hides
     * both. Example: the first switch to 1 adds a new organisation fragment and hides the family
     * one, and switching back to 0 shows the same family instance rather than adding another.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (familyFragment == null) {
                    familyFragment = new FindFamilyFragment();
                    transaction.add(com.alronor.app.alronor.R.id.fl_find_my_family, familyFragment);
                }
                else {
                    transaction.show(familyFragment);
                }
                break;
            case 1:
                if (organizationFragment == null) {
                    organizationFragment = new FindOrganizationFragment();
                    transaction.add(com.alronor.app.alronor.R.id.fl_find_my_family, organizationFragment);
                }
                else {
                    transaction.show(organizationFragment);
                }
                break;
        }
        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alronor.app.alronor.R.layout.activity_find_family);
        // Drops the window background drawable, leaving the layout alone to paint the screen.
        getWindow().setBackgroundDrawable(null);
    }
    @Override
    public void onBackPressed() {
        // The back TextView also arrives here through onBackClicked, so both exits post the
        // first-guide event before finishing.
        EventPoster.getInstance().postFirstGuide();
        finish();
    }
    @Override
    protected void initData() {
        presenter = new FindFamilyPresenter(this);
        presenter.loadJoinTip();
        Intent intent = getIntent();
        // Each extra is null when the activity was opened through start, which puts none.
        List<FindFamilyTitleInfo> list = (List<FindFamilyTitleInfo>) intent.getSerializableExtra("list");
        String regionName = intent.getStringExtra("regionName");
        FindFamilyTitleInfo info = (FindFamilyTitleInfo) intent.getSerializableExtra("other");
        String otherClanFlag = intent.getStringExtra("otherClanFlag");
        intent.getStringExtra("regionName");
        // The extras reach the fragment only if it already exists at this point; otherwise they
        // are dropped.
        if (familyFragment != null) {
            familyFragment.setPendingResults(list, regionName, info, otherClanFlag);
        }
    }
    public TipWhenJoinFamilyInfo.DataBean getJoinBean() {
        // Never returns null: until onTip delivers a bean, each call returns a new empty DataBean.
        return (selectedBean == null) ? new TipWhenJoinFamilyInfo.DataBean() : selectedBean;
    }
    @Override
    protected void initView() {
        // The back and slider fields stay null until this binding runs, so it must come before
        // they are used.
        ButterKnife.bind(this);
        svFindMyFamily.setLabels(getString(com.alronor.app.alronor.R.string.find_family),
                getString(com.alronor.app.alronor.R.string.find_org));
        // Opens on the family tab, which also creates that fragment.
        showTab(0);
    }
    @Override
    protected void setData() {
    }
    @Override
    protected void setListener() {
        back.setOnClickListener(this::onBackClicked);
        svFindMyFamily.setOnClickListener(new SliderView.SliderListener() {
            @Override
            public void onLeftSelected() {
                showTab(0);
            }
            @Override
            public void onRightSelected() {
                showTab(1);
            }
        });
        presenter.setJoinTipListener(new FindFamilyPresenter.JoinTipListener() {
            @Override
            public void onTip(TipWhenJoinFamilyInfo.DataBean info) {
                selectedBean = info;
            }
            // An error leaves selectedBean unchanged, so getJoinBean keeps returning an empty
            // bean.
            @Override
            public void onError() {
            }
        });
    }
}
