/*
 * Lists friend-request notifications of the message type passed as the "msgTypes" extra, and lets
 * the user search, delete and accept them or open a search for new friends. MessagePresenter loads
 * one page into notifyList, which is the list the adapter shows. allList holds the full loaded
 * list, and while a search is active notifyList points to a separate filtered list.
 * selectedPosition is set by swipe delete, row click and accept click, and is read later by the
 * delete, accept and event callbacks. initData creates the lists and the adapter, and through
 * loadRequests also the presenter that setData and searchRequests use, so it must run before them.
 */
package com.bribevel.addfriend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.AddFriendMenuView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.swipemenu.SwipeMenu;
import com.common.widght.swipemenu.SwipeMenuListView;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.adapter.FriendsRequestAdapter;

import app.common.EventPoster;
import app.common.ToastHelper;
import app.callback2.FinishCallback;
import app.callback2.NotifyInfoCallback;
import app.callback2.StartStopCallback;
import app.event.AlbumSelection;
import app.presenter.ContactSyncPresenter;
import app.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：好友请求
 */

public class FriendsRequesActivity extends BaseActivity {

    @BindView(R.id.searchView)
    SearchView searchView;

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.lv_invite_me_persons)
    SwipeMenuListView lvInviteMePersons;

    @BindView(R.id.noContent)
    TextView noContent;

    @BindView(R.id.addFriendMenu)
    AddFriendMenuView addFriendMenuView;

    private FriendsRequestAdapter adapter = null;
    private List<NotifyInfoBean.NotifyInfo> notifyList = null;
    private List<NotifyInfoBean.NotifyInfo> allList = null;

    private String msgType = null;
    private int pageNo = 1;
    private int selectedPosition = 0;

    private MessagePresenter presenter = null;
    private ContactSyncPresenter friendHelper = null;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-activity context such as the
     * application.
     */
    public static void start(Context context, String msgTypes) {
        Intent intent = new Intent(context, FriendsRequesActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("msgTypes", msgTypes);
        context.startActivity(intent);
    }

    public void loadRequests() {
        if (presenter == null) {
            presenter = new MessagePresenter(FriendsRequesActivity.this);
        }
        presenter.setListView(new NotifyInfoCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onLoaded(List<NotifyInfoBean.NotifyInfo> result, int count) {
                // This refills whichever list notifyList currently points to and then makes
                // allList that same list, so after a search the refreshed page again counts as the
                // full set.
                if (notifyList.size() > 0) {
                    notifyList.clear();
                }
                notifyList.addAll(result);
                allList = notifyList;
                // An empty page hides the list and shows the noContent text instead.
                if (notifyList.size() > 0) {
                    noContent.setVisibility(View.GONE);
                    lvInviteMePersons.setVisibility(View.VISIBLE);
                } else {
                    noContent.setVisibility(View.VISIBLE);
                    lvInviteMePersons.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        presenter.queryPage(msgType, pageNo);
    }

    //删除一条新朋友请求
    public void deleteRequest(String msgId) {
        if (presenter == null) {
            presenter = new MessagePresenter(FriendsRequesActivity.this);
        }
        // The swiped row is taken now; selectedPosition can change before the server answers.
        final NotifyInfoBean.NotifyInfo deleted = notifyList.get(selectedPosition);
        presenter.setDetailView(new StartStopCallback() {
            @Override
            public void onStart() {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.delete_notify_err));
            }

            @Override
            public void onStop() {
                notifyList.remove(deleted);
                // Without a search both fields are one list, so one remove is enough. With a
                // search the row is also removed from the full list, so clearing the search does
                // not bring it back.
                if (notifyList != allList) {
                    allList.remove(deleted);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The delete request is sent with the message id through presenter.queryRedPacket, and the
        // callback above handles the answer.
        presenter.queryRedPacket(msgId);
    }

    /**
     * ContactSyncPresenter is created on first use and then reused. Its callbacks update the row
     * at selectedPosition, so callers must set that index first.
     */
    public void addFriend(String inviteUserId, String gn) {
        if(friendHelper == null){
            friendHelper = new ContactSyncPresenter(this);
        }
        friendHelper.setFriendListener(new FinishCallback() {
            @Override
            public void onFail() {
                notifyList.get(selectedPosition).setStatus("1");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.add_friends_err));
            }
        });
        friendHelper.acceptRequest(inviteUserId,gn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_reques);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // This registers for the AlbumSelection event; the registration is removed in onDestroy.
        EventBus.getDefault().register(this);
        msgType = getIntent().getStringExtra("msgTypes");
        notifyList = new ArrayList<>();
        // Both fields start as the same list.
        allList = notifyList;
        adapter = new FriendsRequestAdapter(this, notifyList);
        lvInviteMePersons.setAdapter(adapter);
        loadRequests();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.friend_request));
        addFriendMenuView.setAllHidden(false);
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(R.string.add_friend));
        //自定义滑动菜单
        lvInviteMePersons.setMenuCreator(presenter.createSwipeMenuCreator());
        lvInviteMePersons.setOnMenuItemClickListener((position, menu, index) -> onSwipeMenuItem(position, menu, index));
    }

    private boolean onSwipeMenuItem(int position, SwipeMenu menu, int index) {
        // Index 0 is the first swipe menu button. The row's message id is read from the list shown
        // now, which may be a filtered one.
        if (index == 0) {//删除好友记录
            selectedPosition = position;
            deleteRequest(notifyList.get(position).getMsgId());
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Posts the friend tab count update before closing, for both the system back and the title
        // back button.
        EventPoster.getInstance().postFriendTabNumber();
        finish();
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
                String content = searchView.getContent();
                SearchFriendsActivity.start(FriendsRequesActivity.this, content);
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        searchView.setListener(content -> searchRequests(content));
        lvInviteMePersons.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
        adapter.setAgreeListener(position -> onAcceptClick(position));
    }

    private void searchRequests(String content) {
        // Filtering always starts from allList, so each new search covers all loaded requests
        // rather than the previous result. Afterwards notifyList is the filtered list, so later
        // positions index into it.
        List<NotifyInfoBean.NotifyInfo> filtered = presenter.filterMessages(content, msgType, pageNo, allList);
        adapter.setItems(filtered);
        notifyList = filtered;
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // Passes the visible list, so the position refers to the row the user sees.
        presenter.openMessage(position, notifyList);
    }

    private void onAcceptClick(int position) {
        selectedPosition = position;
        // Accepting needs the inviter's user id and gn from the row's params.
        NotifyInfoBean.NotifyParams params = notifyList.get(position).getParams();
        addFriend(params.getInviteUserId(), params.getGn());
    }

    /**
     * On an "add_friend_success" event the row at selectedPosition gets status "1"; any other name
     * is ignored.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        String albumType = albumSelection.getAlbumName();
        switch (albumType) {
            case "add_friend_success": {
                notifyList.get(selectedPosition).setStatus("1");
                adapter.notifyDataSetChanged();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each presenter is released only if it was created, and the EventBus registration from
        // initData is removed last.
        if(presenter != null){
            presenter.release();
        }
        if (friendHelper != null) {
            friendHelper.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
