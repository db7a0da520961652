/*
 * Static helpers for chat messages. They build a big-emoji text message, map an integer code to a
 * conversation type, and produce a one-line digest of a message from string resources. They also
 * check external storage and a group's no-disturb setting. The digest reads the same
 * em_is_big_expression flag that createEmojiMessage sets.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

import app.avatar.ChatSettings;
import app.chat.AppPrefs;

public class MessageUtils {
	private static ChatSettings chatHelper;
	
	public static EMMessage createEmojiMessage(String toChatUsername, String id, String res) {
		// The id wrapped in square brackets becomes the message text; for example, id "smile"
		// gives "[smile]", which is also what getMessageDigest shows for it.
		String txt = "[" + id + "]";
		
		EMMessage message = EMMessage.createTxtSendMessage(txt, toChatUsername);
		// The expression id is attached only when res is non-null, but the big-expression flag is
		// always set.
		if(res != null)
			message.setAttribute("em_expression_id", res);
		message.setAttribute("em_is_big_expression", true);
		return message;
	}
	
	/**
	 * Type字段表示：<br>
	 * 1、单聊; 2、群聊; 其他、聊天室
	 */
	public static EMConversation.EMConversationType getConversationType(int type) {
		if (type == 1) {
			return EMConversation.EMConversationType.Chat;
		} else if (type == 2) {
			return EMConversation.EMConversationType.GroupChat;
		} else {
			return EMConversation.EMConversationType.ChatRoom;
		}
	}
	
	/**
	 * 获取消息摘要
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			if (message.direct() == EMMessage.Direct.RECEIVE) {
				digest = getString(context, R.string.location_recv);
				// A received location returns at once with the sender's display name inserted into
				// the format string; a sent one gets the prefix alone.
				digest = String.format(digest, UserDisplayUtils.getDisplayName(message.getFrom()));
				return digest;
			} else {
				digest = getString(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = getString(context, R.string.picture);
			break;
		case TXT: // 文本消息
			EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
			// Flags are checked in the order voice call, video call, big expression, so a message
			// carrying several flags is described by the first match.
			if (message.getBooleanAttribute("is_voice_call", false)) {
				digest = getString(context, R.string.voice_call) + txtBody.getMessage();
			} else if (message.getBooleanAttribute("is_video_call", false)) {
				digest = getString(context, R.string.video_call) + txtBody.getMessage();
			} else if (message.getBooleanAttribute("em_is_big_expression", false)) {
				// A big expression with empty text falls back to the generic dynamic-expression
				// label.
				if (!TextUtils.isEmpty(txtBody.getMessage())) {
					digest = txtBody.getMessage();
				} else{
					digest = getString(context, R.string.dynamic_expression);
				}
			} else {
				digest = txtBody.getMessage();
			}
			break;
		case VOICE: // 语音消息
			digest = getString(context, R.string.voice_prefix);
			break;
		case VIDEO: // 视频消息
			digest = getString(context, R.string.video);
			break;
		case FILE: // 普通文件消息
			digest = getString(context, R.string.file);
			break;
		// Any other message type yields an empty digest.
		default:
			return "";
		}

		return digest;
	}
	
	static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}
	
	public static boolean isSdcardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 检测是否禁止recv群消息
	 * @return 群禁止收消息时，返回true。个人消息，返回false
	 */
	public static boolean isGroupMessageAllowed(Context context, EMMessage message) {
		// Created once, with the first context passed, and then kept in the static field.
		if (chatHelper == null) {
			chatHelper = new ChatSettings(context);
		}

		EMMessage.ChatType type = message.getChatType();

		// Returns true only for group messages whose target group id is marked no-disturb in
		// AppPrefs; one-to-one chats and every other chat type return false.
		if (type == EMMessage.ChatType.GroupChat) {
			// 群消息
			if (AppPrefs.isGroupNoDisturbing(context, message.getTo())) {
				return true;
			}
		} else if (type == EMMessage.ChatType.Chat) {
			// 个人消息返回false
			return false;
		}
		return false;
	}
}
