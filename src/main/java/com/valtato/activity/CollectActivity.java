/*
 * Hosts a tabbed screen for one person's fee and collection data, driven by a launch bundle that
 * supplies the person and organisation values. The collect tab is shown first; the check, charge
 * and statistics tabs are created on first use in one shared container and swapped by hiding and
 * showing. A presenter requests the organisation's charge info, and its callback completes that
 * info with bundle values before it is passed to the record list and the charge fragment. While
 * the collect tab reports unsaved changes, leaving the screen or switching tabs asks first.
 * confirmExit switches that prompt off once the user chooses to switch anyway.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.valtato.bean.ChargeBean;
import com.valtato.fragment.ChargeFragment;
import com.valtato.fragment.CheckFragment;
import com.valtato.fragment.CollectFragment;
import com.valtato.fragment.PerformanceFragment;
import com.common.widght.TitleView;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

import app.callback2.ChargeCallback;
import app.presenter.CollectPresenter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

/**
 * Title: CollectActivity.java
 * Description: 受缴费相关界面访问的入口
 */

public class CollectActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and overwritten each time initData runs. It holds
     * the code of the most recently opened person.
     */
    public static String personCode;
    @BindView(R.id.title_view_collect_info)
    TitleView titleViewCollectInfo;
    @BindView(R.id.tv_collect_info)
    TextView tvCollectInfo;
    @BindView(R.id.tv_check_info)
    TextView tvCheckInfo;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.ll_collect_info)
    LinearLayout llCollectInfo;
    private CollectFragment collectFragment;
    private CheckFragment checkFragment;
    private ChargeFragment chargeFragment = null;
    private PerformanceFragment performanceFragment = null;
    /**
     * Fetched once when the activity is constructed and reused for every tab transaction.
     */
    private final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Starts true and is cleared only by confirmAndSwitchTab. After that, neither back nor tab
     * switches ask again.
     */
    private boolean confirmExit = true;

    /**
     * Kept after initData because fragments receive it and later steps read more keys from it:
     * userId, clickType, mateCode and orgId.
     */
    private Bundle bundle;
    private String personName;
    private String phone;
    private String addPersonFeeStatus;
    private String collectOrgId;
    private int textGrayColor;
    private int selectedColor;
    private String regionId;

    private CollectPresenter chargePresenter;
    /**
     * Stays null until the presenter callback delivers a non-null result, so onSaveTextClick
     * ignores taps until then.
     */
    private ChargeBean.ChargeInfo chargeInfo;

    /**
     * The caller's bundle is nested under the "bundle" extra, which is where initData expects to
     * find it.
     */
    public static void start(Activity at, Bundle bundle) {
        Intent intent = new Intent(at, CollectActivity.class);
        intent.putExtra("bundle", bundle);
        at.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_collect_info);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        chargePresenter = new CollectPresenter(this);
        bundle = getIntent().getBundleExtra("bundle");
        personCode = bundle.getString("personCode");
        personName = bundle.getString("personName");
        phone = bundle.getString("phone");
        addPersonFeeStatus = bundle.getString("addPersonFeeStatus");
        collectOrgId = bundle.getString("orgId");
        // regionId and collectOrgId both come from "orgId". regionId is later looked up in
        // AppPrefs before the charge tab may open.
        regionId = bundle.getString("orgId");
        loadChargeInfo();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleViewCollectInfo.setTvSaveText(getString(R.string.lookover_order));
        titleViewCollectInfo.showTvSave();
        titleViewCollectInfo.setTitleText(getString(R.string.collect_info));
        Drawable collect = ContextCompat.getDrawable(this, R.drawable.collect_tab_collect);
        Drawable charge = ContextCompat.getDrawable(this, R.drawable.collect_tab_charge);
        Drawable statistics = ContextCompat.getDrawable(this, R.drawable.collect_tab_statistics);
        // The check tab reuses the charge icon.
        Drawable check = ContextCompat.getDrawable(this, R.drawable.collect_tab_charge);
        // All four icons get the same square bounds. setCompoundDrawables uses bounds exactly as
        // set, so without these the icons would not get this size.
        int size = (int) getResources().getDimension(R.dimen.forty);
        collect.setBounds(0, 0, size, size);
        charge.setBounds(0, 0, size, size);
        statistics.setBounds(0, 0, size, size);
        check.setBounds(0, 0, size, size);
        tvCollectInfo.setCompoundDrawables(null, collect, null, null);
        tvCharge.setCompoundDrawables(null, charge, null, null);
        tvStatistics.setCompoundDrawables(null, statistics, null, null);
        tvCheckInfo.setCompoundDrawables(null, check, null, null);

    }

    @Override
    protected void setData() {
        selectedColor = ContextCompat.getColor(this, R.color.color_back_Blue);
        textGrayColor = ContextCompat.getColor(this, R.color.text_gray);
        // The colours are loaded first because resetTabColors and showCollectTab apply them; read
        // before loading, both ints would still be 0.
        resetTabColors();
        showCollectTab();
    }

    @Override
    protected void setListener() {
        titleViewCollectInfo.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // hasUnsavedChanges is called on collectFragment, which setData creates through
                // showCollectTab.
                if (confirmExit && collectFragment.hasUnsavedChanges()) {
                    showExitConfirmDialog();
                } else {
                    finish();
                }
            }

            @Override
            public void onSaveTextClick() {
                if (chargeInfo == null) {
                    return;
                }
                RecordListActivity.start(CollectActivity.this, chargeInfo);
            }

            @Override
            public void onSaveImageClick() {
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (confirmExit && collectFragment.hasUnsavedChanges()) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (collectFragment != null) {
            // Forwards each gain or loss of window focus to the collect fragment, once that
            // fragment exists.
            collectFragment.loadOnVisible(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chargePresenter != null) {
            // Nulling the reference means a later call finds nothing and skips the release.
            chargePresenter.release();
            chargePresenter = null;
        }
    }

    private void loadChargeInfo() {
        // The callback is registered before requestProfile so the response has a receiver.
        chargePresenter.setChargeCallback(new ChargeCallback() {
            @Override
            public void onLoaded(ChargeBean.ChargeInfo chargeInfo) {
                if (null == chargeInfo) {
                    return;
                }
                CollectActivity.this.chargeInfo = chargeInfo;
                CollectActivity.this.chargeInfo.setCollectOrgId(collectOrgId);
                CollectActivity.this.chargeInfo.setClanPersonCode(personCode);
                CollectActivity.this.chargeInfo.setClanPersonName(personName);
                CollectActivity.this.chargeInfo.setPhone(phone);
                CollectActivity.this.chargeInfo.setUserId(bundle.getString("userId"));
                // Maps addPersonFeeStatus "1", "2" and "3" to three state texts. Null or any other
                // value keeps the default text; for example, "2" stores the second text as the
                // node fee state.
                String stateMsg = "未缴费";
                if (addPersonFeeStatus != null) {
                    switch (addPersonFeeStatus) {
                        case "1":
                            stateMsg = "已缴费";
                            break;
                        case "2":
                            stateMsg = "无需缴费";
                            break;
                        case "3":
                            stateMsg = "缴费处理中";
                            break;
                    }
                }
                CollectActivity.this.chargeInfo.setNodeFeeState(stateMsg);
            }

            @Override
            public void onFail() {

            }
        });
        chargePresenter.requestProfile(bundle.getString("orgId"));
    }

    private void resetTabColors() {
        tvCharge.setTextColor(textGrayColor);
        tvCheckInfo.setTextColor(textGrayColor);
        tvCollectInfo.setTextColor(textGrayColor);
        tvStatistics.setTextColor(textGrayColor);

        tvCharge.setSelected(false);
        tvCheckInfo.setSelected(false);
        tvCollectInfo.setSelected(false);
        tvStatistics.setSelected(false);
    }

    /**
     * Hides every tab fragment that already exists within the given transaction, so only the one
     * shown afterwards is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (collectFragment != null) {
            transaction.hide(collectFragment);
        }
        if (checkFragment != null) {
            transaction.hide(checkFragment);
        }
        if (chargeFragment != null) {
            transaction.hide(chargeFragment);
        }
        if (performanceFragment != null) {
            transaction.hide(performanceFragment);
        }
    }

    private void showCollectTab() {
        if (fragmentManager == null)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // The first visit creates the fragment with the launch bundle and adds it to
        // fl_collect_info. Later visits only show the existing instance.
        if (collectFragment == null) {
            collectFragment = new CollectFragment(bundle);
            transaction.add(R.id.fl_collect_info, collectFragment);
        }
        transaction.show(collectFragment);
        transaction.commit();
        // Turns all four tab labels gray and unselected, then marks only this tab.
        resetTabColors();
        tvCollectInfo.setTextColor(selectedColor);
        tvCollectInfo.setSelected(true);
    }

    private void showPerformanceTab() {
        if (fragmentManager == null)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (performanceFragment == null) {
            performanceFragment = new PerformanceFragment(bundle);
            transaction.add(R.id.fl_collect_info, performanceFragment);
        }
        transaction.show(performanceFragment);
        transaction.commit();
        resetTabColors();
        tvStatistics.setTextColor(selectedColor);
        tvStatistics.setSelected(true);
    }

    private void showChargeTab() {
        if (fragmentManager == null)
            return;
        // With no stored value for the region id, whether null or empty, a tip pops up and the
        // current tab stays unchanged.
        String rId = AppPrefs.getOrgValue(regionId);
        if (rId == null || rId.length() == 0) {
            showRegionMissingTip();
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (chargeFragment == null) {
            chargeFragment = new ChargeFragment();
            Bundle args = new Bundle();
            // chargeInfo is copied into the arguments only when the fragment is created. If the
            // presenter has not delivered it yet, null is stored, and later loads do not update
            // these arguments.
            args.putSerializable("chargeInfo", chargeInfo);
            chargeFragment.setArguments(args);
            transaction.add(R.id.fl_collect_info, chargeFragment);
        }
        transaction.show(chargeFragment);
        transaction.commit();
        resetTabColors();
        tvCharge.setTextColor(selectedColor);
        tvCharge.setSelected(true);
    }

    private void showCheckTab() {
        if (fragmentManager == null)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (checkFragment == null) {
            // A clickType of "0" makes the check tab use mateCode from the bundle instead of the
            // person's own code.
            if (("0").equals(bundle.getString("clickType"))) {
                checkFragment = new CheckFragment(bundle.getString("mateCode"), personName, bundle);
            } else {
                checkFragment = new CheckFragment(personCode, personName, bundle);
            }
            transaction.add(R.id.fl_collect_info, checkFragment);
        }
        transaction.show(checkFragment);
        transaction.commit();
        resetTabColors();
        tvCheckInfo.setTextColor(selectedColor);
        tvCheckInfo.setSelected(true);
    }

    private void showRegionMissingTip() {
        // The tip's callback returns the user to the collect tab.
        new SingleButtonPopWindow(CollectActivity.this,
                getString(R.string.region_id_is_null),
                getString(R.string.reback_select_region)).setCallback(CollectActivity.this::resetToCollectTab);
    }

    /**
     * Restores full window alpha, shows the collect tab and scrolls its list back to position 0.
     */
    private void resetToCollectTab() {
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
        showCollectTab();
        collectFragment.scrollTargetPosition = 0;
        collectFragment.scrollToSavedPosition();
    }

    private void showExitConfirmDialog() {
        String confirmMsg = getString(R.string.tip_content_edit_no_save_and_continue_exit);
        String[] buttonNames = new String[]{getString(R.string.exit), getString(R.string.return_save)};
        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(CollectActivity.this,
                getString(R.string.warm_prompt), confirmMsg, buttonNames);
        // Dismissing restores full window alpha, cancel finishes the activity, and confirm scrolls
        // the collect tab to its saved position without leaving.
        popupWindow.setOnDismissListener(CollectActivity.this::restoreBrightnessAfterExit);
        popupWindow.setOnCancelListener(CollectActivity.this::finish);
        popupWindow.setOnConfirmListener(CollectActivity.this::saveCollectInfoOnExit);
    }

    private void restoreBrightnessAfterExit() {
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    private void saveCollectInfoOnExit() {
        collectFragment.scrollToSavedPosition();
    }

    /**
     * Indices 2, 3 and 4 select the check, charge and statistics tabs; any other value does
     * nothing. The collect tab is not reachable here, because onClick opens it directly.
     */
    private void switchTab(int tabIndex) {
        switch (tabIndex) {
            case 2:
                showCheckTab();
                break;
            case 3:
                showChargeTab();
                break;
            case 4:
                showPerformanceTab();
                break;
        }
    }

    private void switchTabWithConfirm(int tabIndex) {
        // Same prompt as on exit, but with cancel and return-save buttons. Cancel switches anyway
        // and disables further prompts, confirm scrolls to the saved position, and dismiss
        // restores the window alpha.
        if (confirmExit && collectFragment.hasUnsavedChanges()) {
            String confirmMsg = getString(R.string.tip_content_edit_no_save_and_continue_exit);
            String[] buttonNames = new String[]{getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.return_save)};
            TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(CollectActivity.this,
                    getString(R.string.warm_prompt), confirmMsg, buttonNames);
            popupWindow.setOnDismissListener(CollectActivity.this::restoreBrightness);
            popupWindow.setOnCancelListener(() -> confirmAndSwitchTab(tabIndex));
            popupWindow.setOnConfirmListener(CollectActivity.this::saveCollectInfo);
        } else {
            switchTab(tabIndex);
        }
    }

    private void confirmAndSwitchTab(int tabIndex) {
        confirmExit = false;
        switchTab(tabIndex);
    }

    private void saveCollectInfo() {
        collectFragment.scrollToSavedPosition();
    }

    private void restoreBrightness() {
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    /**
     * The collect tab opens without a prompt, while the other three go through the unsaved-changes
     * check.
     */
    @OnClick({R.id.tv_collect_info, R.id.tv_charge, R.id.tv_check_info, R.id.tv_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect_info:
                showCollectTab();
                break;
            case R.id.tv_check_info:
                switchTabWithConfirm(2);
                break;
            case R.id.tv_charge:
                switchTabWithConfirm(3);
                break;
            case R.id.tv_statistics:
                switchTabWithConfirm(4);
                break;
        }
    }
}
