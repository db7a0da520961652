/*
 * Shows a swipeable, zoomable full-screen gallery of image URLs passed in the launching intent.
 * When opened from the clan album with edit rights, it also lets the user delete the current
 * photo. A delete takes the photo's file id out of fileList and posts the node's details with the
 * remaining ids through VerifyPresenter. On success it drops the image from the pager and
 * re-fetches the node, whose callback clears the busy flag and closes the screen once no files
 * remain. Each exit shown goes through finishWithResult, which hands back whether anything changed
 * and the joined id string.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClanDataHelper;
import com.common.widght.popwindow.DeleteNodePopupWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.viewpager.HackyViewPager;
import com.githang.statusbar.StatusBarCompat;
import com.github.chrisbanes.photoview.PhotoView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.DisplayUtil;
import app.chat.util.UrlBuilder;
import app.clan.presenter.VerifyPresenter;
import app.common.AnimUtils;
import app.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LargeImageActivity extends Activity {
    @BindView(R.id.tv_preview_count)
    TextView tvPreviewCount;
    @BindView(R.id.tv_preview_delete)
    TextView tvPreviewDelete;
    @BindView(R.id.tv_preview_title)
    TextView tvPreviewTitle;
    @BindView(R.id.header_preview)
    RelativeLayout headerPreview;
    @BindView(R.id.hkp_preview)
    HackyViewPager hkpPreview;
    private LargeImageActivity activity;
    private PagerAdapter adapter;
    /**
     * Image URLs shown by the pager; the adapter holds this same list object, so removing from it
     * changes getCount directly.
     */
    private List<String> imageList;
    /**
     * File ids kept at the same indexes as imageList; confirmDelete removes from it and
     * joinFileIds builds userFileIds from it.
     */
    private List<String> fileList;
    /**
     * Starting page from the intent, -1 when the extra is absent.
     */
    private int currentItem;
    @BindView(R.id.iv_preview_back)
    ImageView ivPreviewBack;
    private String personCode;
    private boolean canEditAlbum;

    /**
     * Caller's extras bundle; both requests read mainClanMateCode, mainClanPersonCode, clickType
     * and service_clan from it.
     */
    private Bundle bundle;
    /**
     * 1 selects the clan-mate update body and mate query parameters; any other value uses the
     * person endpoints.
     */
    private int mateType;
    /**
     * Remaining ids joined by joinFileIds after a delete; null until then, and returned to the
     * caller as userFileId.
     */
    private String userFileIds;
    /**
     * Serialized node info that deleteNode parses for the fields it sends back.
     */
    private String successInfo;
    private VerifyPresenter requestHelper;
    /**
     * Set once a delete succeeds and returned as isDataChange.
     */
    private Boolean dataChanged = false;
    /**
     * Page the user is on, kept current by onPageSelected; confirmDelete and onSuccess act on this
     * index.
     */
    private int currentPosition;
    private LoadingPopWindow loadingPopWindow;
    /**
     * True from the delete request until it fails or the node refresh reports back. onDeleteClick
     * ignores taps meanwhile.
     */
    private boolean deleting = false;
    /**
     * Id taken out by confirmDelete, with its index below, so onError can reinsert it where it
     * was.
     */
    private String removedFileId;
    private int removedFileIndex;

    /**
     * Needs the adapter and currentItem that parseIntent sets, so onCreate calls it afterwards.
     * The decor-view listener slides the header with the system bars that toggleFullscreen hides
     * and shows.
     */
    private void setupViews() {
        tvPreviewTitle.setText(getString(R.string.image_details));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::toggleHeader);
        hkpPreview.setAdapter(adapter);
        hkpPreview.setCurrentItem(currentItem);
    }

    private void setListeners() {
        tvPreviewDelete.setOnClickListener(this::onDeleteClick);
        hkpPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCount(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills image_index with the one-based position and the total, e.g. position 0 of 5 images
     * gives the arguments "1" and "5"; nothing happens when the list extra was missing.
     */
    private void updateCount(int position) {
        if (imageList != null) {
            String string = String.format(getString(R.string.image_index), Integer.toString(position + 1), Integer.toString(imageList.size()));
            tvPreviewCount.setText(string);
        }
    }

    private void showBlackListTip(){
        DialogManager.getInstance().showRegisterDialog(getString(R.string.you_in_the_black_list),this);
        DialogManager.getInstance().yesCallback = result -> {
        };
    }

    /**
     * Reuses the popup until dismissLoading drops it, so a delete after a dismissal gets a new
     * one.
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }

        loadingPopWindow.showIfAlive();
    }


    private void showDeleteDialog() {
        String content = getString(R.string.are_your_sure_delete_this_picture);
        DeleteNodePopupWindow popupWindow = new DeleteNodePopupWindow(activity, content, getString(com.hyphenate.easeui.R.string.delete));
        popupWindow.setOnDismissListener(this::resetWindowAlpha);
        popupWindow.setCallback(this::confirmDelete);
    }


    private void toggleFullscreen() {
        // Flips the hide-navigation, fullscreen and sticky-immersive flags on each call and leaves
        // the other system UI flags as they were.
        int newVis = getWindow().getDecorView().getSystemUiVisibility() ^ (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().getDecorView().setSystemUiVisibility(newVis);
    }

    /**
     * Pages over the URL list given at construction, inflating one PhotoView per page and loading
     * it through AvatarHelper; a tap on a photo toggles full screen.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private final List<String> images;

        private void onPhotoTap(View v, float x, float y){
            toggleFullscreen();
        }

        private ImagePagerAdapter(List<String> imageUrls) {
            this.images = imageUrls;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(activity, R.layout.syvevex_layout_photo_pager, null);
            PhotoView iv = (PhotoView) view.findViewById(R.id.pv_preview);
            iv.setOnViewTapListener(this::onPhotoTap);
            AvatarHelper.displayImage(images.get(position), iv);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages on
            // notifyDataSetChanged, so a deleted image does not linger at its old position.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Posts the node's current details with the reduced userFileIds as its new state. With
     * mateType 1 it uses the clan-mate update and mate codes; otherwise service_clan picks the
     * customer-service-operate endpoint with clanBranchId, and the rest use clan-persons. The last
     * two are keyed by personCode.
     */
    private void deleteNode() {
        // Set before the request so onDeleteClick ignores taps; cleared by onError or
        // onDeleteFinished.
        deleting = true;
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        JSONObject jsonObject = new JSONObject();
        String postUrl;
        ClanInfoDataBeanInfo cInfo = ClanDataHelper.parseClanInfo(successInfo);
        if (mateType == 1) {
            postUrl = url + "/rest/v1.0/clan-mate/update";
            try {
                jsonObject.put("mainClanMateCode", bundle.getString("mainClanMateCode"));
                jsonObject.put("mainClanPersonCode", bundle.getString("mainClanPersonCode"));
                jsonObject.put("clanPersonCode", personCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (bundle.getBoolean("service_clan")) {
                postUrl = url + "/rest/v1.0/customer-service-operate/" + personCode;
                try {
                    jsonObject.put("clanBranchId", cInfo.getClanBranchId());
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } else {
                postUrl = url + "/rest/v1.2/clan-persons/" + personCode;
            }
        }

        // Fields from the parsed node info are sent back unchanged; a JSONException is only
        // logged, and the request still goes out with whatever was put.
        try {
            jsonObject.put("clanTreeCode", cInfo.getClanTreeCode());
            jsonObject.put("surname", cInfo.getSurname());
            jsonObject.put("name", cInfo.getName());
            jsonObject.put("personName", cInfo.getPersonName());
            jsonObject.put("gender", cInfo.getGender());
            jsonObject.put("isAlive", cInfo.getIsAlive());
            // Once the last id is removed an empty string is sent, not a missing key.
            if (userFileIds != null && userFileIds.length() > 0) {
                jsonObject.put("userFileIds", userFileIds);
            } else {
                jsonObject.put("userFileIds", "");

            }

            String personHead = cInfo.getHeadUserFileId();
            if (personHead != null && personHead.length() > 0) {
                jsonObject.put("headUserFileId", personHead);
            }

            jsonObject.put("nodeType", bundle.getString("clickType"));


            jsonObject.put("description", cInfo.getDescription());
            String isAlive = cInfo.getIsAlive();
            // "0" marks a deceased person, the only case that sends death year and burial place.
            if ("0".equals(isAlive)) {
                jsonObject.put("deathYear", cInfo.getDeathYear());
                jsonObject.put("burialPlace", cInfo.getBurialPlace());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestHelper.submitVerify(postUrl, jsonObject.toString());
        requestHelper.setCallback(new VerifyPresenter.VerifyResultListener() {
            @Override
            public void onError() {
                // Undoes the local removal: the id returns to its old index and the joined string
                // is rebuilt, so fileList matches imageList again.
                dismissLoading();
                fileList.add(removedFileIndex, removedFileId);
                userFileIds = joinFileIds();
                deleting = false;
            }

            @Override
            public void onSuccess() {
                // deleting stays true here; loadNodeInfo's listener clears it after the refresh.
                dataChanged = true;
                dismissLoading();
                // Removing from imageList also shrinks the adapter's list; updateCount then shows
                // the new total for the same position.
                imageList.remove(imageList.get(currentPosition));
                updateCount(currentPosition);
                adapter.notifyDataSetChanged();
                loadNodeInfo();
            }
        });

    }


    /**
     * Back arrow handler; returns through finishWithResult like the back key.
     */
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == com.alronor.app.alronor.R.id.iv_preview_back) {
                finishWithResult();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_back_Black), true);
        setContentView(com.alronor.app.alronor.R.layout.layout_large_image);
        getWindow().setBackgroundDrawable(null);
        // Views are bound before parseIntent because it sets tvPreviewCount and tvPreviewDelete;
        // setupViews and setListeners then use the adapter it creates.
        bindViews();
        parseIntent();
        setupViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases and clears the presenter; dismissLoading also closes a popup still showing when
        // the screen goes.
        if (requestHelper != null) {
            requestHelper.release();
            requestHelper = null;
        }

        dismissLoading();
    }

    private void dismissLoading(){
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }

            // Dropped after dismissal so the next showLoading builds a new popup.
            loadingPopWindow = null;
        }
    }

    private void parseIntent() {
        // Assigned first because the adapter and popups inflate with it.
        activity = this;
        Intent intent = getIntent();
        // A failed read or cast is only logged, leaving the lists null.
        try {
            imageList = (List<String>) intent.getSerializableExtra("list");
            fileList = (List<String>) intent.getSerializableExtra("fileList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        personCode = intent.getStringExtra("personCode");
        currentItem = intent.getIntExtra("currentItem", -1);
        bundle = intent.getBundleExtra("bundle");
        mateType = intent.getIntExtra("mateType", 0);
        String from = intent.getStringExtra("from");
        successInfo = intent.getStringExtra("successInfo");
        canEditAlbum = intent.getBooleanExtra("isCanEditAlbum",false);

        adapter = new ImagePagerAdapter(imageList);
        // currentPosition starts on the intent page so a delete before any swipe acts on it.
        updateCount(currentItem);
        currentPosition = currentItem;
        // Delete is shown only when opened from ClanAlbumActivity with isCanEditAlbum true; every
        // other caller gets a read-only viewer.
        if (from != null && from.equals("ClanAlbumActivity")) {
            if (!canEditAlbum){
                tvPreviewDelete.setVisibility(View.GONE);
            } else {
                tvPreviewDelete.setVisibility(View.VISIBLE);
            }
        } else {
            tvPreviewDelete.setVisibility(View.GONE);
        }

        requestHelper = new VerifyPresenter(this);
    }

    private void bindViews() {
        ButterKnife.bind(this);
        ivPreviewBack.setColorFilter(Color.WHITE);
    }

    /**
     * Listener for the post-delete refresh: ends the busy state and closes the screen once the
     * last file is gone.
     */
    private void onDeleteFinished() {
        deleting = false;
        if (fileList.size() == 0) {
            finishWithResult();
        }
    }

    /**
     * Adds a bundle with isDataChange and userFileId to the launching intent and returns it with
     * RESULT_OK; userFileId stays null if nothing was deleted.
     */
    private void finishWithResult() {
        Bundle b = new Bundle();
        b.putBoolean("isDataChange", dataChanged);
        b.putString("userFileId", userFileIds);
        Intent intent = getIntent();
        intent.putExtra("bundle", b);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Re-fetches the node after a delete with a GET whose query follows the same bundle and
     * mateType choices as deleteNode, plus clanTreeCode from AppPrefs or an empty value. Its
     * listener, onDeleteFinished, completes the delete cycle.
     */
    private void loadNodeInfo() {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        String getUrl;
        Map<String, String> map = new ArrayMap<>();
        if (bundle.getBoolean("service_clan")) {
            getUrl = url + "/rest/v1.0/customer-service-operate/" + personCode;
        } else {
            getUrl = url + "/rest/v1.2/clan-persons/" + personCode;
        }
        if (mateType == 1) {
            map.put("mainClanMateCode", bundle.getString("mainClanMateCode"));
            map.put("mainClanPersonCode", bundle.getString("mainClanPersonCode"));
        } else {
            map.put("clanBranchId", AppPrefs.getClanBranchId(activity));
        }
        if (AppPrefs.getClanTreeCode().length() > 0) {
            map.put("clanTreeCode", AppPrefs.getClanTreeCode());
        } else {
            map.put("clanTreeCode", "");
        }

        map.put("nodeType", bundle.getString("clickType"));
        getUrl = UrlBuilder.build(getUrl, map);
        requestHelper.sendCode(getUrl);

        requestHelper.setListener(this::onDeleteFinished);
    }

    /**
     * visibility holds the system UI flags; View.VISIBLE (0) means the bars are shown, so the
     * header slides in with them and out otherwise.
     */
    private void toggleHeader(int visibility) {
        if (visibility == View.VISIBLE) {
            AnimUtils.INSTANCE.slideInTop(headerPreview);
        } else {
            AnimUtils.INSTANCE.slideOutTop(headerPreview);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hands back the result on a back press; super then handles the key as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Blacklisted users only see the tip. Otherwise the dialog is offered only when no delete is
     * in flight and at least one file id is left.
     */
    private void onDeleteClick(View v) {
        if (AppPrefs.getInstance().isBlackUser()){
            showBlackListTip();
        }else
        if (!deleting && fileList.size() > 0) {
            showDeleteDialog();
        }
    }

    private void resetWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * The id is removed and the rest joined before deleteNode, so the request carries the list as
     * it will be after the delete; the index and id are kept for onError's rollback.
     */
    private void confirmDelete() {
        showLoading();
        removedFileIndex = fileList.indexOf(fileList.get(currentPosition));
        removedFileId = fileList.remove(removedFileIndex);
        userFileIds = joinFileIds();
        deleteNode();
    }

    /**
     * A photo without a file id holds null in fileList, which keeps the indexes in step with
     * imageList; such entries are left out of the ids sent to the server.
     */
    private String joinFileIds() {
        List<String> ids = new ArrayList<>();
        for (String id : fileList) {
            if (id != null) {
                ids.add(id);
            }
        }
        return StringUtils.INSTANCE.joinList(ids);
    }
}
