/*
 * Shows the user's root footprint records in a vertical list, and swaps to an empty-state layout
 * when there are none. initView binds the views, and initData then wires them to a RecyclerView
 * adapter and a RootPrintPresenter. onResume asks the presenter to load each time the screen
 * returns to the foreground, and the listener registered in setListener passes each result to
 * refreshList. The activity registers itself with MyApplication on create, and on destroy it
 * unregisters and releases the presenter.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.RootPrintAdapter;
import com.milario.application.MyApplication;
import com.milario.bean.MyRootPrintBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.clan.presenter.RootPrintPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RootsFootPrintActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;

    private RootPrintAdapter footPrintAdapter;

    /**
     * Backing list given to the adapter when it is built; refreshList changes this list in place
     * and then notifies the adapter instead of creating a new list.
     */
    private List<MyRootPrintBean.RootPrint> footPrints;
    private RootPrintPresenter footPrintLoader;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RootsFootPrintActivity.class);
        activity.startActivity(intent);
    }


    /**
     * A non-empty result replaces the list contents, while a null or empty result leaves the
     * previous contents as they were. The list is then reversed in place, so a result of [A, B, C]
     * is shown as C, B, A. The empty-state layout is visible only when the list ends up with no
     * items.
     */
    private void refreshList(List<MyRootPrintBean.RootPrint> result) {
        if (result != null && result.size() > 0) {
            footPrints.clear();
            footPrints.addAll(result);
        }
        if (footPrints.size() > 0) {
            Collections.reverse(footPrints);
            rlNoContent.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.GONE);
            rlNoContent.setVisibility(View.VISIBLE);
        }
        footPrintAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        footPrints = new ArrayList<>();
        footPrintAdapter = new RootPrintAdapter(this, footPrints);
        recycleView.setAdapter(footPrintAdapter);

        footPrintLoader = new RootPrintPresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addOtherActivity(this);
        setContentView(R.layout.activity_roots_footprint);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeOtherActivity(this);

        if (footPrintLoader != null) {
            footPrintLoader.release();
            footPrintLoader = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the list is reloaded whenever the screen
        // comes back; footPrintLoader must already have been created by initData.
        footPrintLoader.load();
    }


    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.roots_foot_print));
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

        footPrintLoader.setListener(result -> {
            refreshList(result);
        });
    }
}
