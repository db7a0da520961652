/*
 * Drives the notification-message screens: it forwards queries to MessageRequester, keeps the
 * latest parsed message list, and pushes results to a list callback and a detail callback that the
 * screens register through setters. The constructor hands the requester a reference to this
 * presenter. parseMessageList has to run before filterMessages can return anything, since
 * filtering returns an empty list while messageList is still null. A loading popup is shown before
 * the query started by queryRedPacket and dismissed from the finishing callbacks.
 */
package app.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.milario.activity.LookOverClanInfoActivity;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.swipemenu.SwipeMenu;
import com.common.widght.swipemenu.SwipeMenuCreator;
import com.common.widght.swipemenu.SwipeMenuItem;
import com.hyphenate.easeui.R;
import com.message.model.NotifyInfoBean;
import com.draneto.mycenter.utils.DensityUtils;
import com.draneto.mycenter.utils.PinyinHelper;

import app.callback2.NotifyInfoCallback;
import app.callback2.StartStopCallback;
import app.chat.ChatShareHelper;
import app.chat.util.JsonParser;
import app.clan.request2.MessageRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification message list presenter.
 */
public class MessagePresenter {
    private MessageRequester request = null;
    private NotifyInfoCallback listView = null;
    private StartStopCallback detailView = null;
    Context context;
    /**
     * Last list parsed by parseMessageList; null until the first parse, which filterMessages
     * treats as nothing loaded.
     */
    List<NotifyInfoBean.NotifyInfo> messageList = null;
    private LoadingPopWindow loadingPopup = null;
    /**
     * Created lazily on the first non-empty keyword and reused afterwards.
     */
    private PinyinHelper filter = null;

    public void queryRedPacket(String userId) {
        // The popup is shown before the request so that onQueryFinished or onQueryFailed can
        // dismiss it.
        showLoading();
        request.deleteMessage(userId);
    }

    public void onQueryFinished() {
        hideLoading();
        if (detailView != null) {
            detailView.onStart();
        }
    }

    public void onQueryFailed(String uuid) {
        hideLoading();
        if (detailView != null) {
            detailView.onStop();
        }
    }

    public MessagePresenter(Context c) {
        context = c;
        request = new MessageRequester(context, this);
    }

    public void release() {
        context = null;
        if (request != null) {
            // The requester is detached, but listView and detailView stay registered.
            request.detach();
        }
    }

    public void queryDetail(String uuid) {
        request.markMessagesRead(uuid);
    }

    public void openMessage(int poi, List<NotifyInfoBean.NotifyInfo> list) {
        // poi must be a valid index into list; the chosen item's status and position are stored on
        // LookOverClanInfoActivity before the share call.
        NotifyInfoBean.NotifyParams params = list.get(poi).getParams();
        LookOverClanInfoActivity.setTypeFlag(list.get(poi).getStatus(), poi);
        ChatShareHelper.shareFile(context, params.getGn(), params.getPersonCode());

    }

    public void hideLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismissIfAlive();
        }
    }

    public void showLoading() {
        // Each call builds a new popup and overwrites the field, so hideLoading dismisses only the
        // most recent one.
        loadingPopup = new LoadingPopWindow(context);
        loadingPopup.showIfAlive();
    }


    public void queryPage(String keyword, int pageNo) {
        request.queryMessages(keyword, pageNo);
    }

    public void onListLoaded() {
        if (listView != null) {
            // Reports to the list view through onFail.
            listView.onFail();
        }
    }

    public void parseMessageList(String list) {
        // The field is reset to an empty list first, so a response that fails to parse leaves an
        // empty list and total 0 rather than the previous page.
        messageList = new ArrayList<>();
        int total = 0;
        NotifyInfoBean beans = JsonParser.parse(list, NotifyInfoBean.class);
        if (beans != null && beans.getData() != null && beans.getData().getMsg() != null) {
            messageList = beans.getData().getMsg().getMsgList();
            // A missing, empty or non-numeric totalPage gives a total of 0.
            try {
                total = Integer.valueOf(beans.getData().getMsg().getTotalPage());
            } catch (NumberFormatException e) {
                total = 0;
            }
        }
        if (listView != null) {
            listView.onLoaded(messageList, total);
        }
    }

    public SwipeMenuCreator createSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // The delete button is 70 dp wide, converted to pixels for the current display.
                deleteItem.setWidth(DensityUtils.dp2px(70, context));
                deleteItem.setTitle(context.getString(R.string.delete));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(14);
                menu.addMenuItem(deleteItem);
            }
        };
    }

    public List<NotifyInfoBean.NotifyInfo> filterMessages(String keyword, String chatId,
                                                          int index, List<NotifyInfoBean.NotifyInfo> allMessages) {
        List<NotifyInfoBean.NotifyInfo> list = new ArrayList<>();
        if (messageList == null) {
            return list;
        }
        // An empty keyword reloads the page for chatId and index and returns the current
        // messageList object itself, not a copy.
        if (TextUtils.isEmpty(keyword)) {
            queryPage(chatId, index);
            list = messageList;
        } else {
            if (filter == null) {
                filter = new PinyinHelper();
            }
            list.clear();
            if (allMessages.size() > 0) {
                for (NotifyInfoBean.NotifyInfo info : allMessages) {
                    String pinyin = info.getCreatePersonName();
                    // A message matches when its creator name contains the keyword ignoring case,
                    // e.g. keyword "li" matches a name containing "Li", or when the initials from
                    // PinyinHelper start with the keyword as typed, which is compared without case
                    // folding.
                    if (pinyin.toUpperCase().contains(keyword.toUpperCase())
                            || filter.getInitials(pinyin).startsWith(keyword)) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    public void setDetailView(StartStopCallback view) {
        detailView = view;
    }

    public void setListView(NotifyInfoCallback view) {
        listView = view;
    }


}
