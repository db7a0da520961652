/*
 * Shows the user's group chats in a RecyclerView, filters them from a search box, and opens either
 * a group chat or the new-group screen. Two lists are kept. allGroups holds every group and is the
 * source for filtering. displayGroups is the list the adapter was built with and is only ever
 * changed in place. Groups come from GroupManagePresenter, first from its cache and otherwise
 * through an asynchronous callback that fills both lists. The needRefresh flag is set when the
 * user leaves for a chat or a new group, and it makes onResume reload the list.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupInfoBean;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.callback2.GroupListCallback;
import app.presenter.GroupManagePresenter;
import app.chat.util.ClickThrottle;
import app.chat.ChatShareHelper;
import app.kit.permission.PermissionCallback;
import app.contact.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  群聊界面: 显示群聊列表 (活动群组列表Activity)
 */
public class GroupListActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in initView, so it is null until then; onDestroy sets it to null
     * again.
     */
    @BindView(R.id.group_list_view)
    MyRecyclerView recyclerView;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.searchView)
    SearchView searchView;


    // Adapter
    private GroupListAdapter adapter = null;

    // 当前显示的群组列表（用于被Adapter引用）
    private List<GroupInfoBean.DataBean> displayGroups = null;

    // 全部群组列表（用于搜索过滤）
    private List<GroupInfoBean.DataBean> allGroups = null;

    // 数据层Presenter实例
    private GroupManagePresenter dataManager = null;

    // 标记是否需要刷新列表（从其他页面返回时）
    private boolean needRefresh = false;

    /**
     * 统一的搜索过滤方法（SearchView回调调用）
     */
    private void filterGroups(String keyword) {
        // The presenter gets the full list and the current display list and returns the matches.
        // The result is copied into displayGroups rather than assigned, because the adapter holds
        // that exact list object and would keep showing the old contents otherwise.
        List<GroupInfoBean.DataBean> filteredList = dataManager.filterGroups(keyword, allGroups, displayGroups);
        displayGroups.clear();
        displayGroups.addAll(filteredList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 启动Activity
     */
    public static void launch(Activity activity) {
        // A rapid repeat tap, as reported by ClickThrottle, is dropped so the screen is not
        // started twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        activity.startActivity(new Intent(activity, GroupListActivity.class));
    }

    /**
     * 加载群组数据
     */
    public void loadGroups() {
        // The callback is registered before refreshGroups is called, so the result of that request
        // is delivered here.
        dataManager.setGroupListListener(new GroupListCallback() {
            @Override
            public void onLoaded(List<GroupInfoBean.DataBean> beanList) {
                // Both lists are rebuilt from the same result. Any active filter is dropped and
                // all groups are shown, and later searches start from the fresh data.
                displayGroups.clear();
                allGroups.clear();
                displayGroups.addAll(beanList);
                allGroups.addAll(beanList);
                adapter.notifyDataSetChanged();
            }

            // On failure both lists keep their previous contents.
            @Override
            public void onFail() {
            }
        });
        dataManager.refreshGroups();
    }


    /**
     * 初始化Presenter
     */
    public void initDataManager() {
        // The presenter is created once and reused afterwards, so loadGroups, filterGroups and
        // getCachedGroups all talk to the same instance.
        if (dataManager == null) {
            dataManager = new GroupManagePresenter(this);
        }
    }

    /**
     * 权限检查后打开群聊
     * @param groupId 群组ID
     */
    public void openChatWithPermission(String groupId) {
        // Asks for storage write and audio recording before opening the chat. The chat opens from
        // onGranted, while onDenied shows a warning toast instead.
        String[] mPermissionList = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
        };

        requestPermission(1, mPermissionList, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... permission) {
                // The rapid-click check also applies here, so a repeated grant does not open the
                // same chat twice.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                ChatShareHelper.openChatGroup(GroupListActivity.this, groupId);
            }

            @Override
            public void onDenied(int requestCode, String... permission) {
                ToastHelper.getInstance().showWarning(getResources()
                    .getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorageRecord);
    }

    @Override
    protected void initData() {
        // The presenter must exist before getCachedGroups below. This method needs recyclerView,
        // which is only bound in initView. It also creates the adapter that setListener uses, so
        // it must run between those two.
        initDataManager();
        allGroups = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        displayGroups = new ArrayList<>();

        // The adapter keeps this list object, so every later update mutates displayGroups instead
        // of replacing it.
        adapter = new GroupListAdapter(this, displayGroups);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        displayGroups.clear();

        List<GroupInfoBean.DataBean> cachedGroups = dataManager.getCachedGroups();

        // With no cache, loading is asynchronous: both lists stay empty here and are filled later
        // by the loadGroups callback. With a cache, the cached groups are shown at once and
        // loadGroups is not called.
        if (cachedGroups == null) {
            loadGroups();
        } else {
            displayGroups.addAll(cachedGroups);
        }
        // allGroups copies whatever is displayed at this point, so the first search filters over
        // the cached groups.
        allGroups.clear();
        allGroups.addAll(displayGroups);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        // 释放 Presenter
        if (dataManager != null) {
            // Detaches this activity from the presenter before the base teardown runs.
            dataManager.detachActivity();
        }
        super.onDestroy();
        recyclerView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 清空搜索框
        searchView.clearText();
        // needRefresh is never set back to false in this class. After the first visit to a chat or
        // to the new-group screen, every return to this screen reloads the list.
        if (needRefresh) {
            loadGroups();
        }
    }


    /**
     * 新建群聊按钮点击处理
     */
    @OnClick(R.id.tv_new_group_chat)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_new_group_chat) {
            // Set before leaving so that onResume reloads the list when the user comes back.
            needRefresh = true;
            NewGroupChatActivity.startNewGroupChat(this);
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.group_chat));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks the list for reload on return, then opens the tapped group's chat behind
                // the permission check.
                needRefresh = true;
                // position indexes displayGroups, the filtered list the adapter shows, so a tap
                // during a search resolves to the group that is visible.
                String builderName = displayGroups.get(position).getGroupId();
                openChatWithPermission(builderName);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 搜索功能
        searchView.setListener(filter -> filterGroups(filter));
    }


}
