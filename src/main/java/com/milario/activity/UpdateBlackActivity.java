/*
 * Adds or removes members from a blacklist. The caller supplies a "type" extra ("0" adds, "1"
 * removes) and a serialized AdminBean list, shown as checkable rows. Tapping a row toggles its
 * checked state. The title's finish button collects the user ids of the checked rows, joins them
 * and passes them to RelativeBlacklistPresenter. The presenter reports back through the
 * StatusChangeCallback methods: success shows a toast, sets RESULT_OK and closes the page, and
 * failure only hides the loading popup.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.AddBlackListAdapter;
import com.milario.domain.AdminBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;

import app.clan.callback.StatusChangeCallback;
import app.clan.presenter.RelativeBlacklistPresenter;
import app.common.StringUtils;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加黑名单，移除黑名单
 */
public class UpdateBlackActivity extends BaseActivity implements StatusChangeCallback {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_no_content)
    TextView noContent;
    @BindView(R.id.rv_black_position)
    RecyclerView rv;

    // 0添加黑名单1移除黑名单
    private String actionType = null;

    /**
     * Holds the checked state for each row position, which submitSelection reads by member index.
     */
    private AddBlackListAdapter blackListAdapter = null;

    /**
     * Created on first submit and cleared each time, so repeated submits never carry ids over.
     */
    private List<String> selectedIds = null;
    private List<AdminBean> members;

    private RelativeBlacklistPresenter blackPresenter;

    private LoadingPopWindow loadingPopWindow;

    private UpdateBlackActivity activity;

    /**
     * Removes the window background drawable after the layout is set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_black);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blackPresenter != null) {
            blackPresenter.release();
            blackPresenter = null;
        }
        dismissLoading();
    }

    /**
     * Any type other than "0" gets the remove title, but submitSelection only acts on "0" or "1".
     */
    @Override
    protected void initData() {
        activity = this;
        Intent intent = getIntent();
        actionType = intent.getStringExtra("type");
        members = (List<AdminBean>) intent.getSerializableExtra("list");
        if ("0".equals(actionType)) {
            titleView.setTitleText(getString(R.string.add_friend_to_blacklist));
        } else {
            titleView.setTitleText(getString(R.string.remove_friend_from_blacklist));
        }
        // With no members, the list is hidden and the empty-content text is shown instead.
        if (members.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);

        }

        blackListAdapter = new AddBlackListAdapter(R.layout.item_family_black, members);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(blackListAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Tells the adapter how many rows exist, matching the members list.
        blackListAdapter.setItemCount(members.size());
        blackPresenter = new RelativeBlacklistPresenter(this);
        blackPresenter.setView(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Shows the title's text button labelled finish, which triggers submitSelection.
     */
    @Override
    protected void setData() {
        titleView.setTvSaveText(getString(R.string.finish));
        titleView.showTvSave();
    }

    @Override
    protected void setListener() {
        blackListAdapter.setOnItemClickListener((adapter1, view, position) -> onBlackItemClick(adapter1, view, position));
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                UpdateBlackActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {
                submitSelection();
            }

            @Override
            public void onSaveImageClick() {
            }
        });
    }

    /**
     * 提交被选中的项 并回调到前一页
     */
    private void submitSelection() {
        // An empty or null member list just closes the page.
        if (members != null && members.size() > 0) {
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            }

            selectedIds.clear();
            SparseBooleanArray checkedStates = blackListAdapter.getCheckedStates();
            // The checked-state index is the member's position. For example, members [A,B,C] with
            // rows 0 and 2 checked collect the ids of A and C.
            for (int i = 0, maxLen = members.size(); i < maxLen; i++) {
                if (checkedStates.get(i)) {
                    selectedIds.add(members.get(i).getUserId());
                }
            }
            String userIds = StringUtils.INSTANCE.joinList(selectedIds);
            // Nothing selected only prompts; the loading popup opens only when a request is
            // actually sent.
            if (selectedIds.size() > 0) {
                if ("0".equals(actionType)) {
                    if (blackPresenter != null) {
                        showLoading();
                        blackPresenter.addToBlacklist(userIds);
                    }
                } else if ("1".equals(actionType)) {
                    // 取消黑名单
                    if (blackPresenter != null) {
                        showLoading();
                        blackPresenter.removeFromBlacklist(userIds);
                    }
                }
            } else {
                ToastHelper.getInstance().showDialog(activity, getString(R.string.please_select_a_member));
            }
        } else {
            finish();
        }

    }

    /**
     * Flips the checked state and redraws just that row.
     */
    private void onBlackItemClick(BaseQuickAdapter adapter, View view, int position) {
        blackListAdapter.toggleChecked(position);
        blackListAdapter.notifyItemChanged(position);
    }


    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * Drops the reference even when the popup was never shown, so the next showLoading builds a
     * new one.
     */
    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
        }
        loadingPopWindow = null;
    }

    /**
     * onBlacklistAddFailed and onBlacklistRemoveFailed only close the loading popup and leave the
     * page open.
     */
    @Override
    public void onBlacklistAddFailed() {
        dismissLoading();
    }

    @Override
    public void onBlacklistRemoveFailed() {
        dismissLoading();
    }

    /**
     * onBlacklistAdded reports add success and onBlacklistRemoved reports remove success. Both
     * return RESULT_OK and close the page.
     */
    @Override
    public void onBlacklistAdded() {
        // Closes the loading popup before the toast and before leaving the page.
        dismissLoading();
        // 添加黑名单
        ToastHelper.getInstance().showDialog(activity, getString(R.string.add_friend_to_blacklist_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBlacklistRemoved() {
        dismissLoading();
        // 取消黑名单
        ToastHelper.getInstance().showDialog(activity, getString(R.string.remove_friend_from_blacklist_success));
        setResult(RESULT_OK);
        finish();
    }
}
