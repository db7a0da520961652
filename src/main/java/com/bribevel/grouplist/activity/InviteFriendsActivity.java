/*
 * Lists people who can be invited to a group and sends the checked ones to the presenter. initData
 * creates the lists and adapter, and loadMembers registers an owner callback that fills the header
 * and the list through showGroupInfo. originalMembers holds the full set and members holds the
 * rows shown; they are the same object until a search filters into a new list. Row checks live in
 * DeleteUserAdapter's static checked-items map, keyed by data index. The title's save text
 * collects the checked rows, joins their gn values with commas and passes them to modifyGroupName,
 * and the success callback removes those rows from both lists.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.InvitePersonBean;
import com.draneto.mycenter.utils.PinyinHelper;

import app.common.AvatarLoader;
import app.common.ToastHelper;
import app.presenter.GroupManagePresenter;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;
import app.contact.adapter.DeleteUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseActivity {
    private String groupId;
    /**
     * Rows the adapter currently shows; indices in onSaveTextClick and keys in the checked-items
     * map refer to this list.
     */
    private List<InvitePersonBean.UserInfo> members = null;
    /**
     * Full member set searched by filterMembers; showGroupInfo points it at the same object as
     * members.
     */
    private List<InvitePersonBean.UserInfo> originalMembers = null;
    private DeleteUserAdapter adapter = null;
    /**
     * Members taken by the last invite; onInviteSuccess removes exactly these from both lists.
     */
    private List<InvitePersonBean.UserInfo> selectedMembers;
    private StringBuilder selectedGnBuilder;
    /**
     * Comma-joined gn values of selectedMembers; for example, gn values a and b give a,b.
     */
    private String selectedGnList = null;
    private PinyinHelper contactUtils;
    private GroupManagePresenter presenter = null;
    private CircleImageView ownerAvatar;
    private TextView ownerName;
    private TextView headerName;

    @BindView(R.id.ll_lv)
    LinearLayout llLv;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.no_content)
    TextView noContent;
    @BindView(R.id.titleView)
    TitleView titleView;
    private SearchView searchView;

    /**
     * Builds a new presenter on each call, replacing the previous reference, then registers the
     * listener that routes the result to onInviteSuccess.
     */
    private void inviteMembers() {
        createPresenter();
        presenter.modifyGroupName(groupId, selectedGnList);
        presenter.setTransferListener(result -> onInviteSuccess(result));
    }

    /**
     * An empty filter restores the full list. Any other filter searches the full list.
     */
    private void filterMembers(String filter) {
        List<InvitePersonBean.UserInfo> filterMembers = new ArrayList<>();
        // An empty filter reuses originalMembers itself, so members and originalMembers become one
        // object again and later removals hit both.
        if (TextUtils.isEmpty(filter)) {
            filterMembers = originalMembers;
        } else {
            filterMembers.clear();
            for (InvitePersonBean.UserInfo userInfo : originalMembers) {
                String name = userInfo.getPersonName();
                // A member matches when the upper-cased name contains the upper-cased filter, or
                // when the name's initials from PinyinHelper start with the filter as typed; the
                // filter is not case-folded for the initials check.
                if (name.toUpperCase().contains(filter.toUpperCase())
                        || contactUtils.getInitials(name).startsWith(filter)) {
                    filterMembers.add(userInfo);
                }
            }
        }

        adapter.updateMembers(filterMembers);
        // members now points at the shown list, which keeps later index lookups aligned with
        // adapter rows.
        members = filterMembers;
    }

    private void createPresenter() {
        presenter = new GroupManagePresenter(this);
    }

    private void onInviteSuccess(String gname) {
        // Removes the invited members from the list currently shown and from the full list. With
        // no filter active, these are the same list object.
        members.removeAll(selectedMembers);
        originalMembers.removeAll(selectedMembers);
        adapter.notifyDataSetChanged();
        ToastHelper.getInstance().showNormal(getResources().getString(R.string.invite_suc));
    }

    /**
     * The members parameter shadows the field: the incoming list is appended to the field, and
     * originalMembers is then pointed at that same field list, dropping the empty list made in
     * initData.
     */
    private void showGroupInfo(InvitePersonBean.GroupOwner owner, List<InvitePersonBean.UserInfo> members) {
        AvatarLoader.loadAvatarWithLabel(owner.getAdditionalInfo(), ownerAvatar,
                owner.getGender(), headerName, owner.getPersonName());

        ownerName.setText(TextFormatter.getInstance().format(owner.getPersonName()));
        this.members.addAll(members);
        adapter.updateMembers(this.members);
        originalMembers = this.members;
        // With no members, the list container is hidden and the no-content text shown; otherwise
        // the reverse.
        if (originalMembers.size() == 0) {
            llLv.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        } else {
            llLv.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        }
    }

    private void toggleMemberChecked(AdapterView<?> adapterView, View view, int position, long id) {
        DeleteUserAdapter.DeleteUserHolder holderView = (DeleteUserAdapter.DeleteUserHolder) view.getTag();
        // the list header has no holder
        if (holderView == null) {
            return;
        }
        holderView.checkBox.toggle();
        // The header added in initView takes list position 0, so position - 1 is the data index;
        // tapping the first member row (position 1) stores key 0, which matches index 0 in
        // onSaveTextClick.
        DeleteUserAdapter.getCheckedItems().put(position - 1, holderView.checkBox.isChecked());
        adapter.notifyDataSetChanged();
    }

    private void onSearch(String filter) {
        filterMembers(filter);
    }

    public static void startInviteFriends(Activity activity, String gid) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, InviteFriendsActivity.class);
            intent.putExtra("groupId", gid);
            activity.startActivity(intent);
        }
    }

    /**
     * The owner listener passes the owner and the member list to showGroupInfo.
     */
    public void loadMembers() {
        createPresenter();
        presenter.kickMember(groupId);
        presenter.setOwnerListener((owner, members) -> showGroupInfo(owner, members));
    }

    @Override
    protected void initData() {
        selectedGnBuilder = new StringBuilder();
        contactUtils = PinyinHelper.getInstance();
        groupId = getIntent().getStringExtra("groupId");
        originalMembers = new ArrayList<>();
        members = new ArrayList<>();
        adapter = new DeleteUserAdapter(this, members);
        mListView.setAdapter(adapter);
        loadMembers();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The header is inflated without a parent and added as the list's first item, which is why
        // click positions are shifted by one.
        View headerView = LayoutInflater.from(this).inflate(R.layout.invite_friend_header, null);
        mListView.addHeaderView(headerView);
        ownerAvatar = (CircleImageView) headerView.findViewById(R.id.iv_owner_header_photo);
        ownerName = (TextView) headerView.findViewById(R.id.tv_group_owner);
        searchView = (SearchView) headerView.findViewById(R.id.searchView);
        headerName = (TextView) headerView.findViewById(R.id.header_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        Window window = getWindow();
        window.setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches whichever presenter was created last, since each load or invite replaces the
        // field.
        if (presenter != null) {
            presenter.detachActivity();
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.invite_friend));
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(R.string.invite));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener((adapterView, view, position, id)
                -> toggleMemberChecked(adapterView, view, position, id));
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // An empty list shows no_can_invite_member; a list with no row checked shows
                // select_invite_member.
                if (members.size() > 0) {
                    selectedMembers = new ArrayList<>();
                    for (int i = 0; i < members.size(); i++) {
                        // Walks the shown list by index and clears each checked entry as it is
                        // collected, so the next invite starts with those entries unchecked in the
                        // map.
                        if (DeleteUserAdapter.getCheckedItems().get(i)) {
                            selectedMembers.add(members.get(i));
                            DeleteUserAdapter.getCheckedItems().put(i, false);
                        }
                    }
                    if (selectedMembers.size() > 0) {
                        selectedGnBuilder.setLength(0);
                        for (int j = 0; j < selectedMembers.size(); j++) {
                            selectedGnBuilder.append(selectedMembers.get(j).getGn()).append(",");
                        }
                        // Drops the trailing comma, so a,b, becomes a,b; selectedMembers is
                        // non-empty here, so the builder always ends with exactly one.
                        selectedGnList = selectedGnBuilder.toString().substring(0, selectedGnBuilder.toString().length() - 1);
                        inviteMembers();
                    } else {
                        ToastHelper.getInstance().showError(getResources().getString(R.string.select_invite_member));
                    }
                } else {
                    ToastHelper.getInstance().showError(getResources().getString(R.string.no_can_invite_member));
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        searchView.setListener(new SearchView.TextListener() {
            @Override
            public void onQueryChanged(String filter) {
                onSearch(filter);
            }
        });
    }
}
