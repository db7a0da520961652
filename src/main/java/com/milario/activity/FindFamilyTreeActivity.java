/*
 * Lets the user step through a list of candidate family members, drawing each candidate's clan
 * tree in a FamilyTreeView and offering to join that clan. initData takes the list from the launch
 * extra and requests the first tree. The previous and next buttons move index and request the
 * neighbour's tree through ClanTreeRequester. Replies arrive through the TreeActionListener
 * callbacks: onAdd draws the tree, updates the counter and nav buttons, and clears the loading
 * flag that blocks navigation while a request runs. Joining goes through a SeekRootPresenter
 * behind a loading popup, and dismissing the success message calls resumeLogin on a LoginFlow and
 * finishes.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.FindFamilyBean;
import com.milario.domain.FindFamilyTitleInfo;
import com.milario.domain.RequestTreeDataParameter;
import com.milario.domain.TreeBean;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

import app.clan.presenter.SeekRootPresenter;
import app.common.ToastHelper;
import app.presenter.LoginFlow;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.listener.TreeActionListener;
import app.tree.request.ClanTreeRequester;

import java.util.List;

public class FindFamilyTreeActivity extends BaseActivity implements TreeActionListener, View.OnClickListener {

    @BindView(R.id.pb_find_family)
    AVLoadingIndicatorView pbFindFamily;
    @BindView(R.id.tv_find_family_back)
    TextView tvFindFamilyBack;
    @BindView(R.id.tv_find_family_clan_name)
    TextView tvFindFamilyClanName;
    @BindView(R.id.tv_find_family_org_name)
    TextView tvFindFamilyOrgName;
    @BindView(R.id.tv_find_family_last)
    TextView tvFindFamilyLast;
    @BindView(R.id.tv_find_family_count)
    TextView tvFindFamilyCount;
    @BindView(R.id.tv_find_family_next)
    TextView tvFindFamilyNext;
    @BindView(R.id.rl_find_family_banner_more)
    RelativeLayout rlFindFamilyBannerMore;
    @BindView(R.id.ftv_find_family)
    FamilyTreeView ftvFindFamily;
    @BindView(R.id.tv_find_family_join)
    TextView tvFindFamilyJoin;

    /**
     * Candidates from the launch extra. When the extra is absent this is null, and navigation only
     * shows the no-data toasts.
     */
    private List<FindFamilyBean> beans;
    /**
     * Position of currentBean in beans; showPrevious and showNext change it only together with
     * currentBean.
     */
    private int index = 0;
    private FindFamilyBean currentBean;
    private ClanTreeRequester treePresenter;
    private FindFamilyTreeActivity context;
    // Set while a tree request is in flight; navigation is ignored meanwhile
    private boolean loading = false;
    /**
     * Optional confirmation text from the launch extra; null or empty falls back to the formatted
     * default in showJoinDialog.
     */
    private String joinContent;
    /**
     * Created by showLoadingDialog and reset to null by dismissLoading, so the next join attempt
     * builds a fresh popup.
     */
    private LoadingPopWindow loadingWindow;
    private SeekRootPresenter joinPresenter;

    /**
     * Shows the spinner and hides the names, sets loading, then asks the requester for this
     * person's tree in this branch. The reply comes through onAdd or onRefresh, and either one
     * clears loading. enableSeekRoots and isFilter are sent as "0", the same values onAdd later
     * applies to the view.
     */
    private void loadTree(String code, String branchId) {
        showLoadingState();
        loading = true;
        RequestTreeDataParameter parameter = new RequestTreeDataParameter();
        parameter.setPersonCode(code);
        parameter.setClanBranchId(branchId);
        parameter.setEnableSeekRoots("0");
        parameter.setIsOtherClanTree("1");
        parameter.setIsFilter("0");
        treePresenter.requestTreeData(parameter);
    }

    /**
     * Ignored while a request is in flight. The index moves only when the previous slot exists and
     * holds a non-null bean; for example, at index 0 the check index - 1 >= 0 fails and the
     * no-earlier-data toast appears instead.
     */
    private void showPrevious() {
        if (loading) return;
        if (beans != null && index - 1 >= 0 && beans.get(index - 1) != null) {
            currentBean = beans.get(index - 1);
            index--;
            loadTree(currentBean.getClanPersonCode(), currentBean.getClanBranchesId());
        } else {
            ToastHelper.getInstance().showDialog(context, getString(R.string.There_is_no_data_going_forward));
        }
    }

    /**
     * Mirror of showPrevious: with 3 beans at index 2, index + 1 equals the size, so the toast is
     * shown and nothing loads.
     */
    private void showNext() {
        if (loading) return;
        if (beans != null && index + 1 < beans.size() && beans.get(index + 1) != null) {
            currentBean = beans.get(index + 1);
            index++;
            loadTree(currentBean.getClanPersonCode(), currentBean.getClanBranchesId());
        } else {
            ToastHelper.getInstance().showDialog(context, getString(R.string.There_is_no_data_left));
        }
    }

    private void dismissLoading() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            loadingWindow = null;
        }
    }

    /**
     * Uses the launch text, or else the default message formatted with the stored person name.
     * Confirming passes that same name to joinClan, and dismissing restores full window alpha.
     */
    private void showJoinDialog() {
        String userName = AppPrefs.getInstance().getPersonName();
        String content = (joinContent == null || joinContent.length() == 0) ?
                String.format(getString(R.string.sure_join_clan_at), userName)
                : joinContent;
        TwoButtonTipPopupWindow dialog = new TwoButtonTipPopupWindow(context,
                getString(R.string.warm_prompt), content, new String[0]);
        dialog.setOnDismissListener(this::restoreWindowAlpha);
        dialog.setOnConfirmListener(() -> joinClan(userName));
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, context);
    }

    /**
     * The branch id and person code come from currentBean, the candidate currently on screen; the
     * callback dismisses the loading popup on both success and failure.
     */
    private void joinClan(String code) {
        showLoadingDialog();
        joinPresenter.joinRootLocation(currentBean.getClanBranchesId(),
                currentBean.getClanPersonCode(), code);
        joinPresenter.setJoinCallback(new SeekRootPresenter.JoinCallback() {
            @Override
            public void onJoined(String clanId, String clanName) {
                dismissLoading();
                showJoinSuccess(code);
            }

            @Override
            public void onFailure() {
                dismissLoading();
                ToastHelper.getInstance().showInfo(getString(R.string.join_clan_failed));
            }
        });
    }

    private LoginFlow guideWindow;

    /**
     * Reuses one LoginFlow per activity; the activity finishes right after resumeLogin is called.
     */
    private void openGuideAndFinish() {
        if (guideWindow == null) {
            guideWindow = new LoginFlow(context);
        }
        guideWindow.resumeLogin();
        finish();
    }

    /**
     * Runs openGuideAndFinish 200 ms later on a Handler bound to the calling thread's Looper.
     */
    private void finishDelayed() {
        new Handler().postDelayed(this::openGuideAndFinish, 200L);
    }

    public static void start(Activity activity, FindFamilyTitleInfo bean, String joinFamilyContent) {
        Intent intent = new Intent(activity, FindFamilyTreeActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("joinFamilyContent", joinFamilyContent);
        activity.startActivity(intent);
    }

    /**
     * Hides Last on the first entry and Next on the last one. Example: with 3 beans, index 0 shows
     * only Next, index 1 shows both and index 2 shows only Last; a single bean hides both. The
     * size-2 branch gives the same result as the default branch would.
     */
    private void updateNavButtons() {
        if (beans == null) return;

        int size = beans.size();

        switch (size) {
            case 1:
                tvFindFamilyLast.setVisibility(View.GONE);
                tvFindFamilyNext.setVisibility(View.GONE);
                break;

            case 2:
                if (index == 0) {
                    tvFindFamilyLast.setVisibility(View.GONE);
                    tvFindFamilyNext.setVisibility(View.VISIBLE);
                } else {
                    tvFindFamilyLast.setVisibility(View.VISIBLE);
                    tvFindFamilyNext.setVisibility(View.GONE);
                }
                break;

            default:
                if (index == 0) {
                    tvFindFamilyLast.setVisibility(View.GONE);
                    tvFindFamilyNext.setVisibility(View.VISIBLE);
                } else if (index == beans.size() - 1) {
                    tvFindFamilyLast.setVisibility(View.VISIBLE);
                    tvFindFamilyNext.setVisibility(View.GONE);
                } else {
                    tvFindFamilyLast.setVisibility(View.VISIBLE);
                    tvFindFamilyNext.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shows a one-based position over the total, so index 1 of 3 beans becomes (2/3) inside the
     * prompt text; beans must be non-null here.
     */
    private void updateCountText(int index) {
        String highlightText = "以下人员是否是您的家人(" + (index + 1) + "/" + beans.size() + ")";
        String result = TextFormatter.getInstance()
                .format(highlightText);
        tvFindFamilyCount.setText(result);
    }

    /**
     * Fills the success text with code (the name passed on from joinClan) and appends the relogin
     * hint; dismissing the popup starts finishDelayed.
     */
    private void showJoinSuccess(String code) {
        String message = String.format(getString(R.string.join_clan_success), code) + getString(R.string.please_relogin);
        SingleButtonPopWindow dialog = new SingleButtonPopWindow(context, message,
                getString(R.string.sure));
        dialog.setOnDismissListener(this::finishDelayed);
    }

    /**
     * Draws the fetched tree only if the JSON parses and the views are still bound. onDestroy
     * nulls ftvFindFamily, so a reply that arrives after destruction skips drawing.
     */
    @Override
    public void onAdd(String treeJson, String personCode) {
        TreeBean treeBean = JsonParser.fromJson(treeJson, TreeBean.class);
        if (treeBean != null
                && ftvFindFamily != null
                && tvFindFamilyOrgName != null
                && tvFindFamilyClanName != null
                ) {
            // The person code used for drawing comes from the response head, not from the
            // personCode argument.
            String pid = treeBean.getData().getResMap().getHead().getQueryPersonCode();
            String clanName = treeBean.getData().getResMap().getHead().getClanBranchName();
            String orgName = treeBean.getData().getResMap().getHead().getOrgName();
            tvFindFamilyOrgName.setText(orgName);
            tvFindFamilyClanName.setText(clanName);
            ftvFindFamily.setIsFirstDraw(true);
            ftvFindFamily.setEnableSeekRoots("0");
            ftvFindFamily.setFindFamily(true);
            ftvFindFamily.setIsFindRootActivity(true);
            ftvFindFamily.setIsFilter("0");
            ftvFindFamily.loadTreeData(treeJson, pid);
            updateCountText(index);
            updateNavButtons();
            hideLoadingState();
        }
        // Cleared even when parsing fails or the views are gone, so a reply never leaves
        // navigation blocked.
        loading = false;
    }

    /**
     * Creates the popup only when none is held, but calls showIfAlive every time.
     */
    private void showLoadingDialog() {
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(this);
        }
        loadingWindow.showIfAlive();
    }

    private void showLoadingState() {
        pbFindFamily.setVisibility(View.VISIBLE);
        tvFindFamilyClanName.setVisibility(View.GONE);
        tvFindFamilyOrgName.setVisibility(View.GONE);
    }

    private void hideLoadingState() {
        pbFindFamily.setVisibility(View.GONE);
        tvFindFamilyClanName.setVisibility(View.VISIBLE);
        tvFindFamilyOrgName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdate(String s, String s1) {

    }

    @Override
    public void onEdit(String s, String s1) {

    }

    /**
     * Also ends the in-flight state, without redrawing or changing the counter.
     */
    @Override
    public void onRefresh() {
        loading = false;
    }

    @Override
    public void onRename(String s, String s1) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_family_tree);
    }

    /**
     * context is set first because the toasts and popups use it. Only the first bean is requested
     * here and index stays 0; an empty list requests nothing and leaves currentBean null.
     */
    @Override
    protected void initData() {
        context = this;
        treePresenter = new ClanTreeRequester(this, this);
        Intent intent = getIntent();
        FindFamilyTitleInfo bean = (FindFamilyTitleInfo) intent.getSerializableExtra("bean");
        joinContent = intent.getStringExtra("joinFamilyContent");
        if (bean != null) {
            beans = bean.getList();
            if (beans.size() > 0) {
                currentBean = beans.get(0);
                String code = currentBean.getClanPersonCode();
                String branchId = currentBean.getClanBranchesId();
                loadTree(code, branchId);
            }
        }
        joinPresenter = new SeekRootPresenter(this);
    }

    @Override
    protected void initView() {
        // Fills the annotated view fields, which stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {

    }

    /**
     * Handles the four views registered in setListener; any other id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_find_family_last:
                showPrevious();
                break;

            case R.id.tv_find_family_next:
                showNext();
                break;

            case R.id.tv_find_family_back:
                finish();
                break;

            case R.id.tv_find_family_join:
                showJoinDialog();
                break;
        }
    }

    @Override
    protected void setListener() {
        tvFindFamilyBack.setOnClickListener(this);
        tvFindFamilyLast.setOnClickListener(this);
        tvFindFamilyNext.setOnClickListener(this);
        tvFindFamilyJoin.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the tree view and nulls it so that onAdd's null check drops any late reply,
        // then dismisses the loading popup if one is open.
        super.onDestroy();
        if (ftvFindFamily != null) {
            ftvFindFamily.release();
            ftvFindFamily = null;
        }
        dismissLoading();
    }
}
