/*
 * ViewPager adapter that shows each image full page with an optional check icon. When
 * config.needCamera is set, the images list holds an extra entry at index 0 that is never shown,
 * so there is one page fewer and page p displays images[p + 1]. Check and image taps go to the
 * ImageSelectListener with the page position. The check icon is read from, and redrawn from, the
 * shared SelectedImages.selectedPaths.
 */
package app.imageselector.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.common.imageselector.bean.Image;
import com.common.imageselector.config.ISListConfig;
import com.alronor.app.alronor.R;

import app.imageselector.ImageLoader;
import app.imageselector.common.ImageSelectListener;
import app.imageselector.common.SelectedImages;

import java.util.List;

// 预览图片的Adapter，和普通的PagerAdapter并无亦同
public class PreviewPagerAdapter extends PagerAdapter {

    private List<Image> images;
    private Activity activity;
    private ISListConfig config;
    private ImageSelectListener listener;

    public PreviewPagerAdapter(Activity activity, List<Image> images, ISListConfig config) {
        this.activity = activity;
        this.images = images;
        this.config = config;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so removing that
        // object removes the page, and isViewFromObject is a plain identity test.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (config.needCamera) {
            // E.g. five images with needCamera give four pages, with pages 0 to 3 showing images 1
            // to 4.
            return images.size() - 1;
        } else {
            return images.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(activity, R.layout.item_pager_img_sel, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        final ImageView ivSelect = (ImageView) view.findViewById(R.id.ivPhotoCheaked);

        if (config.multiSelect) {
            ivSelect.setVisibility(View.VISIBLE);
            // The listener gets the page position, not this shifted list index.
            final int num = config.needCamera == true ? position + 1 : position;
            final Image image = images.get(num);

            if (SelectedImages.selectedPaths.contains(image.path)) {
                ivSelect.setImageResource(R.drawable.ic_checked);
            } else {
                ivSelect.setImageResource(R.drawable.ic_uncheck);
            }
            ivSelect.setOnClickListener(v -> onCheckClicked(position, image, ivSelect, v));
            ivImage.setOnClickListener(v -> onImageClicked(position, image, v));
        } else {
            // Single-select pages hide the icon and set no click listeners, so taps on the image
            // do nothing here.
            ivSelect.setVisibility(View.GONE);
        }
        // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the page fills
        // the pager.
        container.addView(view, -1, -1);
        final int num = config.needCamera == true ? position + 1 : position;
        loadImage(ivImage, images.get(num).path);
        return view;
    }


    private void onCheckClicked(int position, Image image, ImageView ivSelect, View v) {
        if (listener != null) {
            // As in ImageAdapter, only a result of 1 redraws the icon, from selectedPaths as the
            // listener left them.
            if (listener.onItemCheck(position, image) == 1) {
                if (SelectedImages.selectedPaths.contains(image.path)) {
                    ivSelect.setImageResource(R.drawable.ic_checked);
                } else {
                    ivSelect.setImageResource(R.drawable.ic_uncheck);
                }
            }
        }

    }

    private void onImageClicked(int position, Image image, View v) {
        if (listener != null) {
            listener.onItemClick(position, image);
        }
    }


    private void loadImage(ImageView imageView, String path) {
        ImageLoader.getInstance().display(this.activity, path, imageView);
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }
}
