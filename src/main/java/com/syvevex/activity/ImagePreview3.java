/*
 * Shows book page images in a swipeable pager and loads them from the book presenter in batches of
 * five around the current page. Swiping onto the last loaded image loads more after it, and
 * swiping onto the first loads more before it. When one task type runs out of pages, loading moves
 * on to the neighbouring entry in the task list. A jump popup can replace the whole list with the
 * pages around a chosen page. Loads, the page listener and the popup all share the paging fields
 * (current task, page, page-number type and ordinal, flip direction, search status) as the anchor
 * for the next request.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.popwindow.IntentPagePopWindow;
import com.common.widght.viewpager.HackyViewPager;
import com.syvevex.bean.BaseBookBean;
import com.syvevex.bean.DownImageInfoBean;
import com.syvevex.bean.TaskBean;
import com.syvevex.widght.PreViewBottomView;
import com.syvevex.widght.PreViewTitleView;
import com.github.chrisbanes.photoview.PhotoView;
import com.alronor.app.alronor.R;

import app.event.AlbumSelection;
import album.media.StatusBarUtils;
import app.book.preview.PreviewHelper;
import app.book.preview.PreviewHelperFactory;
import app.common.AnimUtils;
import app.common.AvatarLoader;
import app.common.ImageUrlHelper;
import app.common.ToastHelper;
import app.callback2.FailStringSuccessCallback;
import app.presenter.BookPresenter;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片预览
 */
public class ImagePreview3 extends BaseActivity {

    @BindView(R.id.vp)
    HackyViewPager vp;
    @BindView(R.id.previewTitle)
    PreViewTitleView titleView;
    @BindView(R.id.previewBottom)
    PreViewBottomView bottomView;
    /**
     * Page-number type and ordinal of the anchor page; each page change copies them from the shown
     * item, and each fresh start (new task, jump) resets them to "1" and "0".
     */
    private String pageNumType="1";
    private String pageNumOrdinal="0";
    private String flipOverType="1";//0::上一页 1:下一页
    /**
     * "1" on a fresh start (jump, new task, refresh) and "0" when continuing from an image already
     * shown.
     */
    private String searchStatus="1";
    private boolean firstPageFlag = false;//第一次进入返回数据是1条 说明是最后一页
    /**
     * While true, the page-change listener ignores selections, so adapter refreshes during a
     * jump's load chain don't move the anchor or start new loads.
     */
    public boolean jumpingToPage = false;

    private String currentPage;
    private TaskBean.TaskInfo currentTask = null;
    private String source = null;
    private String currentStatus = null;

    private PhotoPagerAdapter pagerAdapter = null;
    /**
     * Position of the shown image in imageInfos; it is shifted when earlier pages are prepended.
     */
    private int currentIndex = 0;
    /**
     * When true, a successful forward load is followed by a backward load, so a jumped-to or
     * refreshed page also gets the pages before it; the backward result clears it again.
     */
    private boolean fromIntent = false;

    /**
     * The same list instance is handed to the pager adapter, so adding to or clearing it and then
     * notifying the adapter is what changes the pager.
     */
    public ArrayList<DownImageInfoBean.ImageInfomation> imageInfos = null;

    private boolean permission = false;

    /**
     * The Checked flags record which task types exist and so which popup choices are visible; the
     * Done flags mark the current type as selected.
     */
    private boolean type1Checked = false;
    private boolean type0Checked = false;
    private boolean type2Checked = false;
    private boolean type1Done = false;
    private boolean type0Done = false;
    private boolean type2Done = false;

    private boolean barsVisible = true;
    /**
     * Task and page saved when the jump popup opens, restored on cancel or when a jump finds
     * nothing.
     */
    private TaskBean.TaskInfo savedTask = null;
    private String savedPage = null;
    /**
     * Only filled when a source is given; it holds the tasks whose finish rate is not "0%", in
     * server order.
     */
    private List<TaskBean.TaskInfo> taskList = null;

    private BookPresenter presenter = null;
    private PreviewHelper helper = null;

    /**
     * Rapid repeat clicks are dropped by the throttle, so only one preview opens per tap burst.
     */
    public static void startPreview(Activity context, String source, String ebookId, boolean permission) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, ImagePreview3.class);
            intent.putExtra("source", source);
            intent.putExtra("ebookId", ebookId);
            intent.putExtra("permission", permission);
            context.startActivity(intent);
        }
    }

    /**
     * Without a source the task comes straight from the intent and loading starts at once; with a
     * source the task list must arrive first, and its first entry becomes the current task.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        presenter = new BookPresenter(this);
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        if (source == null) {
            currentTask = (TaskBean.TaskInfo) intent.getSerializableExtra("taskInfo");
        }
        // The helper chosen by source also decides page text, lock icon and edit permission later
        // on.
        helper = new PreviewHelperFactory().create(source);
        BaseBookBean baseBookBean = helper.parseIntent(intent);
        pageNumOrdinal=baseBookBean.getPageNumOrdinal();
        pageNumType=baseBookBean.getPageNumberType();
        fromIntent = baseBookBean.isFlag();
        firstPageFlag = baseBookBean.isFristPageInto();
        permission = baseBookBean.isPermission();
        currentPage = baseBookBean.getPage();
        // The adapter must exist before any load, since load callbacks append to its list and
        // notify it.
        setupAdapter();
        if (source == null) {
            loadPage("RIGHT");
        } else {
            loadTaskList(baseBookBean.getEbookId());
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        titleView.setListener(new PreViewTitleView.TitleListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            // Fills the popup flags from the current task alone, or from every task in the list
            // when a source is set, and saves the current position before showing it.
            @Override
            public void onIntentClick() {
                if (currentTask == null) {
                    return;
                }
                type0Checked = false;
                type2Checked = false;
                type1Checked = false;
                type0Done = false;
                type2Done = false;
                type1Done = false;
                if (source == null) {
                    markType(currentTask.getType());
                } else {
                    for (int i = 0; i < taskList.size(); i++) {
                        markType(taskList.get(i).getType());
                    }
                }
                String taskType = currentTask.getType();
                markCurrentType(taskType);
                savedTask = currentTask;
                savedPage = currentPage;
                showIntentPagePopup();
            }
        });

        bottomView.setListener(new PreViewBottomView.BottomListener() {
            @Override
            public void onEditClick() {
                // Guards against an empty or shorter list, for instance right after a refresh
                // cleared it.
                if (currentIndex >= imageInfos.size()) {
                    return;
                }
                currentStatus = imageInfos.get(currentIndex).getStatus();
                if (canEdit(currentStatus)) {
                    currentPage = imageInfos.get(currentIndex).getPageNum();
                    // Only the large URL of the first additional-info entry is sent; a null result
                    // shows a warning instead of opening the editor.
                    String imgUrl = ImageUrlHelper.getLargeUrlOfFirst(imageInfos.get(currentIndex).getAdditionalInfo());
                    if (imgUrl != null) {
                        if (!ClickThrottle.isRapidClick()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("imgUrl", imgUrl);
                            bundle.putString("page", currentPage);
                            bundle.putString("source", "imagePreview");
                            bundle.putSerializable("taskInfo", currentTask);
                            bundle.putInt("index", currentIndex);
                            bundle.putBoolean("permission", permission);
                            // The whole loaded list and index go along, so the editor can work on
                            // the same images in order.
                            bundle.putSerializable("infoList", imageInfos);
                            ImageSettingActivity.launch(ImagePreview3.this, bundle);
                        }
                    } else {
                        ToastHelper.getInstance().showWarning(getString(R.string.image_resource_is_empty));
                    }
                } else {
                    ToastHelper.getInstance().showWarning(getString(R.string.no_edit_permission));
                }
            }

            // Only tells the user whether they may unlock from the edit page; nothing is unlocked
            // here, and any failure, such as an index outside the list, is caught and printed.
            @Override
            public void onLockClick() {
                try {
                    if (!ClickThrottle.isRapidClick()) {
                        currentStatus = imageInfos.get(currentIndex).getStatus();
                        if (canEdit(currentStatus)) {
                            ToastHelper.getInstance().showInfo(getString(R.string.to_edit_page_to_unlock));
                        } else {
                            ToastHelper.getInstance().showWarning(getString(R.string.not_have_unlock_permission));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With a source the list can span several tasks, so the current task follows the
                // type of the shown image.
                if (!jumpingToPage) {
                    currentIndex = position;
                    updatePageText(currentIndex);
                    updateLockIcon(currentIndex);
                    if (source != null) {
                        syncTaskToIndex(currentIndex);
                    }
                    // The shown image becomes the anchor, so the next request pages from it.
                    DownImageInfoBean.ImageInfomation item = imageInfos.get(currentIndex);
                    currentPage = item.getPageNum();
                    pageNumType = item.getPageNumType();
                    pageNumOrdinal = item.getPageNumOrdinal();

                    //翻到最后一条时请求下一页，翻到第一条时请求上一页
                    if (currentIndex == imageInfos.size() - 1) {
                        searchStatus="0";
                        flipOverType="1";
                        loadPage("RIGHT");
                    } else if (currentIndex == 0) {
                        searchStatus="0";
                        flipOverType="0";
                        loadPage("LEFT");
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the paging request from the shared fields and dispatches the reply by type: "RIGHT"
     * appends, "LEFT" prepends and "INTENT" is a jump that first replaces the list; nothing
     * happens without a task or after destroy has cleared the presenter.
     */
    private void loadPage(final String type) {
        if (currentTask == null || presenter == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(16);
        map.put("ebookId", currentTask.getEbookId());
        map.put("pageNum", currentPage);
        map.put("limit", "5");
        map.put("filpOverType", flipOverType);
        map.put("type", currentTask.getType());
        map.put("searchStatus", searchStatus);
        map.put("pageNumType", pageNumType);
        map.put("pageNumOrdinal", pageNumOrdinal);
        map.put("taskId", "");

        // Each load has a presenter of its own, so a reply still reaches the callback of its own
        // type when another load has started before it was answered.
        BookPresenter request = new BookPresenter(this);
        request.setSuccessListener(new FailStringSuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // A jump clears the list only when the reply has images, so a jump that finds
                // nothing leaves the shown images in place.
                if (type.equals("INTENT") && hasImages(json)) {
                    currentIndex = 0;
                    if (imageInfos != null) {
                        imageInfos.clear();
                    }
                }
                if (type.equals("RIGHT") || type.equals("INTENT")) {
                    onNextPageLoaded(json);
                } else if (type.equals("LEFT")) {
                    onPrevPageLoaded(json);
                }
            }

            @Override
            public void onFail() {
                // Only a failed jump restores state; failed forward or backward loads leave
                // everything as it was.
                if (type.equals("INTENT")) {
                    leaveJump();
                }
            }
        });
        request.requestContribute(map);
    }

    /** Back to the task and page saved when the jump popup opened, out of jump mode. */
    private void leaveJump() {
        currentTask = savedTask;
        currentPage = savedPage;
        fromIntent = false;
        jumpingToPage = false;
    }

    /**
     * Parses the reply once just to test for at least one image; null text or an unparseable reply
     * counts as empty.
     */
    private boolean hasImages(String json) {
        DownImageInfoBean bean = json == null ? null : JsonParser.fromJson(json, DownImageInfoBean.class);
        return bean != null && bean.getData() != null && bean.getData().size() > 0;
    }

    private void setupAdapter() {
        imageInfos = new ArrayList<>();
        pagerAdapter = new PhotoPagerAdapter(imageInfos);
        vp.setAdapter(pagerAdapter);
        // A jump or refresh chooses the shown position itself once the backward load returns.
        if (!fromIntent) {
            vp.setCurrentItem(currentIndex);
        }
    }

    private void loadTaskList(String ebookId) {
        // The listener is set before the request so the reply cannot arrive unhandled.
        presenter.setTaskListListener(tasks -> onTaskListLoaded(tasks));
        presenter.requestUnFinishPage(ebookId);
    }

    /**
     * Tasks whose finish rate is "0%" are skipped; if none remain, nothing is loaded. An empty
     * page string starts the first task from its beginning.
     */
    private void onTaskListLoaded(List tasks) {
        if (tasks == null) {
            return;
        }
        if (taskList == null) {
            taskList = new ArrayList<>();
        } else {
            taskList.clear();
        }
        for (TaskBean.TaskInfo task : (List<TaskBean.TaskInfo>) tasks) {
            String finishRate = task.getFinishRate();
            if (!finishRate.equals("0%")) {
                taskList.add(task);
            }
        }
        if (taskList.size() > 0) {
            currentTask = taskList.get(0);
            currentPage = "";
            loadPage("RIGHT");
        }
    }

    /**
     * Appends a forward batch or, if it is empty, moves on to the next task; without a source an
     * empty batch just ends at the last page.
     */
    private void onNextPageLoaded(String json) {
        if (json == null) {
            return;
        }
        DownImageInfoBean downImageInfoBean = JsonParser.fromJson(json, DownImageInfoBean.class);
        if (downImageInfoBean == null) {
            return;
        }
        List<DownImageInfoBean.ImageInfomation> data = downImageInfoBean.getData();

        if (data.size() > 0) {
            imageInfos.addAll(data);
            if (fromIntent) {
                searchStatus="0";
                flipOverType="0";
                loadPage("LEFT");
            } else {
                updatePageText(currentIndex);
                updateLockIcon(currentIndex);
            }
            pagerAdapter.notifyDataSetChanged();

            // The first batch after entry having exactly one image means the task is at its end,
            // so loading moves straight to the next task as the flag's comment describes.
            if (firstPageFlag) {
                firstPageFlag = false;
                if (data.size() == 1) {
                    // Finds the current task by type in the list; for types ["0","2","1"] with
                    // current type "2", i is 1, so the task of type "1" is loaded from its first
                    // page.
                    for (int i = 0; i < taskList.size(); i++) {
                        if (currentTask.getType().equals(taskList.get(i).getType())) {
                            if (i == taskList.size() - 1) {
                                ToastHelper.getInstance().showNormal(getString(R.string.the_last_page));
                            } else {
                                currentTask = taskList.get(i + 1);
                                currentPage = "";
                                pageNumOrdinal = "0";
                                pageNumType = "1";
                                searchStatus = "1";
                                flipOverType = "1";
                                loadPage("RIGHT");
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            if (source != null) {//已经没有数据，跳到下一个task
                for (int i = 0; i < taskList.size(); i++) {
                    if (currentTask.getType().equals(taskList.get(i).getType())) {
                        if (i == taskList.size() - 1) {
                            // Running off the end during a jump ends jump mode and goes back to
                            // the saved task and page.
                            if (jumpingToPage) {
                                leaveJump();
                            }
                            ToastHelper.getInstance().showNormal(getString(R.string.the_last_page));
                        } else {
                            currentTask = taskList.get(i + 1);
                            currentPage = "";
                            pageNumOrdinal = "0";
                            pageNumType = "1";
                            searchStatus = "1";
                            flipOverType = "1";
                            // A jump that found nothing goes on as a jump, so the next task's images
                            // replace the old ones.
                            loadPage(jumpingToPage ? "INTENT" : "RIGHT");
                        }
                        break;
                    }
                }
            } else {
                if (jumpingToPage) {
                    leaveJump();
                }
                ToastHelper.getInstance().showNormal(getString(R.string.the_last_page));
            }
        }
    }

    /**
     * Prepends a backward batch or, if it is empty, moves to the previous task and loads it
     * backward.
     */
    private void onPrevPageLoaded(String json) {
        // Clearing this ends a jump or refresh chain here, so the next forward load does not start
        // another backward load.
        if (fromIntent) {
            fromIntent = false;
        }
        DownImageInfoBean downImageInfoBean = JsonParser.fromJson(json, DownImageInfoBean.class);
        if (downImageInfoBean == null) {
            return;
        }
        List<DownImageInfoBean.ImageInfomation> data = downImageInfoBean.getData();
        if (data.size() > 0) {
            jumpingToPage = false;
            imageInfos.addAll(0, data);
            pagerAdapter.notifyDataSetChanged();
            // Keeps the same image on screen: showing index 0 of 5 and prepending 5 images moves
            // it to index 5.
            currentIndex = data.size();
            vp.setCurrentItem(currentIndex, false);
            updatePageText(currentIndex);
            updateLockIcon(currentIndex);
        } else {
            // A jump with no earlier pages still has to refresh the pager, show its first image
            // and leave jump mode.
            if (jumpingToPage) {
                pagerAdapter.notifyDataSetChanged();
                vp.setCurrentItem(currentIndex, false);
                updatePageText(currentIndex);
                updateLockIcon(currentIndex);
                jumpingToPage = false;
            }
            if (source != null) {
                for (int i = 0; i < taskList.size(); i++) {
                    if (currentTask.getType().equals(taskList.get(i).getType())) {
                        // The first task in the list has nothing before it, so loading stops with
                        // a notice.
                        if (i == 0) {
                            ToastHelper.getInstance().showNormal(getString(R.string.is_already_the_starting_page));
                        } else {
                            currentTask = taskList.get(i - 1);
                            currentPage = "";
                            pageNumOrdinal = "0";
                            pageNumType = "1";
                            searchStatus = "1";
                            flipOverType = "0";
                            loadPage("LEFT");
                        }
                        break;
                    }
                }
            }
        }
    }

    private void updateLockIcon(int position) {
        DownImageInfoBean.ImageInfomation item = imageInfos.get(position);
        bottomView.setLockImage(helper.getLockImage(item.getStatus()));
    }

    public void updatePageText(int position) {
        titleView.setPageText(helper.getPageText(position, imageInfos));
    }

    /**
     * Maps type "0", "2" and "1" to its Checked flag; other values set nothing.
     */
    public void markType(String type) {
        if ("0".equals(type)) {
            type0Checked = true;
        } else if ("2".equals(type)) {
            type2Checked = true;
        } else if ("1".equals(type)) {
            type1Checked = true;
        }
    }

    /**
     * Same mapping as markType, but for the Done flags of the current type.
     */
    public void markCurrentType(String type) {
        if ("0".equals(type)) {
            type0Done = true;
        } else if ("2".equals(type)) {
            type2Done = true;
        } else if ("1".equals(type)) {
            type1Done = true;
        }
    }

    public boolean canEdit(String status) {
        return helper.hasEditPermission(status);
    }

    /**
     * Takes the first task whose type equals the shown image's type; with no match the current
     * task stays.
     */
    public void syncTaskToIndex(int position) {
        for (TaskBean.TaskInfo taskInfo : taskList) {
            if (imageInfos.get(position).getType().equals(taskInfo.getType())) {
                currentTask = taskInfo;
                break;
            }
        }
    }

    /**
     * Dims the window to 0.7 while the popup is shown; the dismiss listener sets it back to full
     * alpha.
     */
    public void showIntentPagePopup() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, ImagePreview3.this);
        IntentPagePopWindow popWindow = new IntentPagePopWindow(ImagePreview3.this);
        // Qianzhiye follows type "0", Muluye type "2" and Zhengwenye type "1".
        popWindow.setQianzhiyeVisible(type0Checked);
        popWindow.setMuluyeVisible(type2Checked);
        popWindow.setZhengwenyeVisible(type1Checked);
        popWindow.setQianzhiyeSelected(type0Done);
        popWindow.setMuluyeSelected(type2Done);
        popWindow.setZhengwenyeSelected(type1Done);
        popWindow.showAtLocation(titleView, Gravity.CENTER, 0, 0);

        popWindow.setListener(new IntentPagePopWindow.IntentPageListener() {
            @Override
            public void onCancelPage() {
                if (source == null) {
                    currentTask = savedTask;
                    currentPage = savedPage;
                } else {
                    currentTask = savedTask;
                    currentPage = savedPage;
                }
            }

            @Override
            public void onBodyPage() {
                // The body, prev and toc choices only pick the task of type "1", "0" or "2" and
                // only when a source is set; the load itself happens on a jump.
                if (source == null) {
                } else {
                    for (TaskBean.TaskInfo task : taskList) {
                        if ("1".equals(task.getType())) {
                            currentTask = task;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPrevPage() {
                if (source == null) {
                } else {
                    for (TaskBean.TaskInfo task : taskList) {
                        if ("0".equals(task.getType())) {
                            currentTask = task;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onJumpPage(String page) {
                // Starts a jump chain: forward load of the chosen page as "INTENT" from fresh
                // paging values, then a backward load, with page selections ignored until it ends.
                fromIntent = true;
                currentPage = page;
                searchStatus = "1";
                flipOverType = "1";
                pageNumType = "1";
                pageNumOrdinal = "0";
                jumpingToPage = true;
                loadPage("INTENT");
            }

            @Override
            public void onTocPage() {
                if (source == null) {
                } else {
                    for (TaskBean.TaskInfo task : taskList) {
                        if ("2".equals(task.getType())) {
                            currentTask = task;
                            break;
                        }
                    }
                }
            }
        });

        popWindow.setOnDismissListener(() -> resetBackgroundAlpha());
    }

    private void resetBackgroundAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, ImagePreview3.this);
    }

    @Override
    protected void setData() {
        // mutate gives each bar its own drawable state, so the 150 of 255 alpha does not spread to
        // other users of the same background.
        titleView.getBackground().mutate().setAlpha(150);
        bottomView.getBackground().mutate().setAlpha(150);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String code = event.getCode();
        switch (code) {
            // Reloads from the current page with a cleared list; fromIntent makes the forward
            // result start a backward load too.
            case "book_preview_refresh":
                fromIntent = true;
                searchStatus="1";
                flipOverType="1";
                currentIndex = 0;
                if (imageInfos!=null) {
                    imageInfos.clear();
                }else{
                    imageInfos = new ArrayList<>();
                }
                pagerAdapter.notifyDataSetChanged();
                loadPage("RIGHT");
                break;
            case "finish":finish();break;
        }
    }

    /**
     * Clearing the presenter makes later loadPage calls return early; unregistering pairs with the
     * registration in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.releaseActivity();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
        currentPage = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_image_preview);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    /**
     * Rebuilds every page on each data change, since prepending shifts all positions.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private List<DownImageInfoBean.ImageInfomation> imageInfos;
        private LayoutInflater inflater;

        private PhotoPagerAdapter(List<DownImageInfoBean.ImageInfomation> imageInfos) {
            this.imageInfos = imageInfos;
            this.inflater = LayoutInflater.from(ImagePreview3.this);
        }

        @Override
        public int getCount() {
            return imageInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own layout and loads its image; a tap toggles both bars.
            View view = inflater.inflate(R.layout.syvevex_layout_photo_pager, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_preview);
            photoView.setOnClickListener(v -> toggleBars(v));
            AvatarLoader.loadPhotoByType(imageInfos.get(position).getAdditionalInfo(), photoView, "3");

            container.addView(view);
            return view;
        }

        /**
         * Slides the title and bottom bars out or back in together and flips barsVisible to match.
         */
        private void toggleBars(View v) {
            if (barsVisible) {
                AnimUtils.INSTANCE.slideOutBottom(bottomView);
                AnimUtils.INSTANCE.slideOutTop(titleView);
                barsVisible = false;
            } else {
                AnimUtils.INSTANCE.slideInBottom(bottomView);
                AnimUtils.INSTANCE.slideInTop(titleView);
                barsVisible = true;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // which prepended items need.
            return POSITION_NONE;
        }
    }
}
