package com.velnovia.ui;

/**
 * 聊天页面的基类, 聊天界面 Activity 通过它存取输入框草稿和处理返回键
 */
public abstract class BaseChatFragment extends BasePermissionFragment {

    /** The text in the input box. */
    public abstract String getInputText();

    /** Puts text (a saved draft) into the input box. */
    public abstract void setInputText(String text);

    /** The back key: closes an open panel of the input menu. */
    public abstract void onBackPressed();
}
