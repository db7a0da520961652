/*
 * Lets the user pick a lost-child record from a paged, searchable list and returns its
 * clanPersonCode to the caller with result code 5. loadChildren builds a request URL from the
 * admin web base URL, the "LostNeedClanPersonCode" extra, the list type, the surname, the name and
 * the page, and hands it to LostChildPresenter. The presenter's listener replaces or extends
 * searchedChildren and switches between the list and the empty-state views. Pull-to-refresh, the
 * keyboard search action and load-more all go through loadChildren and share currentPage,
 * isRefreshing and isLastPage. The screen finishes at once if no person code was passed.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.LostChildAdapter;
import com.milario.domain.LostChildBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.LostChildPresenter;
import app.common.ToastHelper;
import app.chat.util.UrlBuilder;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaitConnectBranchActivity extends BaseActivity implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    @BindView(R.id.title_view_wait)
    TitleView titleViewWait;
    @BindView(R.id.et_query_message)
    EditText etQueryMessage;
    @BindView(R.id.rv_wcb_search)
    RecyclerView rvSearchBranch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Rows shown by searchAdapter, the adapter attached to the RecyclerView; every load writes
     * into this list.
     */
    private List<LostChildBean.ListBean> searchedChildren;
    private WaitConnectBranchActivity activity;
    private List<LostChildBean.ListBean> initialChildren;
    private LostChildAdapter initialChildAdapter;
    private LostChildAdapter searchAdapter;
    @BindView(R.id.header_wait_connect_branch)
    LockHeaderView headerWaitConnectBranch;
    @BindView(R.id.footer_wait_connect_branch)
    LockFooterView footerWaitConnectBranch;
    @BindView(R.id.pf_wait_connect_branch)
    PullRefreshLayout pfWaitConnectBranch;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_search)
    LinearLayout ll;
    private LostChildPresenter childListPresenter;
    /**
     * True selects the region-lost-child endpoint and false the lost-child one.
     */
    private boolean isRegionLost = true;//获取列表类型  默认区域走失列表
    private LoadingPopWindow loadingPopWindow;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    /**
     * The 1-based page to request. Refresh and search reset it to 1, load-more advances it, and a
     * failed request steps it back.
     */
    private int currentPage = 1;


    @Override
    protected void initData() {
        activity = this;
        Intent intent = getIntent();
        // Any value other than "1", including a missing extra, selects the plain lost-child list.
        isRegionLost = "1".equals(intent.getStringExtra("isLostType"));

        etQueryMessage.setMaxLines(1);
        etQueryMessage.setSingleLine();
        etQueryMessage.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        titleViewWait.setTitleText(getString(R.string.wait_connect_list));
        //网络请求，输入检索内容，获取列表
        childListPresenter = new LostChildPresenter(this);
        // First load, with no name filter. searchedChildren is created just below this call, and
        // the listener recreates it if it is still null when results arrive.
        loadChildren("");
        initialChildren = new ArrayList<>();
        initialChildAdapter = new LostChildAdapter(R.layout.item_loast_child, initialChildren);
        searchedChildren = new ArrayList<>();
        searchAdapter = new LostChildAdapter(R.layout.item_loast_child, searchedChildren);
        rvSearchBranch.setLayoutManager(new LinearLayoutManager(this));
        // Only searchAdapter is attached here, so its click listener is the one that visible rows
        // trigger.
        rvSearchBranch.setAdapter(searchAdapter);
    }

    /**
     * For example, with person code C, the region list and the name "Li", the path becomes base +
     * "/rest/v1.1/edit-clan-pedigree/C/region-lost-child" and the parameters carry surname,
     * personName and currPage through UrlBuilder.build. An empty name leaves personName out, so
     * one method serves both browsing and searching.
     */
    private void loadChildren(String personName) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        String parameter = url;
        String clanPersonCode = getIntent().getStringExtra("LostNeedClanPersonCode");

        Map<String, String> params = new ArrayMap<>(16);
        if (clanPersonCode != null && clanPersonCode.length() > 0) {
            if (isRegionLost) {
                parameter = parameter + "/rest/v1.1/edit-clan-pedigree/" + clanPersonCode + "/region-lost-child";
                params.put("surname", getIntent().getStringExtra("surname"));
            } else {
                parameter = parameter + "/rest/v1.1/edit-clan-pedigree/" + clanPersonCode + "/lost-child";
                params.put("surname", getIntent().getStringExtra("surname"));
            }

            if (personName != null && personName.length() > 0) {
                params.put("personName", personName);//追加搜索内容
                parameter = UrlBuilder.build(parameter, params);

            }
            // currPage comes from currentPage as the caller has already set it (1 for a refresh or
            // search, incremented for load-more).
            params.put("currPage", "" + currentPage);
            parameter = UrlBuilder.build(parameter, params);

            childListPresenter.loadLostChildren(parameter);
            //网络请求，输入检索内容，获取列表
            childListPresenter.setListener(new LostChildPresenter.LostChildListener() {
                @Override
                public void onError() {
                    // Undoes the load-more increment so the same page is requested next time; page
                    // 1 is never decremented.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    dismissLoading();
                    finishRefreshLoad();
                }

                @Override
                public void onLostChildren(List<LostChildBean.ListBean> listBeans, int totalPage) {
                    dismissLoading();
                    finishRefreshLoad();
                    // An equality test: with totalPage 3, loading page 3 marks the last page, and
                    // onLoad afterwards only shows the all-loaded message.
                    isLastPage = totalPage == currentPage;

                    if (searchedChildren == null) {
                        searchedChildren = new ArrayList<>();
                    }
                    // Refresh and search replace the rows, while load-more appends to them.
                    if (isRefreshing) {
                        searchedChildren.clear();
                    }

                    if (listBeans != null && listBeans.size() > 0) {
                        searchedChildren.addAll(listBeans);
                    }

                    // If the list is still empty, the pull layout and tip are hidden and both
                    // no-content views appear with the no-record message.
                    if (searchedChildren.size() > 0) {
                        searchAdapter.notifyDataSetChanged();
                        pfWaitConnectBranch.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                        rlNoContent.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.GONE);
                    } else {
                        pfWaitConnectBranch.setVisibility(View.GONE);

                        rlNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText(getString(R.string.search_the_member_recode_is_none));
                        tvTip.setVisibility(View.GONE);
                        llNoContent.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // No request can be built without a person code, so the screen closes.
            finish();
        }
    }

    /**
     * Dismisses the popup if it is showing and drops the reference, so the next showLoading
     * creates a fresh one.
     */
    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_connect_branch);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and nulls it, then closes any loading popup still open.
        super.onDestroy();
        if (childListPresenter != null) {
            childListPresenter.release();
            childListPresenter = null;
        }
        dismissLoading();
    }

    @Override
    protected void setData() {
        // The cancel view is relabelled with a search string taken from a library's resources.
        tvCancel.setText(getString(com.hyphenate.easeui.R.string.search));
    }

    @Override
    protected void setListener() {
        titleViewWait.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        //条目点击事件
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));
        initialChildAdapter.setOnItemClickListener((adapter, view, position) -> onInitialItemClick(adapter, view, position));
        // This activity serves as both the refresh and the load listener; each callback reloads
        // using the current query text.
        headerWaitConnectBranch.setOnRefreshListener(this);
        footerWaitConnectBranch.setOnLoadListener(this);
    }


    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Clears the query when there is one, and shows a prompt when the box is empty.
                // Clearing does not reload the list.
                if (etQueryMessage.getText().toString().length() > 0) {
                    etQueryMessage.setText("");
                } else {
                    //输入搜索内容，点击取消，弹出提示输入内容
                    ToastHelper.getInstance().showDialog(this, getString(R.string.please_input_name_of_search));
                }
                break;
            default:
                break;
        }
    }

    //搜索具体条目点击事件
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns the tapped row's clanPersonCode under result code 5 and closes the screen.
        Intent intent=new Intent();
        intent.putExtra("clanPersonCode",searchedChildren.get(position).getClanPersonCode());
        setResult(5,intent);
        finish();
    }

    //列表初始显示，列表条目点击事件
    private void onInitialItemClick(BaseQuickAdapter adapter, View view, int position) {
        //列表默认显示，条目点击
        Intent intent=new Intent();
        intent.putExtra("clanPersonCode",initialChildren.get(position).getClanPersonCode());
        setResult(5,intent);
        finish();
    }

    //键盘弹起，点击搜索键，搜索事件
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, and an empty query shows a prompt instead of
        // loading. Returning false leaves the event unconsumed, so the editor's default handling
        // also runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击搜索
            String content = v.getText().toString();
            if (content.length() > 0) {
                // A search is a fresh first-page load that replaces the current rows.
                showLoading();
                isRefreshing = true;
                currentPage = 1;
                loadChildren(content);
            } else {
                //提示输入搜索内容
                ToastHelper.getInstance().showDialog(activity, getString(R.string.please_input_search_content));
            }
        }
        return false;
    }

    /**
     * Creates the loading popup lazily and reuses it until dismissLoading drops it.
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * Stops both the header and footer spinners, whichever one started the request.
     */
    private void finishRefreshLoad() {
        headerWaitConnectBranch.stopRefresh();
        footerWaitConnectBranch.stopLoad();
    }

    /**
     * True when the next response should replace the list rather than extend it.
     */
    private boolean isRefreshing = false;
    /**
     * Set on each successful response by comparing totalPage with currentPage.
     */
    private boolean isLastPage = false;

    @Override
    public void onRefresh(BaseHeaderView header) {
        isRefreshing = true;
        currentPage = 1;
        loadChildren(etQueryMessage.getText().toString());
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        // On the last page no request is made, and the footer is stopped at once so it does not
        // keep spinning.
        if (isLastPage) {
            ToastHelper.getInstance().showDialog(this, getString(R.string.load_all_data));
            finishRefreshLoad();
        } else {
            isRefreshing = false;
            // Moves to the next page before requesting it; onError steps back if the request
            // fails.
            currentPage++;
            loadChildren(etQueryMessage.getText().toString());
        }
    }
}
