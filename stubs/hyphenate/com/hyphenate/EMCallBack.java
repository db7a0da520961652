// Stand-in for the Hyphenate (Easemob) chat SDK, io.hyphenate:hyphenate-chat; its core is native code
// that cannot start on the JVM. Plain in-memory replacement with only the members the app calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
