/*
 * Shows a paged list of wallet notifications in a RecyclerView, fetched through MessagePresenter,
 * and lets the user open a trade record or delete a notification. initData builds the list and
 * adapter and loads page 1. A header pull asks for the next page, which is reversed and inserted
 * at the top. A footer pull reloads page 1, which is reversed and scrolled to the bottom. The
 * list, page and totalPage are shared between these handlers and one NotifyInfoCallback; deleting
 * also removes matching messages from the static EMConversation set through setConversation.
 */
package com.draneto.mywallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.OneItemPopWindow;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.WalletNotifyAdapter;
import com.draneto.mywallet.bean.TradRecordBean;

import app.common.ToastHelper;
import app.presenter.MessagePresenter;
import app.presenter.WalletController;
import app.callback2.StartStopCallback;
import app.callback2.NotifyInfoCallback;
import app.chat.util.ClickThrottle;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own adapter listener, so taps and long presses arrive as adapter positions that
 * index notifyInfoList directly.
 */
public class WalletNotificationActivity extends BaseActivity implements WalletNotifyAdapter.OnItemClickListener, WalletNotifyAdapter.OnItemLongClickListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.headerView)
    LockHeaderView headerView;
    @BindView(R.id.footerView)
    LockFooterView footerView;
    /**
     * Page number of the next request, starting at 1. It is changed by the header and footer
     * handlers, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, and
     * onHeaderRefresh treats 0 as no more pages.
     */
    private int totalPage = 0;
    private WalletNotifyAdapter adapter = null;
    /**
     * Backing list handed to the adapter in initData and changed in place afterwards, so every
     * change must be followed by an adapter notify.
     */
    private List<NotifyInfoBean.NotifyInfo> notifyInfoList = null;
    private MessagePresenter notifyPresenter = null;
    private WalletController orderPresenter = null;
    /**
     * Static so it can be set before the activity starts; loadLocalMessages does nothing while it
     * is null.
     */
    public static EMConversation conversation;
    /**
     * Local messages loaded after each successful page; null until then, which makes
     * removeLocalMessage do nothing.
     */
    private List<EMMessage> messages = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletNotificationActivity.class);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setConversation(EMConversation conversation) {
        WalletNotificationActivity.conversation = conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_wallet_notification);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initData has created the presenters.
        if (orderPresenter != null) {
            orderPresenter.onDestroy();
        }
        if (notifyPresenter != null) {
            notifyPresenter.release();
        }
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields through WalletNotificationActivity_ViewBinding; the views
        // stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        orderPresenter = new WalletController(this);
        notifyPresenter = new MessagePresenter(this);
        notifyInfoList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new WalletNotifyAdapter(this, notifyInfoList);
        rv.setAdapter(adapter);
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // page is still 1 here, so the first response replaces the list and scrolls to its end.
        loadNotifications();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.whoami_wallet));
    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(headerView -> WalletNotificationActivity.this.onHeaderRefresh(headerView));
        footerView.setOnLoadListener(footerView -> WalletNotificationActivity.this.onFooterLoad(footerView));
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                WalletNotificationActivity.this.onBackPressed();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {

            }
        });
    }

    /**
     * A footer pull restarts from the first page; loadNotifications then clears the list and
     * refills it.
     */
    private void onFooterLoad(BaseFooterView footerView) {
        page = 1;
        loadNotifications();
    }

    private void onHeaderRefresh(BaseHeaderView headerView) {
        // Asks for the next page only while totalPage is known and not yet reached. Example:
        // totalPage 3 and page 1 requests page 2; page 3, or totalPage 0 before any response,
        // shows the toast and stops the spinner instead.
        if (page != totalPage && totalPage != 0) {
            page++;
            loadNotifications();
        } else {
            ToastHelper.getInstance().showInfo(getResources().getString(R.string.no_more_content));
            // this. is needed because the lambda parameter shadows the headerView field.
            this.headerView.stopRefresh();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Drops a tap that ClickThrottle reports as too soon after the previous one.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        String orderId = notifyInfoList.get(position).getParams().getOrderId();
        // The callback is replaced on every tap and set before the request, so the answer reaches
        // openTradeDetail.
        orderPresenter.setRecordCallback(tradRecordInfo -> {
            openTradeDetail(tradRecordInfo);
        });
        orderPresenter.requestBindCode(orderId);
    }

    /**
     * Matches on each local message's "msgId" string attribute, not on EMMessage.getMsgId, and
     * removes every match from the conversation by its own message id.
     */
    public void removeLocalMessage(String msgId) {
        if (messages == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            EMMessage message = messages.get(i);
            String attrMsgId = message.getStringAttribute("msgId", "");
            if (msgId.equals(attrMsgId)) {
                conversation.removeMessage(message.getMsgId());
            }
        }
    }

    /**
     * Dims the window to 0.7 alpha while the one-item popup is open; the dismiss listener restores
     * it to 1. Choosing the item deletes the position captured when the popup opened.
     */
    public void showDeletePopup(int position) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        OneItemPopWindow popWindow = new OneItemPopWindow(this);
        popWindow.setOneSelectText(getString(com.hyphenate.easeui.R.string.delete));
        popWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        popWindow.setListener(new OneItemPopWindow.OneItemPopWindowListener() {
            @Override
            public void onItemSelected(TextView view) {
                deleteNotify(position);
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.getInstance().setWindowAlpha(1f, WalletNotificationActivity.this);
            }
        });
    }

    /**
     * The item object is captured now, so onStop removes that object even if positions have
     * shifted; the list changes only when the presenter calls onStop. The callback is set before
     * queryRedPacket sends the request.
     */
    public void deleteNotify(int position) {
        String msgId = notifyInfoList.get(position).getMsgId();
        NotifyInfoBean.NotifyInfo item = notifyInfoList.get(position);
        notifyPresenter.setDetailView(new StartStopCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                String msgId = item.getMsgId();
                notifyInfoList.remove(item);
                adapter.notifyDataSetChanged();
                removeLocalMessage(msgId);
            }
        });
        notifyPresenter.queryRedPacket(msgId);
    }

    @Override
    public void onItemLongClick(int position) {
        showDeletePopup(position);
    }

    private void openTradeDetail(TradRecordBean.TradRecordInfo tradRecord) {
        // A null record opens nothing; otherwise bizType picks the screen and any unlisted value
        // falls to TradeRecodeInfoActivity.
        if (tradRecord == null) {
            return;
        }
        String bizType = tradRecord.getBizType();
        switch (bizType) {
            case "05":
            case "09":
                RedpInfoActivity.start(this, tradRecord);
                break;
            case "11":
                RedpRefundActivity.start(this, tradRecord);
                break;
            case "12":
                OpenAdminTradeInfoActivity.Companion.start(this, tradRecord);
                break;
            default:
                TradeRecodeInfoActivity.start(this, tradRecord);
                break;
        }
    }

    /**
     * Asks the local database for up to as many messages as the list holds, and keeps them for
     * removeLocalMessage.
     */
    public void loadLocalMessages() {
        if (conversation == null || notifyInfoList == null) {
            return;
        }
        messages = conversation.loadMoreMsgFromDB("", notifyInfoList.size());
    }

    /**
     * The callback reads page when the response arrives, not when the request was sent.
     */
    public void loadNotifications() {
        notifyPresenter.queryPage("msg61", page);
        notifyPresenter.setListView(new NotifyInfoCallback() {
            @Override
            public void onLoaded(List<NotifyInfoBean.NotifyInfo> list, int totalPage) {
                headerView.stopRefresh();
                footerView.stopLoad();
                WalletNotificationActivity.this.totalPage = totalPage;
                // Page 1 replaces the list; later pages keep what is already shown.
                if (page == 1) {
                    notifyInfoList.clear();
                }
                // Each page is reversed in place, then page 1 is appended and later pages are
                // inserted at index 0. Example: page 1 [a,b,c] shows c,b,a; page 2 [d,e] then
                // gives e,d,c,b,a.
                Collections.reverse(list);
                if (page == 1) {
                    notifyInfoList.addAll(list);
                } else {
                    notifyInfoList.addAll(0, list);
                }
                // Only a fresh first page scrolls to the last row; inserting later pages does not
                // scroll.
                if (page == 1 && notifyInfoList.size() > 0) {
                    rv.scrollToPosition(adapter.getItemCount() - 1);
                }
                adapter.notifyDataSetChanged();
                // Reloads local messages so their count follows the new list size.
                loadLocalMessages();
            }

            @Override
            public void onFail() {
                headerView.stopRefresh();
                footerView.stopLoad();
                // Undoes the increment from onHeaderRefresh so the same page is requested next
                // time; page never goes below 1 here.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
