/*
 * Shows family search results for a FindFamilyActivity as a list of header rows and result rows,
 * and lets the user narrow the search by region. onCreateView binds the views. It then either
 * replays results handed in earlier through setPendingResults or asks the presenter for a first
 * load, and finally registers the presenter callbacks and click handlers. Presenter callbacks feed
 * showQueryResults or showSearchResults, which write into the list shared with the adapter and
 * switch between the list and the empty-state views. A chosen district comes back through
 * onActivityResult and starts a region search.
 */
package com.milario.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.FindFamilyActivity;
import com.milario.activity.FindFamilyTreeActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.adapter.FindFamilyAdapter;
import com.milario.application.MyApplication;
import com.milario.domain.FindFamilyTitleInfo;
import com.milario.util.ClickGuard;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.clan.presenter.FindFamilyPresenter;
import app.common.ToastHelper;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class FindFamilyFragment extends BasePermissionFragment {
    private Unbinder unbinder;
    private View rootView;

    @BindView(R.id.rv_find_family)
    RecyclerView rvFindFamily;
    @BindView(R.id.tv_find_family_tip)
    TextView tvFindFamilyTip;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.cl_find_family)
    ConstraintLayout clFindFamily;
    @BindView(R.id.cv_mark)
    CircleImageView cvMark;

    /**
     * Backing list of the adapter: the same instance is handed to FindFamilyAdapter, so it is
     * changed in place and the adapter is notified rather than given a new list.
     */
    private List<FindFamilyTitleInfo> findResults;
    private FindFamilyPresenter presenter;
    private FindFamilyAdapter adapter;

    // 当查询结果尚未拿到之前，接收到结果时将其暂时保存
    private List<FindFamilyTitleInfo> pendingResults;
    private String pendingKeyword;
    private FindFamilyTitleInfo pendingInfo;
    private String pendingRegion;
    /**
     * Set only by setPendingResults, and only for a non-empty list; setListeners uses it to decide
     * whether the stored data is replayed or a fresh load is started.
     */
    private boolean hasPendingResults;

    /**
     * True when the last grouped result came with flag "1"; it gates the district picker and the
     * visibility of cvMark.
     */
    private boolean hasRegionMatch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: initView must bind the views and create the adapter before
        // setListeners can show pending results and before loadContent attaches the adapter's
        // click listener.
        rootView = inflater.inflate(R.layout.fragment_find_family, container, false);
        initView();
        initData();
        setListeners();
        loadContent();

        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);

        findResults = new ArrayList<>();
        adapter = new FindFamilyAdapter(findResults);

        rvFindFamily.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvNoContent.setText(getString(R.string.result_has_null_and_query_other_two_generation_data));
        rvFindFamily.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        presenter = new FindFamilyPresenter(getActivity());

        // Data delivered before the view existed is shown directly instead of being loaded again.
        if (hasPendingResults) {
            showQueryResults(pendingResults, pendingKeyword, pendingInfo, pendingRegion);
        } else {
            presenter.loadFindFamily(true);
        }
    }

    @Override
    protected void loadContent() {
        if (presenter == null) {
            presenter = new FindFamilyPresenter(getActivity());
        }

        // Grouped results are appended to the list by showQueryResults, while plain list results
        // replace it through showSearchResults.
        presenter.setGroupListener(new FindFamilyPresenter.FamilyGroupListener() {
            @Override
            public void onGroupData(List<FindFamilyTitleInfo> findFamilyTitleInfoList, String keyword, FindFamilyTitleInfo info, String flag) {
                showQueryResults(findFamilyTitleInfoList, keyword, info, flag);
            }

            @Override
            public void onError() {

            }
        });

        presenter.setListListener(new FindFamilyPresenter.FamilyListListener() {
            @Override
            public void onListData(List<FindFamilyTitleInfo> findFamilyTitleInfoList, String keyword, String flag) {
                showSearchResults(findFamilyTitleInfoList, keyword, flag);
            }
        });

        clFindFamily.setOnClickListener(view -> onSelectDistrictClick(view));

        adapter.setOnItemClickListener((adapter, view, position) -> onResultItemClick(adapter, view, position));
    }

    private void onSelectDistrictClick(View view) {
        // Returns early when ClickGuard reports a rapid repeat click on this view.
        if (ClickGuard.isFastClick(clFindFamily)) return;

        // The district picker opens only after a grouped result carried flag "1"; request code 1
        // is sent, but onActivityResult does not check it.
        if (hasRegionMatch) {
            Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
            intent.putExtra("config", "");
            intent.putExtra("from", "findFamily");
            // The mark is hidden when the picker opens and shown again by showQueryResults when
            // the next grouped result has flag "1".
            cvMark.setVisibility(View.GONE);
            startActivityForResult(intent, 1);
        } else {
            ToastHelper.getInstance().showInfo(getString(R.string.has_no_query_data_and_cannot_see));
        }
    }

    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickGuard.isFastClick(rvFindFamily)) return;

        // position indexes findResults directly, and that list also holds the header rows, so
        // headers (itemType 2) are filtered out below.
        FindFamilyTitleInfo info = findResults.get(position);
        if (info != null && info.itemType != 2) {
            // The cast requires the host activity to be a FindFamilyActivity, otherwise a
            // ClassCastException is thrown; a null activity leaves the join content empty.
            FindFamilyActivity activity = (FindFamilyActivity) getActivity();

            String content = "";
            if (activity != null) {
                content = activity.getJoinBean().getJoinFamilyContent();
            }
            FindFamilyTreeActivity.start(getActivity(), info, content);
        }
    }

    /**
     * Stores results that arrive before the view exists; setListeners replays them once the views
     * are bound.
     */
    public void setPendingResults(List<FindFamilyTitleInfo> findFamilyTitleInfoList, String keyword,
                                  FindFamilyTitleInfo findFamilyTitleInfo, String flag) {
        this.pendingResults = findFamilyTitleInfoList;
        this.pendingKeyword = keyword;
        this.pendingInfo = findFamilyTitleInfo;
        this.pendingRegion = flag;

        // An empty or null list is still stored but is not marked as pending, so setListeners then
        // starts its own load.
        if (pendingResults != null && pendingResults.size() > 0) {
            hasPendingResults = true;
        }
    }

    private void showQueryResults(List<FindFamilyTitleInfo> findFamilyTitleInfoList, String keyword, FindFamilyTitleInfo findFamilyTitleInfo, String flag) {
        // Only the exact string "1" counts as a region match; null or any other flag hides cvMark
        // at the end.
        hasRegionMatch = "1".equals(flag);
        // 查询到的组数
        List<FindFamilyTitleInfo> findFamilyTitleInfos = findFamilyTitleInfoList;
        // Rows are appended to whatever the list already holds. For three groups plus a non-null
        // extra info, six rows are added: a keyword header, the three groups, an "other result"
        // header and the extra item.
        if (findFamilyTitleInfos != null && findFamilyTitleInfos.size() > 0) {
            FindFamilyTitleInfo tipItem = new FindFamilyTitleInfo();
            tipItem.itemType = 2;
            String tip = String.format(MyApplication.getInstance().getResources().getString(R.string.find_family_result_tip), TextFormatter.getInstance().format(keyword));
            tipItem.tip = tip;
            findResults.add(tipItem);
            findResults.addAll(findFamilyTitleInfos);
        }

        if (findFamilyTitleInfo != null) {
            // The other-result header gets an empty suffix here, unlike showSearchResults, which
            // adds the keyword in parentheses.
            String tip = String.format(getResources().getString(R.string.other_result), "");
            FindFamilyTitleInfo info = new FindFamilyTitleInfo();
            info.tip = tip;
            info.itemType = 2;
            findResults.add(info);
            findResults.add(findFamilyTitleInfo);
        }

        if (findResults != null && findResults.size() > 0) {
            adapter.notifyDataSetChanged();
            showResultList();
        } else {
            showEmptyState();
        }

        if (hasRegionMatch) {
            if (cvMark != null)
                cvMark.setVisibility(View.VISIBLE);
        } else {
            if (cvMark != null)
                cvMark.setVisibility(View.GONE);
        }
    }

    private void showSearchResults(List<FindFamilyTitleInfo> findFamilyTitleInfoList, String keyword, String flag) {
        if (findResults == null) {
            findResults = new ArrayList<>();
        }

        // Unlike showQueryResults, this replaces the previous rows, so each search result set is
        // shown on its own.
        findResults.clear();

        // A single header row goes before the results. With flag "1" it uses the keyword tip.
        // Otherwise the keyword "Li" gives the suffix "(Li)", and an empty or null keyword gives
        // no suffix.
        if (findFamilyTitleInfoList.size() > 0) { // 第一次要添加的headeritem
            String tip = null;
            if ("1".equals(flag)) {
                FindFamilyTitleInfo info = new FindFamilyTitleInfo();
                info.itemType = 2;
                tip = String.format(getResources().getString(R.string.find_family_result_tip), TextFormatter.getInstance().format(keyword));
                info.tip = tip;
                findResults.add(info);
            } else {
                String append = "";
                if (keyword != null && keyword.length() > 0) {
                    append = "(" + keyword + ")";
                }
                tip = String.format(getResources().getString(R.string.other_result), append);
                FindFamilyTitleInfo info = new FindFamilyTitleInfo();
                info.tip = tip;
                info.itemType = 2;
                findResults.add(info);
            }
            findResults.addAll(findFamilyTitleInfoList);
        }

        if (findResults != null && findResults.size() > 0) {
            showResultList();
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        // Each view is null-checked because these callbacks can arrive after unbind has nulled the
        // bound fields; visibility is changed only when it differs.
        if (rvFindFamily != null && rvFindFamily.getVisibility() == View.VISIBLE) {
            rvFindFamily.setVisibility(View.GONE);
        }
        if (tvFindFamilyTip != null && tvFindFamilyTip.getVisibility() == View.VISIBLE) {
            tvFindFamilyTip.setVisibility(View.GONE);
        }
        if (rlNoContent != null && rlNoContent.getVisibility() == View.GONE) {
            rlNoContent.setVisibility(View.VISIBLE);
        }
    }

    private void showResultList() {
        if (rvFindFamily != null && rvFindFamily.getVisibility() == View.GONE) {
            rvFindFamily.setVisibility(View.VISIBLE);
        }
        if (tvFindFamilyTip != null && tvFindFamilyTip.getVisibility() == View.GONE) {
            tvFindFamilyTip.setVisibility(View.VISIBLE);
        }
        if (rlNoContent != null && rlNoContent.getVisibility() == View.VISIBLE) {
            rlNoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getBundleExtra("selectDistrict");
            String regionId = bundle.getString("regionId");
            if (presenter != null)
                presenter.loadFindFamilyByName(regionId);
        }
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling the presenter makes later onActivityResult calls skip the search.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which the show methods guard against.
        unbinder.unbind();
    }
}
