/*
 * Shows a paged, searchable list of the user's organizations and hands the tapped one back to the
 * caller through the org shared preferences. Pull-down and search set the page to 1 and reload
 * through OrgPresenter, and pull-up asks for the next page while pages remain. The presenter's
 * callback either replaces or appends rows in orgList, which the adapter shares. The title bar
 * toggles an edit mode in which a tap marks a single row in OrgAdapter's static selection map, and
 * the save action sends that row to the presenter. initData and setListener use the bound views,
 * so they need the ButterKnife.bind in initView to have run first.
 */
package com.galnero.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.util.LogUtil;
import com.common.widght.SearchView;
import com.common.widght.TitleViewThree;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.galnero.org.adapter.OrgAdapter;
import com.galnero.org.model.OrgBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.callback2.MyOrgCallback;
import app.presenter.OrgPresenter;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;

import com.draneto.mycenter.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class OrgActivity extends BaseActivity {


    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.lv)
    ListView lvOrg;
    @BindView(R.id.titleViewThree)
    TitleViewThree titleViewThree;

    /**
     * Pages start at 1; a failed load moves currentPage back one, so the next pull-up retries the
     * same page.
     */
    private int currentPage = 1;
    /**
     * Set by each successful load; 0 means the server reported no pages, which loadNextPage treats
     * as no more content.
     */
    private int totalPages = 1;
    /**
     * Decides whether a row tap selects that row or returns it to the caller.
     */
    private boolean editMode = false;
    /**
     * Created once in initData and shared with the adapter; onLoaded clears or extends it in
     * place.
     */
    private List<OrgBean.MyOrgInfo> orgList = null;
    private OrgAdapter adapter = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor preferencesEditor = null;
    private PinyinHelper userHelper = null;
    private OrgPresenter presenter = null;

    private void modifyOrg(OrgBean.MyOrgInfo info) {
        ensurePresenter();
        presenter.updateOrg(info);
    }

    /**
     * Requests page currentPage, filtered by the search box text, and installs the callback that
     * merges the result. On page 1 the list is cleared first, so refresh and search replace the
     * rows, while later pages append. Example: with totalPages 3, after pages 1 and 2 have loaded,
     * the list holds the rows of both pages.
     */
    private void loadOrgs() {
        ensurePresenter();
        presenter.queryMyOrgs(currentPage, searchView.getContent());
        presenter.setVolunteerView(new MyOrgCallback() {
            @Override
            public void onLoaded(List<OrgBean.MyOrgInfo> orgs, int totalPages) {
                headerView.stopRefresh();
                footerView.stopLoad();
                if (currentPage==1){
                    orgList.clear();
                }
                orgList.addAll(orgs);
                // The outer field is qualified because the callback parameter of the same name
                // shadows it.
                OrgActivity.this.totalPages=totalPages;
                adapter.setOrgs(orgList);
            }

            @Override
            public void onFail() {
                headerView.stopRefresh();
                footerView.stopLoad();
                // Undoes the increment from loadNextPage, so currentPage names the last page
                // actually shown; page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Creates the presenter lazily on first use; every method that talks to the presenter goes
     * through here.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new OrgPresenter(this);
        }
    }

    // ── UI action handlers ─────────────────────────────────────────────────

    private void resetAndLoad() {
        currentPage = 1;
        loadOrgs();
    }

    /**
     * The 100 ms delay runs the reload later on the view's handler instead of inside the refresh
     * callback.
     */
    private void onHeaderRefresh(BaseHeaderView view) {
        view.postDelayed(this::resetAndLoad, 100);
    }

    private void loadNextPage() {
        // Loads more only when the current page isn't the last one and the server reported some
        // pages. Example: totalPages 3 and currentPage 2 moves on to page 3. At page 3, or with
        // totalPages 0, the no-more-content toast shows and the footer spinner is stopped here,
        // because no callback will stop it.
        if (currentPage != totalPages && totalPages != 0) {
            currentPage++;
            loadOrgs();
        } else {
            ToastHelper.getInstance().showDialog(this, getResources().getString(R.string.no_more_content));
            footerView.stopLoad();
        }
    }

    private void onFooterLoad(BaseFooterView view) {
        view.postDelayed(this::loadNextPage, 100);
    }

    /**
     * In edit mode a tap makes the tapped row the only marked one. Otherwise the tap stores that
     * row's name, id and surnameId, sets RESULT_OK and closes.
     */
    private void onOrgItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (editMode) {
            for (int i = 0; i < orgList.size(); i++) {
                if (OrgAdapter.getSelection().get(i)) {
                    OrgAdapter.getSelection().put(i, false);
                }
            }
            OrgAdapter.getSelection().put(position, true);
            adapter.notifyDataSetChanged();
            LogUtil.log("position:" + position);
        } else {
            if (orgList == null) return;
            if (preferences == null) preferences = AppPrefs.getOrgPrefs(this);
            if (preferencesEditor == null) preferencesEditor = preferences.edit();
            // Clearing and committing first removes the values of an earlier pick, so a null field
            // below leaves its key absent rather than stale.
            preferencesEditor.clear();
            preferencesEditor.commit();

            if (orgList.get(position).getOrgName() != null) {
                preferencesEditor.putString("orgname", orgList.get(position).getOrgName());
            }
            if (orgList.get(position).getOrgId() != null) {
                preferencesEditor.putString("orgid", orgList.get(position).getOrgId());
            }
            if (orgList.get(position).getSurnameId() != null) {
                preferencesEditor.putString("surnameId", orgList.get(position).getSurnameId());
            }
            // commit writes synchronously, so the values are stored before setResult and finish
            // run.
            preferencesEditor.commit();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Restarts at page 1; loadOrgs reads the query from searchView itself.
     */
    private void onSearch(String scontent) {
        currentPage = 1;
        loadOrgs();
    }

    // ── Navigation ──────────────────────────────────────────────────────

    public static void start(Activity activity) {
        // Taps that ClickThrottle flags as too rapid are ignored; request code 6 lets the caller
        // match the result.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, OrgActivity.class);
            activity.startActivityForResult(intent, 6);
        }
    }

    // ── Lifecycle ──────────────────────────────────────────────────────

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    /**
     * Releases the presenter only if one was ever created.
     */
    private void releasePresenter() {
        if (presenter != null) presenter.release();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        if (userHelper == null) {
            userHelper = PinyinHelper.getInstance();
        }

        // The list and the adapter must exist before loadOrgs, since its callback writes into
        // both.
        orgList = new ArrayList<OrgBean.MyOrgInfo>();
        adapter = new OrgAdapter(this, orgList);
        lvOrg.setAdapter(adapter);
        loadOrgs();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // Fills the @BindView fields through OrgActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.activity_org);
        // Drops the window background drawable, so the layout alone paints the screen.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setData() {
        // Only action one shows at first; entering edit mode swaps it for action two and a cancel
        // button.
        titleViewThree.setTitleText("选择宗亲会");
        titleViewThree.setOneShow(true);
        titleViewThree.setOneText("修改");
    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(this::onHeaderRefresh);
        footerView.setOnLoadListener(this::onFooterLoad);
        lvOrg.setOnItemClickListener(this::onOrgItemClick);
        searchView.setListener(this::onSearch);
        titleViewThree.setListener(new TitleViewThree.TitleViewThreeListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTwoClick() {
                // Saves only the first row marked in the selection map; with no row marked, the
                // tap does nothing.
                for (int i = 0; i < orgList.size(); i++) {
                    if (OrgAdapter.getSelection().get(i)) {
                        modifyOrg(orgList.get(i));
                        break;
                    }
                }
            }

            @Override
            public void onOneClick() {
                // Edit mode hides the edit and back buttons and shows save and cancel;
                // onCancelClick restores them.
                editMode = true;
                titleViewThree.setOneShow(false);
                titleViewThree.setTwoShow(true);
                titleViewThree.setTwoText("保存");
                titleViewThree.setCancleShow(true);
                titleViewThree.setBackShow(false);
                adapter.setEditMode(editMode);
                LogUtil.log("position:" + "oneOnClicked");
            }

            @Override
            public void onCancelClick() {
                titleViewThree.setCancleShow(false);
                titleViewThree.setBackShow(true);
                titleViewThree.setOneShow(true);
                titleViewThree.setTwoShow(false);
                editMode = false;
                adapter.setEditMode(editMode);
                LogUtil.log("position:" + "cancelOnClicked");
            }
        });
    }
}
