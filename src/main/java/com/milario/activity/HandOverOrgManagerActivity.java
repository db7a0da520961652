/*
 * Lets the user pick one entry from a paged list of managers loaded by HandOverPresenter and,
 * after a confirmation popup, hand the role over to that person's user id. Pull-to-refresh and
 * load-more both call loadManagers with the current page as a string. Every result goes through
 * showManagers, which advances the page counter, fills the shared managers list and preselects the
 * first row on the first non-empty load. A successful handover returns RESULT_OK to the caller
 * with a "hand_over" bundle extra. setListener uses handOverPresenter and adapter, so initData
 * must run before it.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.HandOverManagerAdapter;
import com.milario.domain.HandOverManagerInfo;
import com.milario.util.LogUtil;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.clan.presenter.HandOverPresenter;
import app.common.EventPoster;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class HandOverOrgManagerActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    @BindView(R.id.title_view_hand_over_org_manager)
    TitleView titleView;
    @BindView(R.id.rv_hand_over_manager)
    RecyclerView rvHandOverManager;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.pull_rf)
    PullRefreshLayout pullRf;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.ll_null_content)
    LinearLayout llNullContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private HandOverManagerAdapter adapter;
    /**
     * Same list instance the adapter is built with and that is passed to setNewData; it is cleared
     * only when a refresh result arrives.
     */
    private List<HandOverManagerInfo.DataBean> managers;
    /**
     * Next page number to request: starts at 1, is reset to 1 on refresh and is advanced by
     * showManagers.
     */
    private int page = 1;
    /**
     * Set by onRefresh so that the next result replaces the list instead of being appended to it.
     */
    private boolean refreshing = false;
    private boolean hasMore = true;
    /**
     * True until the first non-empty result, which preselects row 0.
     */
    private boolean firstLoad = true;
    private String selectedUserId;
    private String selectedPersonName;
    private HandOverOrgManagerActivity context;
    private HandOverPresenter handOverPresenter;

    /**
     * Formats the selected person's name into the warning text. Dismissing the popup restores the
     * window alpha to 1.0, and confirming starts the handover.
     */
    private void showConfirmDialog() {
        String warnMessage = String.format(getString(R.string.hand_over_manager_affirm_tip), selectedPersonName);
        TwoButtonTipPopupWindow tipPopupWindow = new TwoButtonTipPopupWindow(context, getResources().getString(R.string.warm_prompt), warnMessage, new String[]{});
        tipPopupWindow.setOnDismissListener(this::restoreWindowAlpha);
        tipPopupWindow.setOnConfirmListener(this::transferOwnership);
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, context);
    }

    /**
     * Installs a result callback in place of the one set in setListener before sending the
     * request, so the reply to this confirmation is handled here. Success clears the stored admin
     * status to "0", posts a refresh event and returns RESULT_OK with the "hand_over" bundle. Does
     * nothing if the presenter is null.
     */
    private void transferOwnership() {
        if (handOverPresenter != null) {
            handOverPresenter.setResultCallback(new HandOverPresenter.HandOverCallback() {
                @Override
                public void onFailure() {
                    //失败了
                    ToastHelper.getInstance().showWarning(getString(R.string.hand_manager_err));
                }

                @Override
                public void onSuccess() {
                    //成功了
                    AppPrefs.getInstance().setClanAdminStatus("0");
                    ToastHelper.getInstance().showNormal(getString(R.string.hand_manager_suc));
                    EventPoster.getInstance().postNoOrgAdminRefresh();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hand_over", true);
                    Intent intent = getIntent();
                    intent.putExtra("hand_over", bundle);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            });
            handOverPresenter.confirmHandOver(selectedUserId);
        }
    }

    /**
     * Index of the checked row, -1 while nothing is selected; saving with -1 just closes the
     * screen.
     */
    private int selectedPosition = -1;

    private void selectManager(BaseQuickAdapter adapter, View view, int position) {
        // Uncheck the previous item, then check the clicked one
        this.adapter.setCheckable(true);
        this.adapter.setCheckedPosition(selectedPosition);
        this.adapter.notifyItemChanged(selectedPosition);
        this.adapter.setCheckable(false);
        this.adapter.setCheckedPosition(position);
        this.adapter.notifyItemChanged(position);

        // The chosen row's user id and name feed the confirmation text and the handover request.
        selectedUserId = managers.get(position).getUserId();
        selectedPersonName = managers.get(position).getPersonName();
        selectedPosition = position;
    }

    public static void start(Activity activity){
        // Request code 18 identifies this screen's result in the caller's onActivityResult.
        activity.startActivityForResult(new Intent(activity, HandOverOrgManagerActivity.class),18);
    }

    /**
     * Example: with page 1 and a result reporting pageNumber 3, hasMore stays true and page
     * becomes 2. The next load asks for "2", gets 3, and page becomes 3. Asking for "3" then gets
     * 3, which is not above page, so hasMore turns false and further load-more only shows the
     * all-loaded message.
     */
    private void showManagers(List<HandOverManagerInfo.DataBean> dataBeans, int pageNumber) {
        if (refreshing) {
            managers.clear();
            refreshing = false;
        }

        if (pageNumber <= page) {
            hasMore = false;
        } else {
            hasMore = true;
            page = page + 1;
        }
        // New rows are appended after any existing ones, so paging grows the list.
        managers.addAll(dataBeans);

        if (managers.size() > 0) {
            llNullContent.setVisibility(View.GONE);
            pullRf.setVisibility(View.VISIBLE);
            // setNewData receives the same managers list that the adapter already holds.
            adapter.setNewData(managers);
            if (firstLoad && managers.size() > 0) {
                selectedPosition = 0;
                adapter.setCheckedPosition(0);
                selectedUserId = managers.get(0).getUserId();
                selectedPersonName = managers.get(0).getPersonName();
                firstLoad = false;
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty list, including after a refresh that returned nothing, hides the list and
            // the save button.
            llNullContent.setVisibility(View.VISIBLE);
            rlNoContent.setVisibility(View.VISIBLE);
            pullRf.setVisibility(View.GONE);
            titleView.hideTvSave();
        }
        // Stops whichever indicator is running once results are shown, whether or not the list is
        // empty.
        stopRefreshAndLoad();
    }

    private void stopRefreshAndLoad() {
        // Each indicator is stopped only when it is visible.
        if (header.isShown()) {
            header.stopRefresh();
        }
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }
    @Override
    public void onRefresh(BaseHeaderView refreshView) {
        // The list is kept until the reply arrives and is cleared in showManagers, so it stays
        // visible during the refresh.
        refreshing = true;
        page = 1;
        handOverPresenter.loadManagers(page + "");
    }
    @Override
    protected void initData() {
        context = HandOverOrgManagerActivity.this;

        titleView.setTitleText(getString(R.string.hand_over_manager));
        titleView.showTvSave();
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        managers = new ArrayList<>();
        adapter = new HandOverManagerAdapter(R.layout.item_familytreelistzupu, managers);
        rvHandOverManager.setLayoutManager(new LinearLayoutManager(this));
        rvHandOverManager.setAdapter(adapter);

        handOverPresenter = new HandOverPresenter(this);
        // Initial request for page 1; its reply reaches showManagers through the list callback set
        // in setListener.
        handOverPresenter.loadManagers(page + "");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_over_org_manager);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // When the last result left hasMore false, no request is sent and the footer is stopped
        // right away.
        if (hasMore) {
            handOverPresenter.loadManagers(page + "");
        }else {
            ToastHelper.getInstance().showDialog(context, getString(R.string.load_all_data));
            stopRefreshAndLoad();
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                if (selectedPosition == -1) {
                    finish();
                } else {
                    showConfirmDialog();
                }
            }
        });
        handOverPresenter.setListCallback(new HandOverPresenter.ManagerListCallback() {
            @Override
            public void onFailure() {
                // Page and refreshing stay as they were, so the next pull or load retries the same
                // page, and a failed refresh still clears the list on its next success.
                LogUtil.log("获取失败");
                stopRefreshAndLoad();
            }

            @Override
            public void onLoaded(List<HandOverManagerInfo.DataBean> dataBeans, int pageNumber) {
                showManagers(dataBeans, pageNumber);
            }
        });
        // Handles results until transferOwnership replaces this callback with its own before each
        // confirmed request.
        handOverPresenter.setResultCallback(new HandOverPresenter.HandOverCallback() {
            @Override
            public void onFailure() {
               ToastHelper.getInstance().showDialog(context, getString(R.string.save_failed));
            }

            @Override
            public void onSuccess() {
                ToastHelper.getInstance().showDialog(context, getString(R.string.save_success));
                Bundle bundle = new Bundle();
                bundle.putBoolean("hand_over", true);
                Intent intent = getIntent();
                intent.putExtra("hand_over", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Each click moves the single selection to the tapped row.
        adapter.setOnItemClickListener((adapter, view, position) -> selectManager(adapter, view, position));
    }
}
