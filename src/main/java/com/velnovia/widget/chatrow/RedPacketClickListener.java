/*
 * Handles a tap on a red packet message. onClick asks WalletPaymentPresenter to check that the
 * wallet is open and registers a dismiss callback that calls openPacket. openPacket then queries
 * the packet by its "redPacket_id" attribute through RedpacketPayPresenter. That presenter's
 * callbacks open the packet record screen, show RedPacketDialog with a dialog type, and mark the
 * message as listened with a status code. Both presenters are created lazily and reused for later
 * taps on the same listener, and packetId is shared by the callbacks and showPacketDialog.
 */
package com.velnovia.widget.chatrow;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import app.callback2.RedpacketCallback;
import app.chat.AppPrefs;
import app.presenter.RedpacketPayPresenter;
import com.common.widght.dialog.RedPacketDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.draneto.redpacket.activity.RedPacketRecordInfoActivity;
import com.draneto.redpacket.bean.RedpacketBean;
import wallet.redpacket.ui.WalletPaymentPresenter;

public class RedPacketClickListener implements View.OnClickListener {

    EMMessage message;
    Activity activity;
    private RedpacketPayPresenter packetLoader = null;
    private BaseAdapter adapter;
    /**
     * Null until the first loadPacketInfo, which sets it from the message before the query. The
     * callbacks and showPacketDialog read it as the grab order id.
     */
    private String packetId = null;

    public RedPacketClickListener(EMMessage message, BaseAdapter adapter, Activity activity) {
        this.message = message;
        this.adapter = adapter;
        this.activity = activity;
    }

    private void loadPacketInfo() {
        if (packetLoader == null) {
            packetLoader = new RedpacketPayPresenter(activity);
        }

        packetId = message.getStringAttribute("redPacket_id", "");

        // Each call replaces the listener, and it is set before queryGrab, so any result from that
        // query reaches these callbacks.
        packetLoader.setSnatchListener(new RedpacketCallback() {

            @Override
            public void onLoaded(RedpacketBean.RedpacketInfo packetInfo) {
                // The sender always goes to the record screen. A receiver sees dialog type 1 only
                // when the message status is SUCCESS. In every case the message is marked with
                // "2".
                if (message.direct() == EMMessage.Direct.SEND) {
                    RedPacketRecordInfoActivity.start(activity, true, packetId);
                } else if (message.status() == EMMessage.Status.SUCCESS) {
                    showPacketDialog(packetInfo, 1);
                }

                //不管发送红包还是接受红包，只要打开红包就必须标示
                markListened("2");
            }

            @Override
            public void onSubmit(RedpacketBean.RedpacketInfo packetInfo, String message) {
                String type = packetInfo.getType();

                if (RedPacketClickListener.this.message.direct() == EMMessage.Direct.SEND) {
                    // For the sender, type "00" goes to the record screen and also marks "3" when
                    // the result is "0". Other types show dialog 2 on result "1", and otherwise
                    // show dialog 3 and mark "3". A receiver follows the same non-"00" path, but
                    // only when the message status is SUCCESS.
                    if (type.equals("00")) {
                        if (message.equals("0")) {
                            markListened("3");
                        }
                        RedPacketRecordInfoActivity.start(activity, true, packetId);
                    } else {
                        if (message.equals("1")) {
                            showPacketDialog(packetInfo, 2);
                        } else {
                            showPacketDialog(packetInfo, 3);
                            markListened("3");
                        }
                    }
                } else if (RedPacketClickListener.this.message.status() == EMMessage.Status.SUCCESS) {
                    if (message.equals("1")) {
                        showPacketDialog(packetInfo, 2);
                    } else {
                        showPacketDialog(packetInfo, 3);
                        markListened("3");
                    }
                }
            }

            @Override
            public void onCancel(RedpacketBean.RedpacketInfo packetInfo) {
                // Cancelling opens the record screen whatever the direction of the message.
                RedPacketRecordInfoActivity.start(activity, true, packetId);
            }

        });

        packetLoader.queryGrab(packetId, true);

    }

    private void openPacket() {
        loadPacketInfo();
    }

    /**
     * Works only once per message. The first status code stays, and later calls change nothing.
     * The flag and the attribute are stored through setMessageListened, and the adapter refresh
     * lets RedPacketRow redraw the bubble dimmed with its status text.
     */
    private void markListened(String redStatus) {
        if (!message.isListened()) {
            message.setListened(true);
            message.setAttribute("redpacket_status", redStatus);
            EMClient.getInstance().chatManager().setMessageListened(message);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the given info before the dialog shows it. The grab order id is packetId. Gn is the
     * group name from AppPrefs for sent messages and the sender id otherwise. The chat id is the
     * sender in a one-to-one chat and the recipient in other chat types. The message and adapter
     * are attached as well.
     */
    public void showPacketDialog(final RedpacketBean.RedpacketInfo packetInfo, int dialogType) {
        RedPacketDialog dialog = new RedPacketDialog(activity);
        packetInfo.setDialogType(dialogType);
        packetInfo.setGrabOrderId(packetId);
        if (message.direct() == EMMessage.Direct.SEND) {
            packetInfo.setGn(AppPrefs.getInstance().getGroupName());
        } else {
            packetInfo.setGn(message.getFrom());
        }

        if (message.getChatType() == EMMessage.ChatType.Chat) {
            packetInfo.setChatId(message.getFrom());
        } else {
            packetInfo.setChatId(message.getTo());
        }

        packetInfo.setEmMessage(message);
        packetInfo.setAdapter(adapter);
        dialog.setRedPacketInfo(packetInfo);
        dialog.show();
    }

    private WalletPaymentPresenter asyncTask = null;

    @Override
    public void onClick(View v) {
        if (asyncTask == null) {
            asyncTask = new WalletPaymentPresenter();
        }
        // The callback is set again on every tap, and openPacket runs only when the presenter
        // invokes it after its wallet check.
        asyncTask.setDismissCallback(() -> {
            openPacket();
        });
        asyncTask.checkWalletOpened(activity);
    }

}
