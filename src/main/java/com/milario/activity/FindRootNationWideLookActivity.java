/*
 * Shows the clan tree for one entry of a find-root result list and lets the user step to the
 * previous or next entry. initData reads the launch extras and parses the list JSON into rootList.
 * setData then requests the first tree through TrailPresenter and registers for AlbumSelection
 * events, which switch the title area between a spinner and text. A step sets direction and asks
 * for the neighbouring entry's tree, but currentPosition moves only when the presenter's callback
 * reports success, so a failed load leaves the counter and arrows as they were. onDestroy releases
 * the tree view and the presenter and unregisters from EventBus.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.application.MyApplication;
import com.milario.domain.FindRootOtherLocationInfo;
import com.milario.util.ClanDataHelper;
import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback.ResultCallback;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.presenter.TrailPresenter;
import app.common.ToastHelper;
import app.event.AlbumSelection;
import app.pedigree.ClanActionHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 寻根结果浏览界面
 */
public class FindRootNationWideLookActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.ftv_find_footprint)
    FamilyTreeView ftvFindFootprint;
    @BindView(R.id.tv_fragment_tree_title)
    TextView tvTitle;
    @BindView(R.id.pb_title)
    AVLoadingIndicatorView alTitle;
    private TrailPresenter presenter;
    /**
     * 0 for the initial load, which must not shift currentPosition; 1 or -1 while a next or
     * previous step is waiting for its tree to load.
     */
    private int direction = 0;
    private String personCode;
    private String clanBranchId;
    /**
     * Launch extra "index", -1 when absent; setData stores index + 1 as
     * ClanDataHelper.currentPage, and it is passed to addTrail after each successful load.
     */
    private int index;
    @BindView(R.id.tv_find_root_nation_wide_last)
    TextView tvFindRootNationWideLast;
    @BindView(R.id.tv_find_root_nation_count)
    TextView tvFindRootNationCount;
    @BindView(R.id.tv_find_root_nation_wide_next)
    TextView tvFindRootNationWideNext;
    @BindView(R.id.rl_find_root_banner_more)
    LinearLayout rlFindRootBannerMore;
    /**
     * Entries parsed from the "result" extra; stays null when that extra is missing or empty, or
     * when the parsed list has no entries.
     */
    private List<FindRootOtherLocationInfo.RootListBean> rootList;
    //寻根其他地方导航信息
    private FindRootOtherLocationInfo.RootListBean currentRoot;
    /**
     * Zero-based position of the shown tree in rootList, read from the "position" extra with 1 as
     * its default and moved only in the load callback.
     */
    private int currentPosition;
    private ClanActionHandler helper;
    @BindView(R.id.ll_find_root_tip_add)
    LinearLayout llFindRootTip;
    /**
     * Launch extra; "rootsFootPrint" and "mateClanTree" hide the tip and the banner and leave the
     * navigation counter and arrows untouched.
     */
    private String source = null;

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the application's list of secondary activities so the close button can
        // finish them all at once; removed again in onDestroy.
        MyApplication.getInstance().addOtherActivity(this);
        setContentView(R.layout.activity_find_root_nation_wide_look);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeOtherActivity(this);
        ftvFindFootprint.release();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Pairs with the register call in setData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Only the values "loading" and "loaded" change anything; any other album name is ignored.
        String status = event.getAlbumName();
        switch (status) {
            case "loading":
                showLoading();
                break;
            case "loaded":
                showTitle();
                break;
        }
    }

    @OnClick({R.id.tv_find_root_nation_wide_last, R.id.tv_find_root_nation_wide_next, R.id.tv_find_root_nation_wide_look_close, R.id.iv_find_root_nation_wide_look_back, R.id.iv_find_root_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_find_root_nation_wide_last:
                showPrevious();
                break;
            case R.id.tv_find_root_nation_wide_next:
                showNext();
                break;
            case R.id.iv_find_root_nation_wide_look_back:
                finish();
                break;
            case R.id.tv_find_root_nation_wide_look_close:
                // Close finishes every registered secondary activity and returns to MainActivity,
                // whereas back only finishes this screen.
                MyApplication.getInstance().finishOtherActivities();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.iv_find_root_cancel:
                llFindRootTip.setVisibility(View.GONE);
                break;
        }
    }

    // 位置在加载成功的回调里才更新
    private void showPrevious() {
        // The step target is the entry before the current one, e.g. from position 3 it requests
        // rootList[2], and currentPosition becomes 2 only after onLoaded.
        if (currentPosition > 0 && rootList.get(currentPosition) != null) {
            direction = -1;
            currentRoot = rootList.get(currentPosition - 1);
            requestRootTree(currentRoot.getClanPersonCode(), currentRoot.getClanBranchesId());
            showLoading();
        }
    }

    private void showNext() {
        // Next is allowed only while a later entry exists; with 5 entries at position 4 nothing
        // happens.
        if (currentPosition < rootList.size() - 1 && rootList.get(currentPosition) != null) {
            direction = 1;
            currentRoot = rootList.get(currentPosition + 1);
            requestRootTree(currentRoot.getClanPersonCode(), currentRoot.getClanBranchesId());
            showLoading();
        }
    }

    private void showTitle() {
        if (alTitle != null) {
            alTitle.setVisibility(View.GONE);
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        if (alTitle != null) {
            alTitle.setVisibility(View.VISIBLE);
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setData() {
        // Both listed sources hide the add-tip and the banner; any other source, including null,
        // shows them.
        if ("rootsFootPrint".equals(source)) {
            llFindRootTip.setVisibility(View.GONE);
            rlFindRootBannerMore.setVisibility(View.GONE);
        } else if ("mateClanTree".equals(source)) {
            llFindRootTip.setVisibility(View.GONE);
            rlFindRootBannerMore.setVisibility(View.GONE);
        } else {
            llFindRootTip.setVisibility(View.VISIBLE);
            rlFindRootBannerMore.setVisibility(View.VISIBLE);
        }
        // index defaults to -1, which makes the page 0 when the extra is missing.
        ClanDataHelper.currentPage = index + 1;
        requestRootTree(personCode, clanBranchId);
        showLoading();
        // Registered here after the first request rather than in onCreate; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResult(String result, int serviceId, Bundle extras) {
        // The handler is created lazily on the first result, whatever its serviceId, but only
        // serviceId 10 is forwarded to it.
        if (helper == null) {
            helper = new ClanActionHandler();
        }
        if (serviceId == 10) {
            helper.handleAction(this, result, serviceId, extras);
        }
    }

    public void requestRootTree(String personCode, String branchId) {
        // Nothing is requested until initData has created the presenter.
        if (presenter != null) {
            presenter.loadClanBranch(personCode, branchId);
            presenter.setCallback(new TrailPresenter.TreeCallback() {
                @Override
                public void onLoaded(String data, String title) {
                    // Applies the pending step now that the load succeeded: from position 2 with
                    // direction 1 the position becomes 3, and the counter shows 4 over the list
                    // size.
                    if (direction == 1) {
                        currentPosition++;
                    } else if (direction == -1) {
                        currentPosition--;
                    }
                    updateNavigation(currentPosition);
                    // Resets the tree view to a first draw with both menu flags off, seeking and
                    // filtering set to "0" and find-root mode on, before handing it the new data.
                    ftvFindFootprint.showMenu = false;
                    ftvFindFootprint.showMenuNow = false;
                    ftvFindFootprint.setIsFirstDraw(true);
                    ftvFindFootprint.setEnableSeekRoots("0");
                    ftvFindFootprint.setIsFindRootActivity(true);
                    ftvFindFootprint.setIsFilter("0");
                    // Inside the callback personCode is the method parameter, so the tree and the
                    // trail use the requested entry's person code, while clanBranchId is the field
                    // set from the launch extras.
                    ftvFindFootprint.loadTreeData(data, personCode);//加载树形图数据
                    tvTitle.setText(title);//设置支脉标题
                    presenter.addTrail(clanBranchId, personCode, index);
                    showTitle();
                }

                @Override
                public void onFailure() {
                    // On failure the position, title and spinner are left as they were.
                    ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
                }
            });
        }
    }

    /**
     * 解析数据，获取各地的导航信息
     */
    private void parseResult(String result) {
        FindRootOtherLocationInfo info = JsonParser.fromJson(result, FindRootOtherLocationInfo.class);
        // A list with no entries is ignored, so rootList keeps its previous value.
        if (info != null && info.getData() != null && info.getData().getRootList().size() > 0) {
            rootList = info.getData().getRootList();
            updateNavigation(currentPosition);
        }
    }

    private void updateNavigation(int position) {
        // Both listed sources skip the counter and the arrows entirely.
        if (!"rootsFootPrint".equals(source) && !"mateClanTree".equals(source)) {
            TextFormatter tf = TextFormatter.getInstance();
            // Shows a one-based position, e.g. position 0 of 3 entries gives "(1/3)".
            String clanCount = tf.format("切换查看 (" + (position + 1) + "/" + rootList.size() + ")");
            tvFindRootNationCount.setText(clanCount);
            if (rootList != null) {
                // A single entry hides both arrows; otherwise the first position hides previous,
                // the last hides next, and positions in between show both. With two entries any
                // position other than 0 is treated as the last.
                if (rootList.size() == 1) {
                    tvFindRootNationWideLast.setVisibility(View.GONE);
                    tvFindRootNationWideNext.setVisibility(View.GONE);
                } else if (rootList.size() == 2) {
                    if (position == 0) {
                        tvFindRootNationWideLast.setVisibility(View.GONE);
                        tvFindRootNationWideNext.setVisibility(View.VISIBLE);
                    } else {
                        tvFindRootNationWideLast.setVisibility(View.VISIBLE);
                        tvFindRootNationWideNext.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 0) {
                        tvFindRootNationWideLast.setVisibility(View.GONE);
                        tvFindRootNationWideNext.setVisibility(View.VISIBLE);
                    } else if (position == rootList.size() - 1) {
                        tvFindRootNationWideLast.setVisibility(View.VISIBLE);
                        tvFindRootNationWideNext.setVisibility(View.GONE);
                    } else {
                        tvFindRootNationWideLast.setVisibility(View.VISIBLE);
                        tvFindRootNationWideNext.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        personCode = intent.getStringExtra("personCode");//获取传递的personCode
        clanBranchId = intent.getStringExtra("clanBranchId");//获取传递的clanBranchId
        index = intent.getIntExtra("index", -1);
        source = intent.getStringExtra("source");
        //获取寻根列表信息给导航条使用
        String result = intent.getStringExtra("result");
        //当前显示的页在整个寻根列表页的位置
        currentPosition = intent.getIntExtra("position", 1);
        // The presenter must exist before setData calls requestRootTree, which requests nothing
        // without it.
        presenter = new TrailPresenter(this);
        // Parsing runs only for a non-empty result; otherwise rootList stays null.
        if (result != null && result.length() > 0) {
            parseResult(result);
        }
    }

    @Override
    protected void initView() {
        // Binds the annotated fields and click handlers; every view field is null until this runs.
        ButterKnife.bind(this);
    }

}
