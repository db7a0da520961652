/*
 * Lists contributors loaded through BookPresenter and shares a file for whichever row is tapped.
 * initData creates the presenter and the list the adapter shows, then starts one load. The
 * callback appends the delivered rows and swaps the scroll view for a no-content message when the
 * list is still empty. onDestroy releases the presenter.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.syvevex.adapter.ContributeAdapter;
import com.syvevex.bean.ContributBean;
import com.alronor.app.alronor.R;

import app.presenter.BookPresenter;
import app.callback2.ContributeCallback;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 贡献大使--列表
 **/
public class EbookContributActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.bsv)
    BounceScrollView bsv;

    private ContributeAdapter adapter = null;
    /**
     * Shared with the adapter; filled only by the load callback.
     */
    private List<ContributBean.Contribute> contributList = null;

    /**
     * Same object as this, used inside the anonymous click listener.
     */
    private Activity activity = null;
    private BookPresenter presenter = null;

    /**
     * Ignores rapid repeat clicks; the screen needs no extras.
     */
    public static void start(Activity activity) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, EbookContributActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_activity_contribut);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before initData created the presenter.
        if (presenter != null) {
            presenter.releaseActivity();
        }
    }

    public void loadContributes() {

        // Registers the callback before issuing the request so a result delivered right away still
        // has a receiver. Needs presenter, contributList and adapter from initData.
        presenter.setContributListener(new ContributeCallback() {
            @Override
            public void onLoaded(List<ContributBean.Contribute> list) {
                if (contributList == null) {
                    return;
                }
                // Appends rather than replaces, so each delivery adds to the rows already shown.
                contributList.addAll(list);
                // Checked after the append: an empty delivery into an empty list hides the scroll
                // view and shows the no-content text, and nothing here switches them back.
                if (contributList.size() <= 0) {
                    bsv.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        presenter.loadBookRack();
    }

    @Override
    protected void initData() {
        presenter = new BookPresenter(this);
        activity = this;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        contributList = new ArrayList<>();
        adapter = new ContributeAdapter(this, contributList);
        rv.setAdapter(adapter);
        // Called last, once the list and adapter exist, so the callback has somewhere to put rows.
        loadContributes();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.contribute_ambassador));
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ContributBean.Contribute bean = contributList.get(position);
                // Shares using the row's gn and clanPersonCode values.
                ChatShareHelper.shareFile(activity, bean.getGn(), bean.getClanPersonCode());
            }
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // Back finishes directly instead of going through onBackPressed.
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }
}
