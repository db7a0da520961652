/*
 * Shows the already finished pages of a task in a five-column grid, with pull-to-refresh and
 * load-more. onCreateView binds the views, initData reads the task from the arguments and builds
 * the adapter, and loadContent wires the listeners. onResume then resets to page 1 and asks
 * BookPresenter for finished pages. Each reply through FinishPageCallback stops the spinners,
 * replaces the list on page 1 or appends on later pages, and stores the total page count and a
 * permission flag. Tapping a page opens ImagePreview3.
 */
package com.syvevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.fragment.BasePermissionFragment;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.UniformSpacingDecoration;
import com.syvevex.activity.ImagePreview3;
import com.syvevex.adapter.HasCompleteAdapter;
import com.syvevex.bean.FinishPageBean;
import com.syvevex.bean.TaskBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.presenter.BookPresenter;
import app.callback2.FinishPageCallback;

import java.util.ArrayList;
import java.util.List;

public class HasCompleteFragment extends BasePermissionFragment implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    private View rootView = null;
    Unbinder unbinder;
    private HasCompleteAdapter adapter = null;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    /**
     * pageIndex is the 1-based page last requested. totalPage is the count from the last reply,
     * where 0 means no reply has arrived yet.
     */
    private int pageIndex = 1;
    private int totalPage = 0;
    /**
     * Because this field is static, one value is shared by every instance and outlives this
     * fragment. Each successful reply overwrites it.
     */
    public static  boolean permission =false;
    private TaskBean.TaskInfo taskInfo= null;
    @BindView(R.id.tip_content)
    TextView tipContent;
    /**
     * The adapter holds this same list object, so changes show after notifyDataSetChanged; the
     * list must be mutated in place, never reassigned.
     */
    private ArrayList<FinishPageBean.FinishPageInfo> finishPages = null;
    private BookPresenter presenter = null;


    @Override
    public void onLoad(BaseFooterView footerView) {
        // Defers loadNextPage by 100 ms through the footer view's message queue instead of running
        // it inside the load callback.
        footerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNextPage();
            }
        },100);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFirstPage();
            }
        }, 100);
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        if (tipContent != null) {
            tipContent.setText(getResources().getString(R.string.ebook_hasComplete_tip));
        }
        // taskInfo stays null when there are no arguments or no "taskinfo" entry, and it is then
        // passed on as null to the presenter and the preview screen.
        if (getArguments()!=null){
            Bundle args = getArguments();
            taskInfo = (TaskBean.TaskInfo) args.getSerializable("taskinfo");

        }
        // initData needs rv and tipContent, so it must run after ButterKnife.bind. It must also
        // run before loadContent, which sets a listener on the adapter created here.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),5);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new UniformSpacingDecoration(15));

        finishPages = new ArrayList<>();
        adapter = new HasCompleteAdapter(R.layout.syvevex_item_hascomplete, finishPages);
        rv.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadContent() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openPage(adapter, view, position);
            }
        });
    }


    private void openPage(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(getActivity(), ImagePreview3.class);
            // position indexes finishPages directly, which relies on the adapter showing this same
            // list in the same order.
            intent.putExtra("finishInfo", finishPages.get(position));
            intent.putExtra("taskInfo", taskInfo);
            // The flag comes from the latest reply. Before any reply, it holds false or the value
            // left by an earlier instance, since the field is static.
            intent.putExtra("permission", permission);
            intent.putExtra("position", position);
            startActivity(intent);
    }

    private void refreshFirstPage() {
        pageIndex =1;
        loadFinishedPages();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_hascomfragment, container, false);
        unbinder = ButterKnife.bind(HasCompleteFragment.this,rootView);
        initData();
        loadContent();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }

        if (presenter!=null){
            presenter.releaseActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, so coming back from the preview screen
        // refreshes the grid and drops any further pages loaded earlier.
        pageIndex =1;
        loadFinishedPages();
    }

    private void loadFinishedPages() {
            if (presenter==null){
                presenter = new BookPresenter(getActivity());
            }
            // Each request installs a new callback that replaces the previous one. The callback
            // reads pageIndex when the reply arrives, not the value that was sent.
            presenter.setFinishPageListener(new FinishPageCallback() {
                @Override
                public void onFail() {
                    if (headerView != null) {
                        headerView.stopRefresh();
                    }
                    if (footerView != null) {
                        footerView.stopLoad();
                    }
                    // A failed request rolls pageIndex back, so the next load-more asks for the
                    // same page again; for example, a failed request for page 3 leaves pageIndex
                    // at 2.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }

                @Override
                public void onLoaded(int pageCount, List<FinishPageBean.FinishPageInfo> list,boolean per) {
                    if (headerView != null) {
                        headerView.stopRefresh();
                    }
                    if (footerView != null) {
                        footerView.stopLoad();
                    }

                    // Page 1 replaces the list so that a refresh does not duplicate rows, while
                    // later pages append to it.
                    if (pageIndex == 1) {
                        finishPages.clear();
                    }
                    finishPages.addAll(list);
                    adapter.notifyDataSetChanged();
                    totalPage = pageCount;
                    permission = per;

                }
            });

       presenter.submitTask(pageIndex, taskInfo);



    }

    private void loadNextPage() {


        // Loads more only when a count has arrived and the last requested page is not the final
        // one. For example, with totalPage 4 and pageIndex 4 the toast shows instead, and with
        // totalPage 0 nothing is requested.
        if (pageIndex != totalPage && totalPage != 0) {
            pageIndex++;
            loadFinishedPages();
        } else {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
            footerView.stopLoad();
        }



    }
}
