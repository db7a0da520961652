/*
 * Collects a name, description and visibility lists for one picked video, optionally clips it and
 * mixes in background music, uploads the resulting file and then submits the album record. start
 * packs the editing parameters into the intent, and initData reads them back to set needsClip and
 * hasMusic. A click on the save text runs clip, then mix, then upload, and each step starts the
 * next from its success callback. The upload's onLoaded hands the returned file id to submitVideo.
 * Intermediate files go to fixed paths on external storage, which onDestroy deletes.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import videoedit.EditListener;
import videoedit.VideoEditor;
import videoedit.VideoEncoder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.activity.ClanPrivateSettingInfoActivity;
import com.milario.domain.VideoInfoBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.draneto.mycenter.utils.ArrowDownloadButton;
import com.draneto.mycenter.utils.DialogManager;

import app.common.EventPoster;
import app.common.ToastHelper;
import app.common.VisibilityTextBuilder;
import app.presenter.VideoAlbumPresenter;
import app.presenter.ImageUploader;
import app.callback2.ImageUploadCallback;
import app.callback2.DualActionCallback;
import app.chat.util.Logger;
import app.chat.util.ClickThrottle;
import app.dialog.LayoutDialog;
import album.media.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传文件界面
 */
/**
 * Activity for uploading video files with editing and compression capabilities.
 * Handles video name input, description, privacy settings, compression, and background music mixing.
 */
public class UploadingVideoActivity extends BaseActivity {
    
    /**
     * Title view.
     */
    @BindView(R.id.title_view)
    TitleView titleView;
    
    /**
     * Video name input.
     */
    @BindView(R.id.videoName)
    EditText videoName;
    
    /**
     * Video name length counter.
     */
    @BindView(R.id.tv_name_length)
    TextView tvNameLength;
    
    /**
     * Video description input.
     */
    @BindView(R.id.description)
    EditText description;
    
    /**
     * Album privacy settings text view.
     */
    @BindView(R.id.albumPrivate)
    TextView albumPrivate;
    
    /**
     * Download button view.
     */
    @BindView(R.id.arrow_download_button)
    ArrowDownloadButton mFloatView;
    
    /**
     * Progress container layout.
     */
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    
    /**
     * List of video information beans to be uploaded.
     */
    private List<VideoInfoBean> videoInfos = null;

    /**
     * Video width in pixels.
     */
    private int width = 1;
    
    /**
     * Video height in pixels.
     */
    private int height = 1;

    /**
     * Current upload progress percentage.
     */
    private int uploadProgress = 0;

    /**
     * Path to the background music file.
     */
    private String musicPath = null;
    
    /**
     * Volume level for the background music.
     */
    private float musicVolume = 0.5f;
    
    /**
     * Volume level for the original video audio.
     */
    private float videoVolume = 0.5f;

    /**
     * Left progress position for video clipping.
     */
    private float leftProgress = 0;
    
    /**
     * Length of the video clip.
     */
    private float clipLength = 0;

    /**
     * Path to the current video file being processed.
     */
    String videoPath = null;
    
    /**
     * Video file size.
     */
    private String videoSize;

    /**
     * Video duration in milliseconds.
     */
    private String videoDuration;

    /**
     * Flag indicating whether background music is available.
     */
    private boolean hasMusic = false;
    
    /**
     * Flag indicating whether video needs to be clipped.
     */
    private boolean needsClip = false;

    /**
     * List of selected album types for privacy settings.
     */
    private List<String> typeList = null;
    
    /**
     * List of selected users for privacy settings.
     */
    private List<CodeDetailBean.CodeDetail> userList = null;

    /**
     * Loading popup window instance.
     */
    private LoadingPopWindow loadingPopWindow;
    
    /**
     * Image uploader instance for handling file uploads.
     */
    private ImageUploader imageUploader = null;
    
    /**
     * Video submitter instance for submitting album data.
     */
    private VideoAlbumPresenter videoSubmitter = null;

    /**
     * Video encoder instance for processing video files.
     */
    VideoEncoder videoEncoder = null;

    /**
     * Static method to start this activity with video information and editing parameters.
     *
     * @param context the context to start the activity from
     * @param videoInfos list of video information beans
     * @param musicVolume volume level for background music
     * @param realVoice volume level for original video audio
     * @param musicPath path to the background music file
     * @param leftProgress left progress position for video clipping
     * @param rightProgress length of the video clip
     */
    public static void start(Context context, List<VideoInfoBean> videoInfos,
                             float musicVolume, float realVoice, String musicPath, float leftProgress, float rightProgress) {

        // Rapid repeated taps are ignored, so a burst launches at most one screen. The extra keys
        // here must match those read in initData, including the spelling "clipLenth", and
        // rightProgress is stored as the clip length.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, UploadingVideoActivity.class);
            intent.putExtra("paths", (Serializable) videoInfos);
            intent.putExtra("musicPath", musicPath);
            intent.putExtra("musicVolume", musicVolume);
            intent.putExtra("videoVolume", realVoice);
            intent.putExtra("leftProgress", leftProgress);
            intent.putExtra("clipLenth", rightProgress);
            context.startActivity(intent);
        }
    }

    /**
     * Submits video information to the server.
     *
     * @param fileId the file ID returned from the upload
     */
    private void submitVideo(String fileId) {
        // userList starts empty in initData and is replaced by the privacy screen's result. Only
        // the user ids are sent, so an untouched setting sends an empty list.
        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            userIds.add(userList.get(i).getUserId());
        }

        // Created lazily and reused, so a retry replaces the listener on the same presenter, which
        // onDestroy releases.
        if (videoSubmitter == null)
            videoSubmitter = new VideoAlbumPresenter(this);

        // onStart only dismisses loading. onFinish re-enables save, posts a finish event and a
        // new-video event, then closes this screen.
        videoSubmitter.setOnCallbackListener(new DualActionCallback() {
            @Override
            public void onStart() {//请求失败
                dismissLoading();
            }

            @Override
            public void onFinish() {//提交成功
                dismissLoading();
                titleView.setTvSaveEnable(true);

                EventPoster.getInstance().postFinish();
                EventPoster.getInstance().postGetNewVideo();
                finish();
            }
        });

        String name = videoName.getText().toString().trim();
        String desc = description.getText().toString().trim();

        // The name and description are trimmed. videoTime and videoSize are the strings initData
        // took from the first picked video.
        HashMap<String, Object> map = new HashMap<>(16);

        map.put("videoName", name);
        map.put("userFileId", fileId);
        map.put("status", "0");
        map.put("description", desc);
        map.put("videoTime", videoDuration);//时长
        map.put("videoSize", videoSize);//视频大小
        map.put("backgroundMusic", "");
        map.put("typeList", typeList);
        map.put("userIdList", userIds);

        videoSubmitter.uploadVideo(map);
    }

    /**
     * Clips the video from the left progress position with the given clip length.
     * Shows loading dialog during the process.
     */
    public void compressVideo(float leftProgress, float rightProgress) {
        final LoadingPopWindow loadingPopWindow = new LoadingPopWindow(this);//此处的loadingPop和UploadingVideoActivity的loadingPop不是同一个。
        // Dismissed through dismissOnUi in both the success and failure callbacks.
        loadingPopWindow.showIfAlive();

        // The encoder is built once from videoPath and reused, so a second attempt clips the same
        // source again with the new bounds.
        if (videoEncoder == null) {
            videoEncoder = new VideoEncoder(videoPath);
        }

        videoEncoder.clip(leftProgress, rightProgress);

        // The clip always writes to the fixed path video.mp4, overwriting earlier output.
        // mixBackgroundMusic and the upload branch below read that same path.
        String tempPath = Environment.getExternalStorageDirectory() + "/video.mp4";

        VideoEditor.VideoSource videoSource = new VideoEditor.VideoSource(tempPath);

        VideoEditor.export(videoEncoder, videoSource, new EditListener() {
            @Override
            public void onSuccess() {
                dismissOnUi(loadingPopWindow, false);
                // With music, the mix step follows and reads this clipped file, because needsClip
                // is set on this path. Without music, the clip is uploaded on a new thread, as the
                // save-click path does.
                if (hasMusic) {
                    mixBackgroundMusic();
                } else {
                    new Thread() {
                        public void run() {
                            String thumbPath = Environment.getExternalStorageDirectory() + "/video.mp4";

                            // All callers pass "2" as the file type, and the duration is always
                            // the original first video's.
                            uploadVideoFile(new File(thumbPath), "2", videoInfos.get(0).duration + "");
                        }
                    }.start();
                }
            }

            public void onFail() {
                dismissOnUi(loadingPopWindow, true);
            }

            public void onProgress(float percent) {
            }
        });
    }

    /**
     * Posts to the UI thread so editor callbacks can call it. When failed is true it re-enables
     * save and shows an error toast; when false it only hides the popup.
     */
    private void dismissOnUi(final LoadingPopWindow popWindow, final boolean failed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popWindow.dismissIfAlive();
                if (failed) {
                    titleView.setTvSaveEnable(true);
                    ToastHelper.getInstance().showError("视频处理失败");
                }
            }
        });
    }

    /**
     * Uploads the given video file and shows the upload progress.
     */
    public void uploadVideoFile(File file, String fileType, String duration) {


        // Callers run this on a worker thread, so the popup is shown through runOnUiThread.
        // showLoading stores it in the field that dismissLoading closes.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();//加载dialog，加载完之前不能操作app
            }
        });

        // width and height come from the thumbnail measured in initData, and they stay 1 when no
        // thumbnail could be made.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("imageFile", file);
        map.put("fileType", fileType);
        map.put("duration", duration);
        map.put("width", width + "");
        map.put("height", height + "");

        // Created lazily and reused, and setUploadListener below replaces the previous listener on
        // each call.
        if (imageUploader == null)
            imageUploader = new ImageUploader(this);

        imageUploader.setUploadListener(new ImageUploadCallback() {


            @Override
            public void onStart() {

                // Once the upload begins, the blocking loading popup gives way to the progress
                // view. onBackPressed checks that view's visibility before leaving.
                UploadingVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissLoading();
                    }
                });

                showProgress();
            }

            @Override
            public void onFail() {
                // Resetting lets a retry's progress climb from zero again.
                uploadProgress = 0;
                UploadingVideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        titleView.setTvSaveEnable(true);
                        ToastHelper.getInstance().showError("上传失败");
                    }
                });
            }


            @Override
            public void onLoaded(ImageInfoBean bean) {//上传完成
                // The returned file id ties the uploaded file to the album record. submitVideo
                // sends the form and closes the screen when it succeeds.
                String fileId = bean.getUserFileId();

                submitVideo(fileId);//提交到服务器，保存信息
            }

            @Override
            public void onFinish() {
                hideProgress();
            }

            @Override
            public void onProgress(double progress) {//上传进度
                // The fraction becomes a whole percent, so 0.456 gives 45. The view updates only
                // when the percent grows, so repeated or lower reports never move it backwards.
                int mProgress = (int) (progress * 100);

                if (uploadProgress < mProgress) {
                    uploadProgress = mProgress;

                    UploadingVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFloatView.start();
                            mFloatView.setProgress(uploadProgress);
                        }
                    });
                }


                // At exactly 1, the progress view hides and the counter resets for a later upload.
                if (progress == 1) {
                    hideProgress();
                    uploadProgress = 0;
                }

            }
        });
        imageUploader.startUpload(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploading_video);
        // Removes the window's default background behind the layout.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        // Fills the view fields through UploadingVideoActivity_ViewBinding. Every view field,
        // including albumPrivate used by refreshAlbumType, is null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.upload_video));//设置标题内容
        titleView.setTvSaveText(getString(R.string.upload));//是否显示保存图标
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {//点击了返回图标
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {//点击了保存图标
                // Only a blank name is rejected; the description may be empty.
                if (videoName.getText().toString().trim().length() == 0) {
                    ToastHelper.getInstance().showError(getString(R.string.video_name_cannot_be_empty));//视频名字不能为空
                } else {
                    // Disabled so a second tap can't start a second pipeline. A failed clip, mix
                    // or upload, or a finished submit, enables it again.
                    titleView.setTvSaveEnable(false);//按钮暂时不可点

                    // Clip first, and its success mixes when music is set. Otherwise mix alone, or
                    // else upload the original file untouched.
                    if (needsClip) {//需要剪切
                        compressVideo(leftProgress, clipLength);

                    } else if (hasMusic) {//需要混合背景音乐
                        mixBackgroundMusic();


                    } else {

                        // Runs off the UI thread, like the other upload calls.
                        new Thread() {
                            public void run() {
                                uploadVideoFile(new File(videoPath), "2",
                                        videoInfos.get(0).duration + "");
                            }
                        }.start();
                    }
                }

            }

            @Override
            public void onSaveImageClick() {

            }
        });


        videoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters for the counter only. "/20" is display text, and nothing here
                // truncates input.
                int length = s.toString().length();
                tvNameLength.setText(length + "/20");

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    protected void initData() {
        // The default visibility is these four type codes and no users. refreshAlbumType shows
        // them before the intent is read.
        typeList = new ArrayList<>();
        typeList.add("3");
        typeList.add("4");
        typeList.add("2");
        typeList.add("1");

        userList = new ArrayList<>();

        refreshAlbumType();

        Intent intent = getIntent();
        // Only element 0 is read below, so the list must be non-empty.
        videoInfos = (List<VideoInfoBean>) intent.getSerializableExtra("paths");
        musicPath = intent.getStringExtra("musicPath");
        // Both volumes default to 0.5 when the extra is absent, matching the field initialisers.
        musicVolume = intent.getFloatExtra("musicVolume", 0.5f);
        videoVolume = intent.getFloatExtra("videoVolume", 0.5f);
        leftProgress = intent.getFloatExtra("leftProgress", 0);
        clipLength = intent.getFloatExtra("clipLenth", 0);

        // A null or empty music path means the mix step is skipped.
        hasMusic = !TextUtils.isEmpty(musicPath);

        videoPath = videoInfos.get(0).data;
        videoSize = String.valueOf(videoInfos.get(0).size);
        videoDuration = String.valueOf(videoInfos.get(0).duration);
        Logger.debug("cliplenth"+clipLength+"hhhhhhh"+videoDuration);

        // durationSeconds is compared with clipLength below. For example, clipLength 0 (no extra)
        // or a length equal to durationSeconds keeps the whole video, while 10 for a 12-second
        // video sets needsClip.
        float durationSeconds = videoInfos.get(0).duration/1000;
        Logger.debug("cliplenth"+clipLength+"hhhhhhh"+videoDuration+"aaaaaaaaaaaaaaaaaaaa"+durationSeconds);
        needsClip = clipLength != 0 && clipLength != durationSeconds;//剪切长度不为0且与原视频时长不同时需要剪切

        // The thumbnail's pixel size is what the upload sends as the video width and height. If no
        // thumbnail is returned, both stay 1.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoInfos.get(0).data, MediaStore.Images.Thumbnails.MINI_KIND);

        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    @OnClick(R.id.albumPrivate)
    public void onViewClicked() {
        // Opens the privacy picker with the current lists, and its result returns through
        // onActivityResult.
        ClanPrivateSettingInfoActivity.launchForResult(this, typeList, userList);
    }

    /**
     * 展示所有可见人
     */
    public void refreshAlbumType() {
        // The label is built from both lists, so it must be refreshed after either list changes.
        String visibilityText = VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(typeList, userList);
        albumPrivate.setText(visibilityText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // Only a result for request code 102 that carries data replaces both lists and
            // rebuilds the label; other results are ignored.
            if (requestCode == 102 && intent != null) {
                typeList = (List<String>) intent.getSerializableExtra("typeList");
                userList = (List<CodeDetailBean.CodeDetail>) intent.getSerializableExtra("userList");

                refreshAlbumType();
            }
        }
    }

    /**
     * 上传进度时显示
     */
    public void showProgress() {

        llProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 上传完成时隐藏
     */
    public void hideProgress() {

        llProgress.setVisibility(View.GONE);
    }

    /**
     * showLoading:加载dialog
     */
    public void showLoading() {
        // Each call creates a new popup and overwrites the field, so dismissLoading closes only
        // the most recent one.
        loadingPopWindow = new LoadingPopWindow(this);
        loadingPopWindow.showIfAlive();
    }

    /**
     * dismissLoading:解除加载dialog
     */
    public void dismissLoading() {

        if (loadingPopWindow != null) {
            loadingPopWindow.dismissIfAlive();
        }
    }

    @Override
    public void onBackPressed() {

        // A visible progress view means an upload is in flight, so leaving needs confirmation, and
        // any earlier dialog is dismissed first. Otherwise the screen closes at once.
        if (llProgress.getVisibility() == View.VISIBLE) {
            DialogManager.getInstance().dismissDialog();
            DialogManager.getInstance().showExitDialog("确认退出", "当前视频还没有上传完成，您确定要退出吗，退出将取消上传", this);
            DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                @Override
                public void onConfirm(LayoutDialog alertDialog) {
                    alertDialog.dismiss();
                    // Finishing leads to onDestroy, which releases the uploader.
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 混合背景音乐：先混合背景音乐。
     */
    public void mixBackgroundMusic() {

        final LoadingPopWindow loadingPopWindow = new LoadingPopWindow(this);
        loadingPopWindow.showIfAlive();

        // The clip output path; after a clip the mix writes to a separate path. Both are deleted in onDestroy.
        final String clipPath = Environment.getExternalStorageDirectory() + "/video.mp4";
        // When needsClip is set the mix reads clipPath, so its output goes to a different file and
        // the same file is never read and written at once. Otherwise the original is mixed into
        // clipPath.
        final String tempPath = needsClip ? Environment.getExternalStorageDirectory() + "/video_mix.mp4" : clipPath;

        // The mix input is the clipped file or videoPath, and the two volume arguments go in the
        // order video, then music.
        VideoEditor.mixMusic(needsClip ? clipPath : videoPath, musicPath, tempPath, videoVolume, musicVolume, new EditListener() {
            @Override
            public void onSuccess() {//混合完成后，在线程里上传混合之后的文件。
                dismissOnUi(loadingPopWindow, false);

                // The upload starts on a new thread, like the other branches, and sends the mixed
                // output at tempPath.
                new Thread() {
                    public void run() {
                        uploadVideoFile(new File(tempPath), "2", videoInfos.get(0).duration + "");//此处是上传混合之后的文件。
                    }
                }.start();
            }

            @Override
            public void onFail() {
                dismissOnUi(loadingPopWindow, true);
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    @Override
    protected void onDestroy() {

        // Releases the uploader and submitter before super.onDestroy. The temp files are deleted
        // afterwards, whether or not the upload finished.
        if (imageUploader != null)
            imageUploader.release();

        if (videoSubmitter != null)
            videoSubmitter.release();


        super.onDestroy();

        // Both fixed paths are removed even if no step wrote them.
        String thumbPath = Environment.getExternalStorageDirectory() + "/video.mp4";
        FileUtils.deleteRecursively(new File(thumbPath));
        FileUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/video_mix.mp4"));
    }
}
