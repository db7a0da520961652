/*
 * Lets the user pick a region one level at a time, then returns it, saves it for a person, or
 * creates a clan for it. initData reads the launch extras and loads the root level. Each tapped
 * list item is appended to selectedRegions, drawn as a breadcrumb in the flow layout, and its
 * children are loaded; tapping a breadcrumb reloads that level instead. Every load goes through
 * loadData, whose callback refills the shared regions list and reopens the canClick gate. The
 * finish button applies depth rules that depend on the launch source before confirm or saveRegion
 * passes the last path entry on.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelectDistrictAdapter;
import com.milario.application.MyApplication;
import com.milario.domain.SelectDistrictBean;
import com.milario.util.RegexUtil;
import com.milario.view.FlowLayout;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.wang.avi.AVLoadingIndicatorView;

import app.clan.presenter.FindFamilyPresenter;
import app.clan.presenter.SelectDistrictPresenter;
import app.common.ToastHelper;
import app.presenter.LoginFlow;
import app.chat.util.UrlBuilder;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDistrictActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Label of the trailing breadcrumb added when a load returns children; tapping it only sets
     * selection state and starts no load.
     */
    private final static String PLACEHOLDER_LABEL = TextFormatter.getInstance()
            .translate("\u8bf7\u9009\u62e9");
    @BindView(R.id.tv_select_district)
    TextView tvSelectDistrict;
    @BindView(R.id.avl_select_district)
    AVLoadingIndicatorView avlSelectDistrict;
    @BindView(R.id.tv_select_add_back)
    TextView tvBack;
    @BindView(R.id.tv_select_add_finish)
    TextView tvFinish;
    @BindView(R.id.fl_select_add)
    FlowLayout fl;
    /**
     * Backing list for the adapter; loadData's callback refills it in place and then notifies the
     * adapter.
     */
    private List<SelectDistrictBean.DataBean> regions;
    /**
     * Chosen path from the top level down; the index arithmetic assumes that an entry of level N
     * sits at index N-1.
     */
    private List<SelectDistrictBean.DataBean> selectedRegions;
    /**
     * Colour of the highlighted breadcrumb, resolved once in initData.
     */
    private int color;
    private SelectDistrictAdapter adapter;
    private String selectedName;
    /**
     * Path length after the last list tap; four picks count as a complete address in the finish
     * checks.
     */
    private int selectedCount = 0;
    /**
     * Scratch field reused by several loops, so after any of them it holds the last path entry.
     */
    private SelectDistrictBean.DataBean selectedregion;
    private String regionId;
    private String level;
    /**
     * Level of the last tapped breadcrumb; 10 means none is pending, and a list tap resets it
     * after trimming the path.
     */
    private int tappedLevel = 10;
    private SelectDistrictActivity act;
    private String fromType = null;//来源类型
    private String siteWebUrl = null;
    private String fromActivity;
    private String personCode;
    private SelectDistrictPresenter district;//选择地址
    private FindFamilyPresenter mCreateClanPresenter;//创建族群发送请求
    /**
     * Whether the last load returned any children; false means the path has reached a leaf.
     */
    private boolean isHas = true;
    /**
     * Set when launched from FindOrganizationFragment; confirm then offers clan creation instead
     * of returning a result.
     */
    private boolean isCreate = false;
    private String orgId;

    @BindView(R.id.rv_select_add)
    RecyclerView rvSelectAdd;
    private Bundle bundle;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_add_back:
                finish();
                break;
            case R.id.tv_select_add_finish:
                // Saving from ClanEditBasicFragment needs only a reached leaf or at least one
                // pick.
                if (fromActivity != null && fromActivity.equals("ClanEditBasicFragment")) {
                    if (!isHas || selectedCount >= 1) {
                        saveRegion();
                    }
                } else {
                    //采集族谱时，所选区域层级须大于最小层级
                    if ("collect".equals(fromType) && null != selectedregion) {
                        String minLevelText = selectedregion.getMinLevel();
                        String levelText = selectedregion.getLevel();
                        // Falls back to 4 when minLevel is not an integer. With minLevel "3", a
                        // pick at level "4" passes, while one at level "3" shows the toast.
                        int minLevel = 4;
                        if (RegexUtil.isInteger(minLevelText)) {
                            minLevel = Integer.parseInt(minLevelText);
                        }
                        if (Integer.parseInt(levelText) > minLevel) {
                            confirm();
                        } else {
                            ToastHelper.getInstance().showDialog(act, getString(R.string.please_finish_the_address_clan_area));
                        }
                    } else if ((isHas && (selectedCount < 4))) {
                        ToastHelper.getInstance().showDialog(act, getString(R.string.please_finish_the_address));
                    } else {
                        confirm();
                    }
                }
                break;
        }
    }

    //汇总所选地区，返回结果或创建族群
    private void confirm() {
        // Names are joined with no separator, and the last entry supplies the id and level: for A,
        // B, C at levels 1 to 3 the result is "ABC" with C's id and level "3".
        final StringBuilder regionName = new StringBuilder();
        for (int i = 0; i < selectedRegions.size(); i++) {
            selectedregion = selectedRegions.get(i);
            if (selectedregion != null) {
                regionName.append(selectedregion.getRegionName());
                if (i == selectedRegions.size() - 1) {
                    regionId = selectedregion.getRegionId();
                    level = selectedregion.getLevel();
                }
            }
        }
        if (!isCreate) {
            final Bundle bundle = new Bundle();
            bundle.putString("regionName", regionName.toString());
            bundle.putString("regionId", regionId);
            bundle.putString("level", level);

            // The result goes back inside the launching intent under the "selectDistrict" key.
            Intent intent = getIntent();
            intent.putExtra("selectDistrict", bundle);
            setResult(RESULT_OK, intent);
            SelectDistrictActivity.this.finish();
        } else {
            showDialogCreate(regionId, regionName.toString());
        }
    }

    private LoginFlow mLoginDialog;

    //二次登录
    private void showDialogLogin() {
        // The login flow is built once and reused for later prompts.
        if (null == mLoginDialog) {
            mLoginDialog = new LoginFlow(act);
        }
        mLoginDialog.resumeLogin();
    }

    /**
     * 创建族群成功弹窗
     */
    private void showCreateSuccessDialog() {
        SingleButtonPopWindow dialog = new SingleButtonPopWindow(act, getString(R.string.create_success_and_re_login), getString(R.string.sure));
        // Dismissing the dialog starts the login after a 200 ms delay posted on a new Handler.
        dialog.setOnDismissListener(() -> new Handler().postDelayed(() -> showDialogLogin(), 200L));
    }

    // 创建族群确认弹窗
    private void showDialogCreate(String regionId, String content) {
        String regionName = content;
        String tipCreateContent = getIntent().getStringExtra("tipCreateContent");
        // A non-empty tipCreateContent extra has its "%s" replaced by the region name placed
        // between two escaped characters; otherwise the string resource is formatted with the
        // name.
        if (null != tipCreateContent && tipCreateContent.length() > 0) {
            tipCreateContent = tipCreateContent.replace("%s", "\u3010" + regionName + "\u3011");
        } else {
            tipCreateContent = String.format(getString(R.string.are_you_sure_create_clan_will_join_it), regionName);
        }
        TwoButtonTipPopupWindow twoWindow = new TwoButtonTipPopupWindow(act, getString(R.string.tips), tipCreateContent,
                new String[]{getString(com.hyphenate.easeui.R.string.cancel),
                        getString(R.string.sure_create)});
        // Dismissing restores the window alpha to fully opaque.
        twoWindow.setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1f, act));
        twoWindow.setOnConfirmListener(new TwoButtonTipPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm() {//单击确定
                createClan(regionId);
            }
        });
    }

    private LoadingPopWindow loadingWindow;

    /**
     * 创建族群
     */
    private void createClan(String regionId) {
        if (mCreateClanPresenter == null) {
            mCreateClanPresenter = new FindFamilyPresenter(act);
        }
        showLoadingWindow();
        // Both outcomes close the loading window, and success also opens the dialog that leads to
        // re-login.
        mCreateClanPresenter.addOtherRegionClan(regionId);
        mCreateClanPresenter.setSimpleListener(new FindFamilyPresenter.SimpleCallback() {
            @Override
            public void onError() {
                dismissLoadingWindow();
            }

            @Override
            public void onSuccess() {
                showCreateSuccessDialog();
                dismissLoadingWindow();
            }
        });
    }

    private void showLoadingWindow() {
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(act);
        }
        loadingWindow.showIfAlive();
    }


    private void dismissLoadingWindow() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            // Nulling the field makes the next showLoadingWindow build a fresh window, and a null
            // field makes this call do nothing, as in onDestroy.
            loadingWindow = null;
        }
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        //点击某一地区后，显示该地区的子地区以及父关系
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            try {
                // canClick stays false until a load answers, so taps made during a request are
                // ignored.
                if (canClick) {
                    canClick = false;
                    selectedregion = regions.get(position);
                    fl.removeAllViews();
                    // After a breadcrumb tap at level N, entries from index N-1 on are dropped so
                    // the new pick replaces that level. Tapping level 2 on a three-entry path
                    // keeps only the first entry. With tappedLevel at 10, a path shorter than 10 is
                    // left alone.
                    if (tappedLevel <= selectedRegions.size() && selectedRegions.size() >= tappedLevel) {
                        selectedRegions.subList(tappedLevel - 1, selectedRegions.size()).clear();
                        tappedLevel = 10;
                    }
                    // A region already on the path is not added again, and the breadcrumbs are not
                    // redrawn for it.
                    if (!selectedRegions.contains(selectedregion)) {
                        selectedRegions.add(selectedregion);
                        // The redraw leaves selectedregion on the last path entry, which is the
                        // tapped region whose children are loaded below.
                        for (int i = 0; i < selectedRegions.size(); i++) {
                            selectedregion = selectedRegions.get(i);
                            if (selectedName != null && selectedName.equals(selectedregion.getRegionName())) {
                                addView(selectedregion.getRegionName(), selectedregion.getLevel(), true);
                            } else {
                                addView(selectedregion.getRegionName(), selectedregion.getLevel(), false);
                            }
                        }
                    }
                    String regionId = selectedregion.getRegionId();
                    String level = selectedregion.getLevel();
                    selectedCount = selectedRegions.size();
                    // Children are requested one level down, so level "2" asks for "3"; a
                    // non-integer level throws here and the exception is caught below.
                    int nextLevel = Integer.parseInt(level) + 1;
                    // For bookRack, a fourth pick ends the descent: no load is made and the finish
                    // button takes the color_back_white colour.
                    if ("bookRack".equals(fromType)) {
                        if (selectedCount == 4) {
                            tvFinish.setTextColor(ContextCompat.getColor(act, R.color.color_back_white));
                        } else {
                            tvFinish.setTextColor(ContextCompat.getColor(act, R.color.color_select_district_finish));
                            loadData(regionId, Integer.toString(nextLevel));
                        }
                    } else {
                        loadData(regionId, Integer.toString(nextLevel));
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Opened by either loadData callback and closed by each accepted list tap.
     */
    private boolean canClick = false;

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        act = SelectDistrictActivity.this;
        color = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_back_Blue);
        regions = new ArrayList<>();
        selectedRegions = new ArrayList<>();
        adapter = new SelectDistrictAdapter(R.layout.item_select_district, regions);
        rvSelectAdd.setLayoutManager(new LinearLayoutManager(this));
        rvSelectAdd.setAdapter(adapter);
        Intent intent = getIntent();
        fromType = intent.getStringExtra("from");
        // Only register launches take the base URL from the "config" extra; others read it from
        // AppPrefs, though findFamily and collect loads replace it.
        if ("register".equals(fromType)) {
            siteWebUrl = intent.getStringExtra("config");
        } else {
            siteWebUrl = AppPrefs.getInstance().getAdminWebUrl();
        }
        if ("collect".equals(fromType)) {
            orgId = intent.getStringExtra("orgId");
        }
        fromActivity = intent.getStringExtra("fromActivity");
        // ClanEditBasicFragment supplies the person code and bundle used by saveRegion;
        // FindOrganizationFragment switches to clan creation and relabels the title and finish
        // button.
        if (fromActivity != null) {
            if (fromActivity.equals("ClanEditBasicFragment")) {
                personCode = intent.getStringExtra("personCode");
                bundle = intent.getBundleExtra("bundle");
            } else if (fromActivity.equals("FindOrganizationFragment")) {
                isCreate = true;
                tvSelectDistrict.setText(getString(R.string.select_district_create_clan));
                tvFinish.setText(getString(R.string.create));
            }
        }
        district = new SelectDistrictPresenter(SelectDistrictActivity.this);
        //开始请求接口数据
        loadData("root", "1");
    }

    /**
     * 向fl中添加地点
     */
    private void addView(String regionName, String level, boolean isSelected) {
        //设置TextView属性
        TextView regionTextView = new TextView(act);
        regionTextView.setText(regionName);
        regionTextView.setTag(regionName);
        regionTextView.setPadding(10, 0, 10, 0);
        regionTextView.setMinimumHeight(2);
        regionTextView.setGravity(Gravity.CENTER);
        regionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
        if (isSelected) {
            regionTextView.setTextColor(color);
        }
        //设置该控件的布局信息，并且加载进入fl中
        FlowLayout.LayoutParams textViewLayout = new FlowLayout.LayoutParams(25, 25);
        regionTextView.setLayoutParams(textViewLayout);
        regionTextView.setOnClickListener(v -> {
            // Throttled taps are dropped. A tap highlights the breadcrumb and reloads its level,
            // but the path is trimmed only at the next list tap, through tappedLevel.
            if (ClickThrottle.isRapidClick()) return;
            selectedName = regionName;
            tappedLevel = Integer.parseInt(level);
            adapter.setSelectedRegion(regionName);
            if (!PLACEHOLDER_LABEL.equals(regionName)) {
                if (tappedLevel == 1) {
                    loadData("root", "1");
                } else {
                    // The parent sits at index tappedLevel-2. For path A(1), B(2), C(3), tapping B
                    // loads A's children at level 2: collect derives that as A's level plus one,
                    // and other sources take B's own level.
                    selectedregion = selectedRegions.get(tappedLevel - 2);
                    if ("collect".equals(fromType)) {
                        int requestLevel = Integer.parseInt(selectedRegions.get(tappedLevel - 2).getLevel()) + 1;
                        loadData(selectedregion.getRegionId(), "" + requestLevel);
                    } else {
                        loadData(selectedregion.getRegionId(), selectedRegions.get(tappedLevel - 1).getLevel());
                    }
                }
                // The redraw marks the tapped entry and again leaves selectedregion on the last
                // path entry.
                removeAll();
            }
        });
        fl.addView(regionTextView);
    }

    /**
     * Rebuilds every breadcrumb from selectedRegions, colouring the one whose name equals
     * selectedName.
     */
    private void removeAll() {
        fl.removeAllViews();
        for (int i = 0; i < selectedRegions.size(); i++) {
            selectedregion = selectedRegions.get(i);
            if (selectedName != null && selectedName.equals(selectedregion.getRegionName())) {
                addView(selectedregion.getRegionName(), selectedregion.getLevel(), true);
            } else {
                addView(selectedregion.getRegionName(), selectedregion.getLevel(), false);
            }
        }
    }

    private void loadData(String regionId, String level) {
        String url;
        // findFamily and collect each switch siteWebUrl to their own AppPrefs URL and build the
        // query with UrlBuilder; other sources append parentId and level to the combobox path
        // directly.
        if ("findFamily".equals(fromType)) {//寻找族群用
            siteWebUrl = AppPrefs.getInstance().getSiteWebUrl();
            url = siteWebUrl + "/rest/v1.0/trails/other-clan-region";
            HashMap<String, String> params = new HashMap<>(16);
            params.put("level", level);
            params.put("parentId", regionId);
            url = UrlBuilder.build(url, params);
        } else if ("collect".equals(fromType)) {
            siteWebUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
            url = siteWebUrl + "/rest/v1.0/clan-persons/new-book-region";
            HashMap<String, String> params = new HashMap<>(16);
            params.put("orgId", orgId);
            // At the root only orgId is sent; deeper levels add level and regionId.
            if (!"1".equals(level)) {
                params.put("level", level);
                params.put("regionId", regionId);
            }
            url = UrlBuilder.build(url, params);
        } else {
            url = siteWebUrl + "/rest/v1.0/combobox/regions?parentId=" + regionId + "&level=" + level;
        }
        // Once onDestroy has nulled district, no request is made.
        if (null != district) {
            showLoading();
            district.loadDistricts(url);
            district.setDistrictView(new SelectDistrictPresenter.DistrictView() {
                @Override
                public void onError() {
                    hideLoading();
                    canClick = true;
                    ToastHelper.getInstance().showDialog(act, getString(R.string.request_data_failed));
                }

                @Override
                public void showDistricts(List<SelectDistrictBean.DataBean> districts) {
                    hideLoading();
                    canClick = true;
                    // Non-empty children add the placeholder breadcrumb, which the next list tap
                    // removes when it clears the flow layout.
                    if (districts != null && districts.size() > 0) {
                        addView(PLACEHOLDER_LABEL, "10", false);
                        isHas = true;
                    } else {
                        isHas = false;
                    }
                    // The finish button takes the finish colour while children remain and fewer
                    // than four regions are picked; otherwise it takes color_back_white.
                    if ((isHas) && (selectedCount < 4)) {
                        tvFinish.setTextColor(ContextCompat.getColor(act, R.color.color_select_district_finish));
                    } else {
                        tvFinish.setTextColor(ContextCompat.getColor(act, R.color.color_back_white));
                    }
                    if (regions == null) {
                        regions = new ArrayList<>();
                    }
                    // Cleared and refilled in place so that the adapter built on this list sees
                    // the new rows.
                    regions.clear();
                    if (districts != null) {
                        regions.addAll(districts);
                    }
                    adapter.notifyDataSetChanged();
                    rvSelectAdd.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * The title and the loading spinner swap visibility around every request.
     */
    private void showLoading() {
        tvSelectDistrict.setVisibility(View.GONE);
        avlSelectDistrict.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        tvSelectDistrict.setVisibility(View.VISIBLE);
        avlSelectDistrict.setVisibility(View.GONE);
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_district);

        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 点击确认时保存所选地址
     */
    private void saveRegion() {
        // Only the last path entry's id is sent; with an empty path, regionId keeps its earlier
        // value.
        for (int i = 0; i < selectedRegions.size(); i++) {
            selectedregion = selectedRegions.get(i);
            if (i == selectedRegions.size() - 1) {
                regionId = selectedregion.getRegionId();
            }
        }
        if (district != null) {
            // The person code and bundle come unchanged from ClanEditBasicFragment's launch
            // intent.
            district.submitDistrict(personCode, regionId, bundle);
            district.setActionListener(new SelectDistrictPresenter.ActionCallback() {
                @Override
                public void onError() {
                    DialogManager.getInstance().showLoadResult(act, getString(R.string.save_failed), "n", 500);
                }

                @Override
                public void onSuccess() {
                    DialogManager.getInstance().showLoadResult(act, getString(R.string.save_success), "y", 500);
                    // Finishing waits 500 ms, the same length passed to showLoadResult; on error
                    // the screen stays open.
                    new Handler().postDelayed(() -> {
                        finishWithResultOk();
                    }, 500);
                }
            });
        }
    }

    private void finishWithResultOk() {
        setResult(RESULT_OK);
        this.finish();
    }


    @Override
    public void finish() {
        // Every close, including the back button and both result paths, plays the bottom exit
        // animation.
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(act);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling district makes later loadData and saveRegion calls skip their requests, and the
        // loading window is closed as well.
        if (district != null) {
            district.release();
            district = null;
        }
        dismissLoadingWindow();
    }
}
