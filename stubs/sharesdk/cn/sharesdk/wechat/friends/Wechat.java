// Stand-in for ShareSDK's platform class cn.sharesdk.wechat.friends.Wechat (ShareSDK is not served).
package cn.sharesdk.wechat.friends;

public class Wechat {

    /** The platform name OnekeyShare.setPlatform takes. */
    public static final String NAME = "Wechat";

    /** The app that receives this platform's shares. */
    public static final String PACKAGE = "com.tencent.mm";
}
