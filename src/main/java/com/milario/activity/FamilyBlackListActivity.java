/*
 * Shows the family blacklist as a five-column grid followed by two cells for adding and removing
 * entries. Each loadAdmins result refills three lists. blackList holds the current entries, admins
 * holds the managers, and danListDisplay holds the entries plus the two trailing cells the adapter
 * draws. Tapping a trailing cell opens UpdateBlackActivity, and an OK result reloads everything.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.FamilyBlackListAdapter;
import com.milario.domain.AdminBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.clan.presenter.AdminListPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyBlackListActivity extends BaseActivity {
    @BindView(R.id.rv_family_black_list)
    RecyclerView gridView;
    @BindView(R.id.title_view_family_black_list)
    TitleView titleView;
    private FamilyBlackListAdapter blackListAdapter = null;
    private List<AdminBean> blackList = new ArrayList<>();
    private List<AdminBean> admins = new ArrayList<>();
    private List<AdminBean> danListDisplay = new ArrayList<>();
    private AdminListPresenter blackListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_black_list);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        blackListAdapter = new FamilyBlackListAdapter(R.layout.item_family_blacklist,
                danListDisplay);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(blackListAdapter);
        blackListPresenter = new AdminListPresenter(this);
        loadBlackList();
    }

    private void loadBlackList() {
        if (blackListPresenter != null) {
            blackListPresenter.loadAdmins();
            // The lists are cleared and refilled in place so the adapter keeps working on the same
            // danListDisplay instance it was built with.
            blackListPresenter.setListener((danList, managerList) -> {
                if (blackList == null) {
                    blackList = new ArrayList<>();
                }
                blackList.clear();
                if (admins == null) {
                    admins = new ArrayList<>();
                }
                admins.clear();
                if (danListDisplay == null) {
                    danListDisplay = new ArrayList<>();
                }
                danListDisplay.clear();
                blackList.addAll(danList);

                danListDisplay.addAll(danList);
                admins.addAll(managerList);

                // 末尾两项占位，分别对应添加和删除按钮
                AdminBean addAdmin = new AdminBean();
                // The same empty bean fills both trailing cells; with 3 blacklisted members the
                // grid has 5 items, index 3 being add and index 4 being delete.
                danListDisplay.add(addAdmin);
                danListDisplay.add(addAdmin);
                // The size given to the adapter includes the two trailing cells.
                blackListAdapter.setSize(danListDisplay.size());
                blackListAdapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.family_black_list));
    }

    @Override
    protected void setListener() {

        blackListAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent(FamilyBlackListActivity.this, UpdateBlackActivity.class);

            // Only the last two positions react; taps on real members do nothing, and both
            // branches use request code 2.
            if (position == danListDisplay.size() - 2) {//添加
                intent.putExtra("type", "0");
                // The filter removes matching managers from admins itself, so the removed entries
                // stay out of admins until the next load.
                List<AdminBean> m = removeMyFamilyAdmins(admins);
                intent.putExtra("list", (Serializable) m);
                startActivityForResult(intent, 2);
            } else if (position == danListDisplay.size() - 1) {//删除
                intent.putExtra("type", "1");
                intent.putExtra("list", (Serializable) blackList);
                startActivityForResult(intent, 2);
            }
        });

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
    }

    /**
     * 移除属于我的家族且是家族管理员的成员
     *
     * @param list 管理员列表
     * @return 过滤后的管理员列表
     */
    private List<AdminBean> removeMyFamilyAdmins(List<AdminBean> list) {
        // Removes through the iterator, so the returned list is the argument itself; null or empty
        // input comes back unchanged and null entries are kept.
        if (list != null && list.size() > 0) {
            Iterator<AdminBean> it = list.iterator();
            while (it.hasNext()) {
                AdminBean adminBean = it.next();
                if (adminBean != null) {
                    if ("1".equals(adminBean.getIsMyFamily()) &&
                            "1".equals(adminBean.getIsFamilyAdmin())) {
                        it.remove();
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (admins != null) {
            admins = null;
        }
        if (blackList != null) {
            blackList = null;
        }
        if (danListDisplay != null) {
            danListDisplay = null;
        }
        if (blackListPresenter != null) {
            blackListPresenter.release();
            blackListPresenter = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads regardless of request code; a cancelled update leaves the grid as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            loadBlackList();
        }
    }
}
