package app.callback2;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 服务器推送消息的回调, 每种消息一个方法
 */
public interface MsgListener {
    void onUnreadCounts(HashMap<String, Integer> notifyNumberMap);

    void onConversationSync();

    void onChatReconnect();

    void onFamilyApplyNotice();

    void onFamilyNotice();

    void onGroupCreated(JSONObject object);

    void onGroupChanged();

    void onAuthPending(String msg);

    void onNewNotice();

    void onContactSync();

    void onRelationApply();

    void onRelationUpdate();

    void onMessageListRefresh();

    void onLoginExpired(String msg);

    void onKickedOut(String msgContent);

    void onGroupApplyNotice();

    void onClanFound();

    void onIdentifyQuery(JSONObject jsonObject);
}
