/*
 * Picks one image URL from an ImageInfoBean by walking a fixed preference list of size variants
 * and returning the first non-empty one. Each preference order comes in a single-image form and a
 * first-of-list form. A second group sets a placeholder avatar drawable on a CircleImageView from
 * a short string code. TextUtils.isEmpty treats null and the empty string alike, so a blank
 * variant is skipped just like a missing one. Every lookup returns null when the bean, the list or
 * every candidate field is empty, and callers must handle that null.
 */
package app.common;

import android.text.TextUtils;

import com.milario.view.CircleImageView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;

import java.util.List;

/**
 * 图片Url获取工具类
 */

public class ImageUrlHelper {
    /**
     * 按顺序返回第一个非空的url
     * thumbnailUrl~thumbnailUrlLarge~url
     */
    public static String getBestUrl(ImageInfoBean image) {
        // Example: with thumbnailUrl empty, thumbnailUrlLarge "L" and url "U", the result is "L",
        // because the empty field is skipped and the search stops at the first hit.
        if (image != null) {
            if (!TextUtils.isEmpty(image.getThumbnailUrl())) {
                return image.getThumbnailUrl();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlLarge())) {
                return image.getThumbnailUrlLarge();
            }
            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 第一张图片按顺序返回第一个非空的url
     * thumbnailUrl~thumbnailUrlLarge~url
     */
    public static String getBestUrlOfFirst(List<ImageInfoBean> images) {
        // A null or empty list returns null. Only element 0 is examined, so later images are never
        // used as fallbacks, even when the first has no URL.
        if (images != null && images.size() > 0) {
            ImageInfoBean image = images.get(0);
            if (!TextUtils.isEmpty(image.getThumbnailUrl())) {
                return image.getThumbnailUrl();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlLarge())) {
                return image.getThumbnailUrlLarge();
            }
            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 获取第一张图片中较大规格的图片url -- 超大缩略图或者原图
     * thumbnailUrlLarge~url
     */
    public static String getLargeUrlOfFirst(List<ImageInfoBean> images) {
        if (images != null && images.size() > 0) {
            ImageInfoBean image = images.get(0);
            // Starts at the large thumbnail, so thumbnailUrl is never returned; an image with only
            // thumbnailUrl set gives null.
            if (!TextUtils.isEmpty(image.getThumbnailUrlLarge())) {
                return image.getThumbnailUrlLarge();
            }
            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 获取中等尺寸的图片url
     * thumbnailUrlMedium~thumbnailUrl~thumbnailUrlLarge~url
     */
    public static String getMediumUrl(ImageInfoBean image) {
        if (image != null) {
            // Medium first, then falls back toward larger sizes; thumbnailUrlSmall is never
            // consulted.
            if (!TextUtils.isEmpty(image.getThumbnailUrlMedium())) {
                return image.getThumbnailUrlMedium();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrl())) {
                return image.getThumbnailUrl();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlLarge())) {
                return image.getThumbnailUrlLarge();
            }
            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 获取第一张图片中中等尺寸的图片url
     * thumbnailUrlMedium~thumbnailUrl~thumbnailUrlLarge~url
     */
    public static String getMediumUrlOfFirst(List<ImageInfoBean> images) {
        if (images != null && images.size() > 0) {
            ImageInfoBean image = images.get(0);
            if (!TextUtils.isEmpty(image.getThumbnailUrlMedium())) {
                return image.getThumbnailUrlMedium();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrl())) {
                return image.getThumbnailUrl();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlLarge())) {
                return image.getThumbnailUrlLarge();
            }
            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 获取较小尺寸的图片url
     * thumbnailUrlSmall~thumbnailUrl~thumbnailUrlMedium~thumbnailUrlLarge~url
     */
    public static String getSmallUrl(ImageInfoBean image) {
        if (image != null) {
            // Small first, then the ordinary thumbnail, then progressively larger variants up to
            // the original url.
            if (!TextUtils.isEmpty(image.getThumbnailUrlSmall())) {
                return image.getThumbnailUrlSmall();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrl())) {
                return image.getThumbnailUrl();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlMedium())) {
                return image.getThumbnailUrlMedium();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlLarge())) {
                return image.getThumbnailUrlLarge();
            }
            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 获取第一张图片中较小尺寸的图片url
     * thumbnailUrlSmall~thumbnailUrl~thumbnailUrlMedium~thumbnailUrlLarge~url
     */
    public static String getSmallUrlOfFirst(List<ImageInfoBean> images) {
        if (images != null && images.size() > 0) {
            ImageInfoBean image = images.get(0);
            if (!TextUtils.isEmpty(image.getThumbnailUrlSmall())) {
                return image.getThumbnailUrlSmall();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrl())) {
                return image.getThumbnailUrl();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlMedium())) {
                return image.getThumbnailUrlMedium();
            }
            if (!TextUtils.isEmpty(image.getThumbnailUrlLarge())) {
                return image.getThumbnailUrlLarge();
            }
            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 获取第一张图片的原图url
     */
    public static String getOriginalUrlOfFirst(List<ImageInfoBean> images) {
        if (images != null && images.size() > 0) {
            ImageInfoBean image = images.get(0);
            // Returns only the original url, with no thumbnail fallback; a null first element also
            // yields null.
            if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * 设置默认头像
     *
     * @param userHeadIcon：0：女 1：男 2：群聊 3：圈子 4：当前登录人，其它或为空时为男
     */
    public static void setGenderAvatar(String userHeadIcon, CircleImageView headImage) {
        if (headImage == null) {
            return;
        }
        // A null code is handled before the switch because switching on a null String throws
        // NullPointerException.
        if (userHeadIcon == null) {
            headImage.setImageResource(R.drawable.man_bg);
        } else {
            // Matching uses String equality, so "1" matches but " 1" or "01" fall to default.
            switch (userHeadIcon) {
                case "0": // 女
                    headImage.setImageResource(R.drawable.woman_bg);
                    break;
                case "1": // 男
                    headImage.setImageResource(R.drawable.man_bg);
                    break;
                case "2": //群聊
                    // The group placeholder comes from the easeui library's resources rather than
                    // the app's own R.
                    headImage.setImageResource(com.hyphenate.easeui.R.drawable.qun);
                    break;
                case "3": //圈子
                    headImage.setImageResource(R.drawable.quanzitouxiang);
                    break;
                case "4": // 当前登录人
                    // Case "4" sets the image, replacing any drawable already in the view.
                    headImage.setImageResource(R.drawable.my_bg);
                    break;
                // Any unmatched code, including the empty string, shows the male placeholder.
                default:
                    headImage.setImageResource(R.drawable.man_bg);
                    break;
            }
        }
    }
    /**
     * 设置默认头像（easeui资源）
     *
     * @param userHeadIcon：0：女 1：男 2：群聊 3：圈子 4：当前登录人，其它或为空时为男
     */
    public static void setGenderAvatarEase(String userHeadIcon, CircleImageView headImage) {
        if (headImage == null) {
            return;
        }
        if (userHeadIcon == null) {
            // Null maps to the easeui man1 drawable, while an unmatched code reaches the default
            // branch and shows the app's man_bg instead.
            headImage.setImageResource(com.hyphenate.easeui.R.drawable.man1);
        } else {
            switch (userHeadIcon) {
                case "0": // 女
                    headImage.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
                    break;
                case "1": // 男
                    headImage.setImageResource(com.hyphenate.easeui.R.drawable.man1);
                    break;
                case "2": //群聊
                    headImage.setImageResource(com.hyphenate.easeui.R.drawable.qun);
                    break;
                case "3": //圈子
                    // Codes "3" and "4" and the default branch use the app's own drawables, the
                    // same ones setGenderAvatar uses.
                    headImage.setImageResource(R.drawable.quanzitouxiang);
                    break;
                case "4": // 当前登录人
                    // As in setGenderAvatar, the image is set for "4".
                    headImage.setImageResource(R.drawable.my_bg);
                    break;
                default:
                    headImage.setImageResource(R.drawable.man_bg);
                    break;
            }
        }
    }
}
