/*
 * Shows a paged list of people for the job id and title passed in the fragment arguments, loaded
 * through ConnectionPresenter into a list shared with PersonDetailAdapter. onViewCreated runs
 * initWindow, initData, setListeners and loadContent once, in that order, because each step uses
 * state set by the one before it. Every load goes through loadConnections at the current page:
 * page 1 replaces the list, and later pages append to it. Pull-to-refresh and search reset to page
 * 1, and pull-to-load moves forward a page. onDestroy cancels requests and unbinds the views, so
 * late callbacks and delayed runnables check for null views first.
 */
package com.quarevex.connection;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.fragment.BasePermissionFragment;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.bribevel.connection.bean.PersonDetailBean;
import com.draneto.mycenter.utils.NetworkChecker;

import app.common.AppConstants;
import app.common.ShareConfig;
import app.common.ToastHelper;
import app.callback2.PersonDetailCallback;
import app.presenter.ConnectionPresenter;
import app.chat.util.ClickThrottle;
import app.connection.adapter.PersonDetailAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConnectionListFragment extends BasePermissionFragment implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener{

    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.header)
    BaseHeaderView headerView;
    @BindView(R.id.footer)
    BaseFooterView footerView;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.searchView)
    SearchView searchView;
    /**
     * Read from the arguments in initData; jobId goes with every request, and title feeds the
     * title bar in setListeners.
     */
    private String jobId = null;
    private String title = null;
    /**
     * The same instance is handed to the adapter, so responses change this list in place and then
     * notify the adapter.
     */
    private List<PersonDetailBean.PersonInfo> connections = null;
    private PersonDetailAdapter adapter = null;
    /**
     * Page numbers start at 1; a page of 1 means the next response replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    private String keyword = null;
    /**
     * Taken from the last successful response and used by loadMoreConnections to decide whether
     * another page exists.
     */
    private int total = 0;

    private View rootView = null;
    private Unbinder unbinder = null;
    private boolean initialized = false;
    private Activity activity = null;
    private ConnectionPresenter loader = null;

    /**
     * The presenter is created once and reused, but a new callback is registered on each call. The
     * response is therefore handled by the most recent callback, which reads page and the views at
     * the moment it arrives.
     */
    private void loadConnections(String keyword){

        if (loader == null){
            loader = new ConnectionPresenter(activity);
        }

        loader.setPersonDetailCallback(new PersonDetailCallback() {
            @Override
            public void onLoaded(List<PersonDetailBean.PersonInfo> connects, int total) {

                // A response can arrive after the host activity or this screen is gone. In that
                // case the views are not touched.
                if(activity == null || activity.isDestroyed() || headerView == null)return;

                // Both indicators are stopped before the null check, so a response without data
                // still ends the spinner.
                headerView.stopRefresh();
                footerView.stopLoad();

                // With no data, the list and adapter stay as they were.
                if(connects == null)return;


                // The page value at the time of arrival decides this, so a refresh or search,
                // which both set page to 1, clears the old rows.
                if (page == 1) {
                    connections.clear();
                }

                ConnectionListFragment.this.total = total;
                connections.addAll(connects);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                if (headerView == null) return;
                headerView.stopRefresh();
                footerView.stopLoad();
            }
        });

        loader.requestPersonDetail(jobId, keyword, page);
    }

    private void loadMoreConnections() {
        // Runs a second after the pull; the screen may have been closed and its views unbound.
        if (footerView == null) return;
        // Compares page directly with total as the last page number. Example: with total 3 and
        // page 2, page becomes 3 and is requested; at page 3, or while total is still 0, the toast
        // shows and the footer stops.
        if (page != total && total != 0) {
            page = page + 1;
            // Uses the text currently in the search box, not the stored keyword field.
            loadConnections(searchView.getContent());
        }else {
            ToastHelper.getInstance().showNormal(getResources().getString(R.string.no_more_connections));
            footerView.stopLoad();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        /** 延时1s刷新 */
        this.headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Views are unbound in onDestroy, so a refresh left pending when the screen is
                // closed within the second does nothing.
                if (searchView == null) return;
                // Resets page before loading so that the response replaces the list.
                page = 1;
                loadConnections(searchView.getContent());
            }
        }, 1000);
    }

    @Override
    protected void initData() {

        Bundle message = getArguments();
        // Without arguments, jobId and title stay null, and the first request is sent with a null
        // jobId.
        if (message != null) {
            jobId = message.getString("jobId");
            title = message.getString("title");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);

        // initData runs after initWindow because the layout manager, adapter and presenter all
        // need the cached activity.
        connections = new ArrayList<>();
        adapter = new PersonDetailAdapter(activity, connections);
        rv.setAdapter(adapter);

        // The first load uses an empty keyword.
        loadConnections("");
    }

    @Override
    protected void initWindow() {
        // Cached for the rest of the lifecycle; later steps and the response callback rely on this
        // field.
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setListeners() {
        searchView.setHint(getResources().getString(R.string.position_name_company));
        searchView.setHintTextColor(Color.GRAY);

        // A null or empty title falls back to the default list title.
        if(title == null || TextUtils.isEmpty(title)){
            titleView.setTitleText(getResources().getString(R.string.connection_list));
        }else{
            titleView.setTitleText(title);
        }
    }

    @Override
    protected void loadContent() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);

        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                if (connections == null)return;

                // Without network, an error toast is shown and no navigation happens.
                if (NetworkChecker.isNetworkAvailable(activity)){
                    // A second tap arriving too quickly after the first is ignored, so the detail
                    // screen is not pushed twice.
                    if (ClickThrottle.isRapidClick())return;

                    Bundle message = new Bundle();
                    // The tapped PersonInfo is cast to Serializable and passed under "personInfo"
                    // to the connectionInfo destination.
                    message.putSerializable("personInfo", (Serializable) connections.get(position));
                    Navigation.findNavController(view).navigate(R.id.connectionInfo, message, ShareConfig.slideAnimOptions);
                }else{
                    ToastHelper.getInstance().showError(AppConstants.networkErrorMessage);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        searchView.setListener(new SearchView.TextListener() {
            @Override
            public void onQueryChanged(String keyword) {

                ConnectionListFragment.this.keyword = keyword;

                // A null query is ignored. Any other query, including an empty one, restarts from
                // page 1 with that keyword.
                if (ConnectionListFragment.this.keyword != null) {
                    page = 1;
                    loadConnections(ConnectionListFragment.this.keyword);
                }
            }
        });

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // Back pops this screen from the navigation stack instead of finishing the
                // activity.
                Navigation.findNavController(titleView).popBackStack();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused if the view is created again, but binding is
        // repeated each time.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.persondetail_activity, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps in-flight requests from reaching callbacks after the views are
        // unbound.
        if (loader != null){
            loader.cancelRequests();
        }

        if (unbinder != null){
            // Unbinding sets the bound view fields to null. Those nulls are what the callbacks and
            // delayed runnables test.
            unbinder.unbind();
        }
        rv = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Because rootView is reused, setup and super.onViewCreated run only for the first view;
        // later calls do nothing.
        if (!initialized){
            super.onViewCreated(view, savedInstanceState);

            initWindow();
            initData();
            setListeners();
            loadContent();

            initialized = true;
        }
    }

    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        // Loading more is delayed by one second, the same delay the refresh uses.
        footerView.postDelayed(() -> loadMoreConnections(), 1000);
    }
}
