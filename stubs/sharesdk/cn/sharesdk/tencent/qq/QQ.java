// Stand-in for ShareSDK's platform class cn.sharesdk.tencent.qq.QQ (ShareSDK is not served).
package cn.sharesdk.tencent.qq;

public class QQ {

    /** The platform name OnekeyShare.setPlatform takes. */
    public static final String NAME = "QQ";

    /** The app that receives this platform's shares. */
    public static final String PACKAGE = "com.tencent.mobileqq";
}
