// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK is not served). show() hands
// the share to Android: an ACTION_SEND intent for the chosen platform's app, or the system chooser
// when no platform was set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private String platform;
    private boolean disableSSO;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        String link = url != null ? url : (titleUrl != null ? titleUrl : siteUrl);
        if (link != null) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(link);
        } else if (imageUrl != null) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(imageUrl);
        }
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (imagePath != null && new File(imagePath).exists()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uriOf(context, new File(imagePath)));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        if (body.length() > 0) {
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        String target = packageOf(platform);
        Intent intent;
        if (target != null) {
            send.setPackage(target);
            intent = send;
        } else {
            intent = Intent.createChooser(send, site != null ? site : title);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A content uri through the app's file provider where it covers the file, else a file uri. */
    private static Uri uriOf(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".Fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private static String packageOf(String platform) {
        if (platform == null) {
            return null;
        }
        if (platform.equals(Wechat.NAME)) {
            return Wechat.PACKAGE;
        }
        if (platform.equals(WechatMoments.NAME)) {
            return WechatMoments.PACKAGE;
        }
        if (platform.equals(QQ.NAME)) {
            return QQ.PACKAGE;
        }
        if (platform.equals(QZone.NAME)) {
            return QZone.PACKAGE;
        }
        return null;
    }
}
