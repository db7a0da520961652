package com.galnero.org.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.LoadMoreRecyclerView;
import com.galnero.org.model.ZongqinNewsBean;
import com.milario.activity.BaseActivity;

import app.callback2.NewsCallback;
import app.chat.AppPrefs;
import app.core.news.presenter.NewsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织主页: 该组织的宗亲头条, 下拉刷新, 滑到底部加载下一页, 点击查看详情.
 * Intent 参数: orgId (默认为当前组织).
 */
public class OrgHomePageActivity extends BaseActivity {

    public TitleView titleView;
    public LoadMoreRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    private final List<ZongqinNewsBean.NewNewsInfo> newsList = new ArrayList<>();
    private NewsPresenter presenter;
    private NewsListAdapter adapter;
    private int currentPage = 1;
    private int totalPage = 0;

    public static void start(Context context, String orgId) {
        Intent intent = new Intent(context, OrgHomePageActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_home_page);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        String orgId = getIntent().getStringExtra("orgId");
        // 资讯请求读取 NewsActivity.orgId
        NewsActivity.orgId = TextUtils.isEmpty(orgId) ? AppPrefs.getOrgId(this) : orgId;
        presenter = new NewsPresenter(this);
        presenter.setNewsCallback(new NewsCallback() {
            @Override
            public void onLoaded(List<ZongqinNewsBean.NewNewsInfo> datas, int totals, List<ZongqinNewsBean.NewNewsInfo> files) {
                refreshLayout.setRefreshing(false);
                if (currentPage == 1) {
                    newsList.clear();
                }
                if (datas != null) {
                    newsList.addAll(datas);
                }
                totalPage = totals;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                refreshLayout.setRefreshing(false);
            }
        });
        adapter = new NewsListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadPage(1);
    }

    @Override
    protected void setData() {
        String name = AppPrefs.getOrgName(this);
        titleView.setTitleText(TextUtils.isEmpty(name) ? getString(R.string.clan_association) : name);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        refreshLayout.setOnRefreshListener(() -> loadPage(1));
        recyclerView.setOnLoadMoreListener(() -> {
            if (currentPage < totalPage) {
                loadPage(currentPage + 1);
            }
        });
    }

    private void loadPage(int page) {
        currentPage = page;
        presenter.requestNews(page, "0007");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        NewsActivity.orgId = null;
    }

    private class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView source;

            Holder(LinearLayout row, TextView title, TextView source) {
                super(row);
                this.title = title;
                this.source = source;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            title.setTextSize(15);
            title.setTextColor(Color.parseColor("#333333"));
            TextView source = new TextView(parent.getContext());
            source.setTextSize(12);
            source.setTextColor(Color.parseColor("#999999"));
            row.addView(title);
            row.addView(source);
            return new Holder(row, title, source);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ZongqinNewsBean.NewNewsInfo info = newsList.get(position);
            holder.title.setText(info.getTitle() == null ? "" : info.getTitle());
            holder.source.setText(info.getNewsSource() == null ? "" : info.getNewsSource());
            holder.itemView.setOnClickListener(v -> presenter.openNewsDetail(info.getPostsId(), info.getForumId()));
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }
    }
}
