// Stand-in for ShareSDK's platform class cn.sharesdk.tencent.qzone.QZone (ShareSDK is not served).
package cn.sharesdk.tencent.qzone;

public class QZone {

    /** The platform name OnekeyShare.setPlatform takes. */
    public static final String NAME = "QZone";

    /** The app that receives this platform's shares. */
    public static final String PACKAGE = "com.qzone";
}
