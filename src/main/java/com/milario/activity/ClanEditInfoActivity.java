/*
 * Hosts a four-page editor for one clan member's profile (basic info, work, education, interests)
 * and sends the edited data to the server. initData reads the person codes and the clan info JSON
 * from the launching intent, and initTabs builds the four fragments and chooses whether the tab
 * strip is shown and swiping is allowed. Saving validates the basic page, collects the payload
 * into editJson through the JsonCallback and BundleCallback methods, and may upload a new head
 * photo on a background thread. It then compares the payload with the loaded clanInfo and posts
 * only when a field differs. Leaving a page or the screen with unsaved work or education edits
 * raises a give-up prompt, and a confirmed exit from the back key goes through finishWithResult,
 * which reports whether anything changed.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.domain.EditPersonDataInfo;
import com.milario.fragment.ClanEditBasicFragment;
import com.milario.fragment.ClanEditWorkFragment;
import com.milario.fragment.EditInterestFragment;
import com.milario.fragment.EducationEditFragment;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanPageTransformer;
import com.milario.util.ClanState;
import com.milario.util.LogUtil;
import com.milario.view.NoScrollViewPager;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.StatusPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.common.widght.statuscheck.LoadStatus;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.callback.BooleanCallback;
import app.callback.BundleCallback;
import app.callback.JsonCallback;
import app.callback.VoidCallback;
import app.clan.presenter.BirthRelationPresenter;
import app.clan.callback.ProfileCallback;
import app.callback2.ImageUploadCallback;
import app.presenter.ImageUploader;
import app.chat.util.JsonParser;
import app.common.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料详细页面，个人信息、工作经历、教育背景、兴趣爱好
 */
public class ClanEditInfoActivity extends OwnStatusBarBaseActivity implements JsonCallback, BundleCallback, ProfileCallback {
    /**
     * Filled by ButterKnife.bind in initView; the three bound views are null until then.
     */
    @BindView(R.id.title_view_clan_edit_info)
    TitleView titleView;
    @BindView(R.id.tl_clan_edit_info)
    TabLayout tlClanEditInfo;
    /**
     * A pager whose swiping can be switched off; initTabs disables it whenever it hides the tab
     * strip.
     */
    @BindView(R.id.vp_clan_edit_info)
    NoScrollViewPager vpClanEditInfo;

    private BirthRelationPresenter presenter;
    private Bundle args;
    private JSONObject editJson;        //上传给后台所有的数据
    private String personCode;    //选中的人的personCode
    public String mainClanMateCode;
    public String mainClanPersonCode;
    public String motherId;

    /**
     * Index of the page last switched to through switchToTab; dialogs reselect it to undo a tab
     * change the user did not confirm.
     */
    private int currentTab = 0;

    /**
     * True only when the intent's editStatus is change_appellation_only; then save sends just the
     * custom appellation through saveBasicAndExit, and back asks only about that.
     */
    private boolean changeAppellationOnly;
    //tab图标
    private final int[] tabIcons = new int[]{R.drawable.tab_person, R.drawable.tab_work, R.drawable.tab_edu, R.drawable.tab_interest};
    private boolean relativeTree; //从关系网上面来添加或者 编辑亲属
    public boolean dataChanged = false;
    /**
     * Parsed from successInfo; initTabs reads flags from it, and submitEditInfo serializes it as
     * the baseline for change detection.
     */
    public ClanInfoDataBeanInfo clanInfo;
    public String successInfo;
    /**
     * Compared with "1": that value makes save also submit the interest page and, for a mate, lets
     * the tab strip show.
     */
    private String hasExperience;
    /**
     * The value 1 selects the clan-mate update endpoint and enables tab swiping, unless the
     * earlier lock or clan_tree branch of initTabs hides the tabs first.
     */
    private int mateType;

    private BooleanCallback basicPage;        //提交个人基本信息
    private VoidCallback interestPage;        //提交兴趣爱好

    //页面容器
    private List<Fragment> fragments;
    //四个page
    private ClanEditBasicFragment basicFragment;                //个人信息
    private ClanEditWorkFragment workFragment;                                //工作经历
    private EducationEditFragment eduFragment;                          //教育经历
    private EditInterestFragment interestFragment;                      //个人爱好

    private int resultType; //onActivityResult 对应的页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_back_Blue), true);
        setContentView(R.layout.activity_clan_edit_info);
        // Removes the window background drawable so that only the layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        // Must run before anything touches titleView, tlClanEditInfo or vpClanEditInfo.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleView.setTitleText(getString(R.string.further_information));
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        titleView.showTvSave();
        titleView.setBottomLineShow(false);
        Intent intent = getIntent();
        mateType = intent.getIntExtra("mateType", 0);
        // The person codes and mode flags below all come from this nested bundle, not from
        // top-level extras.
        args = intent.getBundleExtra("bundle");
        successInfo = intent.getStringExtra("successInfo");
        personCode = args.getString("personCode");
        mainClanMateCode = args.getString("mainClanMateCode");
        mainClanPersonCode = args.getString("mainClanPersonCode");
        motherId = args.getString("motherId");
        String editStatus = intent.getStringExtra("editStatus");
        relativeTree = args.getBoolean("relative_tree", false);

        // Any other editStatus, including none, leaves full editing on.
        changeAppellationOnly = "change_appellation_only".equals(editStatus);
        // clanInfo stays null when successInfo is null or empty.
        if (successInfo != null && successInfo.length() != 0) {
            clanInfo = ClanDataHelper.parseClanInfo(successInfo);
        }
        // The presenter receives this activity both as its context and as its view.
        presenter = new BirthRelationPresenter(this);
        presenter.setView(this);
    }


    @Override
    protected void setData() {
        initTabs();
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                handleBackPress();
            }

            @Override
            public void onSaveTextClick() {
                // Appellation-only mode skips validation and the full payload.
                if (changeAppellationOnly) {
                    saveBasicAndExit();
                } else {
                    DisplayUtil.getInstance().hideKeyboard(ClanEditInfoActivity.this);
                    onSaveClick();
                }

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }


    /**
     * Without a birth relation there is no custom appellation to send, so the page closes with
     * finish() and no result is set, which Android delivers as RESULT_CANCELED. With a birth
     * relation, the new appellation is sent for personCode and the page stays open.
     */
    private void saveBasicAndExit() {
        if (null != basicFragment) {
            if (basicFragment.hasBirthRelation()) {
                String str = basicFragment.getCustomAppellation();
                if (null != presenter) presenter.editCustomAppellation(personCode, str);
            } else finish();
        }
    }

    /**
     * Runs the save pipeline. A failed name or collateral check stops it. basicPage.onResult(true)
     * asks the basic page to submit, and the interest page is asked only when hasExperience is
     * "1". checkDescriptionLength then decides whether to post now or leave the post to the photo
     * upload.
     */
    private void onSaveClick() {
        if (basicFragment != null && !basicFragment.validateName()) return;
        if (basicFragment != null && !basicFragment.validateCollateral()) return;
        basicPage.onResult(true);
        if ("1".equals(hasExperience)) interestPage.onComplete();
        checkDescriptionLength();
    }

    //初始化Tab和fragment
    private void initTabs() {
        // The four pages are fixed at positions 0 basic, 1 work, 2 education and 3 interests;
        // onTabSwitch, switchToTab and handleBackPress rely on these indexes.
        String[] titles = getResources().getStringArray(R.array.infoTitles);
        // Reads clanInfo, so initData must have parsed successInfo before this runs.
        hasExperience = clanInfo.getHasExperience();
        basicFragment = new ClanEditBasicFragment();
        workFragment = new ClanEditWorkFragment();
        eduFragment = new EducationEditFragment();
        interestFragment = new EditInterestFragment();
        fragments = new ArrayList<>();
        fragments.add(basicFragment);
        fragments.add(workFragment);
        fragments.add(eduFragment);
        fragments.add(interestFragment);
        // The same fragment instances serve as the save callbacks that onSaveClick invokes.
        interestPage = interestFragment;
        basicPage = basicFragment;
        for (int i = 0; i < fragments.size(); i++) {
            // Each tab gets a custom view of icon and title; titles[i] requires infoTitles to have
            // at least four entries.
            View view = getLayoutInflater().inflate(R.layout.layout_custom_tab, null);
            view.findViewById(R.id.iv_custom_tab).setBackgroundResource(tabIcons[i]);
            TextView tabText = view.findViewById(R.id.tv_custom_tab);
            tabText.setText(titles[i]);
            // Only the first tab starts highlighted; later colour changes happen in switchToTab
            // and onTabUnselected.
            if (i == 0) tabText.setTextColor(ContextCompat.getColor(ClanEditInfoActivity.this, R.color.color_back_Blue));
            tlClanEditInfo.addTab(tlClanEditInfo.newTab().setCustomView(view));
        }

        FragmentManager manager = getSupportFragmentManager();

        // The adapter serves the fixed list, so the pager shows the same fragment instances the
        // activity keeps references to.
        vpClanEditInfo.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Any value other than "0", null included, counts as a mate.
        boolean userIsMate = !"0".equals(clanInfo.getIsUpdatePersonInfo());
        // The first matching branch wins. When the lock flag is set, the user is a mate and
        // personCode is not the signed-in person, the tab strip is hidden and the pager cannot be
        // swiped.
        if (args.getBoolean("lock", false) && userIsMate && !personCode.equals(AppPrefs.getInstance().getPersonCode())) {
            tlClanEditInfo.setVisibility(View.GONE);
            // Every branch sets the limit to the page count, so all four fragments stay created
            // and their unsaved edits survive page changes.
            vpClanEditInfo.setOffscreenPageLimit(fragments.size());//页面根本不能左右切换好么
            vpClanEditInfo.setNoScroll(true);
        } else if (args.getBoolean("clan_tree")) {
            tlClanEditInfo.setVisibility(View.GONE);
            vpClanEditInfo.setOffscreenPageLimit(fragments.size());//页面根本不能左右切换好么
            vpClanEditInfo.setNoScroll(true);
        } else if (mateType == 1) {
            vpClanEditInfo.setOffscreenPageLimit(fragments.size());
            // Keeps the tab strip in step with swipes; the other direction, tab to page, goes
            // through onTabSwitch.
            vpClanEditInfo.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlClanEditInfo));
            vpClanEditInfo.setPageTransformer(true, new ClanPageTransformer());
        } else if ("1".equals(hasExperience) && !changeAppellationOnly && userIsMate) {
            vpClanEditInfo.setOffscreenPageLimit(fragments.size());
            vpClanEditInfo.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlClanEditInfo));
            vpClanEditInfo.setPageTransformer(true, new ClanPageTransformer());
        } else {
            tlClanEditInfo.setVisibility(View.GONE);
            vpClanEditInfo.setOffscreenPageLimit(fragments.size());
            vpClanEditInfo.setNoScroll(true);
        }

        // By the time onTabSelected fires, the strip already shows the new tab, so a refused
        // switch has to reselect currentTab.
        tlClanEditInfo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int toTab = tab.getPosition();
                onTabSwitch(toTab, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_custom_tab)).setTextColor(ContextCompat.getColor(ClanEditInfoActivity.this, R.color.main_tab_text_color));
            }
        });
    }

    /**
     * Guards leaving the work page (1) or the education page (2). If that page is in edit mode
     * with changes, a prompt decides; otherwise the switch goes through with exitIndex -1, which
     * discards nothing. Example: with currentTab 1, toTab 3 and the work page editing with
     * changes, this calls showGiveUpPrompt(0, 3, tab); a move from 1 to 1 falls to the last
     * branch.
     */
    private void onTabSwitch(int toTab, TabLayout.Tab tab) {
        if (currentTab == 1 && toTab != 1) {
            // 从工作经历Tab离开
            if (workFragment != null && workFragment.editing && workFragment.hasChanges()) {
                showGiveUpPrompt(0, toTab, tab);
            } else {
                switchToTab(-1, toTab, tab);
            }
        } else if (currentTab == 2 && toTab != 2) {
            // 从教育经历Tab离开
            if (eduFragment != null && eduFragment.editing && eduFragment.hasUnsavedChanges()) {
                showGiveUpPrompt(1, toTab, tab);
            } else {
                switchToTab(-1, toTab, tab);
            }
        } else {
            switchToTab(-1, toTab, tab);
        }
    }

    /**
     * exitIndex 0 means work and 1 means education, matching switchToTab. The cancel listener
     * performs the switch and discards the edit, while dismissing or confirming reselects
     * currentTab so the strip points back at the page being edited.
     */
    private void showGiveUpPrompt(int exitIndex, int toTab, TabLayout.Tab tab) {

        // Any other exitIndex leaves the message empty.
        String message = "";
        switch (exitIndex) {
            case 0:
                message = getString(R.string.are_you_sure_give_up_edit_work);
                break;
            case 1:
                message = getString(R.string.are_you_sure_give_up_edit_education);
                break;
        }
        String[] strings = new String[2];
        strings[0] = getString(R.string.give_up);
        strings[1] = getString(R.string.edit_go_on);
        TwoButtonTipPopupWindow popup = new TwoButtonTipPopupWindow(this, getString(R.string.warm_prompt), message, strings);
        popup.setOnDismissListener(this::restoreTabOnCancel);
        popup.setOnCancelListener(() -> switchTabFromDialog(exitIndex, toTab, tab));
        popup.setOnConfirmListener(this::selectCurrentTab);
    }

    /**
     * Treats null and "" as equal, so an absent value and an empty one do not count as a change.
     * Examples: (null, "") gives false, (null, "a") gives true, ("a", null) gives true and ("a",
     * "a") gives false.
     */
    private boolean isFieldChanged(String oldValue, String newValue) {
        if (TextUtils.isEmpty(oldValue) && TextUtils.isEmpty(newValue)) return false;
        return oldValue == null || !oldValue.equals(newValue);
    }

    /**
     * Performs a tab change and records it in currentTab. exitIndex 0 or 1 also cancels the work
     * or education edit being left, while -1 cancels nothing.
     */
    private void switchToTab(int exitIndex, int toTab, TabLayout.Tab tab) {
        // The title's save text is shown only on the basic and interest pages; on work and
        // education it is hidden.
        if (toTab == 0 || toTab == 3) {
            resetTitleView();
        } else {
            hideTitleRightText();
        }

        vpClanEditInfo.setCurrentItem(toTab);
        // Only the new tab is coloured here; the old one is reset by onTabUnselected.
        TextView tabText = tab.getCustomView().findViewById(R.id.tv_custom_tab);
        tabText.setTextColor(ContextCompat.getColor(this, R.color.color_back_Blue));
        currentTab = toTab;
        if (exitIndex == 0 && workFragment != null) {
            workFragment.cancelEdit();
        } else if (exitIndex == 1 && eduFragment != null) {
            // 退出教育经历时取消编辑
            eduFragment.discardEdit();
        }

    }

    /**
     * Over 200 characters, the user must confirm before anything is posted. Posting happens here
     * only when there is no new photo; with a photo, the upload in uploadHeadImage calls
     * submitEditInfo once the image id is known. Example: 201 characters and no photo shows the
     * prompt and submits on confirm, while 150 characters with a photo does nothing here.
     */
    private void checkDescriptionLength() {
        if (basicFragment.getDescription().length() > 200) {
            //提示描述超过最大长度
            String[] strings = new String[2];
            strings[0] = getString(com.hyphenate.easeui.R.string.cancel);
            strings[1] = getString(R.string.go_on);
            TwoButtonTipPopupWindow popup = new TwoButtonTipPopupWindow(this, getString(R.string.warm_prompt), getString(R.string.description_is_surpass_max_length), strings);
            popup.setOnDismissListener(this::restoreWindowAlphaAfterSave);
            popup.setOnConfirmListener(this::submitIfNoWarning);
        } else if (basicFragment.photoFile == null) {
            submitEditInfo();
        }
    }

    private void restoreWindowAlphaAfterSave() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    /**
     * Confirm path of the length prompt; it repeats the photo check from checkDescriptionLength.
     */
    private void submitIfNoWarning() {
        if (basicFragment.photoFile == null) submitEditInfo();
    }

    /**
     * Chooses the endpoint in priority order: relative tree, then clan mate (mateType 1), then
     * customer-service edits (service_clan or collect_lan), and otherwise the v1.2 clan-persons
     * path. It then compares editJson with clanInfo and posts only when some field differs;
     * otherwise it closes with the current result.
     */
    private void submitEditInfo() {
        String domain = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url;
        if (relativeTree) {
            url = domain + "/rest/v1.0/relative-tree-clan-persons/" + personCode;
        } else {
            if (mateType == 1) {
                url = domain + "/rest/v1.0/clan-mate/update";
            } else if (args.getBoolean("service_clan") || args.getBoolean("collect_lan")) {
                //客服修改
                url = domain + "/rest/v1.0/customer-service-operate/" + personCode;
                if (args.getBoolean("collect_lan")) {
                    try {
                        // collect_lan requests also carry the stored task id in the payload.
                        editJson.put("taskId", AppPrefs.getInstance().getTaskId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                url = domain + "/rest/v1.2/clan-persons/" + personCode;
            }
        }

        if (presenter != null) {
            // 对比数据差异后再决定是否提交
            String oldJson = JsonParser.toJson(clanInfo);
            Map<String, String> emptyMap = new HashMap<>();
            LogUtil.log("上传的数据：" + editJson.toString());
            Map<String, String> newMap = JsonParser.fromJson(editJson.toString(), emptyMap.getClass());
            Map<String, String> oldMap = JsonParser.fromJson(oldJson, newMap.getClass());

            boolean hasChanges = false;
            // Only the new payload's keys are visited, so a field that is present in clanInfo but
            // absent from editJson never counts as changed.
            for (Map.Entry<String, String> entry : newMap.entrySet()) {
                if (entry == null) continue;

                String key = entry.getKey();
                String oldValue = oldMap.get(key);
                String newValue = newMap.get(key);
                // Entries whose value is "app", and the mates key, are left out of the comparison.
                if ("app".equals(newValue) || "mates".equals(key)) {
                    continue;
                }

                // The first differing field is enough, and the loop stops there.
                if (isFieldChanged(oldValue, newValue)) {
                    hasChanges = true;
                    break;
                }
            }
            if (hasChanges) {
                showLoading();
                // Posts the whole payload, not only the changed fields.
                presenter.uploadTreeData(url, editJson.toString());
            } else {
                // With no differences, nothing is sent and the page closes as if saved.
                finishWithResult();
            }
        }
    }

    /**
     * Checks in order: appellation-only mode, unsaved work edit, unsaved education edit, changed
     * basic info, and interest changes (only when the tab strip is visible). The first match
     * raises a prompt; otherwise the page closes through finishWithResult.
     */
    private void handleBackPress() {
        LogUtil.log("是否有数据变化：" + basicFragment.isInfoChanged());
        if (changeAppellationOnly) {
            if (basicFragment != null && basicFragment.hasBirthRelation()) {
                showExitConfirm();
            } else {
                finishWithResult();
            }
        } else if (workFragment != null && workFragment.editing && workFragment.hasChanges()) {
            // The second argument is the page to show if the user gives up: work is page 1 and
            // education is page 2.
            showGiveUpDialog(0, 1);
        } else if (eduFragment != null && eduFragment.editing && eduFragment.hasUnsavedChanges()) {
            showGiveUpDialog(1, 2);
        } else if (basicFragment.isInfoChanged()) {
            showExitConfirm();
        } else {
            if (tlClanEditInfo != null && tlClanEditInfo.getVisibility() == View.VISIBLE && interestFragment.hasChanges()) {
                showExitConfirm();
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * Back-key variant of showGiveUpPrompt. Its cancel listener moves to the page of the abandoned
     * edit and discards that edit instead of closing the screen, and dismissal restores
     * currentTab.
     */
    private void showGiveUpDialog(int exitIndex, int toTab) {
        String message = "";
        switch (exitIndex) {
            case 0:
                message = getString(R.string.are_you_sure_give_up_edit_work);
                break;
            case 1:
                message = getString(R.string.are_you_sure_give_up_edit_education);
                break;
        }
        String[] strings = new String[2];
        strings[0] = getString(R.string.give_up);
        strings[1] = getString(R.string.edit_go_on);
        TwoButtonTipPopupWindow popup = new TwoButtonTipPopupWindow(this, getString(R.string.warm_prompt), message, strings);
        popup.setOnDismissListener(this::restoreTabOnGiveUp);
        popup.setOnCancelListener(() -> switchToTabAndFragment(toTab, exitIndex));
    }

    /**
     * Reselecting re-enters onTabSelected with toTab equal to currentTab, which reaches
     * switchToTab without discarding anything.
     */
    private void selectCurrentTab() {
        tlClanEditInfo.getTabAt(currentTab).select();
    }


    private void switchTabFromDialog(int exitIndex, int toTab, TabLayout.Tab tab) {
        switchToTab(exitIndex, toTab, tab);
    }

    /**
     * Besides reselecting the last confirmed tab, this sets the window opacity back to 1.0 once
     * the popup goes away.
     */
    private void restoreTabOnCancel() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
        tlClanEditInfo.getTabAt(currentTab).select();
        vpClanEditInfo.setCurrentItem(currentTab);
    }

    private void restoreTabOnGiveUp() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
        tlClanEditInfo.getTabAt(currentTab).select();
        vpClanEditInfo.setCurrentItem(currentTab);
    }

    /**
     * Selecting the tab also runs onTabSelected and onTabSwitch; the edit is then cancelled here
     * explicitly.
     */
    private void switchToTabAndFragment(int toTab, int exitIndex) {
        tlClanEditInfo.getTabAt(toTab).select();
        vpClanEditInfo.setCurrentItem(toTab);
        if (exitIndex == 0 && workFragment != null) {
            workFragment.cancelEdit();
        } else if (exitIndex == 1 && eduFragment != null) {
            eduFragment.discardEdit();
        }

    }

    /**
     * Offers to leave without saving. The cancel listener closes the page through
     * finishWithResult, while dismissal only restores window opacity and keeps the page open.
     */
    private void showExitConfirm() {
        String message = getString(R.string.tip_content_edit_no_save_and_continue_exit);
        String[] strings = new String[2];
        strings[0] = getString(R.string.exit);
        strings[1] = getString(R.string.return_save);
        TwoButtonTipPopupWindow popup = new TwoButtonTipPopupWindow(this, getString(R.string.warm_prompt), message, strings);
        popup.setOnDismissListener(this::restoreWindowAlphaAfterExitConfirm);
        popup.setOnCancelListener(this::finishWithResult);
    }


    /**
     * Reports isDataChange as true when the work page needs a refresh, the education page changed
     * data, or a save on this page succeeded. The new bundle replaces the "bundle" extra on the
     * launching intent, which is returned as the result, so its other extras go back to the caller
     * too.
     */
    private void finishWithResult() {
        boolean isDataChange = workFragment.needRefresh || eduFragment.dataChanged || dataChanged;
        Bundle args = new Bundle();
        args.putBoolean("isDataChange", isDataChange);
        Intent intent = getIntent();
        intent.putExtra("bundle", args);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void restoreWindowAlphaAfterExitConfirm() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    /**
     * onActivityResult routes by this value (1 basic, 2 work, 3 education) and resets it to 0
     * after every result.
     */
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * Handles a successful save response: it marks the data as changed, shows a success status and
     * schedules finishWithResult 1.5 seconds later, resetting the basic page in the meantime.
     */
    @Override
    public void onNameChanged(String json) {
        dismissLoading();
        dataChanged = true;
        showSuccessStatus();
        ClanState.counter = 7;
        // A cleared head photo marks the helper's shared state as dirty for this personCode.
        if (basicFragment.headPhotoCleared) {
            ClanDataHelper.selectedCode = personCode;
            ClanDataHelper.isDirty = true;
        }
        new Handler().postDelayed(this::finishWithResult, 1500);

        basicFragment.setPresenter(presenter);
        basicFragment.resetView();
        // For clickType "1", the response's clan branch id is stored when it is non-empty.
        if ("1".equals(args.getString("clickType"))) {
            EditPersonDataInfo datas = JsonParser.fromJson(json, EditPersonDataInfo.class);
            if (datas != null) {
                String clanBranchesId = datas.getData().getClanBranchesId();
                if (clanBranchesId != null && clanBranchesId.length() > 0) {
                    AppPrefs.setClanBranchId(clanBranchesId);
                }
            }
        }
    }

    /**
     * Failure counterpart: hides the loading window and shows the custom-appellation failure
     * message, and the page stays open.
     */
    @Override
    public void onCancel() {
        dismissLoading();
        DialogManager.getInstance().showLoadResult(this,
                getString(R.string.alter_custom_appelation_failed), "y", 0);
    }

    /**
     * Keeps the full payload in editJson for submitEditInfo and onBundles. With a pending head
     * photo, it also starts the image upload on a new thread, and the post then happens from the
     * upload callback once the file id is in the payload.
     */
    @Override
    public void onJson(JSONObject json) {
        editJson = json;
        if (basicFragment.photoFile != null) {
            showLoading();
            new Thread() {
                @Override
                public void run() {
                    uploadHeadImage(basicFragment.photoFile, basicFragment.imageWidth);
                }
            }.start();
        }
    }

    private void showSuccessStatus() {
        StatusPopWindow window = new StatusPopWindow(ClanEditInfoActivity.this);
        window.updateLoadState(LoadStatus.LoadSuccess);
        window.showIfValid();
    }


    /**
     * Creates the window lazily and never shows it twice; dismissLoading nulls it, so the next
     * call builds a fresh one.
     */
    private void showLoading() {
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(this);
        }
        if (!loadingWindow.isShowing()) {
            loadingWindow.showIfAlive();
        }
    }

    private LoadingPopWindow loadingWindow;

    /**
     * Runs on the thread started by onJson and sends the file with fileType "1" and its width as a
     * string. Only onFail and onLoaded act: failure hides the loading window and warns on the UI
     * thread, and success writes headUserFileId into editJson and submits.
     */
    private void uploadHeadImage(File file, int width) {
        if (imageUploader == null) {
            imageUploader = new ImageUploader(this);
        }
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("imageFile", file);
        map.put("fileType", "1");
        map.put("width", width + "");
        imageUploader.startUpload(map);
        imageUploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail() {
                // The md5 step can fail on the upload thread.
                runOnUiThread(() -> {
                    dismissLoading();
                    ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
                });
            }

            @Override
            public void onLoaded(ImageInfoBean imageInfoBean) {
                if (imageInfoBean != null) {
                    String photoId = imageInfoBean.getUserFileId();
                    try {
                        // An empty id is written as an empty headUserFileId rather than left out.
                        if (photoId.length() > 0) {
                            editJson.put("headUserFileId", photoId);
                        } else {
                            editJson.put("headUserFileId", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    submitEditInfo();
                }
            }
        });
    }


    private ImageUploader imageUploader = null;


    /**
     * Routes picker results to the page named by resultType and replaces a missing typeList or
     * userList with an empty list, so the fragment always gets both. resultType is reset to 0 even
     * when data is null, so a later result without a new setResultType reaches no page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ArrayList<String> typeList = data.getStringArrayListExtra("typeList");
            // Read as a raw List because the extra comes back through getSerializableExtra.
            List userList = (List) data.getSerializableExtra("userList");
            if (resultType == 1) {
                //个人标签
                if (basicFragment != null) {
                    if (typeList == null) {
                        typeList = new ArrayList<>();
                    }
                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    basicFragment.setCodeDetails(typeList, userList);
                }
            } else if (resultType == 2) {
                if (workFragment != null) {
                    if (typeList == null) {
                        typeList = new ArrayList<>();
                    }
                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    workFragment.updateWorkTypeAndPerson(typeList, userList);
                }
            } else if (resultType == 3) {
                if (eduFragment != null) {
                    if (typeList == null) {
                        typeList = new ArrayList<>();
                    }
                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    eduFragment.updatePermission(typeList, userList);
                }
            }
        }
        resultType = 0;
    }

    /**
     * Releases the presenter and the uploader and nulls them, so the presenter null check in
     * submitEditInfo skips posting afterwards; the loading window is closed so it does not outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (imageUploader != null) {
            imageUploader.release();
            imageUploader = null;
        }
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) loadingWindow.dismiss();
            loadingWindow = null;
        }
    }

    private void hideTitleRightText() {
        if (titleView != null) {
            titleView.hideTvSave();
        }
    }

    private void resetTitleView() {
        if (titleView != null) {
            titleView.showTvSave();
        }
    }

    /**
     * The back key is handled here and consumed, so the default handling does not finish the page
     * behind the unsaved-change prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of the back key is intercepted; other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The stored flag is cleared before the tip shows, so the tip appears only the first time
        // and not on every regained focus.
        if (hasFocus && AppPrefs.isFirstToClanEditInfo(this)) {
            AppPrefs.setFirstToClanEditInfo(this, false);
            showFirstEditTip();
        }
    }

    private void showFirstEditTip() {
        String tips = getString(R.string.first_to_edit_info_activity);

        SingleButtonPopWindow popup = new SingleButtonPopWindow(this, tips, "");
        // Dismissal sets the window opacity back to 1.0.
        popup.setOnDismissListener(() -> {
            resetWindowAlpha();
        });
    }

    private void resetWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    /**
     * Success of the appellation change: reports it, marks the data as changed and closes after
     * one second with isDataChange true.
     */
    @Override
    public void onProfileSaved() {
        dismissLoading();
        DialogManager.getInstance().showLoadResult(this,
                getString(R.string.alter_custom_appelation_success), "y", 0);
        dataChanged = true;
        new Handler().postDelayed(this::finishWithResult, 1000);
    }

    /**
     * Only hides the loading window; no message is shown and the page stays open.
     */
    @Override
    public void onProfileFailed() {
        dismissLoading();
    }

    /**
     * Merges the hobby ids and the free-text hobby into editJson, which must already hold the
     * payload from onJson. The value "same" marks a field as unchanged, so that field is left out.
     * Example: hobbyIds "same" and selfHobby "reading" adds only selfHobby.
     */
    @Override
    public void onBundles(Bundle married, Bundle selfHobby) {
        try {
            String hobbyId = married.getString("hobbyIds");
            String hobby = selfHobby.getString("selfHobby");

            if (!"same".equals(hobbyId)) {
                editJson.put("hobbyIds", hobbyId);
            }
            if (!"same".equals(hobby)) {
                editJson.put("selfHobby", hobby);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
