/*
 * Shows the user's blacklist as a five-column grid with edit mode for removing entries. The data
 * list holds the loaded users plus two empty cells at the end: the second-to-last opens the screen
 * for adding, and the last enters edit mode. Edit mode drops those two cells, and a tap then asks
 * FriendCirclesPresenter to remove that user; its count callback deletes the row. Back, save and
 * onPause leave edit mode by putting the two cells back. Each onResume reloads the list through
 * the presenter.
 */
package com.milario.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.FriendCirclesPrimaryAdapter;
import com.milario.domain.FriendCirclesPrimaryInfo;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.clan.presenter.FriendCirclesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族圈 屏蔽
 */
public class SelfFriendCirclesPrimaryActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv_friend_circles_primary)
    RecyclerView rv;
    private FriendCirclesPrimaryAdapter adapter;

    /**
     * Decides whether a tap removes a user or runs the add and remove cells.
     */
    private boolean inEditMode = false; // 是否处于编辑模式

    private FriendCirclesPresenter presenter;//网络请求处理类


    private List<FriendCirclesPrimaryInfo.DataBean> dataList;

    /**
     * With 3 users the list holds 5 cells: position 3 opens the add screen and position 4 enters
     * edit mode, leaving 3 cells. In edit mode the removal only runs after the presenter calls
     * back through the count listener.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (inEditMode) {//删除

            presenter.removeBlacklist(dataList.get(position).getUserId(), position);
        } else {

            if (position == dataList.size() - 2) {//添加
                FriendCirclesPrimaryListActivity.start(this);

            } else if (position == dataList.size() - 1) {//移除
                this.adapter.setShowMark(true);
                titleView.showTvSave();
                inEditMode = true;
                this.adapter.setShowEditButtons(false);

                // Each remove takes the current last element, so the two calls drop first the
                // remove cell and then the add cell.
                dataList.remove(dataList.size() - 1);
                dataList.remove(dataList.size() - 1);
                this.adapter.setItemCount(dataList.size());
                this.adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * 数据加载监听
     */
    private void onDataLoaded(List list) {
        // Replaces everything, then appends the two action cells, so a reload during edit mode
        // brings the cells back while inEditMode stays true.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        dataList.addAll(list);
        dataList.add(new FriendCirclesPrimaryInfo.DataBean());
        dataList.add(new FriendCirclesPrimaryInfo.DataBean());
        adapter.setItemCount(dataList.size());
        adapter.notifyDataSetChanged();

    }

    //移除指定位置的条目
    private void removeItem(int position) {
        // Positions at or past the end are ignored.
        if (position < dataList.size()) {
            dataList.remove(position);
            adapter.setItemCount(dataList.size());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new FriendCirclesPrimaryAdapter(R.layout.item_selffriendcirclesprimary, dataList);
        // Five cells per row; the adapter is built over dataList, so later changes to that list
        // show after a notify.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(adapter);

        //黑名单列表接口
        presenter = new FriendCirclesPresenter(this);


    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Views are bound here, so titleView and rv are null until this method has run.
        titleView.setTitleText(getResources().getString(R.string.blacklisttitle));

    }

    @Override
    public void onBackPressed() {
        // Hardware back leaves edit mode first and only finishes when not editing; the title's
        // back button always finishes.
        if (inEditMode) {
            leaveEditMode();
        } else {
            finish();
        }
    }

    /**
     * Back, save and a pause all leave edit mode the same way: marks off, save hidden, and the two
     * action cells removed on entering edit mode put back.
     */
    private void leaveEditMode() {
        inEditMode = false;
        adapter.setShowMark(false);
        adapter.setShowEditButtons(true);
        titleView.hideTvSave();

        // Re-adds the two empty action cells at the end so the add and remove positions work
        // again.
        dataList.add(new FriendCirclesPrimaryInfo.DataBean());
        dataList.add(new FriendCirclesPrimaryInfo.DataBean());

        adapter.setItemCount(dataList.size());
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_friendcircles_primary);
        // Clears the window background drawable, so only the layout paints behind the content.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends edit mode, so returning from the add screen shows the normal
        // grid.
        if (inEditMode) {
            leaveEditMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after the add screen closes, and onDataLoaded
        // replaces the list.
        presenter.queryBlacklist();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                SelfFriendCirclesPrimaryActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {
                // Save only ends edit mode; removals were already sent one by one on each tap.
                if (inEditMode) {
                    leaveEditMode();
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        // The list listener refills the grid and the count listener removes the row at the
        // position passed in removeBlacklist.
        presenter.setListener(dataList -> onDataLoaded(dataList));
        presenter.setCountListener(position -> removeItem(position));
    }
}
