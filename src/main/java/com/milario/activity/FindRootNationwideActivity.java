/*
 * Lists find-root results from other locations and opens the tree view for a chosen entry. setData
 * reads the result JSON and index extras, and the search view's callback parses that JSON into the
 * list the adapter was built with, then refreshes the rows with a layout animation. Tapping a row
 * starts FindRootNationWideLookActivity with the entry's codes, the whole JSON and the row
 * position. When the user comes back, onResume highlights that row through the adapter.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.FindRootOtherLocationAdapter;
import com.milario.application.MyApplication;
import com.milario.domain.FindRootOtherLocationInfo;
import com.common.widght.SearchDataView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.ui.FindRootView;
import com.alronor.app.alronor.R;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 外地寻根
 */
public class FindRootNationwideActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_find_root)
    MyRecyclerView rvFindRoot;
    @BindView(R.id.findRootView)
    FindRootView findRootView;
    @BindView(R.id.searchDataView)
    SearchDataView searchDataView;
    private FindRootOtherLocationAdapter adapter;
    //寻根外地数据
    private List<FindRootOtherLocationInfo.RootListBean> rootList = null;
    /**
     * Set to this in initData; used as the Context for the adapter and the screens started from
     * listeners.
     */
    private FindRootNationwideActivity activity;

    /**
     * Row last opened, -1 until a row is tapped; pushed to the adapter on resume and on each
     * reload.
     */
    private int selectedPosition = -1;

    /**
     * False until the first onResume, so only later returns to the screen refresh the highlight.
     */
    private boolean resumed = false;
    @BindView(R.id.tv1)
    TextView tip1;
    private String result;
    private int index;

    /**
     * Entry point for callers; result is the list JSON and index is passed on to the tree screen.
     */
    public static void start(Context context, String result, int index) {
        Intent intent = new Intent(context, FindRootNationwideActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("index", index);
        context.startActivity(intent);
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
        // The footprint view opens RootsFootPrintActivity, and the search view's callback
        // re-parses the stored result instead of fetching new data.
        findRootView.setListener(() -> openRootsFootPrint());
        searchDataView.setListener(() -> searchRoots());
        // Needs the adapter created in initData to exist before this runs.
        adapter.setItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                if (rootList != null && rootList.get(position) != null) {
                    FindRootOtherLocationInfo.RootListBean bean = rootList.get(position);
                    Intent intent = new Intent(activity, FindRootNationWideLookActivity.class);
                    intent.putExtra("personCode", bean.getClanPersonCode());
                    intent.putExtra("clanBranchId", bean.getClanBranchesId());
                    intent.putExtra("index", index);
                    // The full JSON and the position let the tree screen rebuild the same list and
                    // start its navigation at this row.
                    intent.putExtra("result", result);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    // Recorded after starting the tree screen; the row is highlighted when this
                    // activity resumes.
                    selectedPosition = position;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void openRootsFootPrint() {
        RootsFootPrintActivity.start(activity);
    }

    private void searchRoots() {
        loadRoots(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addOtherActivity(this);
        setContentView(R.layout.activity_find_root_nationwide);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeOtherActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the resume that follows creation and re-applies the highlight on later ones, e.g.
        // after returning from the tree screen.
        if (resumed) {
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        } else {
            resumed = true;
        }
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        result = intent.getStringExtra("result");
        index = intent.getIntExtra("index", -1);
    }

    /**
     * 加载寻根列表
     */
    private void loadRoots(String result) {
        // Tip and list are shown before parsing, so they appear even when the JSON yields no
        // entries.
        tip1.setVisibility(View.VISIBLE);
        rvFindRoot.setVisibility(View.VISIBLE);
        playListAnimation();//加载动画
        FindRootOtherLocationInfo info = JsonParser.fromJson(result, FindRootOtherLocationInfo.class);
        // Without entries the previous rows stay in the list.
        if (info != null && info.getData() != null && info.getData().getRootList().size() > 0) {
            // Refills the list instance the adapter holds, so notifyDataSetChanged shows the
            // new rows; earlier entries are replaced.
            rootList.clear();
            rootList.addAll(info.getData().getRootList());
        }
        // Re-applies the selection so the highlight survives a refill.
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    private void playListAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_enter);
        set.addAnimation(animation);
        // With 0.5f, each row's animation starts half an animation length after the previous
        // row's.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        rvFindRoot.setLayoutAnimation(controller);
    }

    @Override
    protected void initData() {
        activity = this;
        searchDataView.startSearch();
        titleView.setTitleText(TextFormatter.getInstance().format("外地寻根"));//设置标题
        // This list instance is shared with the adapter, so loadRoots must refill it in place
        // rather than assign a new list.
        rootList = new ArrayList<>();
        adapter = new FindRootOtherLocationAdapter(activity, rootList);
        rvFindRoot.setLayoutManager(new LinearLayoutManager(this));
        rvFindRoot.setNestedScrollingEnabled(false);
        rvFindRoot.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // View fields are null until binding; findRootView is then made visible.
        ButterKnife.bind(this);
        findRootView.setVisibility(View.VISIBLE);
    }
}
