/*
 * Lets the user search branch users by name, mark one row, and confirm it by opening
 * AddBranchAdminActivity. A search from the button or the keyboard action goes to
 * BranchUserPresenter, which reports back through this class's UserSearchCallback methods.
 * onUsersFound replaces searchResults and clears any selection. The save text passes the chosen
 * UserBean and regionIds on with request code 0; when that screen returns result code 1, this one
 * finishes with result code 16. initData uses rvAdminSearch, which ButterKnife.bind in initView
 * fills, so initView must run first.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelectBranchAdminAdapter;
import app.clan.callback.UserSearchCallback;
import com.milario.domain.UserBean;
import app.clan.presenter.BranchUserPresenter;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import app.chat.DisplayUtil;
import app.common.ToastHelper;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class SelectBranchAdminActivity extends BaseActivity implements UserSearchCallback {

    @BindView(R.id.title_view_select_branch)
    TitleView titleView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_select_branch_admin_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_admin_search)
    LinearLayout llAdminSearch;
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;
    @BindView(R.id.rv_admin_search)
    RecyclerView rvAdminSearch;

    /**
     * Taken from the intent and passed on to AddBranchAdminActivity; the search does not use it.
     */
    private String regionIds;
    private SelectBranchAdminAdapter adapter;
    /**
     * List the adapter was built with; onUsersFound changes it in place.
     */
    private List<UserBean> searchResults;
    private SelectBranchAdminActivity activity;
    private BranchUserPresenter searchPresenter;
    private UserBean selectedUser;
    private LoadingPopWindow loadingPopWindow;
    /**
     * Adapter position of the marked row, -1 when none; every new result resets it.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_branch_admin);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        regionIds = intent.getStringExtra("regionIds");
        searchResults = new ArrayList<>();
        adapter = new SelectBranchAdminAdapter(R.layout.item_branch_user_select, searchResults);
        rvAdminSearch.setLayoutManager(new LinearLayoutManager(this));
        rvAdminSearch.setAdapter(adapter);
        ((SimpleItemAnimator) rvAdminSearch.getItemAnimator()).setSupportsChangeAnimations(false);

        searchPresenter = new BranchUserPresenter(this);
        searchPresenter.setView(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activity = this;

        // This view is labelled as the search action, and onViewClicked runs the search from it.
        tvCancel.setText(getString(com.hyphenate.easeui.R.string.search));
        titleView.setTitleText(getString(R.string.select_manager));
        titleView.setTvSaveText(getString(R.string.sure));
        titleView.showTvSave();

    }

    @Override
    protected void setData() {

    }

    @OnClick(R.id.tv_select_branch_admin_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_select_branch_admin_cancel:
                // The keyboard is hidden first, and an empty field shows a hint instead of
                // searching. The text is sent as typed, without trimming.
                DisplayUtil.getInstance().hideKeyboard(activity);
                if(searchPresenter != null){
                    if(etName.getText().toString().length() > 0){
                        showLoading();
                        searchPresenter.loadBranchUsers(etName.getText().toString());
                    }else{
                        ToastHelper.getInstance().showDialog(activity, activity.getString(R.string.please_input_search_content));
                    }
                }
                break;
        }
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
                if(selectedUser != null){
                    Intent intent = new Intent(activity, AddBranchAdminActivity.class);
                    intent.putExtra("user", selectedUser);
                    intent.putExtra("regionIds", regionIds);
                    startActivityForResult(intent, 0);
                }else{
                    ToastHelper.getInstance().showDialog(activity, getString(R.string.please_select_the_user_to_be_admin));
                }
            }
        });

        // The keyboard search action sends the text as is, empty or not. Returning true consumes
        // every editor action, so the keyboard's default handling never runs.
        etName.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH && searchPresenter != null){
                showLoading();
                searchPresenter.loadBranchUsers(etName.getText().toString());
            }
            return true;
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            handleItemClick(adapter, view, position);
        });
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // selectedUser holds the bean that the save text sends. The previous row is refreshed with
        // multi-select on, then multi-select is switched off before the clicked row is marked, so
        // only those two rows rebind.
        selectedUser = searchResults.get(position);
        this.adapter.setMultiSelect(true);
        this.adapter.setSelectedPosition(selectedPosition);
        this.adapter.notifyItemChanged(selectedPosition);
        this.adapter.setMultiSelect(false);

        this.adapter.setSelectedPosition(position);
        this.adapter.notifyItemChanged(position);
        selectedPosition = position;
    }

    @Override
    public void onUsersFound(List<UserBean> list) {
        dismissLoading();
        // The selection is cleared first because old positions would point to other users once the
        // list changes.
        selectedUser = null;
        selectedPosition = -1;
        adapter.setSelectedPosition(-1);
        if(list != null && list.size() > 0){
            tvSearchTitle.setVisibility(View.VISIBLE);
            tvSearchTitle.setText(getString(R.string.the_search_member));
            searchResults.clear();
            searchResults.addAll(list);
            adapter.notifyDataSetChanged();
            DisplayUtil.getInstance().hideKeyboard(activity);
        }else{
            // A null or empty result clears the list and reports the name as not registered, in
            // both the header and a dialog.
            tvSearchTitle.setVisibility(View.VISIBLE);
            tvSearchTitle.setText(getString(R.string.is_not_register_user));
            ToastHelper.getInstance().showDialog(activity, getString(R.string.is_not_register_user));
            searchResults.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserSearchEmpty() {
        // Only stops the popup; the list and selection stay as they were.
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from AddBranchAdminActivity closes this screen as well and reports code 16
        // to its caller. Any other result leaves the user here to pick again.
        if(0 == requestCode && 1 == resultCode){
            setResult(16);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(searchPresenter != null){
            searchPresenter.release();
            searchPresenter = null;
        }
        dismissLoading();
    }

    /**
     * Builds a new popup after each dismissLoading, which drops the instance.
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }
}
