/*
 * Shows a group's members so the user can pick one to mention in chat, returning the choice as a
 * "username" extra with RESULT_OK. loadMembers asks GroupManagePresenter.applyToGroup for one
 * page, and its callback fills the shared members list that backs the adapter, while page,
 * totalPage and keyword steer which page is requested. The first response also sets the top row:
 * the group owner sees an at-all row, anyone else sees an at-owner row. Each response's members
 * are passed to WhoamiDao as WhoamiUser records. Pull-to-refresh, load-more and search each reset
 * or advance page and then call loadMembers again.
 */
package com.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.hyphenate.chat.EMClient;
import com.message.adapter.GroupUserAdapter;
import com.message.model.WhoamiUser;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupUserInfo;

import app.common.ImageUrlHelper;
import app.common.ToastHelper;
import app.common.AvatarLoader;
import app.presenter.GroupManagePresenter;
import app.callback2.StringSuccessFailCallback;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.db.WhoamiDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PickAtUserActivity extends BaseActivity
        implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.searchView)
    SearchView searchView;

    @BindView(R.id.at_all_ll)
    LinearLayout atAllLl;

    @BindView(R.id.at_owner_header)
    CircleImageView atOwnerHeader;

    @BindView(R.id.at_owner_name)
    TextView atOwnerName;

    @BindView(R.id.at_owner_ll)
    LinearLayout atOwnerLl;

    @BindView(R.id.at_lv)
    RecyclerView recyclerView;

    @BindView(R.id.header_name)
    TextView headerName;

    @BindView(R.id.footer_view)
    BaseFooterView footerView;

    @BindView(R.id.head_scroller_include_id)
    BaseHeaderView headerView;

    /**
     * Group id from the launching Intent's "groupId" extra; it is matched against the stored
     * surname groups and sent with every member query.
     */
    private String groupId = null;
    /**
     * Same list instance the adapter shows, and item clicks index into it by adapter position, so
     * it is only emptied and refilled, never reassigned.
     */
    private List<GroupUserInfo.GroupBean> members = null;
    private GroupUserAdapter adapter = null;
    /**
     * Gn of the group owner, taken from a response and returned by the at-owner row; it stays null
     * until a response gives the owner a gn.
     */
    private String selectedUser = null;
    /**
     * page is the 1-based page last requested; totalPage stays 0 until a response reports it, and
     * onLoad treats 0 as nothing more to load.
     */
    private int page = 1;
    private int totalPage = 0;
    /**
     * Search text sent with each query; it is empty until the search box reports a change.
     */
    private String keyword = "";
    /**
     * App person code of the signed-in user, compared with the owner's person code; the click
     * handlers compare gn with the chat user instead.
     */
    private String currentUserCode = null;
    /**
     * Lets a response update the owner and at-all rows; the first search clears it for good, so
     * later refreshes leave those rows as they were.
     */
    private boolean showOwner = true;
    private WhoamiDao groupPresenter = null;
    /**
     * True when groupId is one of the keys of AppPrefs.getSurnameGroupAll; it is passed to the
     * adapter's setMultiSelect.
     */
    private boolean hasPermission = false;
    private GroupManagePresenter memberPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_at_user);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.group_member));
        searchView.setHint(getString(R.string.search_name_or_name_pinyin));
    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        // Uses adapter, which initData creates, so initData must have run before setListener.
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Members with a null or empty gn, and the signed-in chat user, cannot be picked;
                // each case shows an error and keeps the screen open.
                GroupUserInfo.GroupBean user = members.get(position);
                if (TextUtils.isEmpty(user.getGn())) {
                    ToastHelper.getInstance().showError(getString(R.string.person_gn_is_null));
                    return;
                }
                //排除自己
                if (EMClient.getInstance().getCurrentUser().equals(user.getGn())) {
                    ToastHelper.getInstance().showError(getString(R.string.cannot_at_self));
                    return;
                }
                // The picked member's gn goes back under "username" and the screen closes.
                setResult(RESULT_OK,new Intent().putExtra("username",user.getGn()));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        searchView.setListener(new SearchView.TextListener() {
            @Override
            public void onQueryChanged(String keyword) {
                // A new query restarts at page 1 so its response replaces the list instead of
                // appending to it.
                PickAtUserActivity.this.keyword = keyword;
                page = 1;
                showOwner = false;
                loadMembers();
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


    @Override
    protected void initData() {
        Map<String,String>surnameGroups = AppPrefs.getSurnameGroupAll(this);
        if(groupPresenter == null){
            groupPresenter = new WhoamiDao();
        }
        currentUserCode = AppPrefs.getInstance().getPersonCode();
        groupId = getIntent().getStringExtra("groupId");
        // the group counts as permitted when it is one of the stored surname groups
        if(surnameGroups != null && surnameGroups.size()>0){
            // Scans every key, e.g. stored keys {g1, g7} with groupId g7 sets hasPermission; a
            // null or empty map leaves it false.
            for(Map.Entry<String,String> item:surnameGroups.entrySet()){
                if(groupId.equals(item.getKey())){
                    hasPermission = true;
                    break;
                }
            }
        }
        // The adapter gets this exact list, cast to ArrayList, so later clear and addAll on
        // members show up after notifyDataSetChanged.
        members = new ArrayList<>();
        adapter = new GroupUserAdapter(this, (ArrayList<GroupUserInfo.GroupBean>) members);
        adapter.setMultiSelect(hasPermission);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // First request: page 1, empty keyword, showOwner still true.
        loadMembers();
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        footerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3, two load-more gestures fetch pages 2 and 3; a third
                // finds page == totalPage and only shows the no-more dialog. Before any response,
                // totalPage 0 also stops here.
                if (page == totalPage || totalPage == 0) {
                    ToastHelper.getInstance().showDialog(PickAtUserActivity.this, getResources().getString(R.string.no_more_content));
                    PickAtUserActivity.this.footerView.stopLoad();
                    return;
                }
                ++page;
                loadMembers();
            }
        }, 100);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh goes back to page 1 but keeps the current keyword and showOwner.
                page = 1;
                loadMembers();
            }
        }, 100);
    }

    public void loadMembers() {
        if (memberPresenter == null) {
            memberPresenter = new GroupManagePresenter(this);
        }
        // The callback is set again on the one shared presenter on every call, before the request
        // goes out.
        memberPresenter.setExitListener(new StringSuccessFailCallback() {
            @Override
            public void onFail() {
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onSuccess(String res) {
                // Both indicators are stopped whichever gesture started the load, on success and
                // on failure alike.
                headerView.stopRefresh();
                footerView.stopLoad();
                // A page-1 response replaces the list; later pages append to it.
                if (page == 1) {
                    members.clear();
                }
                GroupUserInfo groupUserInfo = JsonParser.fromJson(res,GroupUserInfo.class);
                if(groupUserInfo != null && groupUserInfo.getData() != null){
                    // Owner rows change only while showOwner is set and both the owner and
                    // currentUserCode are known; otherwise they keep their current visibility.
                    if(showOwner && groupUserInfo.getData().getOwner() != null && currentUserCode != null) {
                        if (groupUserInfo.getData().getOwner().getPersonCode() != null &&
                                groupUserInfo.getData().getOwner().getPersonCode().equals(currentUserCode)) {
                            // When the signed-in user owns the group, only the at-all choice is
                            // offered.
                            atAllLl.setVisibility(View.VISIBLE);
                            atOwnerLl.setVisibility(View.GONE);
                        } else {
                            atAllLl.setVisibility(View.GONE);
                            atOwnerLl.setVisibility(View.VISIBLE);
                            if (groupUserInfo.getData().getOwner().getPersonName() != null) {
                                atOwnerName.setText(TextFormatter.getInstance().format(groupUserInfo.getData().getOwner().getPersonName()));
                            } else {
                                atOwnerName.setText("");
                            }
                            AvatarLoader.loadAvatarWithLabel(groupUserInfo.getData().getOwner().getUrlList(),
                                    atOwnerHeader, groupUserInfo.getData().getOwner().getGender(),
                                            headerName,groupUserInfo.getData().getOwner().getPersonName());

                            // selectedUser keeps any earlier value when the owner has no gn, and
                            // saveUser then receives that value.
                            if (groupUserInfo.getData().getOwner().getGn() != null) {
                                selectedUser = groupUserInfo.getData().getOwner().getGn();
                            }
                            String avatar = ImageUrlHelper.getSmallUrlOfFirst(groupUserInfo.getData().getOwner().getUrlList());
                            if(groupPresenter == null){
                                groupPresenter = new WhoamiDao();
                            }
                            groupPresenter.saveUser(selectedUser,groupUserInfo.getData().getOwner().getPersonName(),
                                    avatar, groupUserInfo.getData().getOwner().getGender(),null);
                        }
                    }
                    if (groupUserInfo.getData().getMember() != null && groupUserInfo.getData().getMember().size() > 0) {
                        members.addAll(groupUserInfo.getData().getMember());
                    }
                    // Read from every response, so a new search also resets the page count that
                    // onLoad checks.
                    totalPage = Integer.valueOf(groupUserInfo.getData().getTotalPage());
                    List<WhoamiUser>whoamiUsers = new ArrayList<>();
                    // Builds records for every member held so far, not just this page, e.g. after
                    // two pages of 20 members, 40 records go to saveUsers.
                    for (int i = 0; i < members.size(); i++) {
                        GroupUserInfo.GroupBean parentBean = members.get(i);
                        String username = parentBean.getGn();
                        String name = parentBean.getPersonName();
                        String gender = parentBean.getGender();
                        String avatar = ImageUrlHelper.getSmallUrlOfFirst(parentBean.getUrlList());
                        whoamiUsers.add(new WhoamiUser(username,name,avatar,gender,null));
                    }
                    groupPresenter.saveUsers(whoamiUsers);
                }
                // Runs even when parsing gave no data, so a page-1 response without data leaves
                // the list shown empty.
                adapter.notifyDataSetChanged();
            }
        });
        // The request carries the current groupId, keyword and page; the callback above reads page
        // again when the response arrives.
        memberPresenter.applyToGroup(groupId, keyword, page);
    }

    @OnClick({R.id.at_owner_ll, R.id.at_all_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.at_owner_ll:
                // Nothing happens until a response has supplied the owner's gn; if that gn is the
                // signed-in chat user, the tap is ignored and the screen stays open.
                if(selectedUser == null){
                    return;
                }
                if (!EMClient.getInstance().getCurrentUser().equals(selectedUser)){
                    setResult(RESULT_OK,new Intent().putExtra("username",selectedUser));
                    finish();
                }
                break;
            case R.id.at_all_ll:
                // Choosing all returns the localized all_group_member string in place of a gn.
                setResult(RESULT_OK,new Intent().putExtra("username",getString(R.string.all_group_member)));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only if loadMembers ran at least once.
        if (memberPresenter != null) {
            memberPresenter.detachActivity();
        }
    }
}
