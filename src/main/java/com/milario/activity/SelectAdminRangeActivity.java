/*
 * Lets the user search members by a typed query, pick exactly one from the results and return it
 * to the caller. A search starts either from the keyboard's search or Enter action or from the
 * tv_cancel button. Both show a loading popup and call ManagePersonPresenter.loadManagePersons.
 * The presenter answers through the UserListCallback methods, which dismiss the popup and update
 * the list. Row taps record selectedPosition and selectedUser, and the title's save text returns
 * selectedUser under the "managePerson" extra with result code 1.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.milario.domain.UserBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;

import app.clan.presenter.ManagePersonPresenter;
import app.clan.callback.UserListCallback;
import app.common.ToastHelper;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAdminRangeActivity extends BaseActivity implements UserListCallback {

    @BindView(R.id.title_view_select_admin_range)
    TitleView titleView;
    @BindView(R.id.et_query_message)
    EditText etQueryMessage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_admin_search)
    RecyclerView rvAdminSearch;
    @BindView(R.id.ll_admin_search)
    LinearLayout llAdminSearch;
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;
    private SelectAdminRangeActivity activity;
    private UserBean selectedUser;
    private SelectBranchAdminAdapter adapter;
    private List<UserBean> users;
    private ManagePersonPresenter searcher;
    /**
     * Created lazily by showLoading and dropped by dismissPopup, so each search after a dismissal
     * gets a fresh popup.
     */
    private LoadingPopWindow loadingPopWindow;
    private String noMemberText;
    /**
     * -1 means nothing chosen yet. It stays in step with selectedUser: both are set by a row tap
     * and cleared when new results arrive.
     */
    private int selectedPosition = -1;


    /**
     * Nulling the field after dismissing means showLoading builds a new popup next time; with no
     * popup held this does nothing.
     */
    private void dismissPopup() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * Reacts to the IME search action or to an Enter key-down event; the key-up of the same press
     * matches neither test, so one press starts one search. An empty query shows a prompt instead
     * of searching, and no search is started once searcher has been released in onDestroy.
     * Returning true marks every editor action as handled, including ones that start nothing.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean ime_action = actionId == EditorInfo.IME_ACTION_SEARCH;
        boolean key_code = keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (ime_action || key_code) {
            String content = etQueryMessage.getText().toString();
            if (content.length() > 0) {
                if (searcher != null) {
                    showLoading();
                    searcher.loadManagePersons(content);
                }
            } else {
                ToastHelper.getInstance().showDialog(activity, getString(R.string.please_input_search_content));
            }
        }
        return true;
    }

    /**
     * The previously selected row is redrawn first with the adapter switched to multi-select mode,
     * then the adapter is switched back and the tapped row is redrawn as selected. For example,
     * tapping row 2 while row 0 is selected notifies row 0, then row 2, and leaves
     * selectedPosition at 2 and selectedUser at users.get(2).
     */
    private void onAdminItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setMultiSelect(true);
        this.adapter.setSelectedPosition(selectedPosition);
        this.adapter.notifyItemChanged(selectedPosition);
        this.adapter.setMultiSelect(false);
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyItemChanged(position);
        selectedPosition = position;
        UserBean userBean = users.get(position);
        this.selectedUser = userBean;
    }

    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    @Override
    public void onUsersCleared() {
        dismissPopup();
        tvSearchTitle.setVisibility(View.VISIBLE);
        tvSearchTitle.setText(noMemberText);
        ToastHelper.getInstance().showDialog(activity, noMemberText);
    }

    @Override
    protected void initData() {
        noMemberText = getString(R.string.search_the_member_is_none);
        users = new ArrayList<>();
        adapter = new SelectBranchAdminAdapter(R.layout.item_branch_user_select, users);
        rvAdminSearch.setLayoutManager(new LinearLayoutManager(this));
        rvAdminSearch.setAdapter(adapter);
        //防止刷新列表闪烁
        ((SimpleItemAnimator) rvAdminSearch.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter reports results back through this activity's UserListCallback methods.
        searcher = new ManagePersonPresenter(this);
        searcher.setListener(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // activity is assigned only here, so the toasts and the popup that use it need initView to
        // have run first.
        activity = this;
        tvCancel.setText(getString(com.hyphenate.easeui.R.string.search));
        titleView.setTitleText(getString(R.string.select_admin_range));
        titleView.setTvSaveText(getString(R.string.sure));
        titleView.showTvSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_admin_range);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searcher != null) {
            searcher.release();
            searcher = null;
        }
        dismissPopup();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Same search path as the editor action, but the keyboard is hidden first whether
                // or not the query is empty.
                DisplayUtil.getInstance().hideKeyboard(activity);
                String content = etQueryMessage.getText().toString();
                if (!content.isEmpty()) {
                    if (searcher != null) {
                        showLoading();
                        searcher.loadManagePersons(content);
                    }
                } else {
                    ToastHelper.getInstance().showDialog(this, getString(R.string.please_input_search_content));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUsersLoaded(List<UserBean> result) {
        // The selection is reset before the list is refilled, so an index from the previous result
        // can never point into the new one. The keyboard is hidden only when there are matches. A
        // null or empty result shows the no-member text in both the title and a toast.
        dismissPopup();
        users.clear();
        selectedPosition = -1;
        selectedUser = null;
        adapter.setSelectedPosition(-1);
        if (result != null && result.size() > 0) {
            users.addAll(result);
            tvSearchTitle.setVisibility(View.VISIBLE);
            tvSearchTitle.setText(getString(R.string.the_administrater_manager_select_member_under));

            DisplayUtil.getInstance().hideKeyboard(activity);
        } else {
            tvSearchTitle.setVisibility(View.VISIBLE);
            tvSearchTitle.setText(noMemberText);
            ToastHelper.getInstance().showDialog(activity, noMemberText);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // Confirming requires a selected row. UserBean goes into the Intent as an extra,
                // so it must be a Parcelable or Serializable type for this putExtra call to
                // compile.
                if (selectedUser != null) {
                    Intent intent = new Intent();
                    intent.putExtra("managePerson", selectedUser);
                    setResult(1, intent);
                    finish();
                } else {
                    ToastHelper.getInstance().showDialog(activity, getString(R.string.select_admin_range_please));
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        etQueryMessage.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent));
        adapter.setOnItemClickListener((adapter, view, position) -> onAdminItemClick(adapter, view, position));
    }

    @Override
    protected void setData() {

    }
}
