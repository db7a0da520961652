package app.message.at;

import android.text.TextUtils;

import com.alronor.app.alronor.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.milario.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.chat.ui.UserDisplayUtils;
import java.util.List;

/**
 * 群聊 @ 功能: 记下输入时 @ 的成员, 发送时取出内容里的 @ 名单, 并判断收到的消息是否 @ 了自己
 * (消息的 "em_at_list" 属性: "ALL" 或成员 JSON 数组)
 */
public class AtManager {
    private static AtManager instance = null;
    private final List<String> toAtMembers = new ArrayList<>();

    private AtManager() {
    }

    public static synchronized AtManager getInstance() {
        if (instance == null) {
            instance = new AtManager();
        }
        return instance;
    }

    /** Remembers a member (user id, or the all-members label) picked after "@". */
    public synchronized void addMember(String member) {
        if (member != null && !toAtMembers.contains(member)) {
            toAtMembers.add(member);
        }
    }

    /** The remembered members (user ids) that the content still mentions as "@" + their id or display name. */
    public synchronized List<String> getAtMembers(String content) {
        List<String> members = new ArrayList<>();
        if (content == null) {
            return members;
        }
        for (String member : toAtMembers) {
            String name = UserDisplayUtils.getDisplayName(member);
            if (content.contains("@" + member) || (name != null && content.contains("@" + name))) {
                members.add(member);
            }
        }
        return members;
    }

    /** Whether the content mentions everyone ("@" + the all-members label). */
    public boolean isAtAll(String content) {
        String all = MyApplication.getAppContext().getString(R.string.all_group_member);
        return content != null && content.contains("@" + all);
    }

    /** The members as the JSON array text carried in "em_at_list". */
    public String joinAtMembers(List<String> members) {
        JSONArray array = new JSONArray();
        for (String member : members) {
            array.put(member);
        }
        return array.toString();
    }

    /** Whether the group has an unread message that mentions everyone or the signed-in user. */
    public boolean hasAtMessage(String groupId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation == null) {
            return false;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            if (message.isUnread() && isAtMe(message)) {
                return true;
            }
        }
        return false;
    }

    /** The mention label shown on the conversation row. */
    public String getAtText(EMMessage message) {
        String atList = message.getStringAttribute("em_at_list", null);
        if ("ALL".equals(atList)) {
            return "[@所有人]";
        }
        return isAtMe(message) ? "[有人@我]" : "";
    }

    private boolean isAtMe(EMMessage message) {
        String atList = message.getStringAttribute("em_at_list", null);
        if (TextUtils.isEmpty(atList)) {
            return false;
        }
        if ("ALL".equals(atList)) {
            return true;
        }
        String me = EMClient.getInstance().getCurrentUser();
        try {
            JSONArray array = new JSONArray(atList);
            for (int i = 0; i < array.length(); i++) {
                if (array.getString(i).equals(me)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
