/*
 * Shows change records page by page and opens an audit screen for the record the user taps.
 * ChangeRecordPresenter fetches a page and reports it to onPageLoaded, which appends it to the
 * list behind the adapter and advances pageIndex. Pull-to-refresh restarts at page 1 and makes the
 * next result replace the list; pull-up asks for pageIndex until noMoreData is set. A positive
 * auditResult returned from ClanContentAuditActivity removes the tapped record. initData uses
 * views bound in initView, and setListener uses the presenter and adapter created in initData.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanInfoChangeRecodeAdapter;
import com.milario.domain.ClanInfoChangeRecodeInfo;
import app.clan.presenter.ChangeRecordPresenter;
import app.common.ToastHelper;
import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.List;

public class ClanInfoChangeRecodeActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    @BindView(R.id.title_view_clan_info_change)
    TitleView titleView;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.rv_info_change)
    RecyclerView rvInfoChange;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.fl_clan_info_change_recode)
    FrameLayout fl;
    private List<ClanInfoChangeRecodeInfo.ListBean> recodes;
    private ClanInfoChangeRecodeAdapter adapter;
    private ChangeRecordPresenter presenter;
    private int pageIndex = 1;//当前页数
    /**
     * Set when a result's page does not exceed pageIndex; blocks pull-up loading until onRefresh
     * clears it.
     */
    private boolean noMoreData = false;
    private boolean refreshing = false;//刷新操作
    private ClanInfoChangeRecodeActivity activity;

    /**
     * Row sent to the audit screen, removed from the list when the audit reports success.
     */
    private int clickedPosition = 0;

    @Override
    protected void initData() {
        activity = this;
        recodes = new ArrayList<>();
        // The adapter holds the same list instance that onPageLoaded fills, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new ClanInfoChangeRecodeAdapter(R.layout.item_zupuinfochangerecode, recodes);
        rvInfoChange.setLayoutManager(new LinearLayoutManager(this));
        rvInfoChange.setNestedScrollingEnabled(false);
        rvInfoChange.setAdapter(adapter);
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        presenter = new ChangeRecordPresenter(this);
        presenter.loadRecords(pageIndex);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.member_data_change));
        tvNoContent.setText(getString(R.string.now_has_no_member_data_change_record));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {

            @Override
            public void onBackClick() {
                ClanInfoChangeRecodeActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        presenter.setListener((page, items) -> onPageLoaded(page, items));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void onPageLoaded(int page, List items) {
        // With pageIndex 1, a result for page 2 raises it to 2, while a result for page 1 sets
        // noMoreData and leaves the index unchanged.
        if (page > pageIndex) {
            pageIndex += 1;
        } else {
            noMoreData = true;
        }
        // The flag is consumed here, so only the first result after onRefresh clears the old
        // records.
        if (refreshing) {
            refreshing = false;
            recodes.clear();
        }

        if (recodes == null) {
            recodes = new ArrayList<>();
        }
        // Placeholder visibility is recomputed only for an empty page: rows already shown keep the
        // list frame visible, and an empty list shows rlNoContent instead.
        if (items != null && items.size() > 0) {
            recodes.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            if (recodes != null && recodes.size() > 0) {
                rlNoContent.setVisibility(View.GONE);
                fl.setVisibility(View.VISIBLE);

            } else {
                rlNoContent.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
            }
        }

        // Stops whichever pull indicator is showing, whether the load came from refresh or from
        // load-more.
        if (header.isShown())
            header.stopRefresh();
        if (footer.isShown()) {
            footer.stopLoad();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //这里就不再区分开点击事件 只要点击就进行审核
        openAudit(position);
    }

    /**
     * 启动审核界面
     * @param position
     */
    public void openAudit(int position){
        clickedPosition = position;
        Intent intent  = new Intent(activity ,ClanContentAuditActivity.class);
        Bundle bundle = new Bundle();
        ClanInfoChangeRecodeInfo.ListBean bean = recodes.get(position);
        bundle.putString("keyMd5",bean.getKeyMd5());
        bundle.putString("clanTreeCode",bean.getClanTreeCode());
        bundle.putString("regionIds",bean.getRegionIds());
        // nodeType "1" adds clanPersonCode and clanBranchId, and "0" adds clanBranchId and
        // matePersonCode; for null or any other value the bundle carries only keyMd5, clanTreeCode
        // and regionIds.
        if (recodes.get(position).getNodeType()!=null) {
            String nodeType = recodes.get(position).getNodeType();
            if (nodeType!=null) {
                if ("1".equals(nodeType)) {
                    bundle.putString("nodeType", nodeType);
                    bundle.putString("clanPersonCode", bean.getClanPersonCode());
                    bundle.putString("clanBranchId", bean.getClanBranchesId());
                }
                else if ("0".equals(nodeType) ) {
                    bundle.putString("nodeType", nodeType);
                    bundle.putString("clanBranchId", bean.getClanBranchesId());
                    bundle.putString("matePersonCode", bean.getMatePersonCode());

                }
            }
        }


        // The values travel as one nested Bundle under the extra "auditBundle", not as top-level
        // extras.
        intent.putExtra("auditBundle",bundle);
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked: any returned intent with auditResult true
        // removes the row at clickedPosition, and a null intent leaves the list unchanged.
        if (null!=data){
            boolean auditResult = data.getBooleanExtra("auditResult",false);
            if (auditResult) {
                recodes.remove(clickedPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onLoad(BaseFooterView view) {
        // Requests the pageIndex that onPageLoaded last advanced to; once noMoreData is set, it
        // only shows a toast and stops the footer.
        if (!noMoreData) {
            refreshing = false;
            presenter.loadRecords(pageIndex);
        } else {
            ToastHelper.getInstance().showDialog(this, getResources().getString(R.string.load_all_resources));
            if (footer.isShown())
                footer.stopLoad();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView header) {
        // Resets paging so the page-1 result clears the old rows in onPageLoaded instead of being
        // appended to them.
        pageIndex = 1;
        refreshing = true;
        noMoreData = false;
        presenter.loadRecords(pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zupu_info_change_recode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check turns a second release into a no-op.
        if(presenter != null){
            presenter.release();
            presenter = null;
        }
    }
}
