/*
 * Shows album photos as square tiles, three across, sized from the screen width. An "add" item at
 * position 0 becomes an upload tile. Other items are URLs, loaded either through AvatarHelper or,
 * when useBlur is on, as blurred bitmaps. A blurred load first reads a bitmap cache and otherwise
 * downloads through the image loader, caching the result before blurring it. The view tag holds
 * the last URL bound, so binding the same URL again does no work.
 */
package com.milario.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.DisplayOptions;
import app.chat.AvatarHelper;
import app.chat.ChatDataManager;
import app.chat.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.util.BlurKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alronor.app.alronor.R;

import java.util.List;

public class LookOverClanInfoAlbumAdapter extends   BaseQuickAdapter<String,BaseViewHolder> {

    private final ImageLoader imageLoader;
    private final float screenWidth;
    private final float itemScale;
    private boolean useBlur = false;

    public LookOverClanInfoAlbumAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        imageLoader = ImageLoader.getInstance();
        screenWidth = DisplayUtil.getInstance().getScreenWidth(MyApplication.getInstance());
        // Screen width in units of a 320-wide design; for example, a 1080-pixel screen gives
        // 3.375.
        itemScale = screenWidth / 320;
    }

    /**
     * A cached bitmap is blurred at once. Otherwise the blur is applied in the load-complete
     * callback, so the blurred image appears only after the download finishes.
     */
    private void loadBlurredImage(String url, ImageView imageView) {
        Bitmap origanlBit = ChatDataManager.getInstance().getCachedBitmap(url);
        if (origanlBit != null) {
            setBlurredBitmap(origanlBit, imageView);
        } else {
            imageLoader.displayImage(url, imageView, DisplayOptions.noShowOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedBitmap) {
                    // Caching the unblurred bitmap under its URL lets later binds of the same URL
                    // skip the download.
                    ChatDataManager.getInstance().cacheBitmap(loadedBitmap, url);
                    setBlurredBitmap(loadedBitmap, imageView);
                }
            });
        }
    }

    private void setBlurredBitmap(Bitmap loadedBitmap, ImageView imageView){
        // The blur is recomputed on every call, even for a cached source bitmap, because only the
        // unblurred bitmap is cached.
        Bitmap blurred = BlurKit.with(mContext)
                .load(loadedBitmap)
                .sampling(1)
                .radius(4)
                .strategy("FAST_BLUR")
                .build();

        imageView.setImageBitmap(blurred);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView=helper.getView(R.id.iv_album_item);
        int pos = helper.getLayoutPosition();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Side = (screen width − 60 scaled units) / 3. For example, a 1080 screen gives (1080 −
        // 202.5) / 3 = 292.5, truncated to 292.
        lp.width = lp.height = (int) (((screenWidth - (itemScale * 60)) / 3));

        imageView.setLayoutParams(lp);

        // "add" means the upload tile only at position 0; anywhere else it is treated as a URL.
        if (pos == 0 && "add".equals(item)) {
            imageView.setImageResource(R.drawable.upload_clan_picture);
        } else {
            // A missing or different tag triggers a load. A view already tagged with this URL
            // keeps its image.
            if (imageView.getTag() == null || !imageView.getTag().equals(item)) {
                if (useBlur) {
                    loadBlurredImage(item, imageView);
                } else {
                    AvatarHelper.displayImage(item, imageView);
                }

                imageView.setTag(item);
            }
        }
    }

    /**
     * Only views whose tag differs from their URL load again, so rows already showing their URL
     * keep their current blurred or unblurred image.
     */
    public void setUseBlur(boolean useBlur) {
        this.useBlur = useBlur;
    }
}
