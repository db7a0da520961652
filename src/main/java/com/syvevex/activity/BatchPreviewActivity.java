/*
 * Shows a swipeable, full-screen preview of a batch of image files, each labelled with a page
 * number, under a title bar and a bottom bar. The files and the labels come from static fields of
 * BodySettleActivity; the intent carries only the optional task info. currentIndex is shared by
 * the pager listener, the page label, the refresh event and the edit button, so all of them act on
 * the page in view. A freshLocalPreviewPage event reloads both lists, keeps the index in range and
 * closes the screen once no files remain.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.viewpager.HackyViewPager;
import com.syvevex.bean.TaskBean;
import com.syvevex.widght.PreViewBottomView;
import com.syvevex.widght.PreViewTitleView;
import com.github.chrisbanes.photoview.PhotoView;
import com.alronor.app.alronor.R;

import app.common.AnimUtils;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;
import app.event.AlbumSelection;
import album.media.StatusBarUtils;
import app.image.loader.core.ImageLoader;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatchPreviewActivity extends BaseActivity {

    @BindView(R.id.vp)
    HackyViewPager vp;
    @BindView(R.id.previewTitle)
    PreViewTitleView preViewTitleView;

    @BindView(R.id.previewBottom)
    PreViewBottomView preViewBottomView;

    private List<File> photoFiles = null;

    /**
     * Page labels, read at the same index as photoFiles.
     */
    private List<String> pageNumbers = null;

    private int currentIndex = 0;

    private PreviewPagerAdapter pagerAdapter = null;

    /**
     * Whether the title and bottom bars are on screen; it starts true and is flipped by each tap
     * on an image.
     */
    private boolean barsVisible = true;
    private TaskBean.TaskInfo taskInfo = null;

    /**
     * Does nothing when ClickThrottle.isRapidClick() reports true. A null taskInfo puts no extra,
     * so initData reads null, and the edit button passes that null on.
     */
    public static void launch(Activity activity, TaskBean.TaskInfo taskInfo) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, BatchPreviewActivity.class);
        if (taskInfo != null) {
            intent.putExtra("taskInfo", taskInfo);
        }
        activity.startActivity(intent);
    }

    public void updatePageText() {
        if (pageNumbers == null) {
            return;
        }
        // The label is the entry of pageNumbers at the index of the photo shown.
        preViewTitleView.setPageText("当前页码: " + pageNumbers.get(currentIndex));
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so refresh events reach this screen until
        // it is destroyed.
        EventBus.getDefault().register(this);
        taskInfo = (TaskBean.TaskInfo) getIntent().getSerializableExtra("taskInfo");
        pageNumbers = BodySettleActivity.pageNums;
        photoFiles = BodySettleActivity.selectedImages;
        pagerAdapter = new PreviewPagerAdapter();
        // vp is assigned only by ButterKnife.bind in initView, so this needs initView to have run
        // before initData.
        vp.setAdapter(pagerAdapter);
        vp.setCurrentItem(currentIndex);

        updatePageText();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_image_preview);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        switch (event.getAlbumName()) {
            case "freshLocalPreviewPage": {
                pageNumbers = BodySettleActivity.pageNums;
                photoFiles = BodySettleActivity.selectedImages;
                // With no files left there is nothing to preview, so the screen closes.
                if (photoFiles.size() == 0) {
                    finish();
                } else {
                    // Keeps the index in range after files are removed: five files viewed at index
                    // 4, cut to four, move the index to 3.
                    if (currentIndex > photoFiles.size() - 1) {
                        currentIndex = photoFiles.size() - 1;
                    }
                    // The pager must hear of the new page count before it is moved to a page.
                    pagerAdapter.notifyDataSetChanged();
                    vp.setCurrentItem(currentIndex);
                    updatePageText();
                }

            }
            break;
        }
    }

    @Override
    protected void setData() {
        preViewTitleView.setXialaShow(false);
        preViewBottomView.setLockShow(false);

        // mutate() gives each view its own drawable state, so the alpha of 150 out of 255 fades
        // only these two backgrounds.
        preViewTitleView.getBackground().mutate().setAlpha(150);
        preViewBottomView.getBackground().mutate().setAlpha(150);

    }

    @Override
    protected void setListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;//监听以更新currentIndex，避免拿到过期的位置
                updatePageText();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        preViewTitleView.setListener(new PreViewTitleView.TitleListener() {
            @Override
            public void onIntentClick() {

            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        preViewBottomView.setListener(new PreViewBottomView.BottomListener() {
            @Override
            public void onEditClick() {
                //编辑
                if (photoFiles == null) {
                    return;
                }
                if (photoFiles.size() == 0) {
                    ToastHelper.getInstance().showError(getString(R.string.no_can_edit_picture));
                    return;
                }

                // The editor gets the index of the page in view, kept current by the page
                // listener.
                ImageEditActivity.start(BatchPreviewActivity.this, currentIndex, taskInfo);
            }

            @Override
            public void onLockClick() {

            }
        });

    }

    /**
     * Builds pages straight from photoFiles, so the count and each page follow whatever list the
     * field holds at the time.
     */
    private class PreviewPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater = LayoutInflater.from(BatchPreviewActivity.this);

        @Override
        public int getCount() {
            return photoFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh, a tap on it toggles the bars, and its image is loaded
            // from the file's absolute path.
            View itemView = inflater.inflate(R.layout.syvevex_layout_photo_pager, null);
            PhotoView pvPreview = (PhotoView) itemView.findViewById(R.id.pv_preview);
            pvPreview.setOnClickListener(v -> toggleBars(v));
            ImageLoader.getInstance().displayImage("file:///" + photoFiles.get(position).getAbsolutePath(), pvPreview);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so deleted or changed files are not left on screen.
            return PagerAdapter.POSITION_NONE;
        }

        private void toggleBars(View v) {
            // Slides both bars out together or back in together, then records the new state.
            if (barsVisible) {
                AnimUtils.INSTANCE.slideOutBottom(preViewBottomView);
                AnimUtils.INSTANCE.slideOutTop(preViewTitleView);
                barsVisible = false;
            } else {
                AnimUtils.INSTANCE.slideInBottom(preViewBottomView);
                AnimUtils.INSTANCE.slideInTop(preViewTitleView);
                barsVisible = true;
            }
        }
    }
}
