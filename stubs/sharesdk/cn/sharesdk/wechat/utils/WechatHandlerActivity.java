// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (ShareSDK is not served):
// the activity WeChat calls back; messages WeChat hands over arrive in the two hooks below.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app to show a message it was sent. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app for content to send. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }
}
