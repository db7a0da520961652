/*
 * Lets the user join an existing organization or create one, limited by a count the server
 * returns. initData creates the presenter, starts an unfiltered search and sets up the list.
 * loadContent then connects the presenter callbacks and the two cards. showSearchResult rebuilds
 * the list as a title row followed by result rows and keeps the current and maximum counts;
 * hasJoinQuota compares these before joining or creating. Picking a district reruns the search for
 * that region, and a successful join shows a notice whose dismissal calls resumeLogin after 200
 * ms.
 */
package com.milario.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.FindFamilyActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.adapter.FindOrgAdapter;
import com.milario.domain.FindOrgBean;
import com.milario.util.ClanDataHelper;
import com.milario.util.LogUtil;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

import app.clan.presenter.FindFamilyPresenter;
import app.presenter.LoginFlow;
import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加组织:加入或者创建
 */
public class FindOrganizationFragment extends BasePermissionFragment implements View.OnClickListener {

    private View rootView;
    private Unbinder unbinder;
    private FindFamilyPresenter presenter;
    private FindOrgAdapter adapter;
    /**
     * The adapter holds this same instance, so showSearchResult clears and refills it in place.
     */
    private List<FindOrgBean> orgList;
    /**
     * The current and maximum counts are kept as strings from the last result; both stay null
     * until a result arrives.
     */
    private String maxJoinCount;
    private String currentJoinCount;

    /**
     * Set once a district is picked and never reset; it switches the list title to the district
     * format.
     */
    private boolean hasDistrictFilter = false;
    /**
     * Created on first use by ensureDialog.
     */
    private LoginFlow progressDialog = null;
    @BindView(R.id.tv_find_organization_count)
    TextView tvCount; //可以加入或者创建的组织
    @BindView(R.id.cv_find_ore)
    CardView cvFindOre; //加入组织
    @BindView(R.id.cv_create_org)
    CardView cvCreateOrg; //创建组织
    @BindView(R.id.ll_find_org)
    LinearLayout llFindOrg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.rv_find_org)
    RecyclerView rvFindOrg;

    @Override
    protected void initData() {

        // The presenter and its first unfiltered search are created only once, but the list and
        // adapter are rebuilt every time the view is created.
        if (presenter == null) {
            presenter = new FindFamilyPresenter(getActivity());
            presenter.loadFindOrg("");
        }

        orgList = new ArrayList<>();
        adapter = new FindOrgAdapter(orgList);
        rvFindOrg.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFindOrg.setAdapter(adapter);
        tvNoContent.setText(getString(R.string.result_has_null_and_other_query_or_create_self_clan));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews() {
        // Binding happens here because onCreateView calls initViews before initData, which needs
        // the bound RecyclerView.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void loadContent() {

        // 1、加载搜索组织
        presenter.setOrgListener(new FindFamilyPresenter.OrgListListener() {

            @Override
            public void onOrgData(List<FindOrgBean> result, String district, String clanCount, String clanMaxCount) {
                showSearchResult(result, district, clanCount, clanMaxCount);
            }

            @Override
            public void onError() {

            }
        });

        // 2、item点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                onJoinClick(adapter, view, position);
            }
        });

        // 3、加入创建完成
        presenter.setCompleteListener(new FindFamilyPresenter.CompleteCallback() {

            @Override
            public void onSuccess() {
                showJoinSuccessTip();
            }

            @Override
            public void onError() {

            }
        });

        // onClick handles both cards.
        cvFindOre.setOnClickListener(this);
        cvCreateOrg.setOnClickListener(this);
    }

    /**
     * 区域选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result is ignored. Neither the request code nor the result code is checked. The
        // flag is set before reloading so the new title uses the district format.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("selectDistrict");
            String regionId = bundle.getString("regionId");
            hasDistrictFilter = true;
            if (presenter != null) {
                presenter.loadFindOrg(regionId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_find_ore:
                // 1、加入组织，打开选择区域菜单
                Intent it = new Intent(getActivity(), SelectDistrictActivity.class);
                it.putExtra("config", "");
                it.putExtra("from", "basicInfo");
                // The join card opens the district picker without a quota check; the create card
                // below checks the quota first.
                startActivityForResult(it, 1);

                break;
            case R.id.cv_create_org:
                // 1、创建组织，打开选择区域菜单
                if (hasJoinQuota()) {

                    Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
                    intent.putExtra("config", "");
                    intent.putExtra("from", "basicInfo");
                    intent.putExtra("fromActivity", "FindOrganizationFragment");
                    //2、传递开关提示内容
                    String tipCreateContent = ((FindFamilyActivity) getActivity()).getJoinBean().getCreateContent();
                    intent.putExtra("tipCreateContent", tipCreateContent);
                    LogUtil.log("tipCreateContent:" + tipCreateContent);
                    startActivityForResult(intent, 1);

                } else {
                    showNoQuotaTip();
                }
                break;
        }
    }

    // 显示无数据布局
    private void showEmptyView() {
        // Visibility changes only when the current state differs.
        if (rvFindOrg.getVisibility() == View.VISIBLE) {
            rvFindOrg.setVisibility(View.GONE);
        }
        if (rlNoContent.getVisibility() == View.GONE) {
            rlNoContent.setVisibility(View.VISIBLE);
        }
    }

    // 显示内容列表
    private void showList() {
        if (rvFindOrg.getVisibility() == View.GONE) {
            rvFindOrg.setVisibility(View.VISIBLE);
        }
        if (rlNoContent.getVisibility() == View.VISIBLE) {
            rlNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * 是否还能继续加入或创建
     */
    private boolean hasJoinQuota() {
        // With a maximum of "3" and a current count of "2" this returns true; with "3" and "3" it
        // returns false.
        int maxCount = ClanDataHelper.toIntegerOrZero(maxJoinCount);
        int curCount = ClanDataHelper.toIntegerOrZero(currentJoinCount);
        return maxCount > curCount;
    }

    private void ensureDialog() {
        if (progressDialog == null) {
            progressDialog = new LoginFlow(getActivity());
        }
    }

    /**
     * 加入组织
     */
    private void onJoinClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only the join button inside a row reacts.
        if (view.getId() == R.id.tv_find_org_join) {
            if (hasJoinQuota()) {
                showJoinConfirm(position);
            } else {
                showNoQuotaTip();
            }
        }
    }

    /**
     * 恢复窗口透明度
     */
    private void restoreWindowAlphaAfterTip() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * 确认申请加入
     */
    private void joinOrg(FindOrgBean bean) {
        // Restores full opacity before asking the presenter to add the organization by its id.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
        if (presenter != null) {
            presenter.addOrg(bean.getOrgId());
        }
    }

    /**
     * 恢复窗口透明度
     */
    private void restoreWindowAlphaAfterNotice() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * 申请加入组织成功
     */
    private void showJoinSuccessTip() {
        SingleButtonPopWindow popup = new SingleButtonPopWindow(getActivity(), "加入成功，请重新登录。",
                getString(R.string.sure));
        // Dismissing the success notice starts the delayed reload.
        popup.setOnDismissListener(() -> reloadAfterJoin());
    }

    private void loadOrgList() {
        ensureDialog();
        // Reuses a single LoginFlow for every call.
        progressDialog.resumeLogin();
    }

    // 延时200毫秒后执行
    private void reloadAfterJoin() {
        final Handler handler = new Handler();
        // A Handler created with no arguments uses the current thread's looper, so loadOrgList
        // runs on that thread after 200 ms.
        handler.postDelayed(() -> loadOrgList(), 200);
    }

    /**
     * 搜索结果列表显示
     */
    private void showSearchResult(List<FindOrgBean> result, String district,
                                  String clanCount, String clanMaxCount) {
        // After unbind the view fields are null; only the counts are kept, so quota checks still
        // use the latest values.
        if (rvFindOrg == null) {
            // 视图已销毁，只保存次数
            currentJoinCount = clanCount;
            maxJoinCount = clanMaxCount;
            return;
        }
        if (orgList == null) {
            orgList = new ArrayList<>();
        }
        // The list is cleared even for an empty result, so the empty view replaces the old rows.
        orgList.clear();
        //第一条显示标题信息，非空才显示
        if (result != null && result.size() > 0) {
            FindOrgBean titleBean = new FindOrgBean();
            titleBean.itemType = 2;
            String title = "";
            if (hasDistrictFilter) {
                if (district != null && district.length() > 0) {
                    // With a district filter, a non-empty district such as "East" becomes "(East)"
                    // before it is formatted into the title.
                    district = "(" + district + ")";
                }
                String format = getResources().getString(R.string.other_result);
                title = String.format(format, TextFormatter.getInstance().format(district));
            } else {
                String format = getResources().getString(R.string.find_family_result_tip);
                title = String.format(format, TextFormatter.getInstance().format(district));
            }
            titleBean.tip = title;

            orgList.add(titleBean);

            for (FindOrgBean bean : result) {
                if (bean != null) {
                    bean.itemType = 1;
                    orgList.add(bean);
                }
            }
        }

        if (orgList != null && orgList.size() > 0) {
            showList();
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }

        // The count text's format receives the maximum, the current count and the maximum again.
        String countTip = String.format(getString(R.string.join_clan_count_tip),
                clanMaxCount, clanCount, clanMaxCount);
        tvCount.setText(countTip);
        currentJoinCount = clanCount;
        maxJoinCount = clanMaxCount;
    }

    /**
     * 显示加入提示
     **/
    private void showJoinConfirm(int position) {

        if (orgList != null) {
            final String[] items1 = new String[]{getString(com.hyphenate.easeui.R.string.cancel), getString(R.string.sure_change)};

            // The position indexes orgList directly, and orgList includes the title row, so it
            // matches the adapter position.
            FindOrgBean bean = orgList.get(position);
            String format = getString(R.string.join_org_tip);
            String orgName = bean.getOrgName();
            String tipContent = ((FindFamilyActivity) getActivity()).getJoinBean().getCreateContent();
            // Host-supplied text replaces every "%s" with the bracketed organization name, so
            // "Join %s?" with org A gives "Join 【A】?". Otherwise the join_org_tip format is used.
            if (tipContent != null && tipContent.length() > 0) {
                tipContent = tipContent.replace("%s", "【" + orgName + "】");
            } else {
                tipContent = String.format(format, orgName);
            }

            TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(getActivity(),
                    getString(R.string.tips), tipContent, items1);
            window.setOnDismissListener(() -> restoreWindowAlphaAfterTip());
            // Confirming sends the join request; dismissing restores the window opacity.
            window.setOnConfirmListener(() -> {
                joinOrg(bean);
            });
        }
    }

    /**
     * 显示可加入或创建次数已用完的提示
     */
    private void showNoQuotaTip() {
        String format = getString(R.string.you_has_no_count_to_operation);
        // The message shows the maximum count from the last result.
        String msg = String.format(format, maxJoinCount);
        SingleButtonPopWindow popup = new SingleButtonPopWindow(getActivity(), msg, "");
        popup.setOnDismissListener(() -> restoreWindowAlphaAfterNotice());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_find_organization, container, false);
        initViews();
        initData();
        setListeners();
        loadContent();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a late search result finds rvFindOrg null and only stores the counts.
        unbinder.unbind();
    }
}
