/*
 * Lets the user pick a region and then lists the family trees in that region that can be joined.
 * initView binds the views and sets the title. initData reads the intent extras and attaches an
 * adapter built on treeList. setData creates the presenter. setListener wires the presenter's
 * result callback and the click handlers, so it needs both the presenter and the adapter to exist
 * already. Tapping the region row opens SelectDistrictActivity. The region id it returns is passed
 * to the presenter. The presenter's list refills treeList through showAreaList, and tapping a
 * listed item opens FindRootLocationOtherLookActivity for that tree.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.FindRootLocationAreaAdapter;
import com.milario.domain.FindRootLocationOtherListInfo;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.clan.presenter.RootLocationPresenter;
import app.common.EventPoster;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class FindRootLocationAreaActivity extends BaseActivity {

    @BindView(R.id.title_view_find_root_location_area)
    TitleView titleView;

    @BindView(R.id.tv_find_root_location_address)
    TextView tvFindRootLocationAddress;
    @BindView(R.id.rl_find_root_location)
    RelativeLayout rlFindRootLocation;
    @BindView(R.id.rv_find_root_location_address)
    RecyclerView rv;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    /**
     * The "bundle" extra from start(). It is passed on unchanged both to the presenter's load and
     * to the detail screen.
     */
    private Bundle extraBundle;
    /**
     * Set to this in initData and used as the Context for intents, so it is null until initData
     * has run.
     */
    private FindRootLocationAreaActivity activity;
    /**
     * The same list instance is handed to areaAdapter, so changing it here changes what the
     * RecyclerView shows.
     */
    private List<FindRootLocationOtherListInfo.TreeListBean> treeList;
    private FindRootLocationAreaAdapter areaAdapter;
    private RootLocationPresenter presenter;


    @Override
    protected void setData() {
        presenter = new RootLocationPresenter(this);

    }

    @Override
    protected void setListener() {

        // Each load the presenter completes ends in showAreaList with the returned list.
        presenter.setListener(infoList -> showAreaList(infoList));
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                // The title's save-text button, relabelled as close in initView, opens
                // MainActivity rather than saving anything.
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        // Only child-view clicks inside a row are handled, not taps on the row as a whole.
        areaAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClicked(adapter, view, position));

    }


    /**
     * The list is raw, so addAll accepts whatever element type the presenter delivers. A null or
     * empty list hides the RecyclerView and shows the no-content panel with a not-found message.
     */
    private void showAreaList(List infoList) {

        if (treeList == null) {
            treeList = new ArrayList<>();
        }
        // Clearing before addAll replaces the earlier results instead of appending to them.
        treeList.clear();
        if (infoList != null && infoList.size() > 0) {
            treeList.addAll(infoList);
            areaAdapter.notifyDataSetChanged();
            rv.setVisibility(View.VISIBLE);
            rlNoContent.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            rlNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText(TextFormatter.getInstance().format("未找到您的族谱"));
        }
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Passes the region id, the org id, the original bundle and the "FROM_AREA" origin tag to
        // the detail screen.
        if (treeList != null && treeList.get(position) != null) {
            FindRootLocationOtherListInfo.TreeListBean infoBean = treeList.get(position);
            FindRootLocationOtherLookActivity.start(activity, infoBean.getRegionId(), infoBean.getOrgId(), extraBundle, "FROM_AREA");
        }
    }


    @Override
    protected void initData() {
        activity = this;

        // A fromType of 10 hides the title's save/close text. The default of 0 applies when the
        // extra is absent.
        if (10 == getIntent().getIntExtra("fromType", 0)) {
            titleView.hideTvSave();
        }

        extraBundle = getIntent().getBundleExtra("bundle");
        treeList = new ArrayList<>();
        areaAdapter = new FindRootLocationAreaAdapter(R.layout.item_findrootlocationother,
                treeList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(areaAdapter);

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Runs ButterKnife.bind first, because the titleView field is null until the binding fills
        // it.
        titleView.setTvSaveText(getString(R.string.close));
        titleView.setTitleText(getString(R.string.find_root_location_join_area));

    }

    /**
     * Callers pick the fromType here. Passing 10 hides the close button on the new screen.
     */
    public static void start(Context context, Bundle bundle, int fromType) {
        Intent intent = new Intent(context, FindRootLocationAreaActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }


    @OnClick({R.id.rl_find_root_location, R.id.tv_find_root_location_other_no_my_relative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_find_root_location:
                Intent intent = new Intent(activity, SelectDistrictActivity.class);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_find_root_location_other_no_my_relative:
                startActivity(new Intent(activity, MainActivity.class));
                break;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent, such as a cancel with no extras, is ignored.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("selectDistrict");

            if (requestCode == 1) {
                // The chosen region's name is shown even if its id then proves empty. An empty or
                // missing regionId starts no load.
                tvFindRootLocationAddress.setText(bundle.getString("regionName"));
                String idStr = bundle.getString("regionId");
                if (idStr != null && idStr.length() > 0) {

                    // The presenter is null after onDestroy, so a result that arrives late starts
                    // no load.
                    if (presenter != null) {
                        presenter.loadRootLocation(extraBundle, idStr);
                    }

                }

            }
        }
    }


    @Override
    public void onBackPressed() {
        // The title's back button also comes here, so both ways back post the first-guide event
        // before the screen closes.
        EventPoster.getInstance().postFirstGuide();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_root_location_area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and clears the field, which the null check in onActivityResult
        // relies on.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

    }
}
