/*
 * Shows a paged list of FAQ entries for one guidance category and opens a tapped entry in a web
 * page screen. The category value arrives through applyGuidance and is sent with every page
 * request to GuidancePresenter. Results are appended to faqList, which the adapter shares, and the
 * pull-up footer asks for the next page. The page callback updates the page number and allLoaded,
 * and onFailure rolls the page back so the same page is asked for again. The first load runs once,
 * on the first onStart.
 */
package com.milario.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.PublicWebViewWithTitleActivity;
import com.milario.adapter.NewGuidanceFragmentAdapter;
import com.milario.domain.NewGuidanceInfo;
import com.milario.domain.NewGuidancePageInfo;
import com.milario.util.ClickGuard;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.clan.presenter.GuidancePresenter;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class NewGuidanceFragment extends Fragment implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    /**
     * Category sent with each page request; it stays null unless applyGuidance runs before the
     * first load.
     */
    private String dictValue;

    @BindView(R.id.rl_new_guidance)
    RecyclerView rlNewGuidance;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.pull_rf)
    PullRefreshLayout pullRf;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;

    private View rootView;
    private Unbinder unbinder;
    private NewGuidanceFragmentAdapter adapter;
    /**
     * Grows across pages and is the same list the adapter renders, so it is only changed in place,
     * never reassigned.
     */
    private final List<NewGuidancePageInfo.FaqListBean> faqList = new ArrayList<>();

    /**
     * Set once a result shows no further pages; from then on onLoad only shows a notice.
     */
    private boolean allLoaded = false;
    /**
     * One-based number of the last requested page; onLoad raises it before requesting, and
     * onFailure lowers it back.
     */
    private int page = 1;

    private GuidancePresenter loader;
    /**
     * onStart runs on every return to the started state; this flag limits the first page request
     * and the callback setup to one time per instance.
     */
    private boolean loadStarted = false;

    private void loadPage(int page) {
        loader.loadPage("" + page, dictValue);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Pulling down does not reload anything here; it only ends the header and footer
        // animations.
        stopRefreshing();
    }

    public void applyGuidance(NewGuidanceInfo.NewGuidance newGuidance) {
        dictValue = newGuidance.getDictValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same tree with its list
        // and adapter instead of binding again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_guidance, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            rlNewGuidance.setLayoutManager(new LinearLayoutManager(getActivity()));
            header.setOnRefreshListener(this);
            footer.setOnLoadListener(this);
            adapter = new NewGuidanceFragmentAdapter(R.layout.item_new_guidance_fragment, faqList);
            rlNewGuidance.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            bindItemClick();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        if (loader == null) {
            loader = new GuidancePresenter(getContext());
        }
        loadPage(page);
        loader.setPageCallback(new GuidancePresenter.PageCallback() {
            @Override
            public void onFailure() {
                // Undo the increment from onLoad so the next load asks for the same page again: a
                // failed page 3 leaves page at 2, and the next pull requests 3. Page never drops
                // below 1.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
            }

            @Override
            public void onPageResult(List<NewGuidancePageInfo.FaqListBean> list, int totalPages) {
                // With totalPages 3, receiving page 3 or any later page marks everything as
                // loaded.
                if (totalPages <= page) {
                    allLoaded = true;
                }
                if (list != null && list.size() > 0) {
                    faqList.addAll(list);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Visibility follows the whole accumulated list, so an empty later page keeps
                // earlier items shown, while an empty first page shows the no-content view.
                if (faqList == null || faqList.size() == 0) {
                    if (pullRf != null) {
                        pullRf.setVisibility(View.GONE);
                    }
                    if (rlNoContent != null) {
                        rlNoContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (pullRf != null) {
                        pullRf.setVisibility(View.VISIBLE);
                    }
                    if (rlNoContent != null) {
                        rlNoContent.setVisibility(View.GONE);
                    }
                }
                stopRefreshing();
            }
        });
    }

    private void stopRefreshing() {
        LockHeaderView lockHeaderView = header;
        // Views are null after unbind, and isShown needs the view and all its ancestors visible,
        // so hidden or released views are left alone.
        if (lockHeaderView != null && lockHeaderView.isShown()) {
            header.stopRefresh();
        }
        LockFooterView lockFooterView = footer;
        if (lockFooterView != null && lockFooterView.isShown()) {
            footer.stopLoad();
        }
    }

    private void openFaqItem(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped; the position indexes faqList directly because this list
        // has no header row.
        if (!ClickGuard.isFastClick(rlNewGuidance)) {
            NewGuidancePageInfo.FaqListBean faq = faqList.get(position);
            PublicWebViewWithTitleActivity.launch(getActivity(), faq.getTitle(), faq.getUrl(), faq.getContent(), true);
            // After the page is opened, the tap is reported by the entry's id.
            loader.recordFaqClick(faq.getFaqId());
        }
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener((adapter, view, position) -> openFaqItem(adapter, view, position));
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        // Once every page is in, the footer is stopped and no request is made, so page stays at
        // the last page.
        if (allLoaded) {
            ToastHelper.getInstance().showInfo(getString(R.string.load_all_data));
            stopRefreshing();
            return;
        }
        page++;
        loadPage(page);
    }
}
