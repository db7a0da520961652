/*
 * Runs a name search whose results can be picked to fetch a fee and return it to the calling
 * screen. initData reads the "from" and "orgId" extras, which are passed unchanged to every
 * presenter call. The keyboard action or the button calls doSearch, the list callback hands the
 * rows to showResults, and a row tap calls loadFee with that row's person code. The fee callback
 * returns the JSON and the person code as the result extras and closes the screen. The button
 * toggles between search and cancel based on hasSearchText, which the text watcher keeps in step
 * with the field.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.PaymentAddPersonCostSearchAdapter;
import com.milario.domain.PaymentListBean;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;

import app.clan.presenter.PaymentPresenter;
import app.common.ToastHelper;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenClanSearchActivity extends BaseActivity {
    @BindView(R.id.et_search_name)
    EditText etSearch;
    @BindView(R.id.tv_search_done)
    TextView tvSearchDone;
    @BindView(R.id.tv_search_result_count)
    TextView tvSearchResultCount;
    @BindView(R.id.rv_payment_add_person_cost)
    RecyclerView rv;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;

    private List<PaymentListBean.DataBean> results;
    private PaymentAddPersonCostSearchAdapter adapter;
    private LoadingPopWindow loadingPopWindow;
    private PaymentPresenter presenter;
    private String orgId;
    private String fromSource;
    /**
     * Set in onDestroy so that a list result arriving afterwards does not touch the views.
     */
    private boolean destroyed = false;
    /**
     * True while the field holds any characters; the button uses it to choose between searching
     * and closing.
     */
    private boolean hasSearchText = false;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        presenter = new PaymentPresenter(this);
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        orgId = intent.getStringExtra("orgId");
        results = new ArrayList<>();
        // The adapter shares the results list, so showResults refills that list and then notifies
        // the adapter.
        adapter = new PaymentAddPersonCostSearchAdapter(this, R.layout.item_familytreelistzupu, results);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling for this list.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        // Focuses the search field when the screen opens.
        etSearch.requestFocus();
    }

    @Override
    protected void setListener() {
        presenter.setPaymentListCallback(new PaymentPresenter.PaymentListCallback() {
            @Override
            public void onListResult(List<PaymentListBean.DataBean> list) {
                // showResults also dismisses the loading window.
                showResults(list);
            }

            @Override
            public void onFailure() {
                dismissLoading();
                showNoContent();
            }
        });
        presenter.setPaymentFeeCallback(new PaymentPresenter.PaymentFeeCallback() {
            @Override
            public void onFeeResult(String json, String personCode) {
                Intent intent = new Intent();
                intent.putExtra("successInfo", json);
                intent.putExtra("personCode", personCode);
                // Result code 0 is the value of Activity.RESULT_CANCELED; the data travels in the
                // two extras.
                setResult(0, intent);
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
        etSearch.setOnEditorActionListener((view, actionCode, keyEvent) -> onEditorAction(view, actionCode, keyEvent));
        adapter.setOnItemClickListener((adapter, view, position) -> onResultItemClick(adapter, view, position));
        addSearchTextWatcher();
    }

    private void addSearchTextWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label and the flag follow the length on every change, including the clearing
                // done in showResults.
                if (s.length() > 0) {
                    tvSearchDone.setText(getString(com.hyphenate.easeui.R.string.search));
                    hasSearchText = true;
                } else {
                    tvSearchDone.setText(getString(com.hyphenate.easeui.R.string.cancel));
                    hasSearchText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showResults(List<PaymentListBean.DataBean> searchList) {
        // Drops results that arrive after onDestroy, leaving the loading window as it is.
        if (destroyed) return;
        // A null or empty list shows the empty message, hides the count and keeps the old rows in
        // results.
        if (null == searchList || searchList.size() == 0) {
            showNoContent();
            tvSearchResultCount.setVisibility(View.GONE);
        } else {
            if (null == results) results = new ArrayList<>();
            results.clear();
            results.addAll(searchList);
            adapter.notifyDataSetChanged();
            showContent();
            tvSearchResultCount.setVisibility(View.VISIBLE);
            // The count uses the search text before it is cleared below; for example, 3 rows for
            // "Li" fill the template with "3" and "Li".
            String resultText = String.format(getString(R.string.search_result_total), searchList.size() + "", etSearch.getText().toString());
            tvSearchResultCount.setText(resultText);
        }
        dismissLoading();
        // Emptying the field fires the text watcher too, which also sets cancel and clears
        // hasSearchText.
        etSearch.setText("");
        tvSearchDone.setText(getString(com.hyphenate.easeui.R.string.cancel));
        hasSearchText = false;
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * 显示无数据
     *
     */
    private void showNoContent() {
        rv.setVisibility(View.GONE);
        rlNoContent.setVisibility(View.VISIBLE);
        tvNoContent.setText(getString(R.string.search_content_is_null));
    }

    private boolean onEditorAction(TextView view, int actionCode, KeyEvent keyEvent) {
        boolean actionDone = actionCode == EditorInfo.IME_ACTION_SEARCH;
        boolean actionEnter = keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        // An Enter key-down or a search action without a key event searches; an Enter key-up makes
        // notKeyDown true, so one press searches once.
        boolean notKeyDown = keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN;
        if ((actionDone || actionEnter) && !notKeyDown) {
            doSearch();
        }
        // Every editor action is consumed, whether or not it started a search.
        return true;
    }

    private void doSearch() {
        // The keyword is not trimmed, so a field holding only spaces is still searched.
        String keyword = etSearch.getText().toString();
        if (keyword.length() > 0) {
            presenter.loadPaymentList(keyword, fromSource, orgId, false, "", "");
            // The loading window is shown after the request is sent and the keyboard is hidden.
            showLoading();
            DisplayUtil.getInstance().hideKeyboard(this);
        } else {
            // 请输入名称搜索
            ToastHelper.getInstance().showDialog(
                    this, getString(R.string.please_input_name_of_search));
        }
    }

    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (presenter != null) {
            // The position indexes results, the same list the adapter displays.
            presenter.loadFee(results.get(position).getClanPersonCode(), fromSource);
        }
    }

    private void showLoading() {
        if (loadingPopWindow == null) loadingPopWindow = new LoadingPopWindow(this);
        // Shows the window only when it is not already showing, so repeated searches do not stack
        // windows.
        if (!loadingPopWindow.isShowing()) loadingPopWindow.showIfAlive();
    }

    private void showContent() {
        rv.setVisibility(View.VISIBLE);
        rlNoContent.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_clan_secarch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        dismissLoading();
    }

    @OnClick(R.id.tv_search_done)
    public void onClick() {
        // The same hasSearchText rule as the label: search when text is present, otherwise close.
        if (hasSearchText) {
            doSearch();
        } else {
            finish();
        }
    }
}
