/*
 * Builds six shared DisplayImageOptions sets for ImageLoader once, in a static initializer that
 * runs when the class is first used, so all callers get the same instances. The sets differ only
 * in their placeholder drawable. Each caches decoded bitmaps in memory and scales with
 * ImageScaleType.EXACTLY, which decodes down to the target view's size.
 */
package app.common;

import android.graphics.Bitmap;

import com.alronor.app.alronor.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片显示选项.
 */
public class DisplayOptions {
    /**
     * Public and not final, so any class can replace a set after initialization.
     */
    public static DisplayImageOptions bookCoverOptions;
    public static DisplayImageOptions noShowOptions;
    public static DisplayImageOptions defaultManOptions;
    public static DisplayImageOptions familyTreeOptions;
    public static DisplayImageOptions idCardFrontOptions;

    public static DisplayImageOptions idCardBackOptions;

    static {
        // Each set passes one drawable to the loading, empty-URI and failure images and uses RGB_565, which keeps no alpha and
        // takes 2 bytes per pixel against 4 for ARGB_8888: a 200×200 bitmap needs 80,000 bytes
        // instead of 160,000.
        bookCoverOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.syvevex_clan_book_cover)
                .showImageForEmptyUri(R.drawable.syvevex_clan_book_cover)
                .showImageOnFail(R.drawable.syvevex_clan_book_cover)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // cacheInMemory(true) keeps decoded bitmaps in ImageLoader's memory cache, so a repeat
        // request for the same image can skip decoding. AvatarLoader uses this set and
        // defaultManOptions.
        noShowOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_show)
                .showImageForEmptyUri(R.drawable.no_show)
                .showImageOnFail(R.drawable.no_show)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // These placeholders come from the easeui library's resources, not the app's R.
        defaultManOptions = new DisplayImageOptions.Builder().showImageOnLoading(com.hyphenate.easeui.R.drawable.man1)
                .showImageForEmptyUri(com.hyphenate.easeui.R.drawable.man1)
                .showImageOnFail(com.hyphenate.easeui.R.drawable.man1)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        familyTreeOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.family_tree_back_ground)
                .showImageForEmptyUri(R.drawable.family_tree_back_ground)
                .showImageOnFail(R.drawable.family_tree_back_ground)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        idCardFrontOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.id_card_front)
                .showImageForEmptyUri(R.drawable.id_card_front)
                .showImageOnFail(R.drawable.id_card_front)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        idCardBackOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.id_card_back)
                .showImageForEmptyUri(R.drawable.id_card_back)
                .showImageOnFail(R.drawable.id_card_back)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
}
