/*
 * Holds share-platform name constants copied from the ShareSDK platform classes, plus one
 * navigation option set that slides screens in from the right going forward and back in from the
 * left on pop.
 */
package app.common;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alronor.app.alronor.R;

import androidx.navigation.NavOptions;

/**
 * 分享配置.
 */
public class ShareConfig {

    public static final String wechatName = Wechat.NAME;
    public static final String wechatMomentsName = WechatMoments.NAME;
    public static final String qqName = QQ.NAME;
    public static final String qzoneName = QZone.NAME;

    public static NavOptions slideAnimOptions = new NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build();
}
