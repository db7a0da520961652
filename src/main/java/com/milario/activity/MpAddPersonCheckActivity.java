/*
 * Shows a paged list of people awaiting review for the clan id read from AppPrefs, and lets the
 * user approve a person or jump to that person in the tree. initView binds the views, initData
 * builds the adapter and requests page 1, and setListener wires the click handlers and presenter
 * callbacks, so they must run in that order because each uses fields the previous one sets.
 * pageNo, maxPage and personList are shared by pull-to-refresh, load-more and the presenter
 * callbacks. A refresh or a successful check resets pageNo to 1 so the next result replaces the
 * list, while load-more appends to it.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.MpAddPersonCheckAdapter;
import com.milario.bean.MpCheckBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.clan.presenter.MemberCheckPresenter;
import app.common.ToastHelper;
import app.event.AlbumSelection;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener: onRefresh restarts at page 1 and onLoad requests the
 * next page, and both report back through the presenter's list listener.
 */
public class MpAddPersonCheckActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener{
    @BindView(R.id.title_view) TitleView titleView;
    @BindView(R.id.lv_search_list) RecyclerView rv;
    @BindView(R.id.header) LockHeaderView header;
    @BindView(R.id.footer) LockFooterView footer;
    @BindView(R.id.no_content) TextView noContent;
    @BindView(R.id.pf) PullRefreshLayout pf;
    /**
     * Page last requested, starting at 1; onError rolls it back so a failed page is requested
     * again.
     */
    private int pageNo = 1; //当前页码
    /**
     * Total pages from the last successful response; while it is still 0, onLoad treats every page
     * as the last one.
     */
    private int maxPage = 0; //最大页码
    /**
     * Backing list handed to the adapter; pages are appended to it and it is cleared only when
     * page 1 comes back.
     */
    private List<MpCheckBean.ListBean> personList = null;
    private MpAddPersonCheckAdapter adapter = null;
    private String clanId;
    private MemberCheckPresenter presenter;
    private LoadingPopWindow loadingWindow;
    private boolean loadPending = false; // 标记是否有未完成的数据加载
    /**
     * Set by start() so that a jump to the tree can also close the screen that opened this one. It
     * is cleared when this activity is destroyed.
     */
    private static Activity launchingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clan_mp_add_person_check);
    }

    @Override
    protected void setData() {
        titleView.setTitleText("小程序人员审核");
    }

    @Override
    protected void initView() {
        // Must run before any view field is touched, since initData and setListener read rv,
        // header, footer and titleView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        clanId = AppPrefs.getInstance().getClanOrgId();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        personList = new ArrayList<>();
        // Tip layout inflated without a parent and added as the adapter's header row above the
        // people.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_mp_add_person_check_tip, null);
        adapter = new MpAddPersonCheckAdapter(R.layout.clan_mp_add_person_item, personList);
        rv.setAdapter(adapter);
        adapter.addHeaderView(headView);
        presenter = new MemberCheckPresenter(this);
        // The response comes back through the list listener registered in setListener.
        presenter.loadMembers(clanId, pageNo);
        // 标记加载未完成，窗口获得焦点时显示加载对话框
        this.loadPending = true;
    }

    @Override
    protected void setListener() {
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

        presenter.setListListener(new MemberCheckPresenter.MemberListListener() {
            @Override
            public void onSuccess(List<MpCheckBean.ListBean> persons, int totalPage) {
                // Clears the pending flag so a later focus gain does not reopen the popup, then
                // stops both the refresh and the load-more spinners.
                MpAddPersonCheckActivity.this.loadPending = false;
                maxPage = totalPage;
                dismissLoading();
                finishLoading();
                // Page 1 replaces the old rows instead of adding to them: with 20 rows loaded over
                // two pages, a pull-to-refresh sets pageNo to 1, the 20 rows are dropped and only
                // the new first page is shown.
                if (pageNo == 1 && MpAddPersonCheckActivity.this.personList.size() > 0) {
                    MpAddPersonCheckActivity.this.personList.clear();
                }
                MpAddPersonCheckActivity.this.personList.addAll(persons);
                adapter.setNewData(MpAddPersonCheckActivity.this.personList);
                // An empty result hides the pull layout and shows the no-content text in its
                // place.
                if(MpAddPersonCheckActivity.this.personList.size() > 0){
                    adapter.notifyDataSetChanged();
                    noContent.setVisibility(View.GONE);
                    pf.setVisibility(View.VISIBLE);
                }else{
                    noContent.setVisibility(View.VISIBLE);
                    pf.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError() {
                MpAddPersonCheckActivity.this.loadPending = false;
                // Steps the page back so the next load-more asks for the same page again: if page
                // 3 fails, pageNo returns to 2 and the next onLoad requests 3. Page 1 is never
                // stepped below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                dismissLoading();
                finishLoading();
            }
        });
        presenter.setResultListener(new MemberCheckPresenter.MemberCheckResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                // After a check succeeds, the list is reloaded from page 1, so the pageNo == 1
                // branch above replaces the rows with the updated state.
                pageNo = 1;
                presenter.loadMembers(clanId, pageNo);
            }
            @Override
            public void onError() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        pageNo = 1;
        presenter.loadMembers(clanId, pageNo);
    }

    /**
     * Approves the person at the clicked position by sending their clan person code; the outcome
     * arrives through the result listener. When presenter has been cleared in onDestroy, nothing
     * is sent and no popup is shown.
     */
    public void checkPersonAt(int index){
        MpCheckBean.ListBean manInfo = this.personList.get(index);
        if(manInfo == null) return;
        if(this.presenter != null) {
            showLoading();
            presenter.submitCheck(manInfo.getClanPersonCode());
        }
    }

    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        // Example: with maxPage 3 and pageNo 3, no request is made; the footer stops and a
        // no-more-content toast is shown.
        if (pageNo < maxPage) {
            pageNo++;
            presenter.loadMembers(clanId, pageNo);
        } else {
            finishLoading();
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
        }
    }

    /**
     * When the person's isFindTree is "1", posts an AlbumSelection event through EventBus, then
     * closes this screen and the screen recorded by start().
     */
    public void onPersonClick(int index){
        if (this.personList == null || this.personList.get(index) == null) return;
        MpCheckBean.ListBean manInfo = this.personList.get(index);
        if("1".equals(manInfo.getIsFindTree())){
            String remark = manInfo.getClanPersonCode();
            // For a node type of "0" the mate code is sent in place of the person's own clan
            // person code.
            if ("0".equals(manInfo.getNodeType())) {
                remark = manInfo.getMateCode();
            }
            AlbumSelection albumSelection = new AlbumSelection();
            albumSelection.setAlbumName("come_to_tree_from_mp");
            albumSelection.setRemark(remark);
            // The event carries the tag "come_to_tree_from_mp" as its album name, the chosen code
            // as its remark and the branch id as its description.
            albumSelection.setDescription(manInfo.getClanBranchesId());

            EventBus.getDefault().post(albumSelection);

            if(launchingActivity != null) launchingActivity.finish();
            finish();
            return;
        }
        // Otherwise a single-button popup is built: dismissing it restores full window opacity,
        // and its button submits a check for this person.
        SingleButtonPopWindow mSingleButtonPopWindow = new SingleButtonPopWindow(this, getString(R.string.mp_add_person_check_the_person_is_null), getString(R.string.i_know));
        mSingleButtonPopWindow.setOnDismissListener(() -> {restoreWindowAlpha();});
        mSingleButtonPopWindow.setCallback(() -> {requestCheck(manInfo);});
    }

    private void restoreWindowAlpha(){
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    private void requestCheck(MpCheckBean.ListBean manInfo){
        // Unlike checkPersonAt, no loading popup is shown here, although the result listener still
        // handles success and failure.
        presenter.submitCheck(manInfo.getClanPersonCode());
    }

    /**
     * Null checks allow this to run after the views have been unbound.
     */
    public void finishLoading() {
        if (footer != null) {
            footer.stopLoad();
        }
        if (header != null) {
            header.stopRefresh();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        onPersonClick(position);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Only the approve button inside a row sends a check; taps on any other child view are
        // ignored.
        switch (view.getId()){
            case R.id.tv_mp_add_person_button:{
                checkPersonAt(position);
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the presenter and clearing the field makes a later checkPersonAt send nothing.
        if (this.presenter != null) {
            this.presenter.release();
            this.presenter = null;
        }
        // Drops the static reference so a finished launcher is not kept or closed later.
        launchingActivity = null;
        dismissLoading();
    }

    // 加载对话框的显示与隐藏
    private void showLoading() {
        // Created lazily; dismissLoading clears the field, so each show after a dismiss builds a
        // new window.
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(this);
        }
        loadingWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            loadingWindow = null;
        }
    }

    // 窗口可见时，若有未完成的加载请求，再显示加载对话框
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on every focus gain while a list request is still unanswered; once either list
        // callback has run, the flag is false and nothing is shown.
        if (hasFocus && loadPending) {
            showLoading();
        }
    }

    public static void start(Activity launchActivity) {
        Intent intent = new Intent(launchActivity, MpAddPersonCheckActivity.class);
        launchActivity.startActivity(intent);
        // Recorded after the launch so onPersonClick can close the launching screen together with
        // this one.
        launchingActivity = launchActivity;
    }
}
