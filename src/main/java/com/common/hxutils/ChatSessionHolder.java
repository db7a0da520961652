/*
 * Keeps one shared holder that owns a chat helper; after release() frees that helper and drops the
 * instance, the next getInstance() call builds a new holder and a new helper.
 */
package com.common.hxutils;

import com.milario.application.MyApplication;

public class ChatSessionHolder {

    private static ChatSessionHolder instance = new ChatSessionHolder();

    private ChatSessionHolder() { }

    public static synchronized ChatSessionHolder getInstance() {
        if (instance == null) {
            instance = new ChatSessionHolder();
        }
        return instance;
    }

    /**
     * Built with the application context when the holder is constructed, so each new holder
     * fetches the helper afresh.
     */
    private ChatHelper helper = ChatHelper.getInstance(MyApplication.getInstance().getApplicationContext());

    /**
     * 释放资源
     */
    public synchronized void release() {
        if (helper != null) {
            helper.release();
        }
        instance = null;
    }
}
