/*
 * Puts images into ImageViews, CircleImageViews, PhotoViews and a video player's thumbnail, taking
 * a URL from an ImageInfoBean or list through ImageUrlHelper and falling back to drawables or a
 * one-character label when there is no URL. Most methods first write the chosen URL into the
 * view's tag, then either show the bitmap ChatDataManager.getCachedBitmap returns or start an
 * asynchronous ImageLoader.displayImage. The completion listener draws the result only if the tag
 * still matches, so a recycled view rebound to another URL keeps its newer image. Some listeners
 * also hand each loaded bitmap and its URI to ChatDataManager.cacheBitmap. Most methods are static
 * synchronized and share the class lock.
 */
package app.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import app.chat.util.TextFormatter;
import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 头像加载工具类.
 */
public class AvatarLoader {
    /**
     * No tag, cache lookup or listener, and not synchronized. A null or empty path shows no_show
     * without calling ImageLoader. Otherwise ImageLoader draws with noShowOptions, whose
     * placeholders are also no_show.
     */
    public static void loadImage(String path, ImageView imageView) {
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.getInstance().displayImage(path, imageView, DisplayOptions.noShowOptions);
        } else {
            imageView.setImageResource(R.drawable.no_show);
        }
    }

    /**
     * The URL comes from ImageUrlHelper.getSmallUrl for one bean. Only a null URL leads to the
     * gender default; an empty string is still set as the tag and requested. Unlike loadAvatar,
     * the listener draws the loaded bitmap but does not pass it to cacheBitmap.
     */
    public static synchronized void loadAvatarFromBean(ImageInfoBean imageInfoBean, final CircleImageView imageView, String sex) {
        final String imageURL;
        imageURL = ImageUrlHelper.getSmallUrl(imageInfoBean);
        if (imageURL != null) {
            // The tag must be set before the lookup or load, because the completion listener
            // compares the finished URI with it to drop results meant for an earlier binding of
            // the same view.
            imageView.setTag(imageURL);
            Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(imageURL);
            if (bm != null) {
                if (imageView.getTag().equals(imageURL)) {
                    imageView.setImageBitmap(bm);
                }
            } else {
                ImageLoader.getInstance().displayImage(imageURL, imageView, DisplayOptions.defaultManOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Example: a row bound to a.jpg and then rebound to b.jpg has tag b.jpg.
                        // When a.jpg finishes, this check fails and that bitmap is not set.
                        if (imageUri.equals(view.getTag())) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                    }
                });
            }
        } else {
            ImageUrlHelper.setGenderAvatar(sex, imageView);
            // An empty tag matches no real URI, so the tag check of any pending listener for this
            // view fails.
            imageView.setTag("");
        }
    }

    /**
     * Same flow as loadAvatarFromBean, but the URL is passed in directly, empty counts as missing,
     * and each loaded bitmap goes to cacheBitmap even when the tag check fails. Without a URL, sex
     * "1" gives man1, any other non-empty value gives woman1, and null or empty gives man1.
     */
    public static synchronized void loadAvatar(String url, final CircleImageView imageView, String sex) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(url);
            if (bm != null) {
                if (imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(bm);
                }
            } else {
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.defaultManOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(view.getTag())) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                        ChatDataManager.getInstance().cacheBitmap(loadedImage, imageUri);
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("1")) {
                    imageView.setImageResource(com.hyphenate.easeui.R.drawable.man1);
                } else {
                    imageView.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
                }
            } else {
                imageView.setImageResource(com.hyphenate.easeui.R.drawable.man1);
            }
            imageView.setTag("");
        }
    }

    /**
     * Never reads the cache and always calls ImageLoader.displayImage, but still stores each result.
     */
    public static synchronized void loadGroupAvatar(List<ImageInfoBean> imageInfos, final CircleImageView imageView, String sex) {
        String url;
        url = ImageUrlHelper.getSmallUrlOfFirst(imageInfos);
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            // defaultManOptions makes man1 show while loading and on failure, until the listener
            // sets the loaded bitmap.
            ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.defaultManOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (imageUri.equals(view.getTag())) {
                        ((ImageView) view).setImageBitmap(loadedImage);
                    }
                    ChatDataManager.getInstance().cacheBitmap(loadedImage, imageUri);
                }
            });
        } else {
            imageView.setTag("");
            ImageUrlHelper.setGenderAvatarEase(sex, imageView);
        }
    }

    /**
     * Not synchronized. A null list returns at once and leaves both views untouched. With entries,
     * only the first is read and the label is hidden first. The URL is the first non-empty of the
     * small thumbnail, the thumbnail and the full URL; for example, an empty small thumbnail and a
     * thumbnail of a.jpg gives a.jpg.
     */
    public static void loadAvatarWithLabel(List<ImageInfoBean> imageInfos, final CircleImageView imageView, String sex, TextView label, String name) {
        if (imageInfos == null) {
            return;
        }
        String url = null;
        if (imageInfos.size() > 0) {
            label.setVisibility(View.GONE);
            ImageInfoBean imageInfo = imageInfos.get(0);
            if (!TextUtils.isEmpty(imageInfo.getThumbnailUrlSmall())) {
                url = imageInfo.getThumbnailUrlSmall();
            } else if (!TextUtils.isEmpty(imageInfo.getThumbnailUrl())) {
                url = imageInfo.getThumbnailUrl();
            } else if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                url = imageInfo.getUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                imageView.setTag(url);
                Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(url);
                if (bm != null) {
                    if (imageView.getTag().equals(url)) {
                        imageView.setImageBitmap(bm);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.defaultManOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (imageUri.equals(view.getTag())) {
                                ((ImageView) view).setImageBitmap(loadedImage);
                            }
                        }
                    });
                }
            } else {
                // The first entry has no usable URL. The label shows the formatted last character
                // of name when getLastChar returns one; otherwise it stays hidden from the earlier
                // call.
                String lastChar = ChatShareHelper.getLastChar(name);
                if (lastChar != null) {
                    label.setVisibility(View.VISIBLE);
                    label.setText(TextFormatter.getInstance().format(lastChar));
                }
                imageView.setTag("");
                ImageUrlHelper.setGenderAvatar(sex, imageView);
            }
        } else {
            // Empty list: both branches here set the label's visibility, so no state from an
            // earlier binding carries over.
            String lastChar = ChatShareHelper.getLastChar(name);
            if (lastChar != null) {
                label.setVisibility(View.VISIBLE);
                label.setText(TextFormatter.getInstance().format(lastChar));
            } else {
                label.setVisibility(View.GONE);
            }
            imageView.setTag("");
            ImageUrlHelper.setGenderAvatar(sex, imageView);
        }
    }


    /**
     * 显示群组头像.
     */
    public static synchronized void loadGroupHeader(String u, final CircleImageView imageView, String name,
                                                    TextView textView) {
        // The label is hidden first and shown again only for the isOrgGroup and isSurname keys
        // below.
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(u)) {
            // 如果是网络图片
            if (u.contains("http")) {
                // contains, not startsWith, so https URLs and any string with http anywhere in it
                // take this path.
                imageView.setTag(u);
                Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(u);
                if (bm != null) {
                    if (imageView.getTag().equals(u)) {
                        imageView.setImageBitmap(bm);
                    } else {
                        // A cached bitmap whose URL no longer matches the tag falls back to man1.
                        imageView.setImageResource(com.hyphenate.easeui.R.drawable.man1);
                    }
                } else {
                    // noShowOptions makes no_show appear while loading and on failure.
                    ImageLoader.getInstance().displayImage(u, imageView, DisplayOptions.noShowOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (imageUri.equals(view.getTag())) {
                                ((ImageView) view).setImageBitmap(loadedImage);
                            }
                            ChatDataManager.getInstance().cacheBitmap(loadedImage, imageUri);
                        }
                    });
                }
            } else {
                // Any other value is a fixed key for a bundled drawable. Known keys keep the key
                // as the tag. An unknown key gets groupheader with an empty tag, the same as an
                // empty u.
                if ("groupHeader1".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader1);
                    imageView.setTag(u);
                } else if ("groupHeader2".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader2);
                    imageView.setTag(u);
                } else if ("groupHeader3".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader3);
                    imageView.setTag(u);
                } else if ("groupHeader4".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader4);
                    imageView.setTag(u);
                } else if ("groupHeader5".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader5);
                    imageView.setTag(u);
                } else if ("groupHeader6".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader6);
                    imageView.setTag(u);
                } else if ("groupHeader7".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader7);
                    imageView.setTag(u);
                } else if ("groupHeader8".equals(u)) {
                    imageView.setImageResource(R.drawable.groupheader8);
                    imageView.setTag(u);
                } else if ("groupHeader".equals(u)) {
                    imageView.setImageResource(com.hyphenate.easeui.R.drawable.qun);
                    imageView.setTag(u);
                } else if ("isOrgGroup".equals(u)) {
                    imageView.setImageResource(R.drawable.bendi_touxiang);
                    imageView.setTag(u);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(name);
                    // Both label keys show the group name over the image; they differ only in
                    // drawable and text color.
                    textView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.colorWhite));
                } else if ("isSurname".equals(u)) {
                    imageView.setImageResource(R.drawable.quanqiu_touxiang);
                    imageView.setTag(u);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(name);
                    textView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Blue));
                } else {
                    imageView.setImageResource(R.drawable.groupheader);
                    imageView.setTag("");
                }
            }
        } else {
            imageView.setImageResource(R.drawable.groupheader);
            imageView.setTag("");
        }
    }

    /**
     * type picks the URL size: "1" small, "2" medium, "3" best. Any other value leaves url null
     * and shows no_show. A null type throws NullPointerException, because a switch on a String
     * calls hashCode. The caller supplies the display options, and loaded bitmaps are not passed
     * to cacheBitmap.
     */
    public static synchronized void loadImageByType(ImageInfoBean imageInfo, final ImageView imageView, String type, com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions) {
        String url = null;
        switch (type) {
            case "1":
                url = ImageUrlHelper.getSmallUrl(imageInfo);
                break;
            case "2":
                url = ImageUrlHelper.getMediumUrl(imageInfo);
                break;
            case "3":
                url = ImageUrlHelper.getBestUrl(imageInfo);
                break;
        }
        if (url != null) {
            imageView.setTag(url);
            Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(url);
            if (bm != null) {
                if (imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(bm);
                }
            } else {
                ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(view.getTag())) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                    }
                });
            }
        } else {
            imageView.setImageResource(R.drawable.no_show);
            imageView.setTag("");
        }
    }

    /**
     * Always goes through ImageLoader, with no cache lookup. An empty but non-null url is still
     * tagged and requested; only null gives no_show.
     */
    public static synchronized void loadPhoto(String url, final PhotoView imageView) {
        if (url != null) {
            imageView.setTag(url);
            ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (imageUri.equals(view.getTag())) {
                        ((PhotoView) view).setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            imageView.setImageResource(R.drawable.no_show);
            imageView.setTag("");
        }
    }

    /**
     * Uses the same type codes as loadImageByType, on the first list entry. It returns early when
     * the tag already equals the URL, so rebinding a view to the same image does nothing, not even
     * a reload. The tag is written only after the image is set or requested. No listener is used,
     * so ImageLoader alone draws the result.
     */
    public static synchronized void loadListImage(List<ImageInfoBean> imageInfos, final ImageView imageView, String type) {
        String url = null;
        switch (type) {
            case "1":
                url = ImageUrlHelper.getSmallUrlOfFirst(imageInfos);
                break;
            case "2":
                url = ImageUrlHelper.getMediumUrlOfFirst(imageInfos);
                break;
            case "3":
                url = ImageUrlHelper.getBestUrlOfFirst(imageInfos);
                break;
        }
        if (url != null) {
            if (url.equals(imageView.getTag())) return;
            Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(url);
            if (bm != null) {
                imageView.setImageBitmap(bm);
                imageView.setTag(url);
            } else {
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions);
                imageView.setTag(url);
            }
        } else {
            imageView.setImageResource(R.drawable.no_show);
            imageView.setTag("");
        }
    }

    /**
     * Same type codes and tag check as loadImageByType, for the first entry of a list shown in a
     * PhotoView, always with noShowOptions.
     */
    public static synchronized void loadPhotoByType(List<ImageInfoBean> imageInfos, final PhotoView imageView, String type) {
        String url = null;
        switch (type) {
            case "1":
                url = ImageUrlHelper.getSmallUrlOfFirst(imageInfos);
                break;
            case "2":
                url = ImageUrlHelper.getMediumUrlOfFirst(imageInfos);
                break;
            case "3":
                url = ImageUrlHelper.getBestUrlOfFirst(imageInfos);
                break;
        }
        if (url != null) {
            imageView.setTag(url);
            Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(url);
            if (bm != null) {
                if (imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(bm);
                }
            } else {
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(view.getTag())) {
                            ((PhotoView) view).setImageBitmap(loadedImage);
                        }
                    }
                });
            }
        } else {
            imageView.setImageResource(R.drawable.no_show);
            imageView.setTag("");
        }
    }

    /**
     * The cover uses the best URL and the playable source uses the original URL, both from the
     * first entry. setUp runs only when a cover URL exists. With none, only the thumbnail changes,
     * to no_show, and the player keeps its earlier setup.
     */
    public static synchronized void loadVideoCover(List<ImageInfoBean> imageInfos, JCVideoPlayerStandard videoPlayer) {
        String url = ImageUrlHelper.getBestUrlOfFirst(imageInfos);
        String videoUrl = ImageUrlHelper.getOriginalUrlOfFirst(imageInfos);
        if (url != null) {
            videoPlayer.setUp(videoUrl, 0, "");
            ImageLoader.getInstance().displayImage(url, videoPlayer.thumbImageView, DisplayOptions.noShowOptions);
        } else {
            videoPlayer.thumbImageView.setImageResource(R.drawable.no_show);
        }
    }

    /**
     * With a URL, the label is hidden and the avatar loads as in loadAvatar, but with
     * noShowOptions and cacheBitmap on every completion. With no URL, the label gets the raw last
     * character of name, without TextFormatter. If getLastChar returns null, the label keeps
     * whatever visibility it had.
     */
    public static synchronized void loadAvatarOrDefault(String url, final CircleImageView imageView, String sex, TextView label, String name) {
        if (!TextUtils.isEmpty(url)) {
            label.setVisibility(View.GONE);
            imageView.setTag(url);
            Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(url);
            if (bm != null) {
                if (imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(bm);
                }
            } else {
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(view.getTag())) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                        ChatDataManager.getInstance().cacheBitmap(loadedImage, imageUri);
                    }
                });
            }
        } else {
            String lastChar = ChatShareHelper.getLastChar(name);
            if (lastChar != null) {
                label.setVisibility(View.VISIBLE);
                label.setText(lastChar);
            }
            ImageUrlHelper.setGenderAvatar(sex, imageView);
            imageView.setTag("");
        }
    }

    /**
     * The label is hidden before anything else, so it shows only when there is no URL and
     * getLastChar returns a value. A cached bitmap whose URL differs from the tag gives man_bg
     * instead.
     */
    public static synchronized void loadFamilyAvatar(List<ImageInfoBean> images, final CircleImageView imageView, String sex, TextView label, String name) {
        String url = ImageUrlHelper.getSmallUrlOfFirst(images);
        label.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            Bitmap bm = ChatDataManager.getInstance().getCachedBitmap(url);
            if (bm != null) {
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bm);
                } else {
                    imageView.setImageResource(R.drawable.man_bg);
                }
            } else {
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (imageUri.equals(view.getTag())) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                        ChatDataManager.getInstance().cacheBitmap(loadedImage, imageUri);
                    }
                });
            }
        } else {
            // Clearing the tag before setting the defaults makes any pending listener for an
            // earlier URL fail its tag check.
            imageView.setTag("");
            String lastChar = ChatShareHelper.getLastChar(name);
            if (lastChar != null) {
                label.setVisibility(View.VISIBLE);
                label.setText(lastChar);
            }
            ImageUrlHelper.setGenderAvatar(sex, imageView);
        }
    }
}
