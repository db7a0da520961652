/*
 * Shows a paged list of persons fetched for one orgId and lets the user pick one of them. A search
 * runs only once a region or a typed name is set; the region is chosen in SelectDistrictActivity
 * and comes back through onActivityResult. requestData sends currPage, orgId, personName and
 * regionId to the presenter, whose callback either replaces the list or appends a page, depending
 * on loadingMore. Pulling up the footer asks for the next page until noMoreData is set from the
 * reported page total. Tapping a row posts a TreeGetDataStatusInfo on EventBus and finishes this
 * screen together with the activity passed to start. setListener relies on the presenter from
 * setData and on the header views and adapter built in initData, so both must already have run.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.domain.TreeGetDataStatusInfo;
import com.valtato.adapter.UnIntoClanAdapter;
import com.valtato.bean.UnIntoClanBean;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.chat.util.ToastUtil;
import app.collect.presenter.UnIntoClanPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnIntoClanListActivity extends BaseActivity
        implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {
    @BindView(R.id.title_view_un_into_clan)
    TitleView titleview;
    @BindView(R.id.rv_un_into_clan_list)
    RecyclerView rvUnIntoClanList;
    @BindView(R.id.header_un_into_clan_list)
    LockHeaderView headerUnIntoClanList;
    @BindView(R.id.footer_un_into_clan_list)
    LockFooterView footerUnIntoClanList;
    private View headerView;
    private EditText nameEdit;
    private TextView searchText;
    private TextView regionText;
    private UnIntoClanAdapter adapter;
    private List<UnIntoClanBean.ListBean> beanList;
    private UnIntoClanPresenter presenter;
    /**
     * One-based page number sent with each request; a new search or a new region resets it to 1,
     * and each footer load raises it by one.
     */
    private int currPage = 1;
    private String regionId;
    private String regionName;
    private String orgId;
    private String personName;
    /**
     * True while the pending request is a next-page load, so onListLoaded appends to beanList
     * instead of replacing it.
     */
    private boolean loadingMore = false;
    /**
     * Set in onListLoaded when the page just shown is the last one; while it is true, footer loads
     * stop with a toast and send nothing.
     */
    private boolean noMoreData = false;
    // Activity that opened this list; it is closed as well once a person has been picked
    private static Activity sourceActivity;

    @Override
    protected void setData() {
        // orgId comes from the extra written by start and is passed on to every request and to the
        // district picker.
        orgId = getIntent().getStringExtra("orgId");
        presenter = new UnIntoClanPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_into_clan_list);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Pull-down refresh fetches nothing: after a one-second delay on a Handler bound to the
        // calling thread's looper, reloadData only stops the header and footer indicators.
        new Handler().postDelayed(this::reloadData, 1000);
    }

    private void reloadData() {
        stopRefreshing();
    }

    /**
     * Each view is checked for null, so this can run before ButterKnife has bound them.
     */
    private void stopRefreshing() {
        if (headerUnIntoClanList != null) {
            headerUnIntoClanList.stopRefresh();
        }
        if (footerUnIntoClanList != null) {
            footerUnIntoClanList.stopLoad();
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // With the last page already shown, no request and so no callback will follow, so the
        // footer indicator has to be stopped here.
        if (noMoreData) {
            ToastUtil.show(UnIntoClanListActivity.this, getString(R.string.load_all_data));
            stopRefreshing();
            return;
        }
        // The page is advanced before requestData runs, so the request already asks for the next
        // page; for example, currPage 2 becomes 3.
        currPage += 1;
        loadingMore = true;
        requestData();
    }

    @Override
    protected void initData() {
        beanList = new ArrayList<>();
        adapter = new UnIntoClanAdapter(R.layout.item_un_into_clan, beanList);
        // The region picker, name field and search trigger live in a header inflated without a
        // parent and added to the adapter, so they scroll with the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_un_into_clan, null);
        regionText = (TextView) headerView.findViewById(R.id.tv_region);
        searchText = (TextView) headerView.findViewById(R.id.tv_un_into_clan);
        nameEdit = (EditText) headerView.findViewById(R.id.et_name);
        adapter.addHeaderView(headerView);
        rvUnIntoClanList.setLayoutManager(new LinearLayoutManager(this));
        rvUnIntoClanList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        headerUnIntoClanList.setOnRefreshListener(this);
        footerUnIntoClanList.setOnLoadListener(this);
        titleview.setTitleText(getString(R.string.un_into_clan_list));
    }

    private void requestData() {
        // Without a region or a name nothing is sent: the toast prompts for one of them, and the
        // indicators are stopped because no callback will come.
        if (TextUtils.isEmpty(regionId) && TextUtils.isEmpty(personName)) {
            ToastUtil.show(this, "请选择入谱区域或输入姓名");
            stopRefreshing();
            return;
        }
        // Unset values go into the map as null, which HashMap accepts; for example, a name search
        // with no region sends regionId as null.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("currPage", currPage + "");
        map.put("orgId", orgId);
        map.put("personName", personName);
        map.put("regionId", regionId);
        if (presenter != null) {
            presenter.loadUnIntoClan(map);
        }
        DisplayUtil.getInstance().hideKeyboard(this);
    }

    @Override
    protected void setListener() {
        titleview.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onBackClick() {
                UnIntoClanListActivity.this.finish();
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed name is taken and the field cleared. Paging resets with loadingMore
                // false, so the response replaces the current list rather than extending it.
                personName = nameEdit.getText().toString();
                nameEdit.setText("");
                currPage = 1;
                loadingMore = false;
                requestData();
            }
        });
        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UnIntoClanListActivity.this, SelectDistrictActivity.class);
                intent.putExtra("config", "");
                intent.putExtra("from", "collect");
                intent.putExtra("orgId", orgId);
                // The picker's result comes back under request code 0x0b, which onActivityResult
                // matches.
                startActivityForResult(intent, 0x0b);
            }
        });
        presenter.setListener(new UnIntoClanPresenter.ListCallback() {
            @Override
            public void onListLoaded(List<UnIntoClanBean.ListBean> list, int totalPage) {
                stopRefreshing();
                // Example: totalPage 3 with currPage 3 sets noMoreData; with currPage 2 it is
                // cleared, so the next footer load asks for page 3.
                if (totalPage <= currPage) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
                if (loadingMore) {
                    beanList.addAll(list);
                } else {
                    // A fresh search adopts the list object returned by the callback as beanList,
                    // so later page loads append into that same object.
                    beanList = list;
                }
                adapter.setNewData(beanList);
                adapter.notifyDataSetChanged();
                // The check runs on the combined list, not on the page just received, so an empty
                // later page after earlier results shows no toast.
                if (beanList == null || beanList.size() == 0) {
                    ToastUtil.show(UnIntoClanListActivity.this, "所选择的入谱区域没有未入谱人员。");
                }
            }

            @Override
            public void onError() {
                stopRefreshing();
            }
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            selectPerson(baseQuickAdapter, view, i);
        });
    }

    private void selectPerson(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        UnIntoClanBean.ListBean bean = beanList.get(i);
        String personCode = bean.getClanPersonCode();
        // For a row whose gender is "0", the mate code is sent instead of the clan person code.
        if ("0".equals(bean.getGender())) {
            personCode = bean.getMateCode();
        }
        // The event carries the chosen code, the row's clan branch id and the person's name.
        // Posting it is how the pick leaves this screen, after which the opener recorded by start
        // is finished along with this activity.
        TreeGetDataStatusInfo info = new TreeGetDataStatusInfo(
                23,
                personCode,
                "",
                bean.getClanBranchesId(),
                "");
        info.setPersonName(bean.getPersonName());
        EventBus.getDefault().post(info);
        if (sourceActivity != null) {
            sourceActivity.finish();
        }
        finish();
    }

    public static void start(Activity activity, String orgId) {
        // Rapid repeated taps are ignored, so no second instance is started and sourceActivity is
        // overwritten only when a start really happens.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, UnIntoClanListActivity.class);
            intent.putExtra("orgId",orgId);
            activity.startActivity(intent);
            // Kept in a static field because the started instance cannot be reached from here;
            // selectPerson finishes it, and onDestroy clears it once this screen is finishing.
            UnIntoClanListActivity.sourceActivity = activity;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data Intent leaves the previous region in place.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0x0b:
                Bundle bundle = data.getBundleExtra("selectDistrict");
                // The chosen region replaces the old one and paging restarts at 1, but no request
                // is sent until search is tapped.
                regionName = bundle.getString("regionName");
                regionId = bundle.getString("regionId");
                regionText.setText(regionName);
                currPage = 1;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept across a recreation (rotation), so a pick after it still closes the opener.
        if (isFinishing()) {
            sourceActivity = null;
        }
        // The presenter is released and nulled; requestData checks it for null, so a later call
        // sends nothing.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
}
