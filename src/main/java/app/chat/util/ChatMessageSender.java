/*
 * Builds and sends chat messages through the EMClient chat manager from one shared instance. Most
 * senders follow one pattern: create a message of the right body type for chatId, switch it to
 * group chat when chatId is longer than 8 characters, then stamp it with the sender's group
 * nickname, name, avatar URL and gender from AppPrefs before sending. Red packets, name cards,
 * revoke notices and link shares add their own boolean flag and extra fields as message
 * attributes. The red-packet claim flow pairs a CMD message from sendRedPacketCmd with
 * saveRedPacketTip, which rebuilds a local tip from the same attribute keys and saves it without
 * sending.
 */
package app.chat.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.milario.application.MyApplication;
import com.velnovia.domain.Emojicon;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.PathUtil;
import com.alronor.app.alronor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import app.chat.AppPrefs;
import app.common.EventPoster;
import app.avatar.ChatManager;
import app.db.ContactsDao;
import app.message.at.AtManager;
import app.chat.ui.MessageUtils;

/**
 * Holds no state besides the singleton, and every sender reads the profile fresh from AppPrefs, so
 * a profile change applies to the next message sent.
 */
public class ChatMessageSender {

    private static ChatMessageSender instance;

    /**
     * Synchronized so two threads calling at first use cannot each create an instance.
     */
    public static synchronized ChatMessageSender getInstance() {
        if (instance == null) {
            instance = new ChatMessageSender();
        }
        return instance;
    }

    /**
     * Builds the per-chat suffix from the region and occupation stored in AppPrefs for chatId, in
     * full-width parentheses: region A and occupation B give "（A+B）", only A gives "（A）", and
     * neither gives an empty string.
     */
    private String buildGroupNickname(String chatId) {
        String info = "";
        String region = AppPrefs.getInstance().getRegionName(chatId);
        String career = AppPrefs.getInstance().getOccupation(chatId);
        if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(career)) {
            info = "（" + region + "+" + career + "）";
        } else if (!TextUtils.isEmpty(region)) {
            info = "（" + region + "）";
        } else if (!TextUtils.isEmpty(career)) {
            info = "（" + career + "）";
        }
        return info;
    }

    /**
     * thumbPath must already hold the written thumbnail, and videoLength is the duration in
     * milliseconds from getVideoLength.
     */
    private void sendVideoMessage(String videoPath, String thumbPath, int videoLength, String chatId) {
        EMMessage videoMessage = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, chatId);
        // Chat type rule shared by most senders here: an id longer than 8 characters is treated as
        // a group, so a 9-character id becomes GroupChat and an 8-character one stays one-to-one
        // Chat; a null chatId throws NullPointerException at this check.
        if (chatId.length() > 8) {
            videoMessage.setChatType(EMMessage.ChatType.GroupChat);
        }

        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        // An empty string is stored when neither region nor occupation is set, so the attribute is
        // always present on the message.
        videoMessage.setAttribute("group_nickname", groupNickname);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        videoMessage.setAttribute("user_nick", nickName);
        videoMessage.setAttribute("head_image_url", headerUrl);
        videoMessage.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(videoMessage);
    }

    /**
     * Writes a JPEG thumbnail of the video into the SDK image directory, then sends the video with
     * its duration in milliseconds read from the file. The current time in milliseconds keeps
     * successive thumbnail names apart. Any exception, including a null bitmap, a failed file open
     * or an unreadable duration, is logged, the thumbnail file is removed, and nothing is sent.
     */
    public void sendVideo(String chatId, String filePath) {
        String thumbnamePath = PathUtil.getInstance().getImagePath() + File.separator + "th" + "video"+ System.currentTimeMillis();

        File file = new File(thumbnamePath);
        try {
            // The stream is closed in the finally block before the send, so the thumbnail file is
            // complete when the SDK reads it.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            sendVideoMessage(filePath, thumbnamePath, getVideoLength(filePath), chatId);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /** The video's duration in milliseconds, read from the file; an unreadable one throws. */
    public static int getVideoLength(String filePath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        // The duration comes back as a decimal string of milliseconds, so "7350" gives 7350; a
        // null or non-numeric value makes parseInt throw NumberFormatException.
        int videoLength = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        retriever.release();
        return videoLength;
    }

    /**
     * Rebuilds a claim tip from the attributes of an incoming message, using the same keys that
     * sendRedPacketCmd writes, and stores it locally as a read, received text message. Missing
     * attributes default to empty strings.
     */
    public void saveRedPacketTip(EMMessage message) {
        String tipId = message.getStringAttribute("redPacket_id", "");
        String tipSend = message.getStringAttribute("redPacket_tip_send", "");
        String tipRecisve = message.getStringAttribute("redPacket_tip_receive", "");
        String tipRecisveGN = message.getStringAttribute("redPacket_tip_receive_gn", "");
        String tipsendGN = message.getStringAttribute("redPacket_tip_send_gn", "");
        String groupId = message.getStringAttribute("redPacket_tip_groupId", "");

        EMMessage redPacketTip;
        // redPacket_tip_groupId is written by sendRedPacketCmd only for chat ids of at least 11
        // characters, so its presence selects the group form of the tip.
        if (!TextUtils.isEmpty(groupId)) {
            // 群红包提示
            redPacketTip = EMMessage.createTxtSendMessage(tipRecisve + "领取了你的红包", groupId);
            redPacketTip.setChatType(EMMessage.ChatType.GroupChat);
            redPacketTip.setFrom(tipRecisveGN);
            redPacketTip.setTo(groupId);

        } else {
            // 单聊提示
            redPacketTip = EMMessage.createTxtSendMessage(tipRecisve + "领取了你的红包", tipRecisveGN);
            redPacketTip.setChatType(EMMessage.ChatType.Chat);
            redPacketTip.setFrom(tipRecisveGN);
            redPacketTip.setTo(tipsendGN);
        }
        // A random UUID gives the saved tip its own id, separate from the message it was built
        // from.
        redPacketTip.setMsgId(UUID.randomUUID().toString());
        // Copying the source message's time places the tip beside the claim in the timeline
        // instead of at the moment of saving.
        redPacketTip.setMsgTime(message.getMsgTime());
        // Marked as received and already read, so it shows as incoming without counting as unread.
        redPacketTip.setDirection(EMMessage.Direct.RECEIVE);
        redPacketTip.setUnread(false);
        redPacketTip.setAttribute("redPacket_tip", true);
        redPacketTip.setAttribute("redPacket_tip_send", tipSend);
        redPacketTip.setAttribute("redPacket_tip_receive", tipRecisve);
        redPacketTip.setAttribute("redPacket_id", tipId);
        // saveMessage only stores the tip locally; nothing is sent, and the refresh event lets
        // message lists pick up the new entry.
        EMClient.getInstance().chatManager().saveMessage(redPacketTip);
        EventPoster.getInstance().postMessageListRefresh();
    }

    /**
     * Same as sendText plus an at-list attribute, and without sendText's null and empty id guard.
     */
    public void sendTextWithAt(String content, String chatId) {
        EMMessage message = EMMessage.createTxtSendMessage(content, chatId);

        // 设置 at 内容
        if (AtManager.getInstance().isAtAll(content)) {
            message.setAttribute("em_at_list", "ALL");
        } else {
            message.setAttribute("em_at_list", AtManager.getInstance().joinAtMembers(AtManager.getInstance().getAtMembers(content)));
        }

        if (chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * A null expression sends nothing. A null chatId skips the group check and leaves the message
     * as one-to-one chat.
     */
    public void sendBigExpression(String chatId, Emojicon bigExpression) {
        if (bigExpression == null) {
            return;
        }
        EMMessage emojiMessage = MessageUtils.createEmojiMessage(chatId, bigExpression.getReceiver(), bigExpression.getMessageId());
        if (chatId != null && chatId.length() > 8) {
            emojiMessage.setChatType(EMMessage.ChatType.GroupChat);
        }

        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        emojiMessage.setAttribute("group_nickname", groupNickname);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        emojiMessage.setAttribute("user_nick", nickName);
        emojiMessage.setAttribute("head_image_url", headerUrl);
        emojiMessage.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(emojiMessage);
    }

    /**
     * Sends the file at filePath as an attachment, with the standard chat-type rule and profile
     * attributes.
     */
    public void sendFile(String filePath, String chatId) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, chatId);
        if (chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(message);

    }

    /**
     * Always sends as group chat, whatever the id length, so an 8-character id is still GroupChat
     * here; a null or empty id sends nothing.
     */
    public void sendGroupText(String content, String chatId) {
        if (chatId == null || TextUtils.isEmpty(chatId)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatId);
        message.setChatType(EMMessage.ChatType.GroupChat);

        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl =AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();

        // 设置群昵称
        String groupNickname = buildGroupNickname(chatId);

        message.setAttribute("group_nickname", groupNickname);
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Sends the image with the standard chat-type rule and profile attributes, then records where
     * it is stored locally.
     */
    public void sendImage(String imageName, String chatId) {
        EMMessage message = EMMessage.createImageSendMessage(imageName, false, chatId);
        if (chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(message);

        // Read after sendMessage; the body's local path is saved in ContactsDao under chatId.
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        ContactsDao.getInstance().savePicture(chatId, imgBody.getLocalUrl());
    }

    /**
     * Copies latitude, longitude and address from locBody into a new location message; a null body
     * sends nothing.
     */
    public void sendLocation(EMLocationMessageBody locBody, String chatId) {
        if (locBody == null) {
            return;
        }

        EMMessage message = EMMessage.createLocationSendMessage(locBody.getLatitude(), locBody.getLongitude(), locBody.getAddress(), chatId);
        if (chatId != null && chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * A null or empty chatId sends nothing; otherwise the message goes out with the standard
     * chat-type rule and profile attributes.
     */
    public void sendText(String content, String chatId) {
        if (chatId == null ||TextUtils.isEmpty(chatId)) {
            return;
        }

        EMMessage message = EMMessage.createTxtSendMessage(content, chatId);
        if (chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(message);

    }

    /**
     * The visible text is a fixed string resource; the contact being shared travels in the
     * card_user_* attributes with card set to true, while the user_* attributes still describe the
     * sender.
     */
    public void sendNameCard(String chatId, String cardIdGN, String cardHeaderUrl, String cardGender, String cardName) {
        EMMessage message = EMMessage.createTxtSendMessage(MyApplication.getAppContext().getResources().getString(R.string.tag_mingpian), chatId);
        if (chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }

        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        // 添加名片的扩展属性
        message.setAttribute("card", true);
        message.setAttribute("card_user_gn", cardIdGN);
        message.setAttribute("card_user_headerUrl", cardHeaderUrl);
        message.setAttribute("card_user_gender", cardGender);
        message.setAttribute("card_user_name", cardName);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Sends a plain text message carrying msgId and notifyType attributes, with no chat-type
     * switch and no profile attributes, then hands it to ChatManager.
     */
    public void sendNotifyMessage(String content, String eid, String toId, String messageId, String notifyType, String timestamp) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, eid);
        // Overrides the recipient given at creation, so the message goes to toId and eid only
        // seeds the builder.
        emMessage.setTo(toId);
        emMessage.setAttribute("msgId", messageId);
        emMessage.setAttribute("notifyType", notifyType);
        if (!TextUtils.isEmpty(timestamp)) {
            // timestamp must be a decimal long such as "123456"; a non-numeric one throws
            // NumberFormatException before anything is sent, and an empty one leaves msgTime
            // unset.
            emMessage.setAttribute("msgTime", Long.valueOf(timestamp).longValue());
        }
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        Logger.log("发送消息成功");
        // Passed to ChatManager.onNewMessage right after the send call, without waiting for a send
        // result.
        ChatManager.getInstance().onNewMessage(emMessage);
    }

    // 发送红包消息
    public void sendRedPacket(String chatId, String money, String redPacked_id) {
        // The body is the fixed prefix plus money, so money "5" gives "[我是谁红包]5"; the same money
        // string goes into redPacket_leaveMessage, and redPacket_id names the packet for later
        // claims.
        EMMessage redPacketMessage = EMMessage.createTxtSendMessage("[我是谁红包]" + money, chatId);
        if (chatId.length() > 8) {
            redPacketMessage.setChatType(EMMessage.ChatType.GroupChat);
        }
        // 设置发送消息的扩展属性
        String groupNickname = buildGroupNickname(chatId);
        redPacketMessage.setAttribute("group_nickname", groupNickname);

        redPacketMessage.setAttribute("redPacket", true);
        redPacketMessage.setAttribute("redPacket_leaveMessage", money);
        redPacketMessage.setAttribute("redPacket_id", redPacked_id);

        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        redPacketMessage.setAttribute("user_nick", nickName);
        redPacketMessage.setAttribute("head_image_url", headerUrl);
        redPacketMessage.setAttribute("user_gender", gender);
        EMClient.getInstance().chatManager().sendMessage(redPacketMessage);

    }

    // 发送红包透传消息给发送人, 成功后在本地保存一条领取提示
    public void sendRedPacketCmd(final String receiveName, final String sendName, final String redPacked_id, final String receiveName_remark, final String sendName_remark, final String chatId) {
        Logger.log("发送透传消息");
        Logger.log("chatId是" + chatId);
        // The CMD body only names the action; all claim data travels in the attributes set below.
        final EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMessage.setChatType(EMMessage.ChatType.Chat);

        EMCmdMessageBody cmdMessageBody = new EMCmdMessageBody("action1");
        // 添加消息的接收方
        cmdMessage.setTo(sendName);
        cmdMessage.addBody(cmdMessageBody);
        // 设置透传消息的扩展属性, 红包ID以及领取人和发送人的识别号
        cmdMessage.setAttribute("redPacket_tip", true);
        cmdMessage.setAttribute("redPacket_id", redPacked_id);
        cmdMessage.setAttribute("redPacket_tip_send", sendName_remark);
        cmdMessage.setAttribute("redPacket_tip_receive", receiveName_remark);
        cmdMessage.setAttribute("redPacket_tip_receive_gn", receiveName);
        cmdMessage.setAttribute("redPacket_tip_send_gn", sendName);
        // This method uses an 11-character threshold instead of the over-8 rule of the other
        // senders, so a 10-character chatId counts as one-to-one both for this attribute and for
        // the local tip.
        if (chatId.length() >= 11) {
            cmdMessage.setAttribute("redPacket_tip_groupId", chatId);
        }
        // The callback is set before sendMessage so it is in place when the SDK reports the
        // result; the local tip is saved only on success, and a failure is only logged.
        cmdMessage.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                Logger.log("发送透传消息成功 本地保存信息");
                // 发送成功的话, 将透传消息在聊天界面做一条提示消息
                String tipMessage;
                // Claiming one's own packet gets its own wording; otherwise the sender's remark
                // name goes into the text.
                if (receiveName.equals(sendName))
                    tipMessage = "你领取了你自己的红包";
                else
                    tipMessage = "你领取了" + sendName_remark + "的红包";
                EMMessage redPacketTip = EMMessage.createTxtSendMessage(tipMessage, chatId);
                Logger.log("message" + tipMessage);
                if (chatId.length() >= 11) {
                    redPacketTip.setChatType(EMMessage.ChatType.GroupChat);
                    Logger.log("群聊");
                }

                else {
                    redPacketTip.setChatType(EMMessage.ChatType.Chat);
                    Logger.log("单聊");
                }
                Logger.log("message是");
                // From is the claimer and the direction is SEND, so the tip shows as the local
                // user's own action in chatId's conversation, timed to the CMD message.
                redPacketTip.setFrom(receiveName);
                redPacketTip.setTo(chatId);
                redPacketTip.setMsgId(UUID.randomUUID().toString());
                redPacketTip.setMsgTime(cmdMessage.getMsgTime());
                redPacketTip.setUnread(false);
                redPacketTip.setDirection(EMMessage.Direct.SEND);
                redPacketTip.setAttribute("redPacket_tip", true);
                redPacketTip.setAttribute("redPacket_tip_send", sendName_remark);
                redPacketTip.setAttribute("redPacket_tip_receive", receiveName_remark);
                redPacketTip.setAttribute("redPacket_tip_receive_gn", receiveName);
                redPacketTip.setAttribute("redPacket_tip_send_gn", sendName);
                redPacketTip.setAttribute("redPacket_id", redPacked_id);
                // Stored locally only; unlike saveRedPacketTip, no list refresh is posted here.
                EMClient.getInstance().chatManager().saveMessage(redPacketTip);

            }

            @Override
            public void onError(int code, String error) {
                Logger.log(code + "发送透传消息失败  失败返回的信息是" + error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMessage);

    }

    // 发送撤销消息公告
    public void sendRevokeNotice(String msgId, String chatId) {
        // revocation_message flags the notice and revocation_msgId names the withdrawn message;
        // this method only sends the notice and does not itself remove msgId from any
        // conversation.
        EMMessage message = EMMessage.createTxtSendMessage("你撤回了一条消息", chatId);
        if (chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // 设置群昵称
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        message.setAttribute("revocation_message", true);
        message.setAttribute("revocation_msgId", msgId);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void sendLinkShare(String link_url, String link_image_url, String link_text, String link_title, String chatId) {
        // The visible text is the link title with a prefix, shareNews marks the message, and the
        // share_news_* attributes carry the link fields; a null chatId skips the group check, as
        // in sendBigExpression.
        EMMessage message = EMMessage.createTxtSendMessage("[链接] " + link_title, chatId);
        if (chatId != null && chatId.length() > 8) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // 设置发送消息的扩展属性
        // 设置群昵称
        String groupNickname = buildGroupNickname(chatId);
        message.setAttribute("group_nickname", groupNickname);
        message.setAttribute("shareNews", true);
        // 添加分享链接的扩展属性
        message.setAttribute("share_news_content", link_url);
        message.setAttribute("share_news_url", link_image_url);
        message.setAttribute("share_news_imageurl", link_text);
        message.setAttribute("share_news_title", link_title);
        String nickName = AppPrefs.getInstance().getPersonName();
        String headerUrl = AppPrefs.getInstance().getPersonUrl();
        String gender = AppPrefs.getInstance().getGender();
        message.setAttribute("user_nick", nickName);
        message.setAttribute("head_image_url", headerUrl);
        message.setAttribute("user_gender", gender);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private ChatMessageSender() {
    }
}
