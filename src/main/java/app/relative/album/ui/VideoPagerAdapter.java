/*
 * Pages through a fixed list of prebuilt views in a ViewPager, using each view itself as the page
 * key.
 */
package app.relative.album.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 视频切换
 */
public class VideoPagerAdapter extends PagerAdapter {

    private List<View> views;

    public VideoPagerAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.d("DouYinAdapter", "instantiateItem: called");
        // Adds the prebuilt view and returns that same view as the key, which isViewFromObject
        // matches by identity and destroyItem later removes.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-add all pages, so
        // changes to the view list show up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
