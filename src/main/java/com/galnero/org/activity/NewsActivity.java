/*
 * Shows news for an org as five swipeable tabs, each backed by its own fragment, under a fixed
 * title. initData reads the org id into a static field, builds the fragments in tab order and
 * wraps them in a FragmentPagerAdapter. onCreate then links the indicator to the pager and starts
 * on the first tab. Video playback is stopped through JCVideoPlayer on pause, on destroy and on
 * every pager scroll, and onDestroy resets the static org id to null.
 */
package com.galnero.org.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.viewpager.ViewPagerIndicator;
import com.galnero.org.fragment.ActivitiesFragment;
import com.galnero.org.fragment.CultureFragment;
import com.galnero.org.fragment.ImageFragment;
import com.galnero.org.fragment.MostNewsFragment;
import com.galnero.org.fragment.VideoFragment;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.id_viewpager)
    ViewPager mViewPager;

    /**
     * Five titles in the same order as the fragments added in initData; tab i shows
     * fragments.get(i), so both lists must change together.
     */
    private List<String> tabTitles = Arrays.asList("最新", "视频", "图片", "文化", "活动");
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter = null;

    /**
     * Static, so its value is reachable without a reference to this activity; it holds the
     * intent's org id from initData until onDestroy clears it.
     */
    public static String orgId;

    @Override
    protected void initData() {
        orgId = getIntent().getStringExtra("orgId");
        MostNewsFragment mostNewsFragment = new MostNewsFragment();
        VideoFragment videoFragment = new VideoFragment();
        ImageFragment imageFragment = new ImageFragment();
        CultureFragment cultureFragment = new CultureFragment();
        ActivitiesFragment activitiesFragment = new ActivitiesFragment();
        fragments.add(mostNewsFragment);
        fragments.add(videoFragment);
        fragments.add(imageFragment);
        fragments.add(cultureFragment);
        fragments.add(activitiesFragment);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // The empty override skips FragmentPagerAdapter's default detach, so a page scrolled
            // out of range keeps its fragment and view instead of tearing them down.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        };

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Five visible tabs match the five titles and fragments.
        mIndicator.setVisibleTabCount(5);
        mIndicator.setTabItemTitles(tabTitles);
        // The adapter is set only if initData has already built it; otherwise the pager has no
        // pages.
        if (pagerAdapter != null) {
            mViewPager.setAdapter(pagerAdapter);
        }

        // Attaches the pager to the indicator, with index 0 as the starting tab.
        mIndicator.setViewPager(mViewPager, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        JCVideoPlayer.releaseAllVideos();
        orgId = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping videos here keeps a clip from playing after the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void setData() {
        titleView.setTitleText("宗亲头条");
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        // Every scroll callback calls JCVideoPlayer.releaseAllVideos(), as onPause and onDestroy do.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void start(Context context, String orgId) {
        // Launches only when ClickThrottle.isRapidClick() returns false; the org id goes into the
        // extra that initData reads.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("orgId", orgId);
            context.startActivity(intent);
        }
    }
}
