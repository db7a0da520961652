/*
 * Shows one album's photos in a grid and lets the user switch into a selection mode to move or
 * delete the checked ones. requestPhotos asks a PhotoAlbumPresenter for page pageNo, and the
 * results come back through onLoaded or onFail. The footer's load-more raises pageNo, and a
 * failure steps it back. collectSelected turns the adapter's checked positions into a
 * DeletePhotoBean list used by both actions: the move goes through MovePhotoActivity and returns
 * under request code 1, and the delete goes through requestDeleteList. After either succeeds,
 * selectedPhotos are removed from photoList. The `changed` flag makes back return RESULT_OK, and a
 * "freshPicture" AlbumSelection event reloads from page 1.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.domain.DeletePhotoBean;
import com.common.imageselector.activity.ImageSelectActivity;
import com.common.imageselector.config.ISListConfig;
import com.common.widght.PhotoMenuView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.pulltorefresh.view.LockFooterView;
import com.common.widght.pulltorefresh.view.LockHeaderView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.galnero.familyalbum.model.PhotoEntity;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.event.AlbumSelection;
import app.album.adapter2.PhotoSelectAdapter;
import app.chat.ChatShareHelper;
import app.dialog.LayoutDialog;
import app.callback2.OpenCloseCallback;
import app.callback2.PhotoListCallback;
import app.presenter.PhotoAlbumPresenter;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the pull-to-refresh header and footer listeners, and PhotoListCallback so the
 * presenter reports each page back here.
 */
public class ManagerImageActivity extends BaseActivity implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener, PhotoListCallback {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.header)
    LockHeaderView header;
    @BindView(R.id.footer)
    LockFooterView footer;
    @BindView(R.id.photoMenu)
    PhotoMenuView photoMenu;
    @BindView(R.id.rel_upload_img)
    RelativeLayout relUploadImg;
    /**
     * Album passed by startForAlbum as the "photoAlbum" extra; it stays null when the screen is
     * opened through start().
     */
    private PhotoAlbumEntity.PhotoAlbum album = null;
    /**
     * 1-based page to request next. Page 1 replaces the list in onLoaded; any later page is
     * appended.
     */
    private int pageNo = 1;
    private PhotoSelectAdapter photoAdapter = null;
    private List<PhotoEntity.PhotoListBean> photoList = null;
    /**
     * -1 until the first page arrives. It is compared with photoList.size() to detect the last
     * page and whether the whole album is selected.
     */
    private int totalCount = -1;
    /**
     * Kept in step with manageMode by onSaveTextClick; updateModeView reads only this value.
     */
    private int viewMode = 1;//1：一般模式，2：管理模式
    private boolean manageMode = false;
    /**
     * Set to false by an empty page. It decides whether a local removal triggers a reload or only
     * a menu update.
     */
    private boolean hasMore = true;
    /**
     * Refilled by every collectSelected call; the same instance is handed to MovePhotoActivity or
     * requestDeleteList.
     */
    private List<DeletePhotoBean> deleteBeans = null;
    /**
     * The photo objects behind deleteBeans, removed from photoList once a move or delete succeeds.
     */
    public List<PhotoEntity.PhotoListBean> selectedPhotos = null;

    /**
     * 相片是否有改动，返回时据此设置结果
     */
    public boolean changed = false;
    /**
     * Created lazily and set to null by every dismissLoading, so each showLoading after that
     * builds a new window.
     */
    private LoadingPopWindow loadingWindow = null;
    private String tipText = null;
    private String albumId;
    private String albumType;
    /**
     * Shared by the fetch and delete paths, created by whichever runs first, and released in
     * onDestroy.
     */
    private PhotoAlbumPresenter photoPresenter = null;

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.picture_manager));
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.manage));

        photoMenu.setMenuTexts(getString(R.string.transfer), getString(com.hyphenate.easeui.R.string.delete));
        photoMenu.setBackgroundColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Blue));
        photoMenu.setCanEnable(true);
    }

    /**
     * Callers set pageNo first: 1 to reload from the start, or pageNo + 1 to append the next page.
     */
    public void requestPhotos() {
        if (photoPresenter == null) {
            photoPresenter = new PhotoAlbumPresenter(this);
        }
        photoPresenter.setAlbumListener(this);
        photoPresenter.fetchAlbum(albumId, pageNo);
    }

    /**
     * Walks photoList by index and reads the checked flag at the same position from the adapter's
     * static checked map, so positions must still match the shown list. Both output lists are
     * cleared and refilled on every call. Example: with 5 photos and positions 1 and 3 checked, it
     * yields two beans and two selectedPhotos. A flag of "delete" gives status "1"; any other
     * flag, including null, gives "0".
     */
    public List<DeletePhotoBean> collectSelected(final String flag) {
        if (deleteBeans != null) {
            deleteBeans.clear();
        } else {
            deleteBeans = new ArrayList<>();
        }

        if (selectedPhotos != null) {
            selectedPhotos.clear();
        } else {
            selectedPhotos = new ArrayList<>();
        }

        for (int i = 0, size = photoList.size(); i < size; i++) {
            PhotoEntity.PhotoListBean photo = photoList.get(i);
            if (PhotoSelectAdapter.getCheckedItems().get(i)) {
                //被选中的图片
                selectedPhotos.add(photo);

                DeletePhotoBean deletePhotoBean = new DeletePhotoBean();
                deletePhotoBean.setPhotoAlbumId(albumId);
                deletePhotoBean.setUserFileId(photo.getUserFileId());
                deletePhotoBean.setType(albumType);
                if (flag != null && "delete".equals(flag)) {
                    //需要删除
                    deletePhotoBean.setStatus("1");
                } else {
                    //需要移动
                    deletePhotoBean.setStatus("0");
                }

                deletePhotoBean.setPhotoId(photo.getPhotoId());

                deleteBeans.add(deletePhotoBean);
            }
        }

        return deleteBeans;
    }

    @Override
    protected void setListener() {
        // 列表的Item的点击监听事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //管理模式
                if (manageMode) {
                    // Only in manage mode does a tap toggle the cell's checkbox and store the new
                    // state by position in the shared map. Cells without a holder tag are ignored.
                    PhotoSelectAdapter.PhotoSelectHolder holder = (PhotoSelectAdapter.PhotoSelectHolder) view.getTag();
                    if (holder == null) {
                        return;
                    }
                    holder.checkBox.toggle();
                    PhotoSelectAdapter.getCheckedItems().put(position, holder.checkBox.isChecked());
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        header.setOnRefreshListener(this);
        footer.setOnLoadListener(this);
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                ManagerImageActivity.this.onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                // Flips the mode: the text becomes cancel with viewMode 2, or manage with viewMode
                // 1. The adapter is then told so checkboxes appear or vanish, and updateModeView
                // swaps the upload button and the menu.
                if (!manageMode) {
//进入管理模式
                    manageMode = true;
                    titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.cancel));
                    viewMode = 2;
                } else {
                    //退出管理模式
                    manageMode = false;
                    titleView.setTvSaveText(getString(R.string.manage));
                    viewMode = 1;
                }

                photoAdapter.setSelectMode(manageMode);
                photoAdapter.notifyDataSetChanged();
                updateModeView();
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        // The first menu entry moves the selection and the third entry deletes it.
        photoMenu.setListener(new PhotoMenuView.PhotoMenuListener() {
            @Override
            public void onOneMenuClick() {
                onMoveClicked();
            }

            @Override
            public void onThreeMenuClick() {
                showDeleteConfirm();
            }
        });
    }

    /**
     * The menu is blue and enabled while any photo is listed, and gray and disabled when the list
     * is empty.
     */
    public void updateMenuState() {
        if (photoList.size() > 0) {
            photoMenu.setBackgroundColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Blue));
            photoMenu.setCanEnable(true);
        } else {
            photoMenu.setBackgroundColor(ChatShareHelper.getInstance().getColor(R.color.color_back_gray));
            photoMenu.setCanEnable(false);
        }
    }


    private void showLoading() {
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(this);
        }

        loadingWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }

            loadingWindow = null;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Registers with EventBus here, matching the unregister in onDestroy. The adapter gets the
     * photoList instance itself, so later list changes followed by a refresh reach the grid.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        album = (PhotoAlbumEntity.PhotoAlbum) getIntent().getSerializableExtra("photoAlbum");

        photoList = new ArrayList<>();
        photoAdapter = new PhotoSelectAdapter(ManagerImageActivity.this, photoList);
        gv.setAdapter(photoAdapter);

        // Without a "photoAlbum" extra no request is made and the grid stays empty. start() does
        // not get here: the manager is singleTask, so it brings back the open one (a new intent
        // only, which leaves this album as it is).
        if (album != null) {
            albumId = album.getPhotoAlbumId();
            albumType = album.getType();
            requestPhotos();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView header) {
        // Pull-down only stops the header animation after 100 ms; no request is made.
        header.postDelayed(() -> stopHeaderRefresh(), 100);
    }

    /**
     * Undoes the increment made by loadMoreOrStop so the next pull asks for the same page again;
     * page 1 is never decremented.
     */
    @Override
    public void onFail() {
        stopHeaderRefresh();
        stopFooterLoadMore();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onLoaded(List<PhotoEntity.PhotoListBean> list, int total) {
        stopHeaderRefresh();
        stopFooterLoadMore();

        // Clearing only on page 1 lets later pages append. Example: a reload after a delete
        // replaces 18 leftover photos with a fresh first page.
        if (pageNo == 1) {
            photoList.clear();
        }
        totalCount = total;

        // An empty page ends paging. A "freshPicture" reload sets hasMore back to true.
        if (list.size() == 0) {
            hasMore = false;
        } else {
            photoList.addAll(list);

        }
        updateMenuState();

        if (photoAdapter != null) {
            photoAdapter.updateItems(photoList);
        }

        // An empty result on page 1 leaves nothing to show, so the screen posts the delete-album
        // event and closes.
        if (photoList.size() == 0) {
            finishAfterClearingCache();
        }
    }

    private void stopHeaderRefresh() {
        header.stopRefresh();
    }

    @Override
    public void onLoad(BaseFooterView footer) {
        footer.postDelayed(() -> loadMoreOrStop(), 100);
    }

    /**
     * 剩余相片不多时从第一页重新加载
     */
    public void loadMoreIfNeeded() {
        // Used after photos are removed locally. With 30 loaded and 12 removed, 18 remain, which
        // is 20 or fewer, so the list is reloaded from page 1.
        if (photoList.size() <= 20) {
            pageNo = 1;
            requestPhotos();
        }
    }

    /**
     * Example: with totalCount 45 and 40 loaded, pageNo goes up and the next page is requested.
     * With 45 loaded, a toast says there is no more content and the footer stops.
     */
    private void loadMoreOrStop() {
        //需要判断已经加载过来的图片数量得和totalCount比较，如果相等，则证明已经到最后一页
        if (photoList.size() == totalCount) {
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
            stopFooterLoadMore();
        } else {
            pageNo++;
            requestPhotos();
        }
    }

    private void stopFooterLoadMore() {
        footer.stopLoad();
    }

    /**
     * Passes no album extra and uses startActivity, so no caller receives the RESULT_OK set in
     * onBackPressed.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, ManagerImageActivity.class));
    }

    /**
     * Ignored on a rapid repeat click. Request code 3 lets the caller see RESULT_OK when photos
     * changed.
     */
    public static void startForAlbum(Activity context, PhotoAlbumEntity.PhotoAlbum album) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent i = new Intent(context, ManagerImageActivity.class);
        i.putExtra("photoAlbum", album);
        context.startActivityForResult(i, 3);
    }

    /**
     * A confirmation dialog comes first only when the whole album is loaded and every photo is
     * selected. Example: totalCount 10 with 10 loaded and 10 checked shows the dialog. With 10
     * checked out of 12, MovePhotoActivity opens directly.
     */
    private void onMoveClicked() {
        deleteBeans = collectSelected("move");
        if (deleteBeans.size() == 0) {
            ToastHelper.getInstance().showError(getString(R.string.please_select_need_transfer_picture));
            return;
        }

        if (photoList.size() == totalCount && deleteBeans.size() == photoList.size()) {
            //全部选择了
            DialogManager.getInstance().showExitDialog(getString(R.string.transfer_picture), getString(R.string.transfer_picture_tip), ManagerImageActivity.this);
            // DialogManager is shared, so the yes-callback is set right after showing the dialog
            // and replaces any earlier one.
            DialogManager.getInstance().setYesCallback(dialog -> ManagerImageActivity.this.confirmMove(dialog));
        } else {
            //选择了一部分
            MovePhotoActivity.start(ManagerImageActivity.this, deleteBeans, albumId);
        }
    }

    private void confirmMove(LayoutDialog d) {
        d.dismiss();
        MovePhotoActivity.start(ManagerImageActivity.this, deleteBeans, albumId);
    }

    /**
     * No selection shows an error. If the whole album is selected, confirming only posts the
     * delete-album event and finishes, without calling requestDeleteList. Otherwise the tip shows
     * the count, for example "3", and confirming runs deletePhotos.
     */
    private void showDeleteConfirm() {
        deleteBeans = collectSelected("delete");

        if (deleteBeans.size() == 0) {
            ToastHelper.getInstance().showError(getString(R.string.please_select_need_delete_picture));
        } else if (photoList.size() == totalCount && deleteBeans.size() == photoList.size()) {
            //全部选择了
            tipText = getString(R.string.delete_picture_tip);
            DialogManager.getInstance().showExitDialog(getString(R.string.delete_picture), tipText, ManagerImageActivity.this);
            DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                @Override
                public void onConfirm(LayoutDialog d) {
                    d.dismiss();
                    finishAfterClearingCache();
                }
            });
        } else if (deleteBeans.size() <= photoList.size()) {
            //选择了一部分
            tipText = String.format(getString(R.string.delete_picture_tip1), String.valueOf(deleteBeans.size()));
            DialogManager.getInstance().showExitDialog(getString(R.string.delete_picture), tipText, ManagerImageActivity.this);
            DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                @Override
                public void onConfirm(LayoutDialog d) {
                    d.dismiss();
                    deletePhotos();
                }
            });
        }
    }

    /**
     * Posts the delete-album event before finishing. It is reached when no photos are left, or
     * when the whole album is confirmed for deletion.
     */
    private void finishAfterClearingCache() {
        EventPoster.getInstance().postDeleteAlbum();
        finish();
    }

    /**
     * The loading window stays up until the presenter calls back. onOpen removes selectedPhotos,
     * updates the adapter and sets changed; it reloads page 1 when more pages may exist, or else
     * only updates the menu. onClose just hides the window.
     */
    private void deletePhotos() {
        showLoading();
        if (photoPresenter == null) {
            photoPresenter = new PhotoAlbumPresenter(this);
        }
        photoPresenter.setUploadListener(new OpenCloseCallback() {
            @Override
            public void onOpen() {
                dismissLoading();

                photoList.removeAll(selectedPhotos);
                photoAdapter.setItems(photoList);

                if (hasMore) {
                    loadMoreIfNeeded();
                } else {
                    updateMenuState();
                }

                changed = true;
            }

            @Override
            public void onClose() {
                dismissLoading();
            }
        });
        photoPresenter.requestDeleteList(deleteBeans);
    }

    /**
     * Opens the image picker for up to 30 photos with no camera. It passes the album and the
     * "managerImage" tag.
     */
    @OnClick(R.id.rel_upload_img)
    public void onViewClicked() {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .needCamera(false)
                .maxNum(30)
                .build();
        ImageSelectActivity.intentData(ManagerImageActivity.this, config, album, "managerImage");
    }

    /**
     * viewMode 1 shows the upload area and hides the menu, and 2 does the reverse. Any other value
     * changes nothing.
     */
    public void updateModeView() {
        if (viewMode == 1) {
            relUploadImg.setVisibility(View.VISIBLE);
            photoMenu.setVisibility(View.GONE);
        } else if (viewMode == 2) {
            relUploadImg.setVisibility(View.GONE);
            photoMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_image);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Request code 1 is the one MovePhotoActivity.start uses, and RESULT_OK comes after a
     * successful move. The moved photos are dropped the same way as after a delete. Example:
     * moving the last 4 photos with hasMore false empties the list and closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1) {
            photoList.removeAll(selectedPhotos);
            photoAdapter.setItems(photoList);

            changed = true;

            if (hasMore) {
                loadMoreIfNeeded();
            } else {
                updateMenuState();

                if (photoList.size() == 0) {
                    finishAfterClearingCache();
                }
            }
        }
    }

    /**
     * RESULT_OK is set only after some change. Both branches finish.
     */
    @Override
    public void onBackPressed() {
        if (changed) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The presenter is released before super, EventBus registration is removed to match initData,
     * and any loading window still open is dismissed.
     */
    @Override
    protected void onDestroy() {
        if (photoPresenter != null) {
            photoPresenter.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        photoAdapter = null;
        gv = null;
        tipText = null;
        dismissLoading();
    }


    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        switch (event.getAlbumName()) {
            case "freshPicture":
                changed = true;
                pageNo = 1;
                hasMore = true;
                requestPhotos();
                break;

            default:
        }
    }
}
