/*
 * Lists the members of one group page by page, with the group owner shown in a list header, plus
 * pull-to-refresh, load-more, search and a kick mode for the owner. Every request goes through
 * loadMembers, which sends groupId, keyword and currentPage to GroupManagePresenter. parseMembers
 * then clears members for page 1 or appends for later pages, and hands the whole list to the
 * adapter. A search resets to page 1 and stops refreshing the owner header. Kick mode starts from
 * the title bar's first button and tracks selection in GroupMemberAdapter's shared checked map,
 * keyed by member index; the second button sends the comma-joined ids.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.common.widght.SearchView;
import com.common.widght.TitleViewThree;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupUserInfo;

import app.common.AvatarLoader;
import app.common.ToastHelper;
import app.callback2.StringSuccessFailCallback;
import app.presenter.GroupManagePresenter;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.contact.adapter.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  群成员列表Activity
 */
public class GroupMembersActivity extends BaseActivity implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

    @BindView(R.id.list_view)
    ListView lvGroupMembers;
    @BindView(R.id.titleViewThree)
    TitleViewThree titleViewThree;
    @BindView(R.id.headerView)
    BaseHeaderView headerView;
    @BindView(R.id.footerView)
    BaseFooterView footerView;


    /** ListView Adapter */
    private GroupMemberAdapter adapter;

    /** 当前页成员数据（合并后的完整列表） */
    private List<GroupUserInfo.GroupBean> members = null;

    /**
     * Filled in onTwoClick from the checked map; onKickSuccess removes exactly these entries from
     * members.
     */
    private List<GroupUserInfo.GroupBean> selectedMembers;
    /** 踢出成员ID（逗号分隔） */
    private String kickIds = null;
    /** 编辑模式标志（是否显示 CheckBox、标题栏按钮） */
    private boolean editMode = false;

    // 分页
    /** 总页数（从接口获取）*/
    private int totalPages = 1;
    /** 当前页码（从 1 开始）*/
    private int currentPage = 1;

    /**
     * 整体的群组信息
     */
    private GroupUserInfo groupInfo = null;

    /**
     * Buffer reused to build kickIds; its length is reset to zero before each use.
     */
    private StringBuilder selectedIds;
    /**
     * 当前群组Id
     */
    private String groupId;

    // 搜索关键词
    private String keyword = "";
    private SearchView memberSearchView;
    private CircleImageView ownerAvatar;
    private TextView ownerName;
    LinearLayout ownerLayout;
    private TextView ownerNickName;
    private TextView headerName;
    private String currentUserId;
    // 是否刷新群主信息，搜索后置为 false
    private boolean includeOwner = true;

    // 数据层Presenter实例
    private GroupManagePresenter dataManager = null;

    /**
     * 滚动到底部加载下一页
     */
    private void loadNextPage() {
        // 判断是否是最后一页
        if (currentPage == totalPages || totalPages == 0) {
            // Example: with totalPages 3, reaching currentPage 3 shows the no-more-content dialog
            // and stops the footer spinner. From page 2, the page becomes 3 and loadMembers
            // fetches it. A totalPages of 0 also counts as the end.
            ToastHelper.getInstance().showDialog(this, getResources().getString(R.string.no_more_content));
            footerView.stopLoad();
            return;
        }
        currentPage += 1;
        loadMembers();
    }

    /**
     * 下拉刷新后重置到第 1 页重新查询
     */
    private void reloadFirstPage() {
        currentPage = 1;
        loadMembers();
    }

    /**
     * 踢出成功回调处理：在 UI 层就地删除已踢出成员并刷新列表。
     * @param object 服务端返回内容（未使用）
     */
    private void onKickSuccess(String object) {
        // 删除被踢出的成员
        members.removeAll(selectedMembers);

        // removeAll matches entries through GroupBean's equals. members is the list the adapter
        // was built with, so notifying the adapter redraws the shortened list.
        adapter.notifyDataSetChanged();

        ToastHelper.getInstance().showNormal(getResources().getString(R.string.kick_suc));
    }


    /**
     * 启动Activity
     * @param context 上下文（通常是 Activity）
     * @param groupId 群组ID
     */
    public static void launch(Activity context, String groupId) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * 解析并展示成员列表
     */
    private void parseMembers(String success) {
        // 第一页：清空列表；后续页：追加
        if (currentPage == 1 && members != null && members.size() > 0) {
            // The list is cleared before parsing. On page 1 it is therefore empty even when the
            // response then fails to parse and the method returns early.
            members.clear();
        }
        groupInfo = JsonParser.fromJson(success, GroupUserInfo.class);
        // A null parse result or missing data ends the method without updating totalPages or the
        // adapter.
        if (groupInfo == null || groupInfo.getData() == null) {
            return;
        }

        // 非搜索场景展示群主头像、角色信息和身份标识
        if (includeOwner && groupInfo.getData().getOwner() != null) {
            GroupUserInfo.GroupBean owner = groupInfo.getData().getOwner();

            // 如果当前用户是群主，显示踢出按钮
            if (owner.getGn() != null && owner.getGn().equals(currentUserId) && !editMode) {
                // The kick button appears only when the owner's gn equals currentUserId and kick
                // mode is not already on.
                titleViewThree.setOneShow(true);
                titleViewThree.setOneText(getResources().getString(R.string.kick_member));
            }

            AvatarLoader.loadAvatarWithLabel(
                    owner.getUrlList(),
                    ownerAvatar,
                    owner.getGender(),
                    headerName,
                    owner.getPersonName()
            );

            if (owner.getPersonName() != null) {
                ownerName.setText(TextFormatter.getInstance().format(owner.getPersonName()));
            }

            // The region and occupation suffix appears only while GroupInfoActivity.isSpecialGroup
            // is set. Example: region X with occupation Y gives (X + Y), only X gives (X), and
            // neither gives an empty text.
            if (GroupInfoActivity.isSpecialGroup) {
                ownerNickName.setVisibility(View.VISIBLE);
                String province = TextFormatter.getInstance().format(owner.getRegionName());
                String occupation = TextFormatter.getInstance().format(owner.getOccupation());
                if (province != null && !TextUtils.isEmpty(province) && occupation != null && !TextUtils.isEmpty(occupation)) {
                    ownerNickName.setText("(" + province + " + " + occupation + ")");
                } else if (province != null && !TextUtils.isEmpty(province)) {
                    ownerNickName.setText("(" + province + ")");
                } else if (occupation != null && !TextUtils.isEmpty(occupation)) {
                    ownerNickName.setText("(" + occupation + ")");
                } else {
                    ownerNickName.setText("");
                }
            } else {
                ownerNickName.setVisibility(View.GONE);
            }
        }
        // Members are appended on every page. On page 1 the list was cleared above, so it holds
        // only this page.
        if (groupInfo.getData().getMember() != null) {
            members.addAll(groupInfo.getData().getMember());
        }
        // totalPages is refreshed from every response, so loadNextPage compares against the latest
        // count, including after a search.
        totalPages = Integer.valueOf(groupInfo.getData().getTotalPage());
        // 第一页：replaceMembers；后续页：updateMembers
        if (currentPage == 1) {
            // Both adapter calls receive the whole accumulated list, not only the newly loaded
            // page.
            adapter.replaceMembers(members);
        } else {
            adapter.updateMembers(members);
        }
    }

    /**
     * 踢出选中的成员，提交 kickIds 给服务端
     */
    private void kickSelectedMembers() {
        // Sends groupId and the comma-joined kickIds through modifyGroupNotice, and routes the
        // result through setInviteListener to onKickSuccess.
        initDataManager();
        dataManager.modifyGroupNotice(groupId, kickIds);
        dataManager.setInviteListener(object -> onKickSuccess(object));
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        // 延迟100ms后加载第一页数据（用于下拉刷新）

        baseHeaderView.postDelayed(() -> {
            // Runs 100 ms after the pull, posted on the header view, and always restarts from page
            // 1.
            reloadFirstPage();
        }, 100);
    }

    /**
     * 加载群成员列表
     */
    public void loadMembers() {

        initDataManager();

        // keyword stays empty until the search box reports text, so an ordinary load asks for the
        // requested page without a filter.
        dataManager.applyToGroup(groupId, keyword, currentPage);

        // Both outcomes stop the header and footer indicators, so a failure still ends a
        // pull-to-refresh or load-more. Only success parses the JSON.
        dataManager.setExitListener(new StringSuccessFailCallback() {

            @Override
            public void onFail() {

                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onSuccess(String json) {
                headerView.stopRefresh();
                footerView.stopLoad();
                parseMembers(json);
            }
        });
    }

    public void initDataManager() {
        if(dataManager == null){
            dataManager = new GroupManagePresenter(this);
        }
    }


    @Override
    protected void initData() {

        // members must exist before the adapter is built around it. groupId is read from the extra
        // that launch puts in the intent.
        members = new ArrayList<>();
        adapter = new GroupMemberAdapter(this, members);
        lvGroupMembers.setAdapter(adapter);
        selectedIds = new StringBuilder();
        groupId = getIntent().getStringExtra("groupId");
        loadMembers();
    }

    @Override
    protected void initView() {
        // The views bound here and the header views found below are used by initData and
        // setListener, so this method must run before both.
        ButterKnife.bind(this);
        // 动态加载 HeaderView 布局并添加到 ListView
        View headView = LayoutInflater.from(this).inflate(R.layout.groupmember_header, null);
        // 从 HeaderView 中获取群主头像、名字等控件引用
        ownerAvatar = (CircleImageView) headView.findViewById(R.id.iv_owner_header_photo);
        ownerName = (TextView) headView.findViewById(R.id.tv_group_owner);
        ownerLayout = (LinearLayout) headView.findViewById(R.id.group_owner);
        ownerNickName = (TextView) headView.findViewById(R.id.ownerGroupNickName);
        // The inflated header becomes list position 0. That is why item clicks subtract one to
        // reach the matching entry in members.
        lvGroupMembers.addHeaderView(headView);
        memberSearchView = (SearchView) headView.findViewById(R.id.searchView);
        headerName = (TextView) headView.findViewById(R.id.header_name);
        // 获取当前用户标识（用于判断群主显示踢出按钮）
        currentUserId = AppPrefs.getInstance().getGroupName();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            dataManager.detachActivity();
        }
    }


    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        baseFooterView.postDelayed(() -> {
            loadNextPage();
        }, 100);
    }

    @Override
    protected void setData() {
        titleViewThree.setTitleText(getResources().getString(R.string.group_member));

    }

    @Override
    protected void setListener() {
        // 设置刷新、加载、点击等监听
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        lvGroupMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the owner header are ignored here; the owner row has its own click
                // listener below.
                if (position < lvGroupMembers.getHeaderViewsCount()) {
                    return;
                }
                if (editMode) {
                    // 编辑模式：切换 CheckBox 状态，记录被选中成员
                    GroupMemberAdapter.GroupMemberHolder holder = (GroupMemberAdapter.GroupMemberHolder) view.getTag();
                    // The checked map is static on GroupMemberAdapter and keyed by members index.
                    // For example, tapping list position 3 toggles index 2.
                    holder.checkBox.toggle();
                    GroupMemberAdapter.getCheckedItems().put(position-1, holder.checkBox.isChecked());
                    adapter.notifyDataSetChanged();
                } else {
                    // Outside kick mode, a tap passes the member's gn and personCode to
                    // ChatShareHelper.shareFile.
                    GroupUserInfo.GroupBean member =
                    members.get(position - 1);
                    ChatShareHelper.shareFile(GroupMembersActivity.this, member.getGn(),
                        member.getPersonCode());
                }
            }
        });
        ownerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These null checks are needed because groupInfo stays null until the first
                // successful parse.
                if (groupInfo!=null)
                { if (groupInfo.getData() != null) {
                    if (groupInfo.getData().getOwner() != null) {
                        ChatShareHelper.shareFile(GroupMembersActivity.this, groupInfo.getData()
                            .getOwner().getGn(), null);
                    }
                }
                }
            }
        });
        // 搜索功能
        memberSearchView.setListener(new SearchView.TextListener() {
            @Override
            public void onQueryChanged(String key) {
                // Resetting to page 1 makes parseMembers clear the old results. includeOwner is
                // never set back to true in this class, so from the first search on, the owner
                // header keeps its earlier contents.
                keyword = key;
                includeOwner = false;
                currentPage = 1;
                loadMembers();
            }
        });

        titleViewThree.setListener(new TitleViewThree.TitleViewThreeListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTwoClick() {
                editMode = true;
                selectedMembers = new ArrayList<>();
                //收集已选成员: 从接口获取的 members 列表 + CheckBox 状态
                for (int i = 0; i < members.size(); i++) {
                    // Each members index is read from the checked map and reset to false once
                    // collected, so the next confirm starts with no selection.
                    if ((Boolean) GroupMemberAdapter.getCheckedItems().get(i)) {
                        selectedMembers.add(members.get(i));
                        GroupMemberAdapter.getCheckedItems().put(i, false);
                    }

                }

                if (selectedMembers.size() > 0) {
                    selectedIds.setLength(0);
                    for (int i = 0; i < selectedMembers.size(); i++) {
                        // 拼接逗号分隔的成员 gn 列表
                        selectedIds.append(selectedMembers.get(i).getGn()).append(",");
                    }
                    // Example: gn values a and b build "a,b," and the substring drops the trailing
                    // comma to give "a,b". This only runs when at least one member was selected,
                    // so the buffer is never empty here.
                    kickIds = selectedIds.toString().substring(0, selectedIds.toString().length() - 1);
                    kickSelectedMembers();
                } else {
                    // With nothing selected, an error toast asks for a selection and no request is
                    // sent.
                    ToastHelper.getInstance().showError(getResources().getString(R.string.select_kick_member));
                }
            }

            @Override
            public void onOneClick() {
                // Enters kick mode: the kick and back buttons are swapped for confirm and cancel,
                // and the adapter shows checkboxes.
                editMode = true;
                //踢出按钮 → 进入编辑模式（显示CheckBox）
                titleViewThree.setOneShow(false);
                titleViewThree.setTwoShow(true);
                titleViewThree.setTwoText(getResources().getString(R.string.sure));
                titleViewThree.setBackShow(false);
                titleViewThree.setCancleShow(true);
                adapter.setShowCheckBox(true);

            }

            @Override
            public void onCancelClick() {
                // Leaves kick mode, hides the checkboxes and restores the kick and back buttons.
                editMode = false;
                adapter.setShowCheckBox(false);
                titleViewThree.setCancleShow(false);
                titleViewThree.setBackShow(true);
                titleViewThree.setTwoShow(false);
                titleViewThree.setOneShow(true);
            }
        });
    }




}
