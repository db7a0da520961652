/*
 * Lists connection categories that match a search keyword, and opens the person list for a tapped
 * category. onViewCreated runs initWindow, initData, setListeners and loadContent once, in that
 * order, because later steps use the activity, adapter and list set up by earlier ones. Each
 * response replaces the contents of the shared types list. When the result is empty, the scroll
 * view is hidden and the empty-state text is shown. A tap passes the category's id and name as the
 * "jobId" and "title" arguments, which ConnectionListFragment reads in its initData.
 */
package com.quarevex.connection;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.alronor.app.alronor.R;
import com.bribevel.connection.bean.ConnectionBean;

import app.common.ShareConfig;
import app.callback2.ConnectionTypeCallback;
import app.presenter.ConnectionPresenter;
import app.chat.util.ClickThrottle;
import app.connection.adapter.ConnectionTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脉分类
 */
public class ConnectionTypeFragment extends BasePermissionFragment {

    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.bsv)
    BounceScrollView bsv;
    @BindView(R.id.noContent)
    TextView noContent;
    @BindView(R.id.titleView)
    TitleView titleView;

    private View rootView = null;

    private Unbinder unbinder = null;
    private Activity activity = null;
    private ConnectionPresenter loader = null;
    private boolean initialized = false;
    private ConnectionTypeAdapter typeAdapter = null;
    /**
     * The same instance is given to the adapter in initData, so refilling it and notifying the
     * adapter redraws the list.
     */
    private List<ConnectionBean.TypeBean> types = null;
    private String keyword = null;

    /**
     * The presenter is reused, but the callback is registered again on each call, so only the
     * latest registration handles responses.
     */
    private void loadConnectionTypes(String keyword) {

        if (loader == null) {
            loader = new ConnectionPresenter(activity);
        }

        loader.setConnectionCallback(new ConnectionTypeCallback() {
            @Override
            public void onLoaded(List<ConnectionBean.TypeBean> connectionTypes) {
                if (types == null) {
                    types = new ArrayList<>();
                } else {
                    // Clearing in place keeps the list instance the adapter already holds.
                    types.clear();
                }

                // The null checks matter because the view fields become null once onDestroy
                // unbinds them.
                if (connectionTypes.size() > 0) {
                    if (noContent != null) {
                        noContent.setVisibility(View.GONE);
                    }

                    if(bsv != null){
                        bsv.setVisibility(View.VISIBLE);
                    }

                    types.addAll(connectionTypes);
                } else {
                    if (bsv != null) {
                        bsv.setVisibility(View.GONE);
                    }

                    if (noContent != null) {
                        noContent.setVisibility(View.VISIBLE);
                    }
                }

                if (typeAdapter != null) {
                    typeAdapter.notifyDataSetChanged();
                }


            }

            // On failure, the list and visibility stay as they were.
            @Override
            public void onFail() {

            }
        });

        loader.requestConnection(keyword);
    }

    @Override
    protected void initData() {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(verticalLayoutManager);

        types = new ArrayList<>();
        typeAdapter = new ConnectionTypeAdapter(activity, types);
        rv.setAdapter(typeAdapter);
        // Nested scrolling is disabled, so the list does not pass scroll events to a
        // nested-scrolling parent.
        rv.setNestedScrollingEnabled(false);

        // The first load uses an empty keyword.
        loadConnectionTypes("");
    }

    @Override
    protected void initWindow() {
        // Cached here and used by the layout manager, the adapter, the presenter and the back
        // action.
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setListeners() {
        titleView.setTitleText(getResources().getString(R.string.connection_list));
        // The hint text comes from the easeui library's resources, not the app's own.
        searchView.setHint(getResources().getString(com.hyphenate.easeui.R.string.search));
        searchView.setHintTextColor(Color.GRAY);
    }

    @Override
    protected void loadContent() {

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // Back finishes the whole activity instead of popping a navigation destination.
                activity.finish();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }
        });

        typeAdapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // A second tap arriving too quickly after the first is dropped, so the person list
                // is not opened twice.
                if (ClickThrottle.isRapidClick())return;

                Bundle message = new Bundle();
                // These keys match the ones ConnectionListFragment reads in initData.
                message.putString("jobId", types.get(position).getJobDictId());
                message.putString("title", types.get(position).getJobDictName());
                Navigation.findNavController(view).navigate(R.id.connectionList, message, ShareConfig.slideAnimOptions);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        searchView.setListener(new SearchView.TextListener() {
            @Override
            public void onQueryChanged(String keyword) {

                ConnectionTypeFragment.this.keyword = keyword;

                // A null query is ignored. An empty query repeats the initial request with an
                // empty keyword.
                if (ConnectionTypeFragment.this.keyword != null) {
                    loadConnectionTypes(ConnectionTypeFragment.this.keyword);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated, but binding is
        // repeated each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_person_relation, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.cancelRequests();
            // Clearing the presenter means any later load builds a new one instead of reusing the
            // cancelled one.
            loader = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Because the root view is reused, setup and super.onViewCreated run only for the first
        // view.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);

            initWindow();
            initData();
            setListeners();
            loadContent();

            initialized = true;
        }
    }
}
