/*
 * Shows the family trees of a paged list of candidate people one at a time, and lets the user join
 * the clan of the person being shown. start() passes the search parameters, and setData() asks the
 * JoinRootLocationPresenter for page 1. Each page that comes back is appended to personList, and
 * the first non-empty page triggers a tree request through ClanTreeRequester. The tree JSON then
 * arrives in onAdd(), which draws it and refreshes the counter and the arrows. The previous and
 * next buttons move the position index through personList, fetching the next page when the user
 * nears its end, and the loading flag blocks any new move while a tree request is still pending.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.domain.FindRootLocationOtherLookListInfo;
import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBean;
import com.milario.util.ClanState;
import com.milario.util.StatusBarHelper;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.callback.ResultCallback;
import app.listener.TreeActionListener;
import app.clan.presenter.JoinRootLocationPresenter;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.db.ZupuDao;
import app.clan.callback.MemberCallback;
import app.tree.request.ClanTreeRequester;

import java.util.ArrayList;
import java.util.List;

public class FindRootLocationOtherLookActivity extends OwnStatusBarBaseActivity
        implements TreeActionListener, ResultCallback, MemberCallback {

    @BindView(R.id.tv_find_root_location_other_title)
    TextView tvTitle;

    @BindView(R.id.avl_find_root_location_other)
    AVLoadingIndicatorView avl;

    @BindView(R.id.tv_find_root_location_other_last)
    TextView tvOtherLast;

    @BindView(R.id.tv_find_root_location_other_count)
    TextView tvOtherCount;

    @BindView(R.id.tv_find_root_location_other_next)
    TextView tvOtherNext;

    @BindView(R.id.ftv_find_root_location_other)
    FamilyTreeView ftvOther;

    /**
     * Read from the start() extras. fromType chooses which loader call is used, and only
     * "FROM_AREA" and "FROM_OTHER" load anything.
     */
    private String regionIds, orgId, fromType;

    /**
     * Holds the entries of every page received so far, in arrival order, so position indexes
     * across all pages rather than within one page.
     */
    private List<FindRootLocationOtherLookListInfo.PersonListBean> personList;

    /**
     * Holds the most recently parsed page. finishJoinAndEnterMain() checks its data before it
     * leaves for the main screen.
     */
    private FindRootLocationOtherLookListInfo listInfo;

    private Bundle bundle;
    private int pageIndex = 1; // 记录下页码，在加载数据的时候加一
    private int pageCount; // 记录总页数，加载数据后修改这个值

    private FindRootLocationOtherLookActivity activity;
    private JoinRootLocationPresenter treeLoader;
    private ClanTreeRequester presenter;

    private String personCode, branchId;

    /**
     * Index in personList of the person whose tree is shown or being requested. It stays in step
     * with currentPerson.
     */
    private int position = 0;
    /**
     * Makes sure that only the first non-empty page starts a tree request. Later pages are only
     * appended.
     */
    private boolean firstLoad = true;

    private int totalCount;
    /**
     * Set before a tree request and cleared in onAdd() or onRefresh(), so that quick taps on the
     * arrows cannot start overlapping requests.
     */
    private boolean loading = false;

    /**
     * Shows the spinner instead of the title, then asks for the tree of one person and branch with
     * seek-roots and filtering both turned off. If onDestroy() has nulled the requester, a new one
     * is created.
     */
    private void requestTreeData(String personCode, String branchId) {
        showLoading();
        loading = true;

        RequestTreeDataParameter parameter = new RequestTreeDataParameter();
        parameter.setPersonCode(personCode);
        parameter.setClanBranchId(branchId);
        parameter.setEnableSeekRoots("0");
        parameter.setIsFilter("0");

        if (presenter == null) {
            presenter = new ClanTreeRequester(this, this);
        }
        presenter.requestTreeData(parameter);
    }

    private FindRootLocationOtherLookListInfo.PersonListBean currentPerson;

    /**
     * Steps back one entry only when the previous slot exists and is not null; otherwise it shows
     * a toast. position and currentPerson change before the request is sent, so the index has
     * already moved when onAdd() runs.
     */
    private void goPrevious() {
        if (loading) return;

        if (personList != null && position - 1 >= 0 && personList.get(position - 1) != null) {
            currentPerson = personList.get(position - 1);
            position--;

            personCode = currentPerson.getClanPersonCode();
            branchId = currentPerson.getClanBranchesId();

            requestTreeData(personCode, branchId);
        } else {
            ToastHelper.getInstance().showNormal("往前没有数据了！");
        }
    }

    /**
     * Steps forward the same way goPrevious() does, then prefetches. When more pages remain and
     * position has become the second-to-last index, the next page is requested. With 10 entries
     * loaded and pageCount 3, reaching index 8 loads page 2. The prefetch check also runs when the
     * move failed.
     */
    private void goNext() {
        if (loading) return;

        if (personList != null && position + 1 < personList.size() && personList.get(position + 1) != null) {
            currentPerson = personList.get(position + 1);
            position++;

            personCode = currentPerson.getClanPersonCode();
            branchId = currentPerson.getClanBranchesId();

            requestTreeData(personCode, branchId);
        } else {
            ToastHelper.getInstance().showNormal("往后没有数据了！");
        }

        // 判断当前页码是否小于总页数
        if (pageIndex < pageCount) {
            // 判断当前位置是否接近分页数据的末尾
            if (position == personList.size() - 2) {
                // 页码加一
                pageIndex++;
                // 加载下页数据，传入新的页码
                switch (fromType) {
                    // A null fromType would throw NullPointerException here, because a switch on a
                    // String calls hashCode() on it.
                    case "FROM_AREA":
                        treeLoader.loadJoinRootLocation(bundle, pageIndex, regionIds);
                        break;
                    case "FROM_OTHER":
                        treeLoader.loadJoinRootLocationByCode(bundle, pageIndex, regionIds, orgId);
                        break;
                }
            }
        }
    }

    /**
     * Every extra is read back by key in initData(), so these keys must match the keys used there.
     */
    public static void start(Context context, String regionIds, String orgId, Bundle bundle, String fromType) {
        Intent intent = new Intent(context, FindRootLocationOtherLookActivity.class);
        intent.putExtra("regionIds", regionIds);
        intent.putExtra("orgId", orgId);
        intent.putExtra("bundle", bundle);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    /**
     * Sets up both requesters and the state that the intent carries. treeLoader reports back to
     * this activity as its listener.
     */
    @Override
    protected void initData() {
        activity = this;
        presenter = new ClanTreeRequester(this, this);
        Intent intent = getIntent();
        regionIds = intent.getStringExtra("regionIds");
        orgId = intent.getStringExtra("orgId");
        bundle = intent.getBundleExtra("bundle");
        fromType = intent.getStringExtra("fromType");
        personList = new ArrayList<>();
        treeLoader = new JoinRootLocationPresenter(this);
        treeLoader.setListener(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.create(this).apply();
        setContentView(R.layout.activity_find_root_location_other_look);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ftvOther != null) {
            ftvOther.release();
            ftvOther = null;
        }
        if (treeLoader != null) {
            treeLoader.release();
            treeLoader = null;
        }
        if (presenter != null) {
            presenter.detachCallback();
            presenter = null;
        }
    }

    @Override
    protected void setData() {
        // Always starts at page 1, which matches pageIndex's starting value. goNext() asks for the
        // pages after it.
        switch (fromType) {
            case "FROM_AREA":
                treeLoader.loadJoinRootLocation(bundle, 1, regionIds);
                break;
            case "FROM_OTHER":
                treeLoader.loadJoinRootLocationByCode(bundle, 1, regionIds, orgId);
                break;
        }
    }

    @Override
    public void onAdd(String treeJson, String treeParam) {
        // Sets the title from the head of the tree only when parsing succeeds. The
        // getData().getResMap().getHead() chain is then assumed to be non-null.
        TreeBean treeBean = JsonParser.parse(treeJson, TreeBean.class);
        if (treeBean != null) {
            tvTitle.setText(treeBean.getData().getResMap().getHead().getClanBranchName());
        }

        // Hides the tree view's menu and marks the view as a first draw for the find-root screen
        // before handing it the JSON.
        ftvOther.showMenu = false;
        ftvOther.showMenuNow = false;

        ftvOther.setIsFirstDraw(true);
        ftvOther.setEnableSeekRoots("0");
        ftvOther.setIsFindRootActivity(true);
        ftvOther.setIsFilter("0");
        ftvOther.loadTreeData(treeJson, treeParam);

        // The counter and the arrows are updated only here, after the tree has loaded, so they
        // match the person now on screen.
        updateCountText(position);
        updateNavButtons();
        hideLoading();

        loading = false;
    }

    @Override
    public void onRefresh() {
        hideLoading();
        loading = false;
    }

    @OnClick({R.id.tv_find_root_location_other_back, R.id.tv_find_root_location_other_join, R.id.tv_find_root_location_other_last, R.id.tv_find_root_location_other_next
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.tv_find_root_location_other_back:
                finish();
                break;
            // 加入新族
            case R.id.tv_find_root_location_other_join:
                showJoinConfirm();
                break;
            // 上一个
            case R.id.tv_find_root_location_other_last:
                goPrevious();
                break;
            // 下一个
            case R.id.tv_find_root_location_other_next:
                goNext();
                break;
        }
    }

    @Override
    public void onMemberSaved() {
        ToastHelper.getInstance().showDialog(activity, getString(R.string.join_clan_failed));
    }

    @Override
    public void onMemberUpdated(String personCode, String approveType, String branchId) {
        // Uses currentPerson, the person chosen in showJoinConfirm(), to build the success
        // message. Dismissing the popup restores the window alpha.
        String msg = String.format(getString(R.string.join_clan_success), currentPerson.getPersonName());
        SingleButtonPopWindow popupWindow = new SingleButtonPopWindow(activity, msg, getString(R.string.sure));
        popupWindow.setOnDismissListener(() -> restoreAlphaAfterJoin());
        popupWindow.setCallback(() -> {
            // Uses the personCode, branchId and approveType passed to this callback, not the
            // activity's fields of the same names.
            delayEnterMain(personCode, branchId, approveType);
        });
    }

    @Override
    public void onMemberSearched(String json) {
        // Pages that arrive here go through handleMorePersonList(), which appends them the same
        // way showFirstPersonList() does.
        handleMorePersonList(json);
    }

    @Override
    public void onEdit(String data, String extra) {

    }

    @Override
    public void onRename(String data, String extra) {

    }

    @Override
    public void onUpdate(String data, String extra) {

    }

    @Override
    public void onResult(String type, int index, Bundle args) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onMemberRemoved() {

    }

    @Override
    public void onMemberCleared() {

    }

    @Override
    public void onMemberNameChecked(String json) {
        // Pages that arrive here go through showFirstPersonList().
        showFirstPersonList(json);
    }

    private void showFirstPersonList(String json) {
        // Only a response with code "200" is used. pageCount is worked out as totalCount / 10 + 1,
        // so a count of 25 gives 3 pages.
        listInfo = JsonParser.parse(json, FindRootLocationOtherLookListInfo.class);

        if (listInfo != null && listInfo.getCode() != null) {
            if ("200".equals(listInfo.getCode())) {

                // 从json中获取数据的总数
                totalCount = listInfo.getData().getCount();
                // 计算总页数
                pageCount = totalCount / 10 + 1;

                // Keeps the counter on the entry shown; before the first tree that is entry 0.
                updateCountText(position);

                if (listInfo.getData().getPersonList() != null && listInfo.getData().getPersonList().size() > 0) {
                    // 取出数据判断并加载
                    personList.addAll(listInfo.getData().getPersonList());

                    // The first non-empty page shows its first entry, index 0, which matches
                    // position's starting value.
                    if (firstLoad) {
                        firstLoad = false;

                        currentPerson = personList.get(0);

                        avl.setVisibility(View.VISIBLE);

                        requestTreeData(currentPerson.getClanPersonCode(), currentPerson.getClanBranchesId());
                    }
                }
            }
        }
    }

    private void handleMorePersonList(String json) {
        // Works like showFirstPersonList(), except that it does not make the spinner visible
        // itself. requestTreeData() does that anyway.
        listInfo = JsonParser.parse(json, FindRootLocationOtherLookListInfo.class);

        if (listInfo != null && listInfo.getCode() != null) {
            if ("200".equals(listInfo.getCode())) {

                // 从json中获取数据的总数
                totalCount = listInfo.getData().getCount();
                // 计算总页数
                pageCount = totalCount / 10 + 1;

                updateCountText(position);

                if (listInfo.getData().getPersonList() != null && listInfo.getData().getPersonList().size() > 0) {
                    // 取出数据判断并加载
                    List<FindRootLocationOtherLookListInfo.PersonListBean> moreList = listInfo.getData().getPersonList();

                    personList.addAll(moreList);

                    if (firstLoad) {
                        firstLoad = false;

                        currentPerson = personList.get(0);

                        requestTreeData(currentPerson.getClanPersonCode(), currentPerson.getClanBranchesId());
                    }
                }
            }
        }
    }

    /**
     * 微调箭头显示逻辑（多条数据时精准控制）
     */
    private void updateNavButtons() {
        // Shows an arrow only where goPrevious() or goNext() could move. An empty list falls into
        // the final branch with position 0, which shows only the next arrow.
        if (personList == null) return;
        int dataSize = personList.size();

        // 单条数据：隐藏两个箭头
        if (dataSize == 1) {
            tvOtherLast.setVisibility(View.GONE);
            tvOtherNext.setVisibility(View.GONE);
        }
        // 两条数据：第一条显右、第二条显左
        else if (dataSize == 2) {
            // For example, with two entries, index 0 shows only the next arrow and index 1 shows
            // only the previous arrow.
            if (position == 0) { // 第一条：仅显示右键头
                tvOtherLast.setVisibility(View.GONE);
                tvOtherNext.setVisibility(View.VISIBLE);
            } else { // 第二条（position=1）：仅显示左键头
                tvOtherLast.setVisibility(View.VISIBLE);
                tvOtherNext.setVisibility(View.GONE);
            }
        }
        // 多条数据（≥3条）：精准控制
        else {
            // For example, with five entries, index 0 shows next, index 4 shows previous, and
            // indexes 1 to 3 show both.
            if (position == 0) { // 第一条：仅显示右键头（核心控制点）
                tvOtherLast.setVisibility(View.GONE);
                tvOtherNext.setVisibility(View.VISIBLE);
            } else if (position == dataSize - 1) { // 最后一条：仅显示左键头
                tvOtherLast.setVisibility(View.VISIBLE);
                tvOtherNext.setVisibility(View.GONE);
            } else { // 中间条：显示左右键头
                tvOtherLast.setVisibility(View.VISIBLE);
                tvOtherNext.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the 0-based index into a 1-based number for display. currentIndex 2 with totalCount 25
     * fills the string with "3" and "25".
     */
    private void updateCountText(int currentIndex) {
        // currentIndex：当前数据索引（从0开始，如第1条索引0）
        String totalAreas = String.format(
                getString(R.string.below_is_your_family_and_count),
                "" + (currentIndex + 1)  ,"" + totalCount
        );
        tvOtherCount.setText(totalAreas);
    }

    private void showLoading() {
        avl.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
    }

    private void hideLoading() {
        avl.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 用户确认“加入其族”后的处理
     */
    private void joinClan() {
        // Joins the clan of the person currently shown. The result comes back through
        // onMemberUpdated() or onMemberSaved().
        treeLoader.joinLocation(currentPerson);
    }

    private void restoreAlphaAfterTip() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void restoreAlphaAfterJoin() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void delayEnterMain(String personCode, String branchId, String approveType) {
        // Waits 500 ms after the success popup's button is pressed before switching screens.
        new Handler().postDelayed(() -> finishJoinAndEnterMain(personCode, branchId, approveType), 500);
    }

    private void finishJoinAndEnterMain(String personCode, String branchId, String approveType) {
        // Runs only when the last parsed page has data. It saves the joined identity, clears the
        // locally stored tree, stores approveType as "1" or else "0", resets ClanState.counter,
        // then opens MainActivity and closes this screen.
        if (listInfo.getData() != null) {
            AppPrefs.getInstance().setPersonCode(personCode);
            ZupuDao dao = new ZupuDao();
            dao.clearTree();
            AppPrefs.setClanBranchId(branchId);
            if ("1".equals(approveType)) {
                AppPrefs.setApproveForPerson(activity, approveType);
            } else {
                AppPrefs.setApproveForPerson(activity, "0");
            }

            ClanState.counter = 10;

            startActivity(new Intent(activity, MainActivity.class));
            finish();
        }
    }

    /**
     * 显示“是否要加入该族”确认弹窗
     */
    private void showJoinConfirm() {
        // Does nothing before the first person has been loaded. On confirm the popup calls
        // joinClan(), and on dismiss it restores the window alpha.
        if (currentPerson != null) {
            String name = currentPerson.getPersonName();
            String msg = String.format(getString(R.string.sure_join_clan_at), name);

            TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(
                    activity,
                    getString(R.string.warm_prompt),
                    msg,
                    new String[0]);
            popupWindow.setOnDismissListener(() -> restoreAlphaAfterTip());
            popupWindow.setOnConfirmListener(this::joinClan);
        }
    }

}
