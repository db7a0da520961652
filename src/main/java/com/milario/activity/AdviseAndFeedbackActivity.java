/*
 * Shows a feedback page where the user types text, warned once it reaches 200 characters, and
 * attaches up to three album images, then submits everything through ComplaintPresenter.
 * imagePaths feeds the image grid and ends with a "placeholder" entry that acts as the add cell
 * while fewer than three images are chosen. selectedFiles holds the chosen files at the same
 * positions. On submit, files upload one after another, each on a new thread: every successful
 * upload callback stores the returned id in imageIds and starts the next upload, and the last one
 * submits the complaint. setData creates the lists and adapter that grid taps and album results
 * rely on.
 */
package com.milario.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanHelpAdapter;
import com.milario.util.ClickGuard;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.AlbumsActivity1;

import app.clan.presenter.ComplaintPresenter;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.presenter.ImageUploader;
import app.callback2.ImageUploadCallback;
import app.chat.util.ClickThrottle;
import app.chat.DisplayUtil;
import app.kit.permission.PermissionCallback;
import app.familytree.util.BitmapScaler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的－意见反馈
 */

public class AdviseAndFeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in setListener, then released and nulled in onDestroy; this is why each submit call
     * checks it for null first.
     */
    private ComplaintPresenter submitPresenter;
    /**
     * Index of the file currently uploading. It is reset to 0 on each submit and advanced only by
     * a successful upload callback.
     */
    private int uploadIndex = 0;
    private LoadingPopWindow loadingPopWindow;
    /*
     * 上传图片控件
     */
    private ClanHelpAdapter adapter;
    /**
     * Grid data shared with the adapter: the real image paths, followed by a trailing
     * "placeholder" entry while fewer than three images are chosen.
     */
    private ArrayList<String> imagePaths;
    /**
     * Chosen image files, in the same order as the real entries of imagePaths; these are what gets
     * uploaded.
     */
    private ArrayList<File> selectedFiles;

    /**
     * Scratch list for the paths from one album result; it is cleared at the start of each result.
     */
    private ArrayList<String> selectedPaths;
    private AdviseAndFeedbackActivity activity;
    /**
     * Created by the first upload and reused for later files until onDestroy releases it.
     */
    private ImageUploader uploader = null;// 上传图片工具

    /**
     * Uploaded file ids, one slot per selected file, filled by index as each upload finishes.
     */
    private String[] imageIds;

    /**
     * 权限
     */
    private void requestStoragePermission() {
        //动态获取文件存储权限
        requestPermission(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        // The argument is the number of images already chosen, because the last
                        // entry of imagePaths is the placeholder the user tapped. For example, [a,
                        // placeholder] passes 1.
                        openAlbum(imagePaths.size() - 1);
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
                    }
                }, AppConstants.permissionStorageRecord);

    }

    /**
     * * 上传单张图片
     */
    private void uploadPicture(int index) {
        // The file is picked up on the calling thread; only the upload itself moves to a new
        // thread, one per file.
        File file = selectedFiles.get(index);
        new Thread() {
            @Override
            public void run() {
                uploadFile(file);
            }
        }.start();
    }

    /**
     * Reads the static adviseContent captured at the last submit click, not the current contents
     * of the text box.
     */
    private Map<String, String> buildComplaintParams() {
        Map<String, String> postMap = new ArrayMap<>();
        postMap.put("complaintType", "03");
        postMap.put("complaintContentOther", adviseContent);
        return postMap;
    }

    /**
     * 关闭提示框
     */
    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            // Dropping the window means the next showLoading builds a fresh one.
            loadingPopWindow = null;
        }
    }

    /**
     * 上传图片RV点击事件，完成选择变更状态
     */
    private void onPictureItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A full grid (three or more entries, last not the placeholder) has no add cell, so a tap
        // on any cell removes that image. For example, [a, b, c] tapped at 1 becomes [a, c], and
        // then the placeholder is appended: [a, c, placeholder].
        if (imagePaths.size() >= 3 && !"placeholder".equals(imagePaths.get(imagePaths.size() - 1))) {
            imagePaths.remove(position);
            // selectedFiles stays parallel to imagePaths, so the same index is removed from both
            // lists.
            selectedFiles.remove(position);
            String str = imagePaths.get(imagePaths.size() - 1);
            if (str != null && !"placeholder".equals(str)) {
                imagePaths.add("placeholder");
            }
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Otherwise the last cell is the placeholder. Tapping it opens the album after the
        // permission check; tapping any other cell removes that image. For example, [a,
        // placeholder] tapped at 0 leaves [placeholder], whose last entry is already the
        // placeholder, so nothing is added.
        if (imagePaths.size() == position + 1) {
            requestStoragePermission();
        } else {
            imagePaths.remove(position);
            selectedFiles.remove(position);
            String str = imagePaths.get(imagePaths.size() - 1);
            if (str != null && !"placeholder".equals(str)) {
                imagePaths.add("placeholder");
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传单个文件，全部上传后提交反馈
     */
    private void uploadFile(File file) {
        if (uploader == null) {
            uploader = new ImageUploader(activity);
        }
        // Capacity 4 leaves room for the three entries put here.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("imageFile", file);
        params.put("fileType", "1");
        params.put("width", "300");
        if (uploader != null) {
            uploader.startUpload(params);
            uploader.setUploadListener(new ImageUploadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(double progress) {

                }

                @Override
                public void onLoaded(ImageInfoBean data) {
                    // Only a non-null result advances the chain. A null one leaves uploadIndex
                    // unchanged and starts nothing further.
                    if (data != null) {
                        // With two files, the first result fills imageIds[0] and, since 1 < 2,
                        // uploads file 1. The second fills imageIds[1], the index becomes 2, and
                        // the complaint is submitted with both ids.
                        imageIds[uploadIndex] = data.getUserFileId();
                        uploadIndex++;
                        if (uploadIndex < selectedFiles.size()) {
                            uploadPicture(uploadIndex);
                        } else {
                        	if(submitPresenter != null){
								submitPresenter.submitComplaint(imageIds, buildComplaintParams());
							}
                        }
                    }
                }

                @Override
                public void onFail() {
                    // The md5 step can fail on the upload thread.
                    runOnUiThread(() -> {
                        dismissLoading();
                        ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
                    });
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 显示提示框
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * 启动相册
     */
    private void openAlbum(int selectPictureCount) {
        // Repeated taps within ClickThrottle's window are ignored, so one burst of taps opens the
        // album at most once.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, AlbumsActivity1.class);
        intent.putExtra("selectPictureCount", selectPictureCount);
        // The same cap of three is applied to imagePaths when the result comes back.
        int maxCount = 3;//最多可选图片数
        intent.putExtra("maxCount", maxCount);
        // Request code 1 is the code onActivityResult checks for the picked images.
        startActivityForResult(intent, 1);

    }

    /**
     * Static, so the value outlives the activity instance. It is written on submit and read by
     * buildComplaintParams, which may run from an upload callback.
     */
    private static String adviseContent;

    /**
     * Opens the page with no extras; nothing has to be passed in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AdviseAndFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise);
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields at the end of this class; they stay null until this call.
        ButterKnife.bind(this);
        titleView.setTitleText(getResources().getString(R.string.complaints_and_uggestions));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the album request that carry data are handled.
        if(requestCode == 1 && data != null){
          if (selectedPaths != null) {
            selectedPaths.clear();
          }
          if(imagePaths!=null){
            // Drops the trailing entry, the placeholder, so the newly picked images are appended
            // straight after the existing ones.
            imagePaths.remove(imagePaths.size()-1);
          }
          ArrayList<File> images = null;
          try{
            images = (ArrayList<File>)data.getSerializableExtra("selectImage");
          }catch (Exception e){
            e.printStackTrace();
          }
          if(images != null){
            // New files go after those already chosen, matching the order in which their paths are
            // added to imagePaths.
            selectedFiles.addAll(images);
          }
          if (images != null) {
            for (int i = 0; i < images.size(); i++) {
              selectedPaths.add(images.get(i).getAbsolutePath());
            }
            imagePaths.addAll(selectedPaths);
            // The placeholder returns only while fewer than three entries exist. For example, [a,
            // placeholder] plus two picks: removing gives [a], adding b and c gives [a, b, c],
            // which is full, so no placeholder is added.
            if (imagePaths.size() < 3) {
              imagePaths.add("placeholder");
            }
            adapter.notifyDataSetChanged();
          }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_advise_commit:
                // Fast repeat taps on the commit button are dropped.
                if (ClickGuard.isFastClick(btCommit)){
                    break;
                }
                adviseContent = etAdviseContext.getText().toString();
                // Empty text stops the submission with an error; text made only of spaces still
                // passes.
                if (adviseContent.length() <= 0) {
                    ToastHelper.getInstance().showError(getResources().getString(R.string.enter_content_null));
                    break;
                }
                // With images, the uploads run first and the submit happens from the last upload
                // callback. Without images, the complaint goes out at once with no ids.
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    // A fresh array is made on each submit, sized to the current files, so ids
                    // from an earlier attempt are discarded.
                    imageIds = new String[selectedFiles.size()];
                    showLoading();
                    uploadIndex = 0;
                    uploadPicture(uploadIndex);
                } else {
					if(submitPresenter != null){
						submitPresenter.submitComplaint(null, buildComplaintParams());
					}
                }
                break;
        }
    }

    private class WordCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = etAdviseContext.getText().toString();
            // The warning fires on every change at or above 200 characters, but the input is not
            // cut.
            if (content.length() >= 200) {
                ToastHelper.getInstance().showError(getString(R.string.more_word));
            }
            // Shows the current length followed by the slash200 string.
            String strWordCount = content.length() + getString(R.string.slash200);
            tvWordCount.setText(strWordCount);
        }
    }

    @Override
    protected void setData() {
        // activity is kept as the Context that the loading window, the uploader and the album
        // intent use.
        activity = this;
        imagePaths = new ArrayList<>();
        // The grid starts with only the add cell.
        imagePaths.add("placeholder");
        selectedFiles = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        // The adapter holds imagePaths itself, so every change to that list is followed by
        // notifyDataSetChanged.
        adapter = new ClanHelpAdapter(R.layout.item_clanhelp, imagePaths);
        rvPicture.setLayoutManager(new GridLayoutManager(this, 4));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onPictureItemClick(adapter, view, position));
        int screenWidth = DisplayUtil.getInstance().getScreenWidth(activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvPicture.getLayoutParams();
        // The grid spans the screen width minus dipToPx(20), and its height is a quarter of the
        // screen width plus that amount. For example, a 1080 screen with dipToPx returning 60
        // gives a width of 1020 and a height of (1080 + 60) / 4 = 285.
        params.width = screenWidth - (int) BitmapScaler.dipToPx(this, 20.0F);
        params.height = (screenWidth + (int) BitmapScaler.dipToPx(this, 20.0F)) / 4;
        rvPicture.setLayoutParams(params);
    }

    @Override
    protected void setListener() {
        etAdviseContext.addTextChangedListener(new WordCountWatcher());
        btCommit.setOnClickListener(this);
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
        // Both listener outcomes close the loading window that the upload path may have opened.
        submitPresenter = new ComplaintPresenter(this);
        submitPresenter.setListener(new ComplaintPresenter.ComplaintListener() {
            @Override
            public void onSuccess() {
                // The page closes half a second later, so the toast shown below appears before
                // finish runs.
                new Handler().postDelayed(() -> closePage(), 500L);
                dismissLoading();
                ToastHelper.getInstance().showNormal(getResources().getString(R.string.we_receive_advise));
            }

            private void closePage() {
                finish();
            }

            @Override
            public void onFailure() {
                dismissLoading();
                ToastHelper.getInstance().showWarning(getString(R.string.submit_failed));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are released and nulled, so a late upload callback finds no presenter to
        // submit through; the loading window is dismissed last.
        if (submitPresenter != null) {
            submitPresenter.release();
            submitPresenter = null;
        }
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
        dismissLoading();
    }

    @Override
    protected void initData() {

    }

    /**
     * Bound from these layout ids by ButterKnife.bind in initView.
     */
    @BindView(R.id.title_view_advise)
    TitleView titleView;
    @BindView(R.id.et_advise_context)
    EditText etAdviseContext;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.bt_advise_commit)
    Button btCommit;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
}
