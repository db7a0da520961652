/*
 * Holds the WeChat SDK app identifiers and a static, mutable IWXAPI handle shared across the app.
 */
package com.milario.bean;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static IWXAPI wx_api;
}
