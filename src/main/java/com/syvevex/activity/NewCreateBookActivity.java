/*
 * Creates a multi-volume book group, or edits one passed in as JSON by startFromBookInfo. initData
 * builds parallel lists of volumes and thumbnails that the list adapter reads by index. It then
 * fills them from the JSON, or adds one blank volume. Tapping a row's image offers camera or
 * gallery. The chosen picture is saved to a file and uploaded on a worker thread, and the returned
 * file id and thumbnail go into the row stored in selectedPosition. Saving checks the header
 * fields and every volume, numbers the volumes in list order, and sends the group to BookPresenter
 * as a create or an update depending on the "source" extra.
 */
package com.syvevex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.view.MyContactListView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoItemPopWindow;
import com.common.widght.progressbar.CircleProgress;
import com.syvevex.adapter.NewCreateBookAdapter;
import com.syvevex.bean.BookInfoBean;
import com.syvevex.bean.BookInfoBean.BookInfo;
import com.syvevex.bean.EbookGroupBean;
import com.login.activity.AgreementActivity;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.ImageFileManager;

import app.common.AppConstants;
import app.common.ImageUrlHelper;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.presenter.BookPresenter;
import app.presenter.ImageUploader;
import app.callback2.ImageUploadCallback;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.BitmapLoader;
import app.chat.ChatDataManager;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.SurnameHelper;
import app.dialog.LayoutDialog;
import app.syvevex.listener.PageClickListener;
import app.kit.permission.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCreateBookActivity extends BaseActivity implements View.OnClickListener, PageClickListener {

    @BindView(R.id.delete_fence)
    TextView deleteFence;
    @BindView(R.id.sure_delete)
    TextView sureDelete;
    @BindView(R.id.cancle_delete)
    TextView cancleDelete;
    @BindView(R.id.newbook_name)
    EditText newbookName;
    @BindView(R.id.newbook_number)
    TextView newBookNumber;
    @BindView(R.id.newbook_version)
    EditText newBookVersition;
    @BindView(R.id.newbook_editor)
    EditText newBookEditor;
    @BindView(R.id.newbook_location)
    TextView newBookLocation;
    @BindView(R.id.newbook_lv)
    MyContactListView newbookLv;
    @BindView(R.id.newbook_cb)
    CheckBox newBookCb;
    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * A new dialog is built by showUploadProgress each time an upload starts. It is dismissed on
     * failure, at full progress and in onDestroy.
     */
    private Dialog progressDialog;
    /**
     * The adapter holds the same bookInfos and imageInfos instances created in initData. Every
     * change must update both lists at the same index and then call adapter.setEditMode, or rows and
     * thumbnails fall out of step.
     */
    private NewCreateBookAdapter adapter = null;
    /**
     * Volume count shown in newBookNumber. The add and remove paths keep it in step with
     * bookInfos.size() by hand. It starts at 1 to match the single blank volume that create mode
     * adds, and loadBookInfo overwrites it with the loaded list size.
     */
    public int bookCount = 1;
    /**
     * Comes from the loaded group or from the district picker result under request code 0.
     * buildEbookGroup sends it as both the region id and the county region id.
     */
    private String regionId = null;
    /**
     * Set only when editing, from the loaded group; stays null for a new group.
     */
    private String ebookGroupId = null;
    private EbookGroupBean ebookGroup = null;
    /**
     * Volumes shown and submitted. Index i here matches imageInfos index i and adapter row i.
     */
    public List<BookInfo> bookInfos = null;
    /**
     * Filled from loaded JSON data and reduced by removeBookItem when a server-side delete
     * completes.
     */
    public List<BookInfo> allBookInfos = null;
    private String userFileId = null;
    /**
     * Thumbnail entries kept at the same indices as bookInfos.
     */
    private List<ImageInfoBean> imageInfos = null;
    /**
     * "bookInfo" when launched through startFromBookInfo, otherwise null. It selects edit
     * behaviour in back handling, deletion and saving.
     */
    private String source = null;
    /**
     * Reset on each save. It counts invalid volumes so that only the first one produces a toast.
     */
    private int emptyFieldCount = 0;
    /**
     * Whether rows show their delete checkboxes. It is passed to adapter.setEditMode after every
     * list change so the rows redraw in the right mode.
     */
    private boolean deleteMode = false;
    /**
     * Defaults to 10 and is replaced in initData by the stored preference when that is not empty.
     */
    private int maxBookCount = 10;
    private String groupType = "0";
    /**
     * File handed back by ChatDataManager.takePhoto. It is read again in onActivityResult under
     * request code 2.
     */
    private File cameraFile;
    /**
     * Row whose image is being replaced, set in onPageClick. The upload result is written to
     * whatever row sits at this index when onLoaded runs.
     */
    private int selectedPosition;
    private Activity activity = null;
    private BookPresenter controller = null;

    /**
     * Saved bitmap file that the upload thread reads.
     */
    private File compressedFile;
    private ImageUploader uploader = null;
    private CircleProgress uploadProgressBar;
    /**
     * Highest whole percent seen so far. It is reset to 0 on failure or completion so the next
     * upload starts from zero.
     */
    private int progressValue = 0;

    /**
     * Opens the screen in edit mode. content is BookInfoBean JSON that loadBookInfo parses.
     * Repeated rapid taps are dropped by ClickThrottle.
     */
    public static void startFromBookInfo(Activity activity, String content) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, NewCreateBookActivity.class);
        intent.putExtra("source", "bookInfo");
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    /**
     * One ImageUploader is created lazily and reused, and each call replaces its listener. The
     * request map carries the file, fileType "1" and the image width as a decimal string, for
     * example 1080 becomes "1080".
     */
    private void uploadImage(File file, int itemWidth) {
        if (uploader == null) {
            uploader = new ImageUploader(this);
        }
        uploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onStart() {
                showUploadProgress();
            }

            @Override
            public void onLoaded(ImageInfoBean imageInfo) {
                // The server file id goes on the volume at selectedPosition, where the save check
                // later requires it. The large thumbnail goes on the matching image entry, then
                // setEditMode redraws the rows.
                userFileId = imageInfo.getUserFileId();
                bookInfos.get(selectedPosition).setUserFileId(userFileId);

                imageInfos.get(selectedPosition).setThumbnailUrlLarge(imageInfo.getThumbnailUrlLarge());
                adapter.setEditMode(deleteMode);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail() {
                // Closes the progress dialog on failure so the screen is not left blocked by the
                // non-cancelable dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressValue = 0;
                ToastHelper.getInstance().showWarning(NewCreateBookActivity.this.getString(R.string.upload_err));
            }

            @Override
            public void onProgress(double progress) {
                // progress is a 0–1 fraction, so 0.437 becomes 43. Only increases are stored, so a
                // lower or repeated value never moves the ring back. The bar update is posted to
                // the UI thread.
                int pro = (int) (progress * 100);
                if (progressValue < pro) {
                    progressValue = pro;
                    runOnUiThread(()->{updateProgress();});
                }
                // At exactly 1.0 the dialog closes and the counter resets for the next upload.
                if (progress == 1d && progressDialog != null) {
                    progressDialog.dismiss();
                    progressValue = 0;
                }
            }

            private void updateProgress() {
                uploadProgressBar.setValue(progressValue);
            }
        });
        HashMap<String, Object> requestMap = new HashMap<>(16);
        requestMap.put("imageFile", file);
        requestMap.put("fileType", "1");
        requestMap.put("width", itemWidth + "");
        uploader.startUpload(requestMap);
    }

    private void loadBookInfo(String content) {
        // A null bean or null data returns early. The lists stay empty while bookCount stays at 1.
        BookInfoBean  bookInfoBean= JsonParser.fromJson(content, BookInfoBean.class);
        if (bookInfoBean == null) {
            return;
        }
        BookInfoBean.BookInfoBeans innerData = bookInfoBean.getData();
        if (innerData == null) {
            return;
        }
        List<BookInfo> ebookList = innerData.getEbookList();
        // The count label is set from the loaded list before its items are added to both volume
        // lists.
        bookCount = ebookList.size();
        updateBookCount();
        bookInfos.addAll(ebookList);
        allBookInfos.addAll(ebookList);

        // Each loaded volume gets one thumbnail entry, built from the first medium URL in its
        // additional info. This keeps imageInfos the same length as bookInfos.
        for (int i = 0; i < ebookList.size(); i++) {
            ImageInfoBean image = new ImageInfoBean();
            image.setThumbnailUrlLarge(ImageUrlHelper.getMediumUrlOfFirst(ebookList.get(i).getAdditionalInfo()));
            imageInfos.add(image);
        }
        adapter.setEditMode(deleteMode);

        // The header fields are filled from the group. groupType, regionId and ebookGroupId are
        // kept for buildEbookGroup.
        BookInfoBean.BookInfoGroup bookInfoGroup = innerData.getEbookGroup();
        newbookName.setText(bookInfoGroup.getEbookGroupName());
        newBookVersition.setText(bookInfoGroup.getVersion());
        newBookEditor.setText(bookInfoGroup.getEditor());
        newBookLocation.setText(bookInfoGroup.getRegionName());
        groupType = bookInfoGroup.getEbookGroupType();
        regionId = bookInfoGroup.getRegionId();
        ebookGroupId = bookInfoGroup.getEbookGroupId();
    }

    /**
     * Create path. The save handler has already set each volume's sort before this is called.
     */
    private void submitNewBook() {
        buildEbookGroup();
        controller.requestGroupBookList(ebookGroup, bookInfos);
    }

    /**
     * Rows enter with top_enter_anim. A delay of 0 makes every row start together.
     */
    private void playListAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_enter_anim);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.0F);
        newbookLv.setLayoutAnimation(controller);
    }

    /**
     * Edit path. The group carries the ebookGroupId that was loaded.
     */
    private void updateBook() {
        buildEbookGroup();
        controller.requestGroupBooks(ebookGroup, bookInfos);
    }

    /**
     * Reached from handleBack only when editing with no volumes left. It cancels through the
     * presenter instead of calling finish here.
     */
    private void discardEdits() {
        controller.cancelRequest();
    }

    /**
     * The row is removed locally only when the presenter's response listener fires. The index is
     * captured at call time.
     */
    private void deleteRemoteBook(int idx) {
        controller.setResponseListener(() -> removeBookItem(idx));
        controller.requestBookShelf(bookInfos.get(idx).getEbookId());
    }

    /**
     * Builds a new bean from the current field text plus the stored user name and phone. The
     * surname prefix is derived from that name, and the volume count is taken from the count
     * label's text.
     */
    private void buildEbookGroup() {
        ebookGroup = new EbookGroupBean();
        String name = AppPrefs.getInstance().getPersonName();
        ebookGroup.setAdmin(name);
        ebookGroup.setCountyRegionId(regionId);
        ebookGroup.setRegionId(regionId);
        ebookGroup.setEbookGroupName(newbookName.getText().toString());
        ebookGroup.setEbookGroupType(groupType);
        ebookGroup.setEbookNum(newBookNumber.getText().toString());
        ebookGroup.setEditor(newBookEditor.getText().toString());
        ebookGroup.setPhone(AppPrefs.getInstance().getPhone());
        ebookGroup.setSurname(SurnameHelper.getSurnamePrefix(name));
        ebookGroup.setVersion(newBookVersition.getText().toString());
        ebookGroup.setEbookGroupId(ebookGroupId);
    }

    /**
     * The blank volume and its image entry are both inserted at index 0, so new rows appear at the
     * top and the lists stay aligned. Adding a row leaves delete mode. bookCount is not changed
     * here; callers handle it.
     */
    private void addBookItem() {
        BookInfo book = new BookInfoBean.BookInfo();
        bookInfos.add(0, book);
        ImageInfoBean image = new ImageInfoBean();
        imageInfos.add(0, image);
        if (deleteMode) {
            deleteMode = false;
            hideDeleteMode();
        }

        playListAnimation();
        adapter.setEditMode(deleteMode);
    }

    /**
     * Runs after a server delete. The volume is removed by object from both volume lists, its
     * image by the same index, and the count is lowered.
     */
    private void removeBookItem(int pos) {
        allBookInfos.remove(bookInfos.get(pos));
        bookInfos.remove(bookInfos.get(pos));
        imageInfos.remove(imageInfos.get(pos));
        bookCount--;
        updateBookCount();
        adapter.setEditMode(deleteMode);
    }

    private void resetWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        newBookCb.setChecked(isChecked);
    }

    /**
     * Opens the screen in create mode with no extras, unless the tap is throttled.
     */
    public static void start(Activity activity) {
        if(!ClickThrottle.isRapidClick()){
            Intent intent = new Intent(activity, NewCreateBookActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Asks for storage read permission. When granted, ChatDataManager opens the image picker,
     * whose result comes back as request code 1. When denied, a warning toast is shown.
     */
    public void pickFromGallery(){
        requestPermission(1,new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, "",new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                ChatDataManager.getInstance().pickImage(NewCreateBookActivity.this);
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip10));
            }
        }, AppConstants.permissionStorage);
    }

    /**
     * Asks for camera permission. When granted, it keeps the file the camera will write to, which
     * is read back under request code 2.
     */
    public void takePhoto(){
        requestPermission(1,new String[] {Manifest.permission.CAMERA}, "",
                new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... perms) {
                        cameraFile = ChatDataManager.getInstance().takePhoto(NewCreateBookActivity.this);
                    }

                    @Override
                    public void onDenied(int requestCode, String... perms) {
                        ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip10));
                    }
                }, AppConstants.permissionCamera);
    }

    /**
     * A count of zero or less shows an empty label, which makes the save check on that field fail.
     * The null check covers calls made before the view is bound.
     */
    public void updateBookCount() {
        if(newBookNumber != null){
            if(bookCount > 0){
                newBookNumber.setText(String.valueOf(bookCount));
            }else {
                newBookNumber.setText("");
            }
        }
    }

    /**
     * Builds a new dialog for each upload that cannot be dismissed by tapping outside or pressing
     * back. It stores the progress bar for onProgress to update. mutate() gives the background its
     * own drawable state, so setting alpha 150 of 255 does not change other views sharing that
     * drawable.
     */
    public void showUploadProgress() {
        int progressColor = Color.parseColor("#57aafe");
        int ringColor = Color.parseColor("#ffffffff");
        int ringProgressColor = Color.parseColor("#CCCCCC");
        int circleShadowColor = Color.parseColor("#ffffffff");
        progressDialog = new LayoutDialog(this, com.hyphenate.easeui.R.style.customDialog, R.layout.dialog_upload_progress);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        uploadProgressBar = progressDialog.findViewById(R.id.progressBar_video);
        TextView uploadTitle = progressDialog.findViewById(R.id.upload_text);
        uploadTitle.setText("上传图片");
        uploadProgressBar.setTextColor(circleShadowColor)
                .setRingColor(ringProgressColor)
                .setFillColor(ringColor)
                .setProgressColor(progressColor)
                .setRingWidth(60)
                .setRadiusScale((float) 0.8);

        RelativeLayout mRelativeLayout = (RelativeLayout) progressDialog.findViewById(R.id.upload_rel);
        mRelativeLayout.getBackground().mutate().setAlpha(150);
    }

    /**
     * Records the tapped row and dims the window to 0.7 while the popup is open; dismissing the
     * popup restores 1.0. The first option calls takePhoto and the second calls pickFromGallery.
     */
    @Override
    public void onPageClick(int position) {
        selectedPosition = position;
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        TwoItemPopWindow window = new TwoItemPopWindow(this);
        window.setOptionTexts("照相机", "从相册选择");
        window.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        window.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {

            @Override
            public void onOneSelected(TextView view) {
                takePhoto();
            }

            @Override
            public void onTwoSelected(TextView view) {
                pickFromGallery();
            }
        });
        window.setOnDismissListener(()->{resetWindowAlpha();});
    }

    @Override
    protected void initData() {
        // The presenter and the activity reference are set before any list work.
        controller = new BookPresenter(this);
        activity = this;

        String maxEbookNum = AppPrefs.getInstance().getMaxEbookNum();
        if (!TextUtils.isEmpty(maxEbookNum)) {
            maxBookCount = Integer.valueOf(maxEbookNum);
        }

        // The lists are created before the adapter, which keeps these same instances. Later code
        // must mutate them in place, never replace them.
        bookInfos = new ArrayList<>();
        allBookInfos = new ArrayList<>();
        imageInfos = new ArrayList<>();
        adapter = new NewCreateBookAdapter(this, bookInfos,imageInfos);
        adapter.setListener(this);
        newbookLv.setAdapter(adapter);

        // An edit launch fills the lists from the JSON extra. Any other launch adds one blank
        // volume to match the starting count of 1.
        source = getIntent().getStringExtra("source");
        if("bookInfo".equals(source)){
            String content = getIntent().getStringExtra("content");
            loadBookInfo(content);
            titleView.setTitleText(getResources().getString(R.string.edit_pager_book));
        }else{
            addBookItem();
            titleView.setTitleText(getResources().getString(R.string.upload_pager_book));
        }
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields declared above.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_activity_new_create_book);
        // Drops the window background and keeps the soft keyboard hidden when the screen opens.
        getWindow().setBackgroundDrawable(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * In edit mode with zero volumes, this cancels through the presenter instead of finishing.
     * Every other case just finishes.
     */
    public void handleBack(){
        if("bookInfo".equals(source)){
            if(bookCount == 0){
                discardEdits();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    public void removeBookAt(int i) {
        if ("bookInfo".equals(source)) {
            // A volume with a non-empty ebook id is deleted through the server, and its row is
            // removed only when the response arrives. A volume without an id is removed locally at
            // once.
            if ((bookInfos.get(i).getEbookId() != null) && (bookInfos.get(i).getEbookId().length() > 0)) {
                deleteRemoteBook(i);
            } else {
                bookCount--;
                updateBookCount();
                bookInfos.remove(bookInfos.get(i));
                imageInfos.remove(imageInfos.get(i));
                adapter.setEditMode(deleteMode);
            }
        } else {
            bookCount--;
            updateBookCount();
            bookInfos.remove(bookInfos.get(i));
            imageInfos.remove(imageInfos.get(i));
            adapter.setEditMode(deleteMode);
        }
        // Delete mode is left once no rows remain.
        if(bookInfos.size() == 0){
            hideDeleteMode();
        }
    }

    /**
     * Swaps the delete button for the confirm and cancel buttons.
     */
    public void showDeleteMode() {
        deleteFence.setVisibility(View.GONE);
        sureDelete.setVisibility(View.VISIBLE);
        cancleDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the district picker. Its "selectDistrict" bundle is ignored when
        // regionId is empty, which keeps the previous location.
        if(requestCode == 0){
            if (data != null) {
                Bundle bundle = data.getBundleExtra("selectDistrict");
                if(bundle !=null && !TextUtils.isEmpty(bundle.getString("regionId"))){
                    newBookLocation.setText(bundle.getString("regionName"));
                    regionId = bundle.getString("regionId");
                }
            }
        }else{
            // The camera and gallery codes only continue when the result is RESULT_OK.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // 2: photo taken with the camera, 1: image picked from the gallery
            switch (requestCode) {
                case 2:
                    // If the URI or the decoded bitmap is null, the method returns without a
                    // message.
                    Uri mUri = AvatarHelper.getFileUri(cameraFile, null);
                    if (mUri == null) {
                        return;
                    }
                    Bitmap bitmap = BitmapLoader.loadFromFile(this, cameraFile);
                    if (bitmap == null) {
                        return;
                    }
                    // The width of the decoded bitmap is sent with the upload. The bitmap is saved
                    // under a fixed file name, so each upload overwrites the previous file.
                    int width2 = bitmap.getWidth();
                    try {
                        compressedFile = ImageFileManager.getInstance().saveBitmap(bitmap, "whoami.jpg");
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return;
                    }

                    // The upload runs on a new thread. The captured width must stay an effectively
                    // final local for the anonymous class to use it.
                    new Thread() {
                        @Override
                        public void run() {
                            uploadImage(compressedFile, width2);
                        }
                    }.start();

                    break;
                case 1:
                    // Gallery path. It decodes from the returned intent and otherwise follows the
                    // camera path.
                    Bitmap localBitmap = BitmapLoader.loadFromIntent(this, data);
                    if (localBitmap == null) {
                        return;
                    }
                    int width1 = localBitmap.getWidth();
                    try {
                        compressedFile = ImageFileManager.getInstance().saveBitmap(localBitmap, "whoami.jpg");
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return;
                    }

                    new Thread() {
                        @Override
                        public void run() {
                            uploadImage(compressedFile, width1);
                        }
                    }.start();

                    break;
                default:
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back button follows the same rules as the title bar back.
        handleBack();
    }

    @Override
    public void onClick(View view) {
        // The ids handled here are the seven registered in setListener.
        switch (view.getId()) {
            case R.id.agreement_yingxiangban:
                String ibookAgreement = SettingsStore.getInstance().getIbookAgreement();
                AgreementActivity.start(activity, ibookAgreement, 2);
                break;
            case R.id.page_jieshao:
                UrlNavigator.openUserAgreement(this);
                break;
            case R.id.create_fence:
                // The count is raised before the row is added. At the limit, the message is
                // formatted with the maximum, for example 10 when the count has reached 10.
                if (bookCount < maxBookCount) {
                    bookCount++;
                    addBookItem();
                    newBookNumber.setText(String.valueOf(bookCount));
                } else {
                    String msg = getString(R.string.create_fascicule_at_most);
                    ToastHelper.getInstance().showNormal(String.format(msg, String.valueOf(maxBookCount)));
                }
                break;
            case R.id.delete_fence:
                // Enters delete mode, and the adapter then shows a checkbox on each row.
                deleteMode = true;
                showDeleteMode();
                adapter.setEditMode(deleteMode);
                break;
            case R.id.cancle_delete:
                deleteMode = false;
                hideDeleteMode();
                adapter.setEditMode(deleteMode);
                break;
            case R.id.sure_delete:
                boolean isDelete = false;
                for (int i = 0; i < bookInfos.size(); i++) {
                    // Selections are read from the adapter's static checked map by row index. If
                    // nothing is selected, a toast asks the user to pick a row first.
                    if (NewCreateBookAdapter.getCheckedMap().get(i)) {
                        removeBookAt(i);
                        isDelete = true;
                    }
                }
                if (!isDelete) {
                    ToastHelper.getInstance().showNormal(getString(R.string.please_select_the_branch_to_delete_first));
                }
                break;
            case R.id.newbook_location:
                // Opens the district picker with request code 0, whose result onActivityResult
                // reads.
                Intent intent = new Intent(activity, SelectDistrictActivity.class);
                intent.putExtra("from", "createBook");
                startActivityForResult(intent, 0);
                ChatShareHelper.getInstance().animateBottomEnter(activity);
                break;
        }
    }

    /**
     * Restores the delete button and hides the confirm and cancel buttons.
     */
    public void hideDeleteMode() {
        deleteFence.setVisibility(View.VISIBLE);
        sureDelete.setVisibility(View.GONE);
        cancleDelete.setVisibility(View.GONE);
    }

    /**
     * Before initData runs, this returns a new empty list instead of null.
     */
    public List<BookInfo> getBookInfos() {
        if (bookInfos == null) {
            return new ArrayList<>();
        }
        return bookInfos;
    }

    @Override
    protected void onDestroy() {
        // The uploader, the presenter link and the dialog are released before super.onDestroy so
        // that no callback touches a dismissed screen.
        if (uploader != null) {
            uploader.release();
        }
        if (controller != null) {
            controller.releaseActivity();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        adapter = null;
    }

    @Override
    protected void setData() {
        // Shows the text save button in the title bar and refreshes the count label.
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(com.hyphenate.easeui.R.string.save));
        updateBookCount();
    }

    @Override
    protected void setListener() {
        // Registers this activity as the click handler for the seven ids that onClick handles.
        newBookCb.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
        for (int id : new int[]{R.id.agreement_yingxiangban, R.id.page_jieshao, R.id.create_fence, R.id.delete_fence,
                R.id.cancle_delete, R.id.sure_delete, R.id.newbook_location}) {
            findViewById(id).setOnClickListener(this);
        }
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                handleBack();
            }

            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onSaveTextClick() {
                // The agreement checkbox must be checked before anything else is validated.
                if(!newBookCb.isChecked()){
                    ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip1));
                    return;
                }
                String name = newbookName.getText().toString().trim();
                String num = newBookNumber.getText().toString().trim();
                String version = newBookVersition.getText().toString().trim();
                String editor = newBookEditor.getText().toString().trim();
                String local = newBookLocation.getText().toString().trim();

                // Every header field is required. The location label stays empty until a region is
                // loaded or picked.
                if(TextUtils.isEmpty(name) ||TextUtils.isEmpty(num) ||
                        TextUtils.isEmpty(version) || TextUtils.isEmpty(editor) ||TextUtils.isEmpty(local)){
                    ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip2));
                    return;
                }
                if(bookInfos == null) {
                    return;
                }
                emptyFieldCount = 0;
                boolean allValid = true;

                // Only the first invalid volume shows a hint
                for (int i = 0; i < bookInfos.size(); i++) {
                    // Each volume is checked in the order name, body page, directory page, front
                    // page and file id, then body page greater than 0. Only the first check that
                    // fails counts for that volume. For example, two volumes with no name make the
                    // count 2 but show one toast.
                    BookInfo bookInfo = bookInfos.get(i);
                    if (TextUtils.isEmpty(bookInfo.getEbookName())) {
                        allValid = false;
                        emptyFieldCount++;
                        if (emptyFieldCount == 1) {
                            ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip3));
                        }
                    } else if (TextUtils.isEmpty(bookInfo.getBodyPage())) {
                        allValid = false;
                        emptyFieldCount++;
                        if (emptyFieldCount == 1) {
                            ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip4));
                        }
                    } else if (TextUtils.isEmpty(bookInfo.getDirectoryPage())) {
                        allValid = false;
                        emptyFieldCount++;
                        if (emptyFieldCount == 1) {
                            ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip5));
                        }
                    } else if (TextUtils.isEmpty(bookInfo.getFrontPage())) {
                        allValid = false;
                        emptyFieldCount++;
                        if (emptyFieldCount == 1) {
                            ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip6));
                        }
                    } else if (TextUtils.isEmpty(bookInfo.getUserFileId())) {
                        allValid = false;
                        emptyFieldCount++;
                        if (emptyFieldCount == 1) {
                            ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip7));
                        }
                    } else if ((Integer.valueOf(bookInfo.getBodyPage())) <= 0) {
                        allValid = false;
                        emptyFieldCount++;
                        if (emptyFieldCount == 1) {
                            ToastHelper.getInstance().showWarning(getResources().getString(R.string.create_book_tip8));
                        }
                    }
                }

                // sort is the 1-based position in the list, so the top row gets "1".
                if (allValid) {
                    for (int j = 0; j < bookInfos.size(); j++) {
                        BookInfo bookInfo = bookInfos.get(j);
                        bookInfo.setSort((j + 1) + "");
                    }
                    // Edit launches send an update and other launches send a create.
                    if ("bookInfo".equals(source)) {
                        updateBook();
                    } else {
                        submitNewBook();
                    }
                }
            }
        });
    }
}
