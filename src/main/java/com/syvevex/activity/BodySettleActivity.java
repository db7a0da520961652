/*
 * Collects pictures from the camera or a picker, gives each one a page number, lets the user
 * preview or sort them, and uploads them one after another for a task. The static lists
 * selectedImages and pageNums run in parallel, index for index. The grid adapter is built on those
 * same list objects, so changes made in place show after notifyDataSetChanged. An upload is a
 * chain: each picture is decoded, saved again as a JPEG and uploaded, and its file id is then
 * submitted with its page number. Each callback starts the next picture as a new pool task, and
 * when the pending count reaches zero the screen closes.
 */
package com.syvevex.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoItemPopWindow;
import com.syvevex.adapter.LocalFileAdapter;
import com.syvevex.bean.TaskBean;
import com.syvevex.widght.BodySettingBottomView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ImageFileManager;

import app.common.AppConstants;
import app.common.ToastHelper;
import app.presenter.BookPresenter;
import app.presenter.ImageUploader;
import app.callback2.ImageUploadCallback;
import app.callback2.StringCallback;
import app.base.core.callback.VerifyCodeCallback;
import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.chat.ui.ExitDialogManager;
import app.dialog.LayoutDialog;
import app.event.AlbumSelection;
import app.kit.permission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BodySettleActivity extends BaseActivity {
    /**
     * Created on the first upload. With core size 0, an unbounded maximum and a SynchronousQueue,
     * each task goes straight to an idle or new thread, and a thread that sits idle for 60 seconds
     * ends.
     */
    private ExecutorService uploadExecutor = null;

    @BindView(R.id.title)
    TitleView titleView;

    @BindView(R.id.body_gv)
    GridView bodyGv;
    @BindView(R.id.bodySetting)
    BodySettingBottomView bodySettingBottomView;

    private LocalFileAdapter imageAdapter = null;
    private File cameraFile = null;
    /**
     * Public and static. pageNums holds the page number of the file at the same index, with ""
     * meaning none yet, and each add or reorder in this class changes both lists together.
     */
    public static ArrayList<File> selectedImages;
    public static List<String> pageNums;
    /**
     * Scratch lists reused by sortByPageNumber to split the pictures into those without a page
     * number and those with one.
     */
    private List<String> blankPageNums =null;
    private List<File> blankFiles =null;
    private List<String> sortablePageNums = null;
    private List<File> sortableFiles = null;
    /**
     * Pictures in the current batch that onOneUploadDone has not yet counted; this value is shown
     * in the bottom view.
     */
    int pendingUploads;
    /**
     * Index of the picture the chain is working on. It is read on pool threads and advanced in the
     * upload callbacks.
     */
    private int uploadIndex = 0;
    /**
     * Task read from the "taskInfo" extra. It is needed to open the editor and is sent with every
     * page submission.
     */
    private TaskBean.TaskInfo taskInfo = null;
    private ImageUploader uploader = null;
    private BookPresenter taskService = null;

    /**
     * Longer side of the last decoded bitmap, sent as the upload width.
     */
    int imageWidth;

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        // Pictures passed in the "selectImage" extra are appended, each with a blank page number
        // so the two lists stay aligned. The blank keeps startBatchUpload from accepting the batch
        // until the user enters a number.
        ArrayList<File> imgs = (ArrayList<File>) getIntent().getSerializableExtra("selectImage");
        if (imgs != null) {
            if (BodySettleActivity.selectedImages == null) {
                BodySettleActivity.selectedImages = new ArrayList<>();
            }
            if (BodySettleActivity.pageNums == null) {
                BodySettleActivity.pageNums = new ArrayList<>();
            }
            BodySettleActivity.selectedImages.addAll(imgs);
            for (File f : imgs) {
                BodySettleActivity.pageNums.add("");
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_layout_bodysettle);
        getWindow().setBackgroundDrawable(null);
    }


    private void dismissAndFinish(LayoutDialog dialog) {
        dialog.dismiss();
        BodySettleActivity.this.finish();
    }

    /**
     * With pictures waiting, the user must confirm before leaving. With an empty list, or before
     * initData has created the list, the screen closes at once.
     */
    public void confirmExit() {
        if (BodySettleActivity.selectedImages == null) {
            this.finish();
            return;
        }else {
            if (BodySettleActivity.selectedImages.size() > 0) {
                ExitDialogManager.getInstance().showExitDialog(getString(R.string.warm_prompt), "您本次的图片还未上传，退出后将不会保存 ，确认退出", this);
            } else {
                this.finish();
            }
        }
        // The shared manager's confirm button dismisses its dialog and closes this screen through
        // dismissAndFinish.
        ExitDialogManager.getInstance().setConfirmListener(dialog -> dismissAndFinish(dialog));
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        this.titleView.setTitleText(getResources().getString(R.string.batch_settle));
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; it delivers the AlbumSelection events
        // handled by onEventMainThread.
        EventBus.getDefault().register(this);
        taskInfo = (TaskBean.TaskInfo) getIntent().getSerializableExtra("taskInfo");
        // Fresh empty lists replace any left by an earlier instance. The adapter keeps these exact
        // objects, so later code changes them in place instead of reassigning them.
        selectedImages = new ArrayList<>();
        pageNums = new ArrayList<>();
        imageAdapter = new LocalFileAdapter(this, selectedImages, pageNums);
        bodyGv.setAdapter(imageAdapter);
    }

    @Override
    protected void setListener() {
        bodyGv.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent, view, position, id));
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {

            @Override
            public void onBackClick() {
                confirmExit();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {

            }
        });
        this.bodySettingBottomView.setListener(new BodySettingBottomView.BodySettingListener() {
            @Override
            public void onUploadCloud() {
                startBatchUpload();
            }

            @Override
            public void onPreviewPicture() {
                if (BodySettleActivity.selectedImages == null) {
                    return;
                }
                if (BodySettleActivity.selectedImages.size() == 0) {
                    ToastHelper.getInstance().showError(getString(R.string.no_can_preview_picture));
                } else {
                    BatchPreviewActivity.launch(BodySettleActivity.this, taskInfo);
                }
            }

            @Override
            public void onImportPicture() {
                showAddPopup();
            }
        });
    }

    /**
     * Opens the editor at the tapped position; the tap is ignored when no task was passed in.
     */
    private void onGridItemClick(AdapterView parent, View view, int position, long id) {
        if (taskInfo == null) {
            return;
        }
        ImageEditActivity.start(this,position,taskInfo);
    }

    /**
     * Checks the batch, then starts the chain at uploadIndex. An empty list or any blank page
     * number stops it with a message; for example, pages ["3", "", "5"] count one blank and
     * nothing is sent. Otherwise the upload button is disabled and the counter shows the batch
     * size.
     */
    public void startBatchUpload() {
        if (BodySettleActivity.selectedImages == null) {
            BodySettleActivity.selectedImages = new ArrayList<>();
        }
        if (BodySettleActivity.selectedImages.size() == 0) {
            ToastHelper.getInstance().showError(getString(R.string.no_can_upload_picture));
            return;
        }
        int blankCount = 0;
        for (int i = 0; i < BodySettleActivity.pageNums.size(); i++) {
            if ("".equals(BodySettleActivity.pageNums.get(i))) {
                blankCount++;
            }
        }
        if (blankCount > 0) {
            ToastHelper.getInstance().showError(getString(R.string.please_input_page_number_then_upload));
            return;
        }
        this.bodySettingBottomView.setUploadCloudEnable(false);
        pendingUploads = BodySettleActivity.selectedImages.size();
        this.bodySettingBottomView.setUploadCountShow(true);
        this.bodySettingBottomView.setUploadCount("" + pendingUploads);
        startUploadThread();
    }

    /**
     * Each call runs one picture on the pool. The next call comes from the callbacks, so pictures
     * go one after another, not in parallel.
     */
    private void startUploadThread() {
        if (uploadExecutor == null) {
            uploadExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
        }
        uploadExecutor.execute(() -> uploadCurrentImage());
    }

    /**
     * Runs on a pool thread. The current file is decoded and saved under a millisecond-timestamp
     * name, and the longer side becomes the width; for example, a 3000×4000 picture sends 4000. A
     * null bitmap reuses the previous width. An IOException while saving is only printed, no
     * upload starts, and so no callback advances the chain.
     */
    private void uploadCurrentImage() {
        File imageFile = null;
        Bitmap bitmap = BitmapLoader.loadBitmap(this, BodySettleActivity.selectedImages.get(uploadIndex));
        try {
            imageFile = ImageFileManager.getInstance().saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
            if (bitmap != null) {
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    imageWidth = bitmap.getHeight();
                } else {
                    imageWidth = bitmap.getWidth();
                }
            }
            uploadImage(imageFile, imageWidth, BodySettleActivity.pageNums.get(uploadIndex));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One uploader is reused and its listener replaced for each picture. The pageNumber captured
     * by the listener travels with the returned file id into submitPageInfo, and a failed upload
     * goes to onOneUploadFailed.
     */
    private void uploadImage(File imageFile, int width, String pageNumber) {
        if (uploader == null) {
            uploader = new ImageUploader(this);
        }
        uploader.setUploadListener(new ImageUploadCallback() {

            @Override
            public void onLoaded(ImageInfoBean bean) {
                String userFileId = bean.getUserFileId();
                BodySettleActivity.this.submitPageInfo(userFileId, pageNumber);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail() {
                onOneUploadFailed();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(double rateProgress) {
            }
        });
        // Upload parameters: the saved JPEG, file type "1" and the width as a string.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("imageFile", imageFile);
        map.put("fileType", "1");
        map.put("width", "" + width);
        uploader.startUpload(map);
    }

    /**
     * Sends the uploaded file id and its page number for the task through the presenter, which is
     * created once and reused.
     */
    private void submitPageInfo(String userFileId, String tempPageNum) {
        if (taskService == null) {
            this.taskService = new BookPresenter(BodySettleActivity.this);
        }
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("taskInfo", taskInfo);
        params.put("pageNum", tempPageNum);
        params.put("userFileId", userFileId);
        params.put("location", -1);
        params.put("pageName", "");
        params.put("flag", "");

        this.taskService.requestPageNumberSync(params, null);
        // The callback is set after the request is issued. The codes "200" and "379" advance the
        // chain. Any other code, or onFail, counts the picture as failed, as a failed upload does,
        // and the chain goes on with the next one.
        this.taskService.setVerifyListener(new VerifyCodeCallback() {

            @Override
            public void onLoaded(String code) {
                if ("200".equals(code) || "379".equals(code)) {
                    onOneUploadDone();
                    // Advanced after counting, so the bound check looks at the next picture; after
                    // the last picture nothing further starts.
                    uploadIndex++;
                    if (uploadIndex < BodySettleActivity.selectedImages.size()) {
                        startUploadThread();
                    }
                } else {
                    onFail();
                }
            }

            @Override
            public void onFail() {
                onOneUploadFailed();
            }

        });
    }

    /**
     * Warns that the current picture failed, counts it and goes on with the next one.
     */
    private void onOneUploadFailed() {
        ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
        uploadIndex++;
        onOneUploadDone();
        if (uploadIndex < BodySettleActivity.selectedImages.size()) {
            startUploadThread();
        }
    }

    /**
     * Counts down the pictures still to go. For example, 3 pictures go 3→2→1→0, and at 0 the
     * counter is hidden and the screen closes. An upload that ends after onDestroy shows nothing.
     */
    public void onOneUploadDone() {
        --pendingUploads;
        // onDestroy nulls this view, so a late callback still decrements the counter but leaves
        // the UI alone.
        if (bodySettingBottomView == null) {
            return;
        }
        if (pendingUploads > 0) {
            this.bodySettingBottomView.setUploadCount("" + pendingUploads);
        } else {
            this.bodySettingBottomView.setUploadCountShow(false);
            this.finish();
        }
    }

    /**
     * Undoes the dimming applied in showAddPopup.
     */
    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    public void showAddPopup() {
        // Dims the window while the popup is open; the dismiss listener restores full opacity.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        TwoItemPopWindow popWindow = new TwoItemPopWindow(this);
        popWindow.setOptionTexts(getString(R.string.camera), getString(R.string.select_from_album));
        popWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        popWindow.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {

            @Override
            public void onOneSelected(TextView tv1) {
                if (!ClickThrottle.isRapidClick()) {
                    // A tap that ClickThrottle.isRapidClick flags is ignored. Adding is refused
                    // while the list holds exactly 50 pictures.
                    if (BodySettleActivity.selectedImages.size() == 50) {
                        ToastHelper.getInstance().showError(getString(R.string.choose_up_to_fifty_picture));
                    } else {
                        openCamera();
                    }
                }
            }

            @Override
            public void onTwoSelected(TextView tv2) {
                if (!ClickThrottle.isRapidClick()) {
                    if (BodySettleActivity.selectedImages.size() == 50) {
                        ToastHelper.getInstance().showError(getString(R.string.choose_up_to_fifty_picture));
                    } else {
                        chooseLocalImages();
                    }
                }
            }
        });
        popWindow.setOnDismissListener(() -> restoreWindowAlpha());
    }

    public void openCamera() {
        // Requests the camera permission with request code 1. On grant, the file returned by
        // takePhoto is kept so that onActivityResult can add it.
        requestPermission(1, new String[]{ Manifest.permission.CAMERA}, "", new PermissionCallback() {

            @Override
            public void onGranted(int requestCode, String... permissions) {
                cameraFile = ChatDataManager.getInstance().takePhoto(BodySettleActivity.this);
            }

            @Override
            public void onDenied(int requestCode, String... permissions) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionCamera);
    }

    public void chooseLocalImages() {
        // Requests storage read permission, then opens the local picker.
        requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "", new PermissionCallback() {

            @Override
            public void onGranted(int requestCode, String... permissions) {
                openLocalImagePicker();
            }

            @Override
            public void onDenied(int requestCode, String... permissions) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);
    }


    protected void openLocalImagePicker() {
        // Started with source "duozhang" and without a request code, so this picker sends nothing
        // back through onActivityResult.
        Intent intent = new Intent(this, CheckLocalImageActivity.class);
        intent.putExtra("source", "duozhang");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only request code 2 is handled: it appends the camera file
        // with a blank page number, and a null cameraFile adds nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case 2:
                    if (BodySettleActivity.selectedImages == null) {
                        BodySettleActivity.selectedImages = new ArrayList<>();
                    }
                    if (cameraFile != null) {
                        BodySettleActivity.selectedImages.add(cameraFile);
                        BodySettleActivity.pageNums.add("");
                        imageAdapter.notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the presenter's hold on this activity. The views nulled below make late upload
        // callbacks skip the UI in onOneUploadDone.
        if (taskService != null) {
            taskService.releaseActivity();
        }
        bodyGv = null;
        bodySettingBottomView=null;
    }




    /**
     * Reorders both lists in place by numeric page number and keeps pictures without a number at
     * the end, in their old order. Example: pages ["10", "", "9"] with files A, B, C become ["9",
     * "10", ""] with C, A, B; as integers 9 sorts before 10, which string order would not give.
     * Integer.valueOf throws on a page number that is not an integer.
     */
    public void sortByPageNumber() {
        if (blankFiles == null) {
            blankFiles = new ArrayList<>();
        }else{
            blankFiles.clear();
        }
        if (blankPageNums == null) {
            blankPageNums = new ArrayList<>();
        }else{
            blankPageNums.clear();
        }

        if (sortableFiles == null) {
            sortableFiles = new ArrayList<>();
        } else {
            sortableFiles.clear();
        }
        if (sortablePageNums == null) {
            sortablePageNums = new ArrayList<>();
        } else {
            sortablePageNums.clear();
        }
        for (int i = 0; i < pageNums.size(); i++) {
            if (TextUtils.isEmpty(pageNums.get(i))) {
                blankPageNums.add(pageNums.get(i));
                blankFiles.add(selectedImages.get(i));
            } else {
                sortablePageNums.add(pageNums.get(i));
                sortableFiles.add(selectedImages.get(i));
            }
        }
        // A TreeMap keeps its integer keys in ascending order, so walking its key set gives the
        // sorted sequence.
        Map<Integer, File> map = new TreeMap<>((o1, o2) -> {
            return o1.compareTo(o2);
        });
        for (int i = 0; i < sortablePageNums.size(); i++) {
            map.put(Integer.valueOf(sortablePageNums.get(i)), ((File) sortableFiles.get(i)));
        }

       Set<Integer> pageNumSet = map.keySet();
        Iterator<Integer> it = pageNumSet.iterator();
        // Cleared in place after the split because the adapter holds these same lists.
        pageNums.clear();
        selectedImages.clear();
        while (it.hasNext()) {
            Integer key = it.next();
            pageNums.add(String.valueOf(key));
            selectedImages.add(map.get(key));
        }
        pageNums.addAll(blankPageNums);
        selectedImages.addAll(blankFiles);
        // Only reached if initData has not run. Otherwise the existing adapter already sees the
        // reordered lists.
        if (imageAdapter == null) {
            imageAdapter = new LocalFileAdapter(this, selectedImages, pageNums);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        String actionType = event.getAlbumName();
        switch (actionType) {
            case "sortData":
                sortByPageNumber();
                break;
        }
    }
}
