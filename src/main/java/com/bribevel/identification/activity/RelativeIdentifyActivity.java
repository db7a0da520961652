/*
 * Lists identification entries. initData creates the list, gives that same list object to
 * IdentificationAdapter and the RecyclerView, and then loadData asks IdentificationPresenter for
 * entries. The onLoaded callback appends to the shared list, notifies the adapter and switches
 * between the scroll view and the no-content text. Tapping an entry passes its gn and clan person
 * code to ChatShareHelper.shareFile.
 */
package com.bribevel.identification.activity;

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
import com.milario.activity.LookOverClanInfoActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.alronor.app.alronor.R;
import com.bribevel.identification.bean.IdentificationBean;

import app.presenter.IdentificationPresenter;
import app.callback2.IdentificationCallback;
import app.chat.ChatShareHelper;
import app.relative.identification.adapter.IdentificationAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelativeIdentifyActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    MyRecyclerView rv;
    @BindView(R.id.bsv)
    BounceScrollView bsv;
    @BindView(R.id.no_content)
    TextView noContent;
    /**
     * Created in initData; setListener attaches the item click listener to it, so it must exist by
     * then.
     */
    IdentificationAdapter adapter = null;
    /**
     * Shared by reference with the adapter, so changes made here appear once notifyDataSetChanged
     * is called.
     */
    private List<IdentificationBean.DataBean> dataList = null;
    private IdentificationPresenter presenter = null;

    public static void start(Activity acty) {
        Intent starter = new Intent(acty, RelativeIdentifyActivity.class);
        acty.startActivity(starter);
    }

    public void loadData() {
        if (presenter == null) {
            presenter = new IdentificationPresenter(this);
        }

        // The callback listener is set after the fetch request.
        presenter.fetchIdentification();

        presenter.setIdentificationListener(new IdentificationCallback() {
            @Override
            public void onLoaded(List<IdentificationBean.DataBean> newData) {
                // Appends rather than replaces, so entries from an earlier load stay in the list.
                dataList.addAll(newData);
                // Visibility follows the size of the whole list, not just the new batch.
                if (dataList.size() > 0) {
                    bsv.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                } else {
                    bsv.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // On failure the list and the adapter are left as they were.
                bsv.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new IdentificationAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative_identify);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.relative_identification));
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

        adapter.setItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList directly, relying on the adapter rows matching the
                // list order.
                IdentificationBean.DataBean dataBean = dataList.get(position);

                // Any admin flag other than "1" sets call mode "0" before sharing;
                // getIsFamilyAdmin must not return null here.
                if (!dataBean.getIsFamilyAdmin().equals("1")) {
                    LookOverClanInfoActivity.setCallMode("0");
                }

                ChatShareHelper.shareFile(RelativeIdentifyActivity.this,
                        dataBean.getGn(), dataBean.getClanPersonCode());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }
}
