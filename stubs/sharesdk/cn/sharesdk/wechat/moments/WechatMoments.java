// Stand-in for ShareSDK's platform class cn.sharesdk.wechat.moments.WechatMoments (ShareSDK is not served).
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    /** The platform name OnekeyShare.setPlatform takes. */
    public static final String NAME = "WechatMoments";

    /** The app that receives this platform's shares. */
    public static final String PACKAGE = "com.tencent.mm";
}
