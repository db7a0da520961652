/*
 * Lists system notifications of one type, given as "msgTypes", with pull-to-refresh, paging,
 * deletion of single items and clearing of all. loadNotifications asks MessagePresenter for a
 * page, and its callback fills the list that backs the adapter while page and totalPage steer
 * paging. Single deletes go through the same presenter and clearing goes through InitDataHandler;
 * both are created lazily, kept for the screen's life and released in onDestroy. Leaving with an
 * empty list after a load also deletes a matching chat conversation.
 */
package com.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.activity.FindRootLocationActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.OneItemPopWindow;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.hyphenate.chat.EMClient;
import com.message.adapter.NotifyInfoAdapter;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.presenter.MessagePresenter;
import app.presenter.InitDataHandler;
import app.callback2.PairStatusCallback;
import app.callback2.StartStopCallback;
import app.callback2.NotifyInfoCallback;
import app.chat.DisplayUtil;
import app.common.listener.OnDeleteListener;
import app.family.callback.TreeCallback;
import app.pedigree.ClanActionHandler;
import app.event.AlbumSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SysNotificationActivity extends BaseActivity
        implements OnDeleteListener, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener, TreeCallback {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.listview)
    ListView sysNotificationLv;

    @BindView(R.id.pf)
    PullRefreshLayout pf;

    @BindView(R.id.tv_no_content)
    TextView noContent;

    @BindView(R.id.header)
    BaseHeaderView headerView;

    @BindView(R.id.footer)
    BaseFooterView footerView;

    /**
     * Set by the first successful response; exitPage removes conversations only after that, so a
     * list that is empty because nothing has loaded yet does not count.
     */
    private boolean loaded = false;
    private List<NotifyInfoBean.NotifyInfo> list = null;
    private NotifyInfoAdapter adapter = null;
    private String notifyType = null;
    private int page = 1;
    /**
     * Starts at 1, so a load-more before the first response finds page == totalPage and stops.
     */
    private int totalPage = 1;
    private InitDataHandler dataPresenter = null;
    private MessagePresenter notifyPresenter = null;


    /**
     * Opens the screen; notifyType travels as "msgTypes", and a null or empty title later falls
     * back to the notification string.
     */
    public static void start(Context context, String notifyType, String title) {
        Intent intent = new Intent(context, SysNotificationActivity.class);
        intent.putExtra("msgTypes", notifyType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sysnotification);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTvSaveText(getString(R.string.clear));
    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                exitPage();
            }

            @Override
            public void onSaveTextClick() {
                // Clearing is refused with an error while no notification is shown.
                if(
                        list.size() == 0){
                    ToastHelper.getInstance().showError(getString(R.string.no_notification_to_delete));
                } else {
                    showDeletePopup();
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        ClanActionHandler.setCallback(new SysNotificationListener(this));
    }

    private void clearAll(TextView view) {
        // Joins the msgType of each shown item that has one, e.g. types A, null, A, B give
        // "A,A,B"; items without a type are skipped and duplicates are kept.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMsgType() != null) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(list.get(i).getMsgType());
            }
        }
        String msgTypes = sb.toString();
        ensureDataPresenter();
        // The list is emptied only when the clear request finishes; on failure it stays as shown.
        dataPresenter.setSysListener(new PairStatusCallback() {
            @Override
            public void onFinish() {
                list.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
            }
        });
        dataPresenter.notifyMessage(msgTypes, null);
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1f, this);
    }

    private void loadMore() {
        // Example: with totalPage 2, the first load-more fetches page 2 and the next shows the
        // no-more dialog; a reported total of 0 also ends paging.
        if (page == totalPage || totalPage == 0) {
            ToastHelper.getInstance().showDialog(this, getResources().getString(R.string.no_more_content));
            footerView.stopLoad();
            return;
        }
        ++page;
        loadNotifications();
    }

    private void refreshList() {
        // Restarting at page 1 makes the response replace the list.
        page = 1;
        loadNotifications();
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // Runs 100 ms after the gesture, the same delay as load-more.
        headerView.postDelayed(() -> {
            refreshList();
        }, 100);
    }


    public void exitPage() {
        ensureDataPresenter();
        // with every notification gone, the matching system conversation is removed as well
        if(loaded && list.size() == 0){
            if(notifyType != null){
                // Both codes are looked up by dictionary key, and only these two types map to a
                // conversation; any other type just closes the screen.
                if(notifyType.equals(dataPresenter.getAppellationCode("dict_type_042"))){
                    EMClient.getInstance().chatManager().deleteConversation("10001", true);
                } else if(notifyType.equals(dataPresenter.getAppellationCode("dict_type_092"))){
                    EMClient.getInstance().chatManager().deleteConversation("10004", true);
                }
            }
        }
        finish();
    }
    public void showDeletePopup() {
        // Dims the window to 0.7 while the popup shows; dismissing it restores 1.0.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        OneItemPopWindow mPopWindow = new OneItemPopWindow(this);
        mPopWindow.setOneSelectText(getString(R.string.all_delete));
        mPopWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        mPopWindow.setListener(view -> clearAll(view));
        mPopWindow.setOnDismissListener(() -> restoreWindowAlpha());
    }

    public void loadNotifications() {
        if (notifyPresenter == null) {
            notifyPresenter = new MessagePresenter(this);
        }
        // The callback is replaced on each call before queryPage runs, on the presenter that
        // deletion also uses.
        notifyPresenter.setListView(new NotifyInfoCallback() {
            @Override
            public void onFail() {
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onLoaded(List<NotifyInfoBean.NotifyInfo> notifications, int totalPage) {
                loaded = true;
                headerView.stopRefresh();
                footerView.stopLoad();
                // A page-1 response replaces the shown items, so a refresh shows the current list.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(notifications);

                // Taken from each response, so later load-more checks use the latest count.
                SysNotificationActivity.this.totalPage = totalPage;
                // An empty result hides the clear button and the list and shows the no-content
                // text.
                if (list.size() > 0) {
                    pf.setVisibility(View.VISIBLE);
                    titleView.showTvSave();
                } else {
                    titleView.hideTvSave();
                    pf.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        notifyPresenter.queryPage(notifyType, page);
    }

    public void ensureNotifyPresenter() {
        if (notifyPresenter == null) {
            notifyPresenter = new MessagePresenter(this);
        }
    }

    public void ensureDataPresenter() {
        if (dataPresenter == null) {
            dataPresenter = new InitDataHandler(this);
        }
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the "finish" event can close the
        // screen for as long as it exists.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        adapter = new NotifyInfoAdapter(this, list);
        // This screen takes the adapter's delete requests through onDelete and tree changes
        // through onChanged.
        adapter.setListener(this);
        FindRootLocationActivity.setTreeCallback(this);
        sysNotificationLv.setAdapter(adapter);
        notifyType = getIntent().getStringExtra("msgTypes");
        String title = getIntent().getStringExtra("title");
        if (title == null || TextUtils.isEmpty(title)) {
            titleView.setTitleText(getString(R.string.notification));
        } else {
            titleView.setTitleText(title);
        }
        loadNotifications();
    }


    @Override
    public void onLoad(BaseFooterView footerView) {
        footerView.postDelayed(() -> {
            loadMore();
        }, 100);
    }

    @Override
    public void onDelete(int position) {
        ensureNotifyPresenter();
        // The item is removed only once the presenter reports back through onStop; the position is
        // checked again then because a refresh may have changed the list in the meantime.
        notifyPresenter.setDetailView(new StartStopCallback() {
            @Override
            public void onStop() {
                if (position >= 0 && position <= list.size() - 1) {
                    list.remove(list.get(position));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {

            }
        });
        // No request is sent for a position past the end of the list.
        if (list != null && position <= list.size() - 1) {
            notifyPresenter.queryRedPacket(list.get(position).getMsgId());
        }
    }

    /** A change made to the family tree from a notification reloads the list. */
    @Override
    public void onChanged(String action) {
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 3 that carry a non-negative "position" extra delete an
        // item; -1 stands for a missing extra.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && data != null) {
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    ensureNotifyPresenter();
                    // The item is captured now, so onStop removes that object even if positions
                    // have shifted by then.
                    NotifyInfoBean.NotifyInfo item = list.get(position);
                    notifyPresenter.setDetailView(new StartStopCallback() {
                        @Override
                        public void onStop() {
                            list.remove(item);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                    notifyPresenter.queryRedPacket(item.getMsgId());
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String local = event.getAlbumName();
        // Only the "finish" album name is handled; it closes the screen without going through
        // exitPage.
        switch (local) {
            case "finish":
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitPage, so the conversation cleanup matches the title's back button.
        exitPage();
    }

    @Override
    protected void onDestroy() {
        // Each presenter is released only if it was ever created.
        if (notifyPresenter != null) {
            notifyPresenter.release();
        }
        if (dataPresenter != null) {
            dataPresenter.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
