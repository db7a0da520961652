/*
 * Feeds a view pager with carousel images. The recycling base class either creates each page as a
 * bare ImageView or hands back a reused one, and the page loads its entry's URL through the shared
 * image loader. Infinite mode is set to false in the constructor and never changed in this class,
 * so the page count equals the list size and positions map straight to entries.
 */
package com.galnero.org.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.DisplayOptions;

import com.galnero.org.model.HomeTop;
import com.wang.avi.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarouselAdapter extends RecyclePagerAdapter {
    private Context context;
    private Activity activity;
    private List<HomeTop.Carousel> carousels;
    private int size;// 实际数量
    private boolean infinite;// 是否使用无限轮播

    public CarouselAdapter(Context context, Activity activity, List<HomeTop.Carousel> carousels) {
        this.context = context;
        this.activity = activity;
        this.carousels = carousels;
        // The size is captured once, so later changes to the list are not seen by toRealPosition,
        // which is its only reader.
        size = carousels == null ? 0 : carousels.size();
        infinite = false;
    }

    /**
     * 获取真实的位置
     */
    private int toRealPosition(int position) {
        if (infinite) {
            // Wraps a huge pager index onto the list, for example size 3 and position 7 gives
            // entry 1.
            return position % size;
        }
        return position;
    }

    @Override
    public int getCount() {
        int realsize = 0;
        if (infinite) {
            realsize = Integer.MAX_VALUE;
        } else {
            // Unlike toRealPosition, the count reads the list on every call.
            realsize = carousels == null ? 0 : carousels.size();
        }
        return realsize;
    }

    @Override
    public View createView(int position, View reuseView, ViewGroup viewGroup) {
        ImageHolder holder = null;
        if (reuseView == null) {
            holder = new ImageHolder();
            ImageView imageView = new ImageView(context);
            reuseView = imageView;
            holder.image = imageView;
            reuseView.setTag(R.string.app_name, holder);
        } else {
            holder = (ImageHolder) reuseView.getTag(R.string.app_name);
        }
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // The position is mapped only after the holder is ready, just before the list lookup.
        position = toRealPosition(position);
        ImageLoader.getInstance().displayImage(carousels.get(position).getUrl(), holder.image, DisplayOptions.noShowOptions);
        return reuseView;
    }

    private static class ImageHolder {
        ImageView image;
    }

}
