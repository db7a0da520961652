// Stand-in for the Hyphenate (Easemob) chat SDK, io.hyphenate:hyphenate-chat; its core is native code
// that cannot start on the JVM. Plain in-memory replacement with only the members the app calls.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    synchronized void clear() {
        conversations.clear();
    }

    private synchronized EMConversation conversationOf(EMMessage message) {
        String id = message.conversationId();
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, EMConversation.typeOf(message.getChatType()));
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Puts the message into its conversation at once; the send completes on the main looper,
     * where the message turns SUCCESS and its status callback hears onSuccess.
     */
    public void sendMessage(final EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().getCurrentUser());
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            conversationOf(message).addMessage(message);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.getMessageStatusCallback();
                if (EMClient.getInstance().getCurrentUser() == null) {
                    message.setStatus(EMMessage.Status.FAIL);
                    if (callback != null) {
                        callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    }
                    return;
                }
                message.setStatus(EMMessage.Status.SUCCESS);
                message.setDelivered(true);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Keeps a message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        if (message.status() == EMMessage.Status.CREATE) {
            message.setStatus(EMMessage.Status.SUCCESS);
        }
        conversationOf(message).addMessage(message);
    }

    /**
     * Hands in messages that arrive for the signed-in user (used by runs and tests): each is kept
     * in its conversation as unread and the registered listeners hear of it.
     */
    public void receiveMessage(EMMessage... messages) {
        List<EMMessage> normal = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage message : messages) {
            message.setDirection(EMMessage.Direct.RECEIVE);
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getTo() == null) {
                message.setTo(EMClient.getInstance().getCurrentUser());
            }
            if (message.getType() == EMMessage.Type.CMD) {
                cmd.add(message);
            } else {
                message.setUnread(true);
                conversationOf(message).addMessage(message);
                normal.add(message);
            }
        }
        for (EMMessageListener listener : messageListeners) {
            if (!normal.isEmpty()) {
                listener.onMessageReceived(Collections.unmodifiableList(normal));
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessageReceived(Collections.unmodifiableList(cmd));
            }
        }
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(username);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    public synchronized EMMessage getMessage(String messageId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(messageId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        EMMessage message = getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Fetches the attachment of a file message to its local path; the message's callback hears the result. */
    public void downloadAttachment(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        if (!(message.getBody() instanceof EMFileMessageBody)) {
            if (callback != null) {
                callback.onError(EMError.MESSAGE_INVALID, "no attachment");
            }
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        String local = body.getLocalUrl();
        if (local == null || local.isEmpty()) {
            String name = body.getFileName() != null ? body.getFileName() : message.getMsgId();
            local = new File(com.hyphenate.util.PathUtil.getInstance().getFilePath(), name).getAbsolutePath();
            body.setLocalUrl(local);
        }
        try {
            if (!new File(local).exists()) {
                copy(body.getRemoteUrl(), local);
            }
            body.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.SUCCESSED);
            if (body instanceof EMImageMessageBody) {
                ((EMImageMessageBody) body).setThumbnailLocalPath(local);
                ((EMImageMessageBody) body).setThumbnailDownloadStatus(EMFileMessageBody.EMDownloadStatus.SUCCESSED);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            body.setDownloadStatus(EMFileMessageBody.EMDownloadStatus.FAILED);
            if (callback != null) {
                callback.onError(EMError.FILE_DOWNLOAD_FAILED, String.valueOf(e.getMessage()));
            }
        }
    }

    public void downloadFile(String remoteUrl, String localFilePath, Map<String, String> headers, EMCallBack callback) {
        try {
            copy(remoteUrl, localFilePath, headers);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(EMError.FILE_DOWNLOAD_FAILED, String.valueOf(e.getMessage()));
        }
    }

    private static void copy(String remote, String local) throws Exception {
        copy(remote, local, null);
    }

    private static void copy(String remote, String local, Map<String, String> headers) throws Exception {
        if (remote == null) {
            throw new java.io.IOException("no remote url");
        }
        InputStream in;
        if (remote.startsWith("/")) {
            in = new java.io.FileInputStream(remote);
        } else {
            URLConnection connection = new URL(remote).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            in = connection.getInputStream();
        }
        File target = new File(local);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
