package app.chat.adapter;

import android.graphics.drawable.Drawable;

/**
 * 消息列表的显示配置: 头像、昵称与气泡
 */
public interface ChatConfig {
    boolean isShowAvatar();

    boolean isShowNick();

    Drawable getSendBubble();

    Drawable getReceiveBubble();
}
