/*
 * Edits one picked page image in place, at index position of the static
 * BodySettleActivity.selectedImages and pageNums lists. The image in progress lives in the static
 * currentBitmap: straighten and rotate replace it, CropImageActivity reads it and returns a JPEG,
 * and undo resets it to originalBitmap. Saving first rejects a page number used by another entry,
 * then asks the presenter whether it clashes with a finished page; only when it does not is the
 * bitmap written to a file and both list entries replaced. Closing posts refresh events, more of
 * them after a save or delete.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.imageview.TouchImageView;
import com.syvevex.bean.PageExistBean;
import com.syvevex.bean.TaskBean;
import com.syvevex.widght.ImageEditBottomView;
import com.syvevex.widght.ImageEditTopView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ImageFileManager;

import app.common.EventPoster;
import app.common.ToastHelper;
import app.presenter.BookPresenter;
import app.chat.util.ClickThrottle;
import app.core.bitmap.BitmapUtils;
import app.chat.DisplayUtil;
import album.media.StatusBarUtils;

import java.io.File;
import java.io.IOException;

/**
 * @desc 编辑图片
 **/
public class ImageEditActivity extends BaseActivity {
    @BindView(R.id.select_image)
    TouchImageView selectImage;
    @BindView(R.id.topView)
    ImageEditTopView topView;
    @BindView(R.id.bottomView)
    ImageEditBottomView bottomView;

    /**
     * Static so CropImageActivity can read it when started with the "editImage" tag.
     */
    public static Bitmap currentBitmap;
    /**
     * The image as decoded from the file at position; undo returns to it, and saveAndNext resets
     * it for the next page.
     */
    private Bitmap originalBitmap = null;

    /**
     * Index into both BodySettleActivity lists; -1 when the extra is absent.
     */
    private int position;

    private TaskBean.TaskInfo taskInfo = null;
    /**
     * Kept for onPageChecked, which runs later from the presenter's callback.
     */
    private String action;
    /**
     * Set after a save or delete; makes onBackPressed post the preview refresh events.
     */
    private boolean edited = false;

    private BookPresenter presenter = null;

    /**
     * Creates the presenter on first use and registers the callback before sending. Without a
     * taskInfo no request is sent from here, so the save goes no further.
     */
    private void checkPageExist() {
        if (presenter == null) {
            presenter = new BookPresenter(this);
        }
        presenter.setPageExistListener(exist -> onPageChecked(exist));
        if (taskInfo != null) {
            presenter.requestSubmit(taskInfo.getEbookId(), taskInfo.getType(), topView.getPageText());
        }
    }

    /**
     * A page already uploaded is rejected and its text cleared. Otherwise the bitmap is saved
     * under a millisecond timestamp name and both entries are replaced; an IOException while
     * saving shows a failure toast before either list changes.
     */
    private void onPageChecked(PageExistBean.PageExistInfo exist) {
        try {
            if (exist.isUpload()) {
                ToastHelper.getInstance().showError(getString(R.string.page_number_already_exists_in_the_finished_page_please_change_the_page_number));
                topView.clearPageText();
            } else {
                edited = true;
                DisplayUtil.getInstance().hideKeyboard(this);
                File file = ImageFileManager.getInstance().saveBitmap(currentBitmap,
                        System.currentTimeMillis() + ".jpg");
                BodySettleActivity.pageNums.set(position, topView.getPageText());
                BodySettleActivity.selectedImages.set(position, file);

                if (action.equals("saveAndNext")) {
                    // Example: with three images at position 2, position becomes 3, which is not
                    // below the size, so the screen closes.
                    position++;
                    if (position < BodySettleActivity.selectedImages.size()) {
                        // The next page starts fresh: decoded from its file, made the undo target,
                        // undo hidden, its number shown.
                        currentBitmap = BitmapUtils.decodeFile(BodySettleActivity.selectedImages.get(position).getAbsolutePath());
                        selectImage.setImageBitmap(currentBitmap);
                        originalBitmap = currentBitmap;
                        bottomView.setRepealShow(false);
                        topView.setPageText(BodySettleActivity.pageNums.get(position));
                    } else {
                        // 关闭当前页面
                        onBackPressed();
                    }
                } else {
                    // 关闭当前页面
                    onBackPressed();
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.getInstance().showError(getString(R.string.save_failed));
        }
    }

    /**
     * Ignores rapid repeat clicks; taskInfo is added only when non-null and read back in initData
     * as a Serializable.
     */
    public static void start(Activity activity, int positon, TaskBean.TaskInfo taskInfo) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, ImageEditActivity.class);
        intent.putExtra("position", positon);
        if (taskInfo != null) {
            intent.putExtra("taskInfo", taskInfo);
        }
        activity.startActivity(intent);
    }

    /**
     * 点击保存
     */
    public void onSaveClicked(String action) {
        // The trimmed text must be non-empty, and the loop compares it with every other entry,
        // skipping this index. Example: pageNums "1","2","3" at position 0 with text "2" matches
        // index 1, so the error shows and no presenter check follows; text "1" matches only its
        // own slot and proceeds.
        String text = topView.getPageText().trim();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.getInstance().showError(getString(R.string.please_enter_the_page_number_first));
            return;
        }
        this.action = action;
        boolean exists = false;
        for (int i = 0; i < BodySettleActivity.pageNums.size(); i++) {
            if (i != position && BodySettleActivity.pageNums.get(i).equals(text)) {
                ToastHelper.getInstance().showError(getString(R.string.the_page_number_had_been_entered_please_change_the_page_number));
                topView.clearPageText();
                exists = true;
                break;
            }
        }

        if (exists == false) {
            // 判断完成页是否存在重复
            checkPageExist();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_layout_imageedit);
        getWindow().setBackgroundDrawable(null);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter, then recycles the edited and the original bitmaps.
        if (presenter != null) {
            presenter.releaseActivity();
        }
        super.onDestroy();
        BitmapUtils.recycle(currentBitmap);
        BitmapUtils.recycle(originalBitmap);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Must be a valid index in both BodySettleActivity lists, since it is used at once to
        // decode the file and read the page number.
        position = intent.getIntExtra("position", -1);
        Bitmap bitmap = BitmapUtils.decodeFile(BodySettleActivity.selectedImages.get(position).getAbsolutePath());
        currentBitmap = bitmap;
        selectImage.setImageBitmap(bitmap);
        // The same object as currentBitmap until an edit replaces currentBitmap.
        originalBitmap = bitmap;
        topView.setPageText(BodySettleActivity.pageNums.get(position).trim());
        taskInfo = (TaskBean.TaskInfo) intent.getSerializableExtra("taskInfo");
    }

    @Override
    protected void setData() {
        // mutate gives each view its own drawable state, so the alpha of 150 out of 255 does not
        // carry over to other users of that drawable.
        topView.getBackground().mutate().setAlpha(150);
        bottomView.getBackground().mutate().setAlpha(150);
    }

    @Override
    protected void setListener() {
        topView.setListener(new ImageEditTopView.ImageEditTopListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onSave() {
                onSaveClicked("save");
            }

            @Override
            public void onSaveNext() {
                onSaveClicked("saveAndNext");
            }
        });

        bottomView.setListener(new ImageEditBottomView.ImageEditBottomListener() {
            @Override
            public void onStraighten() {
                bottomView.setRepealShow(true);
                if (currentBitmap != null) {
                    // Each press works on the previous result, so straightens and rotations add up
                    // until undo.
                    currentBitmap = BitmapUtils.straighten(currentBitmap, 20);
                    selectImage.setImageBitmap(currentBitmap);
                }
            }

            @Override
            public void onCrop() {
                // The "editImage" tag makes CropImageActivity take currentBitmap as its source;
                // the crop returns through onActivityResult.
                CropImageActivity.start(ImageEditActivity.this, "editImage");
            }

            @Override
            public void onRotate() {
                bottomView.setRepealShow(true);
                if (currentBitmap != null) {
                    currentBitmap = BitmapUtils.rotate(currentBitmap, 90);
                    selectImage.setImageBitmap(currentBitmap);
                }
            }

            @Override
            public void onRepeal() {
                // Reverts every straighten, rotate and crop at once, not one step at a time.
                bottomView.setRepealShow(false);
                selectImage.setImageBitmap(originalBitmap);
                currentBitmap = originalBitmap;
            }

            @Override
            public void onDelete() {
                // Removal is by index, so later images and page numbers shift down by one.
                if (BodySettleActivity.selectedImages.get(position) != null) {
                    BodySettleActivity.selectedImages.remove(position);
                }
                if (BodySettleActivity.pageNums.get(position) != null) {
                    BodySettleActivity.pageNums.remove(position);
                }
                edited = true;
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 10 is the one CropImageActivity.start uses; the JPEG bytes from its
            // "bitmap" extra become the new currentBitmap while originalBitmap stays as the undo
            // target.
            if (requestCode == 10) {
                if (data == null) {
                    return;
                }
                byte[] bis = data.getByteArrayExtra("bitmap");
                currentBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                selectImage.setImageBitmap(currentBitmap);
                bottomView.setRepealShow(true);
            }
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Sort data is posted on every exit; the two preview events only after a save or delete.
        EventPoster.getInstance().postSortData();
        if (edited) {
            EventPoster.getInstance().postBookPreviewRefresh();
            EventPoster.getInstance().postLocalPreviewPage();
        }
        finish();
    }
}
