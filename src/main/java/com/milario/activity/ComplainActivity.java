/*
 * Collects a complaint about the target id passed to launch: the typed text, up to three pictures,
 * and a category read from one of two option layouts chosen by the type extra. Pictures live in
 * two lists kept in step by the grid click and album result handlers. imagePaths feeds the grid
 * and ends with a "placeholder" entry acting as the add cell while fewer than three are chosen,
 * and imageFiles holds the files to upload. On submit, pictures upload one at a time, each
 * finished upload storing its file id and starting the next. After the last, every id goes with
 * buildComplaintParams to ComplaintPresenter; with no pictures the complaint is submitted at once.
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
import com.milario.view.LayoutComplainGroup;
import com.milario.view.LayoutComplainPerson;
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
import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;
import app.kit.permission.PermissionCallback;
import app.familytree.util.BitmapScaler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_view_advise)
    TitleView titleView;
    @BindView(R.id.et_advise_context)
    EditText etAdviseContext;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.bt_advise_commit)
    Button btCommit;
    @BindView(R.id.layout_person)
    LayoutComplainPerson layoutPerson;
    @BindView(R.id.layout_group)
    LayoutComplainGroup layoutGroup;

    private ClanHelpAdapter adapter;
    private ComplainActivity activity;
    /**
     * Grid entries: chosen picture paths in selection order, followed by "placeholder" whenever
     * fewer than three pictures are chosen, so the last index is the add cell in that case.
     */
    private ArrayList<String> imagePaths;
    /**
     * Scratch list for the paths of one album result; cleared before each result is copied into
     * imagePaths.
     */
    private ArrayList<String> newImagePaths;
    /**
     * Files to upload, index-aligned with imagePaths because the placeholder only sits after the
     * last picture.
     */
    private ArrayList<File> imageFiles;

    private ComplaintPresenter complainPresenter;

    //投诉内容
    private static String complaintContent;
    //访问类型
    private String complaintType;
    //宗亲或宗亲族Id
    private String targetId;
    /**
     * Filled in imageFiles order by the upload callback; allocated anew on each submit that has
     * pictures.
     */
    private String[] uploadedFileIds;

    /**
     * Created on the first upload and reused for later ones; released in onDestroy.
     */
    private ImageUploader uploader = null;
    /**
     * Index of the picture being uploaded; reset to 0 on submit and advanced by each successful
     * upload.
     */
    private int uploadIndex = 0;
    private LoadingPopWindow loadingPopWindow;

    /**
     * The type extra picks the option layout in initView ("01" or "02"), and the id is sent as
     * respondentTargetId.
     */
    public static void launch(Context context, String type, String id) {
        Intent intent = new Intent(context, ComplainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
    }

    @Override
    protected void setData() {
        // Relies on the views bound in initView. imagePaths starts with the placeholder alone, so
        // the grid first shows just the add cell.
        activity = this;
        imagePaths = new ArrayList<>();
        imagePaths.add("placeholder");
        imageFiles = new ArrayList<>();
        newImagePaths = new ArrayList<>();
        adapter = new ClanHelpAdapter(R.layout.item_clanhelp, imagePaths);
        rvPicture.setLayoutManager(new GridLayoutManager(ComplainActivity.this, 4));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onPictureItemClick(adapter, view, position));

        int screenWidth = DisplayUtil.getInstance().getScreenWidth(activity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvPicture.getLayoutParams();
        // The grid spans the screen less 20dp and is one row high. For example, on a 1080px screen
        // at density 3, 20dp is 60px, giving width 1020 and height (1080 + 60) / 4 = 285.
        layoutParams.width = screenWidth - (int) BitmapScaler.dpToPx(this, 20.0F);
        layoutParams.height = (screenWidth + (int) BitmapScaler.dpToPx(this, 20.0F)) / 4;
        rvPicture.setLayoutParams(layoutParams);
    }

    private void onPictureItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When three pictures fill the grid with no trailing placeholder, any tap removes that
        // picture: [a, b, c] tapped at 1 becomes [a, c, placeholder].
        if (imagePaths.size() >= 3 && !"placeholder".equals(imagePaths.get(imagePaths.size() - 1))) {
            imagePaths.remove(position);
            imageFiles.remove(position);
            String endString = imagePaths.get(imagePaths.size() - 1);
            if (endString != null && !"placeholder".equals(endString)) {
                imagePaths.add("placeholder");
            }
            ComplainActivity.this.adapter.notifyDataSetChanged();
            return;
        }

        // Otherwise the last cell is the placeholder. [a, placeholder] tapped at 1 opens the
        // album; tapped at 0 it leaves [placeholder], with nothing appended because the
        // placeholder is still last.
        if (imagePaths.size() == position + 1) {
            requestStoragePermission();
        } else {
            imagePaths.remove(position);
            imageFiles.remove(position);
            String endString = imagePaths.get(imagePaths.size() - 1);
            if (endString != null && !"placeholder".equals(endString)) {
                imagePaths.add("placeholder");
            }
            ComplainActivity.this.adapter.notifyDataSetChanged();
        }
    }

    private void requestStoragePermission() {
        // Asks for storage write access under request code 1. The album opens only on grant, told
        // how many pictures are already chosen, which is the count of entries before the
        // placeholder.
        requestPermission(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "",
                new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        openAlbum(imagePaths.size() - 1);
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
                    }
                },
                AppConstants.permissionStorageRecord
        );
    }

    @Override
    protected void setListener() {
        // The counter, the submit button and the presenter callbacks set up here all use views
        // bound in initView.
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

        complainPresenter = new ComplaintPresenter(this);
        complainPresenter.setListener(new ComplaintPresenter.ComplaintListener() {
            @Override
            public void onSuccess() {
                // Closes the screen 500 ms later, while the loading popup is dismissed and the
                // confirmation toast shown at once.
                new Handler().postDelayed(() -> {
                    finish();
                }, 500);
                dismissLoading();
                ToastHelper.getInstance().showNormal(getResources().getString(R.string.we_receive_complain));
            }

            @Override
            public void onFailure() {
                dismissLoading();
                ToastHelper.getInstance().showWarning(getString(R.string.submit_failed));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Binds the annotated fields that setData and setListener then use.
        ButterKnife.bind(this);
        titleView.setTitleText(getResources().getString(R.string.complaints));

        //获取传入的type和id
        Intent intent = getIntent();
        complaintType = intent.getStringExtra("type");
        targetId = intent.getStringExtra("id");
        // A type other than "01" or "02" changes neither layout's visibility.
        if ("01".equals(complaintType)) {
            layoutPerson.setVisibility(View.VISIBLE);
            layoutGroup.setVisibility(View.GONE);
        } else if ("02".equals(complaintType)) {
            layoutPerson.setVisibility(View.GONE);
            layoutGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Merges an album result into the grid. The trailing entry is dropped first, because the
        // album opens only from the placeholder cell. Then the returned files are appended to
        // imageFiles and their paths to imagePaths, and the placeholder is put back if fewer than
        // three entries result: [a, placeholder] plus two files gives [a, x, y] with no add cell.
        if (requestCode == 1) {
            if (data != null) {
                if (newImagePaths != null) {
                    newImagePaths.clear();
                }
                if (imagePaths != null) {
                    imagePaths.remove(imagePaths.size() - 1);
                }
                ArrayList<File> ints = null;
                try {
                    // The album returns its choice as a serializable list of File; a failed lookup
                    // or cast is printed and treated as no selection.
                    ints = (ArrayList<File>) data.getSerializableExtra("selectImage");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ints != null) {
                    imageFiles.addAll(ints);
                }
                if (ints != null) {
                    for (int i = 0; i < ints.size(); i++) {
                        newImagePaths.add(ints.get(i).getAbsolutePath());
                    }
                    imagePaths.addAll(newImagePaths);
                    if (imagePaths.size() < 3) {
                        imagePaths.add("placeholder");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void openAlbum(int count) {
        // Opens the album picker under request code 1 with the count already chosen and a cap of
        // 3; ClickThrottle drops a call that follows the previous one too closely.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, AlbumsActivity1.class);
            intent.putExtra("selectPictureCount", count);
            intent.putExtra("maxCount", 3);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * After each edit, shows the text length followed by the slash200 string. It also shows an
     * error toast once the text reaches 200 characters, without trimming the text.
     */
    class WordCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = etAdviseContext.getText().toString();
            if (content.length() >= 200) {
                ToastHelper.getInstance().showError(getString(R.string.more_word));
            }
            String countText = content.length() + getString(R.string.slash200);
            tvWordCount.setText(countText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_advise_commit:
                //投诉
                if (ClickGuard.isRepeatClick(btCommit)) {
                    break;
                }
                //投诉内容
                complaintContent = etAdviseContext.getText().toString();
                // Empty text only shows an error. With pictures, it allocates one id slot per
                // picture, shows the loading popup and starts the upload chain at index 0; without
                // pictures, it submits at once.
                if (complaintContent.length() > 0) {
                    if (imageFiles != null && imageFiles.size() > 0) {
                        uploadedFileIds = new String[imageFiles.size()];
                        showLoading();
                        uploadIndex = 0;
                        uploadFileAt(0);
                    } else {
                        if (complainPresenter != null) {
                            // With no images, no file ids go out, not even those an earlier
                            // submit in this activity uploaded for pictures since taken off.
                            complainPresenter.submitComplaint(null, buildComplaintParams());
                        }
                    }
                } else {
                    ToastHelper.getInstance().showError(getResources().getString(R.string.enter_content_null));
                }
                break;
        }
    }

    /**
     * Uploads imageFiles[index] on a new thread. The next index is started only from the previous
     * upload's onLoaded, so uploads run one after another.
     */
    private void uploadFileAt(int index) {
        File file = imageFiles.get(index);
        new Thread() {
            @Override
            public void run() {
                uploadImage(file);
            }
        }.start();
    }

    /**
     * 基础图片上传
     */
    private void uploadImage(File imgFile) {
        if (uploader == null) {
            uploader = new ImageUploader(activity);
        }
        // Form fields for one upload: the file plus fixed fileType and width values.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("imageFile", imgFile);
        params.put("fileType", "1");
        params.put("width", "300");
        if (uploader != null) {
            uploader.startUpload(params);
            // The single shared uploader gets a new listener for every file.
            uploader.setUploadListener(new ImageUploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoaded(ImageInfoBean imageInfoBean) {
                    if (imageInfoBean != null) {
                        // Stores the returned id at the current index, then either uploads the
                        // next file or, after the last, submits all ids. With two pictures, ids
                        // land in slots 0 and 1 and the second onLoaded submits.
                        uploadedFileIds[uploadIndex] = imageInfoBean.getUserFileId();
                        uploadIndex++;
                        if (uploadIndex < imageFiles.size()) {
                            uploadFileAt(uploadIndex);
                        } else if (complainPresenter != null) {
                            complainPresenter.submitComplaint(uploadedFileIds, buildComplaintParams());
                        }
                    }
                }

                @Override
                public void onProgress(double progress) {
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
     * Request fields besides the file ids: type and target id from the launching intent, the typed
     * text, and the chosen category.
     */
    private Map<String, String> buildComplaintParams() {
        Map<String, String> params = new ArrayMap<>();
        params.put("complaintType", complaintType);
        params.put("complaintContentOther", complaintContent);
        params.put("respondentTargetId", targetId);
        params.put("complaintContentType", getComplaintContentType());
        return params;
    }

    /**
     * 当type是01时，从layoutPerson中获取checkBox的状态值
     */
    private String getComplaintContentType() {
        // Any type other than "01", including a missing one, reads the group layout.
        if ("01".equals(complaintType)) {
            return layoutPerson.getCheckStatus();
        } else {
            return layoutGroup.getCheckStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling presenter and uploader makes the null checks in onClick and onLoaded skip
        // submitting afterwards; the loading popup is removed too.
        super.onDestroy();
        if (complainPresenter != null) {
            complainPresenter.release();
            complainPresenter = null;
        }
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
        dismissLoading();
    }

    private void showLoading() {
        // Builds the popup on first use, or after dismissLoading has discarded it.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    private void dismissLoading() {
        // Dismisses and drops the popup, so the next showLoading builds a new one; does nothing
        // when no popup exists.
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }
}
