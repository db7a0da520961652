/*
 * Binds user and group avatars into image views for the chat screens. The list-based binders take
 * a URL from the first ImageInfoBean, preferring the small thumbnail, then the general thumbnail,
 * then the full image. Most binders store the URL they show in the view's tag, so a recycled view
 * bound again to the same URL is not reloaded. Most also check ChatDataManager's bitmap cache
 * before asking Universal Image Loader, whose completion listener writes the decoded bitmap back
 * into that cache. With no URL, the binders reset the tag to "" and fall back to text in a
 * companion TextView plus a flat colour bitmap or a drawable chosen by a sign or user-type code.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import com.milario.application.MyApplication;
import com.milario.util.ClanDataHelper;
import com.milario.view.CircleImageView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;

import app.common.DisplayOptions;

import java.io.File;
import java.util.List;

public class AvatarHelper {
    /**
     * These four bitmaps are filled lazily by getGenderBitmap, one per gender/sign combination,
     * and reused on every later call instead of being decoded again.
     */
    private static Bitmap manFlagBitmap;
    private static Bitmap manIconBitmap;
    private static Bitmap womanFlagBitmap;
    private static Bitmap defaultManBitmap;

    /**
     * Resolves a colour resource ID through ContextCompat so the lookup behaves the same on every
     * API level; both placeholder painters get their fill colours here.
     */
    public static int getColor(Context context, int i) {
        return ContextCompat.getColor(context, i);
    }

    /**
     * Picks one of four cached bitmaps: gender "1" with sign "0" gives tree_late_man_flag, gender
     * "1" otherwise gives man_gender_icon, any other gender (null included) with sign "0" gives
     * tree_late_woman_flag, and the remaining case gives man_gender_icon. Literal-first equals
     * calls let null codes through without throwing.
     */
    public static Bitmap getGenderBitmap(String gender, String sign) {
        if ("1".equals(gender)) {
            if ("0".equals(sign)) {
                if (manFlagBitmap == null) {
                    // Decoding happens only while the field is null, so only the first call pays
                    // for it and later calls return the same Bitmap instance; recycling it would
                    // break every other caller holding it.
                    manFlagBitmap = BitmapFactory.decodeResource(
                        MyApplication.getInstance().getResources(), 
                        R.drawable.tree_late_man_flag);
                }
                return manFlagBitmap;
            } else {
                if (manIconBitmap == null) {
                    manIconBitmap = BitmapFactory.decodeResource(
                        MyApplication.getInstance().getResources(), 
                        R.drawable.man_gender_icon);
                }
                return manIconBitmap;
            }
        } else {
            if ("0".equals(sign)) {
                if (womanFlagBitmap == null) {
                    womanFlagBitmap = BitmapFactory.decodeResource(
                        MyApplication.getInstance().getResources(), 
                        R.drawable.tree_late_woman_flag);
                }
                return womanFlagBitmap;
            } else {
                if (defaultManBitmap == null) {
                    defaultManBitmap = BitmapFactory.decodeResource(
                        MyApplication.getInstance().getResources(), 
                        R.drawable.man_gender_icon);
                }
                return defaultManBitmap;
            }
        }
    }

    /**
     * Returns the first entry's full URL, or "" when the list is empty or that URL has length 0.
     * The list and the first entry's URL must be non-null, because size() and length() are called
     * on them directly.
     */
    public static String getFirstImageUrl(List<ImageInfoBean> list) {
        if (list.size() > 0) {
            ImageInfoBean info = list.get(0);
            if (info.getUrl().length() > 0) {
                return info.getUrl();
            }
        }
        return "";
    }

    public static Uri getFileUri(File file, Intent intent) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MyApplication.getInstance(), 
                    "com.alronor.app.alronor.Fileprovider", file);
            // The intent is optional; with null only the Uri is built. Otherwise setFlags replaces
            // all flags already on the intent with 3, which is the read grant (1) plus the write
            // grant (2).
            if (intent != null) {
                // grant read and write URI permission
                intent.setFlags(3);
            }
        } else {
            // On older releases the raw file Uri is returned and the intent's flags are left
            // untouched.
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Fallback chain on the first entry only: small thumbnail, then the generic thumbnail, then
     * the full URL, else "". TextUtils.isEmpty treats null and "" alike, so a bean with small
     * thumbnail "" and thumbnail "t.jpg" yields "t.jpg". Later entries in the list are never read.
     */
    public static String getSmallThumbnailUrl(List<ImageInfoBean> list) {
        if (list.size() > 0) {
            ImageInfoBean info = list.get(0);
            if (!TextUtils.isEmpty(info.getThumbnailUrlSmall())) {
                return info.getThumbnailUrlSmall();
            } else if (!TextUtils.isEmpty(info.getThumbnailUrl())) {
                return info.getThumbnailUrl();
            } else if (!TextUtils.isEmpty(info.getUrl())) {
                return info.getUrl();
            }
        }
        return "";
    }

    /**
     * Same chain as getSmallThumbnailUrl but it starts from the medium thumbnail. It returns ""
     * for an empty list or for a bean whose three URLs are all empty.
     */
    public static String getMediumThumbnailUrl(List<ImageInfoBean> list) {
        if (list.size() > 0) {
            ImageInfoBean info = list.get(0);
            if (!TextUtils.isEmpty(info.getThumbnailUrlMedium())) {
                return info.getThumbnailUrlMedium();
            } else if (!TextUtils.isEmpty(info.getThumbnailUrl())) {
                return info.getThumbnailUrl();
            } else if (!TextUtils.isEmpty(info.getUrl())) {
                return info.getUrl();
            }
        }
        return "";
    }

    /**
     * Binds an avatar with a text fallback. With a URL, the text view is hidden and the image
     * comes from the ChatDataManager cache or the loader. With no URL or an empty list, the text
     * view shows ChatShareHelper.getSurname's result and the image becomes a flat colour chosen by
     * sign. The list must be non-null.
     */
    public static void setAvatar(List<ImageInfoBean> list, CircleImageView imageView, String sign, TextView textView, String name) {
        if (list.size() > 0) {
            // The text is hidden as soon as the list has an entry, before the code knows whether a
            // URL exists; the empty-URL branch below shows it again when getSurname returns
            // non-null.
            textView.setVisibility(View.GONE);
            String url = getSmallThumbnailUrl(list);

            if (!url.isEmpty()) {
                // The tag holds the URL last bound to this possibly recycled view. A matching tag
                // means the image is already set, so nothing is reloaded or cached again.
                if (!url.equals(imageView.getTag())) {
                    Bitmap cachedBitmap = ChatDataManager.getInstance().getCachedBitmap(url);
                    if (cachedBitmap != null) {
                        imageView.setImageBitmap(cachedBitmap);
                    } else {
                        // On a cache miss the loader fetches and displays the image itself. The
                        // listener only stores the decoded bitmap in ChatDataManager under the
                        // same URL, so the next bind hits the cache.
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, 
                                DisplayOptions.noShowOptions, 
                                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                                        super.onLoadingComplete(uri, view, bitmap);
                                        ChatDataManager.getInstance().cacheBitmap(bitmap, uri);
                                    }
                                });
                    }
                    // Set after either branch so a repeat bind with the same URL is skipped, even
                    // while the download is still running.
                    imageView.setTag(url);
                }
            } else {
                String lastChar = ChatShareHelper.getSurname(name);
                // When getSurname returns null, the text view keeps whatever state it had and
                // shows no new text.
                if (lastChar != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(lastChar);
                }
                // Resetting the tag to "" makes any later real URL differ from the tag, which
                // triggers a load.
                imageView.setTag("");
                // Sign "0" paints clan_icon_woman3; any other sign, null included, paints
                // clan_icon_man1.
                setColorPlaceholder(MyApplication.getInstance(), sign, imageView);
            }
        } else {
            String lastChar = ChatShareHelper.getSurname(name);
            if (lastChar != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(lastChar);
            }
            imageView.setTag("");
            setColorPlaceholder(MyApplication.getInstance(), sign, imageView);
        }
    }

    /**
     * Same flow as setAvatar. The only difference is the placeholder colour, which rotates through
     * three shades per sign via setRandomColorPlaceholder instead of using one fixed shade.
     */
    public static void setAvatarFallback(List<ImageInfoBean> list, CircleImageView imageView, String sign, TextView textView, String name) {
        if (list.size() > 0) {
            textView.setVisibility(View.GONE);
            String url = getSmallThumbnailUrl(list);

            if (!url.isEmpty()) {
                if (!url.equals(imageView.getTag())) {
                    Bitmap cachedBitmap = ChatDataManager.getInstance().getCachedBitmap(url);
                    if (cachedBitmap != null) {
                        imageView.setImageBitmap(cachedBitmap);
                    } else {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, 
                                DisplayOptions.noShowOptions, 
                                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                                        super.onLoadingComplete(uri, view, bitmap);
                                        ChatDataManager.getInstance().cacheBitmap(bitmap, uri);
                                    }
                                });
                    }
                    imageView.setTag(url);
                }
            } else {
                String lastChar = ChatShareHelper.getSurname(name);
                if (lastChar != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(lastChar);
                }
                imageView.setTag("");
                setRandomColorPlaceholder(MyApplication.getInstance(), sign, imageView);
            }
        } else {
            String lastChar = ChatShareHelper.getSurname(name);
            if (lastChar != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(lastChar);
            }
            imageView.setTag("");
            setRandomColorPlaceholder(MyApplication.getInstance(), sign, imageView);
        }
    }

    /**
     * Unlike the other list binders, this accepts a null list and has no text view. Without a
     * usable URL the view gets the woman1 drawable for sign "0" and man1 for any other sign, null
     * included.
     */
    public static void setAvatarOrGender(List<ImageInfoBean> list, CircleImageView imageView, String sign) {
        if (list != null && list.size() > 0) {
            String url = getSmallThumbnailUrl(list);

            if (!url.isEmpty()) {
                if (!url.equals(imageView.getTag())) {
                    Bitmap cachedBitmap = ChatDataManager.getInstance().getCachedBitmap(url);
                    if (cachedBitmap != null) {
                        imageView.setImageBitmap(cachedBitmap);
                    } else {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, 
                                DisplayOptions.noShowOptions, 
                                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                                        super.onLoadingComplete(uri, view, bitmap);
                                        ChatDataManager.getInstance().cacheBitmap(bitmap, uri);
                                    }
                                });
                    }
                    imageView.setTag(url);
                }
            } else {
                if ("0".equals(sign)) {
                    imageView.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
                } else {
                    imageView.setImageResource(com.hyphenate.easeui.R.drawable.man1);
                }
            }
        } else {
            if ("0".equals(sign)) {
                imageView.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
            } else {
                imageView.setImageResource(com.hyphenate.easeui.R.drawable.man1);
            }
        }
    }

    /**
     * userType codes: "0" and "1" gender backgrounds, "2" and "3" the qun and quanzitouxiang
     * images, "5" the my_bg image. Unknown codes fall back to man_bg. A null imageView does
     * nothing.
     */
    public static void setDefaultAvatar(String userType, CircleImageView imageView) {
        if (imageView != null) {
            // A null userType also ends on man_bg but skips the background reset below, so an
            // earlier background stays in place.
            if (userType != null) {
                // Clears a background left by an earlier binding of a recycled view.
                imageView.setBackgroundResource(0);
                // The string switch compares with equals, so a code such as "4" reaches default
                // and shows man_bg.
                switch (userType) {
                    case "0":
                        imageView.setImageResource(R.drawable.woman_bg);
                        break;
                    case "1":
                        imageView.setImageResource(R.drawable.man_bg);
                        break;
                    case "2":
                        imageView.setImageResource(com.hyphenate.easeui.R.drawable.qun);
                        break;
                    case "3":
                        imageView.setImageResource(R.drawable.quanzitouxiang);
                        break;
                    case "5":
                        imageView.setImageResource(R.drawable.my_bg);
                        break;
                    default:
                        imageView.setImageResource(R.drawable.man_bg);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.man_bg);
            }
        }
    }

    /**
     * Draws a gender placeholder from the sign: "0" gives woman_bg, any other value or null gives
     * man_bg. When b is true, the later setImageResource replaces that choice with portrait_blur,
     * so only the blur image stays visible.
     */
    public static void setPlaceholder(String sign, CircleImageView imageView, boolean b) {
        if (imageView != null) {
            if (sign != null) {
                // The background is cleared only when sign is non-null, the same pattern as in
                // setDefaultAvatar.
                imageView.setBackgroundResource(0);
                if (!sign.equals("0")) {
                    if (!sign.equals("1")) {
                        imageView.setImageResource(R.drawable.man_bg);
                    } else {
                        imageView.setImageResource(R.drawable.man_bg);
                    }
                } else {
                    imageView.setImageResource(R.drawable.woman_bg);
                }
            } else {
                imageView.setImageResource(R.drawable.man_bg);
            }

            if (b) {
                imageView.setImageResource(R.drawable.portrait_blur);
            }
        }
    }

    /**
     * Paints a single-colour 100×100 ARGB_8888 bitmap (100 × 100 × 4 = 40,000 bytes) and sets it
     * on the view; each call allocates a new bitmap. Sign "0" picks clan_icon_woman3, any other
     * sign or null picks clan_icon_man1.
     */
    private static void setColorPlaceholder(Context context, String sign, CircleImageView imageView) {
        int color = "0".equals(sign) ? getColor(context, R.color.clan_icon_woman3) : getColor(context, R.color.clan_icon_man1);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Like setColorPlaceholder, but the shade is one of three per gender, chosen by
     * ClanDataHelper.pendingCount modulo 3. For example, pendingCount 7 gives 1, so
     * clan_icon_woman2 or clan_icon_man2. The colour depends on that shared counter at call time,
     * so the same person can get different shades across binds.
     */
    private static void setRandomColorPlaceholder(Context context, String sign, CircleImageView imageView) {
        int color;
        Bitmap bitmap;
        // Java's % keeps the sign of the dividend, so a count of -1 yields -1. The default
        // branches catch that case with clan_icon_man1.
        int value = ClanDataHelper.pendingCount % 3;
        if ("0".equals(sign)) {
            switch (value) {
                case 0:
                    color = getColor(context, R.color.clan_icon_woman1);
                    break;
                case 1:
                    color = getColor(context, R.color.clan_icon_woman2);
                    break;
                case 2:
                    color = getColor(context, R.color.clan_icon_woman3);
                    break;
                default:
                    color = getColor(context, R.color.clan_icon_man1);
            }
        } else {
            switch (value) {
                case 0:
                    color = getColor(context, R.color.clan_icon_man1);
                    break;
                case 1:
                    color = getColor(context, R.color.clan_icon_man2);
                    break;
                case 2:
                    color = getColor(context, R.color.clan_icon_man3);
                    break;
                default:
                    color = getColor(context, R.color.clan_icon_man1);
            }
        }
        bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Variant of setAvatar that writes out the thumbnail fallback chain inline, skips the
     * ChatDataManager cache, takes its text from ChatShareHelper.getLastChar and falls back to
     * setDefaultAvatar. That passes sign as the userType code, so a sign of "2" shows the qun
     * drawable.
     */
    public static void setAvatarByList(List<ImageInfoBean> list, CircleImageView imageView, String sign, TextView textView, String name) {
        if (list.size() > 0) {
            textView.setVisibility(View.GONE);
            ImageInfoBean info = list.get(0);
            String url = null;
            if (!TextUtils.isEmpty(info.getThumbnailUrlSmall())) {
                url = info.getThumbnailUrlSmall();
            } else if (!TextUtils.isEmpty(info.getThumbnailUrl())) {
                url = info.getThumbnailUrl();
            } else if (!TextUtils.isEmpty(info.getUrl())) {
                url = info.getUrl();
            }

            // url stays null when all three bean URLs are empty, and TextUtils.isEmpty rejects it
            // just as it would reject "".
            if (!TextUtils.isEmpty(url)) {
                if (!url.equals(imageView.getTag())) {
                    // The loader both fetches and displays here; the resulting bitmap is not put
                    // into ChatDataManager.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions);
                    imageView.setTag(url);
                }
            } else {
                String lastChar = ChatShareHelper.getLastChar(name);
                if (lastChar != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(lastChar);
                }
                imageView.setTag("");
                setDefaultAvatar(sign, imageView);
            }
        } else {
            String lastChar = ChatShareHelper.getLastChar(name);
            if (lastChar != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(lastChar);
            }
            imageView.setTag("");
            setDefaultAvatar(sign, imageView);
        }
    }

    /**
     * Binds from one URL instead of a list. The URL branch needs a non-empty url and a non-null
     * textView; with a null textView even a valid url falls to the default-avatar path. The tag is
     * set before any load so the listener can check whether the view still belongs to this url.
     */
    public static void setAvatarFromUrl(String url, CircleImageView imageView, String sign, TextView textView, String name) {
        if (!TextUtils.isEmpty(url) && textView != null) {
            textView.setVisibility(View.GONE);
            imageView.setTag(url);
            Bitmap cachedBitmap = ChatDataManager.getInstance().getCachedBitmap(url);
            if (cachedBitmap != null) {
                if (imageView.getTag().equals(url)) {
                    imageView.setImageBitmap(cachedBitmap);
                }
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions,
                        new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                                // A recycled view may be rebound to another URL before the
                                // download finishes, so the bitmap is applied only while the tag
                                // still matches. It is cached in either case.
                                if (uri.equals(view.getTag())) {
                                    ((ImageView) view).setImageBitmap(bitmap);
                                }
                                ChatDataManager.getInstance().cacheBitmap(bitmap, uri);
                            }
                        });
            }
        } else {
            // The text comes from getLastChar. textView is checked again because a null textView
            // is one way to reach this branch.
            String lastChar = ChatShareHelper.getLastChar(name);
            if (lastChar != null && textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(lastChar);
            }
            imageView.setTag("");
            setDefaultAvatar(sign, imageView);
        }
    }

    /**
     * Shows a non-empty URL through the shared cache-then-loader path, or the no_show drawable for
     * a null or empty URL; in that case the tag is left unchanged.
     */
    public static void displayImage(String url, ImageView imageView) {
        if (url != null && url.length() > 0) {
            displayImageWithOptions(url, imageView, DisplayOptions.noShowOptions);
        } else {
            imageView.setImageResource(R.drawable.no_show);
        }
    }

    /**
     * Round avatar with optional blur. When b is true, a loaded or cached bitmap goes through
     * ClanDataHelper.blurBitmap, and the fallback paths write no text and end on portrait_blur. It
     * uses loadImage, which binds to no view, so the listener must set the bitmap itself. Bitmaps
     * are read from ChatDataManager here but never stored in it.
     */
    public static void setRoundAvatar(List<ImageInfoBean> list, CircleImageView imageView, String sign, TextView textView, String name, boolean b) {
        if (list.size() > 0) {
            textView.setVisibility(View.GONE);
            ImageInfoBean info = list.get(0);
            String url = null;
            if (!TextUtils.isEmpty(info.getThumbnailUrlSmall())) {
                url = info.getThumbnailUrlSmall();
            } else if (!TextUtils.isEmpty(info.getThumbnailUrl())) {
                url = info.getThumbnailUrl();
            } else if (!TextUtils.isEmpty(info.getUrl())) {
                url = info.getUrl();
            }

            // url is null only when all three bean URLs are empty; an empty string never reaches
            // this point because each candidate had to pass TextUtils.isEmpty.
            if (url != null) {
                if (!url.equals(imageView.getTag())) {
                    Bitmap cachedBitmap = ChatDataManager.getInstance().getCachedBitmap(url);
                    if (cachedBitmap != null) {
                        if (b) {
                            imageView.setImageBitmap(ClanDataHelper.blurBitmap(cachedBitmap));
                        } else {
                            imageView.setImageBitmap(cachedBitmap);
                        }
                        imageView.setTag(url);
                    } else {
                        // The tag is set before the request so the listener can compare it with
                        // the URL it finished. A later bind with another URL changes the tag and
                        // the stale result is dropped.
                        imageView.setTag(url);
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, DisplayOptions.noShowOptions,
                                new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                                        // Drops the result when the view was rebound to a
                                        // different URL while this load was running.
                                        if (!uri.equals(imageView.getTag())) {
                                            return;
                                        }
                                        textView.setVisibility(View.GONE);
                                        if (b) {
                                            imageView.setImageBitmap(ClanDataHelper.blurBitmap(bitmap));
                                        } else {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                        imageView.setTag(url);
                    }
                }
            } else {
                textView.setVisibility(View.VISIBLE);
                imageView.setTag("");
                if (!b) {
                    String lastChar = ChatShareHelper.getLastChar(name);
                    if (lastChar != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(lastChar);
                    }
                }
                // With b true, setPlaceholder ends on portrait_blur; otherwise it shows the gender
                // drawable for the sign.
                setPlaceholder(sign, imageView, b);
            }
        } else {
            imageView.setTag("");
            if (!b) {
                String lastChar = ChatShareHelper.getLastChar(name);
                if (lastChar != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(lastChar);
                }
            }
            setPlaceholder(sign, imageView, b);
        }
    }

    /**
     * Shows the first entry's image through the same thumbnail fallback chain, with no text view
     * and no ChatDataManager cache. With no URL or an empty list, it shows the no_show drawable
     * and resets the tag to "".
     */
    public static void setFirstImage(List<ImageInfoBean> list, ImageView imageView) {
        if (list.size() > 0) {
            ImageInfoBean info = list.get(0);
            String url = null;
            if (!TextUtils.isEmpty(info.getThumbnailUrlSmall())) {
                url = info.getThumbnailUrlSmall();
            } else if (!TextUtils.isEmpty(info.getThumbnailUrl())) {
                url = info.getThumbnailUrl();
            } else if (!TextUtils.isEmpty(info.getUrl())) {
                url = info.getUrl();
            }

            if (url != null) {
                if (!url.equals(imageView.getTag())) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions);
                    imageView.setTag(url);
                }
            } else {
                imageView.setImageResource(R.drawable.no_show);
                imageView.setTag("");
            }
        } else {
            imageView.setTag("");
            imageView.setImageResource(R.drawable.no_show);
        }
    }

    /**
     * Binds one URL through the cache and then the loader, tagging the view so a repeat bind with
     * the same URL does nothing. A null or empty url resets the tag and calls setDefaultAvatar
     * with sign as the userType code.
     */
    public static void setAvatarOrDefault(String url, CircleImageView imageView, String sign) {
        if (url != null && !TextUtils.isEmpty(url)) {
            if (!url.equals(imageView.getTag())) {
                Bitmap cachedBitmap = ChatDataManager.getInstance().getCachedBitmap(url);
                if (cachedBitmap != null) {
                    imageView.setImageBitmap(cachedBitmap);
                    imageView.setTag(url);
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.noShowOptions,
                            new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                                    super.onLoadingComplete(uri, view, bitmap);
                                    ChatDataManager.getInstance().cacheBitmap(bitmap, uri);
                                }
                            });
                    imageView.setTag(url);
                }
            }
        } else {
            imageView.setTag("");
            setDefaultAvatar(sign, imageView);
        }
    }

    /**
     * Shared by displayImage and needs a non-null url, since equals is called on it. A cache hit
     * is set right away; a miss goes to the loader with the given options, and the listener stores
     * the result in ChatDataManager keyed by its URI. The tag is set in both branches.
     */
    private static void displayImageWithOptions(String url, ImageView imageView, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        if (!url.equals(imageView.getTag())) {
            Bitmap cachedBitmap = ChatDataManager.getInstance().getCachedBitmap(url);
            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
                imageView.setTag(url);
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options,
                        new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                                super.onLoadingComplete(uri, view, bitmap);
                                ChatDataManager.getInstance().cacheBitmap(bitmap, uri);
                            }
                        });
                imageView.setTag(url);
            }
        }
    }
}
