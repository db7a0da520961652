/*
 * Shows a clan member's photos as a horizontal thumbnail strip with a "more" link. The data comes
 * from a ClanInfoDataBeanInfo handed to bindData. bindData stores its arguments, then prepareData
 * empties the three URL and id lists in place and picks the person code. loadPhotos refills the
 * lists and sets which parts of the section are visible, and the adapter is notified last. Tapping
 * a thumbnail opens LargeImageActivity with the collected lists. Tapping "more" opens one of two
 * album screens on the host activity. Both taps are gated by the flags from setPermissions, which
 * must be set before the user can tap.
 */
package com.milario.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.LargeImageActivity;
import com.milario.activity.LookOverClanInfoActivity;
import com.milario.adapter.LookOverClanInfoAlbumAdapter;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClickGuard;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;

import app.chat.DisplayUtil;
import app.chat.util.ClickThrottle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookOverClanAlbumView extends LinearLayout {

    private final Context context;
    @BindView(R.id.rv_look_over)
    RecyclerView rvLookOver;
    @BindView(R.id.cl_look_over_photo)
    ConstraintLayout clLookOverPhoto;
    @BindView(R.id.tv_look_over_photo_more)
    TextView tvLookOverPhotoMore;
    @BindView(R.id.tv_look_over_photo_album)
    TextView tvLookOverPhotoAlbum;

    /**
     * Built in the constructor over the same smallImageUrls list that prepareData clears and
     * loadPhotos refills; the list is never reassigned after that.
     */
    private final LookOverClanInfoAlbumAdapter albumAdapter;
    private LookOverClanInfoActivity activity;
    private ClanInfoDataBeanInfo clanInfo;
    /**
     * True when the member's user id is non-empty; onViewClicked uses it to choose
     * openPhotoVideoAlbum over openClanAlbum.
     */
    private boolean hasUserId;
    private String personCode;
    /**
     * smallImageUrls and largeImageUrls get one entry for each non-null photo, in photo order;
     * fileIds gets an entry only when that photo's file id is not null.
     */
    private List<String> smallImageUrls;
    private List<String> largeImageUrls;
    private List<String> fileIds;
    private int mateType;
    private Bundle bundle;
    /**
     * Together with approved and familyMember, this blocks both taps only in the combination
     * limited, not approved and family member.
     */
    private boolean limited;
    private boolean approved;
    private boolean familyMember;
    private String successInfo;

    public LookOverClanAlbumView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_album, this);
        ButterKnife.bind(this);
        smallImageUrls = new ArrayList<>();
        largeImageUrls = new ArrayList<>();
        fileIds = new ArrayList<>();
        albumAdapter = new LookOverClanInfoAlbumAdapter(R.layout.item_look_over_zupu_info, smallImageUrls);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The thumbnails scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLookOver.setLayoutManager(linearLayoutManager);
        rvLookOver.setAdapter(albumAdapter);
        // Registered once here, but the handler reads activity and the lists, so bindData must run
        // before a thumbnail can be tapped.
        setItemClickListener();
    }

    private void prepareData() {
        // getUserId and getPersonCode must not return null, since length() is called on them; an
        // empty user id makes hasUserId false.
        hasUserId = clanInfo.getUserId().length() > 0;
        // An empty person code falls back to the clan person code: "" gives getClanPersonCode(),
        // while "P1" is kept as is.
        if (clanInfo.getPersonCode().length() > 0) {
            personCode = clanInfo.getPersonCode();
        } else {
            personCode = clanInfo.getClanPersonCode();
        }
        if (smallImageUrls == null) {
            smallImageUrls = new ArrayList<>();
        }
        // Clearing here keeps a second bindData from appending the new photos after the old ones.
        smallImageUrls.clear();
        if (largeImageUrls == null) {
            largeImageUrls = new ArrayList<>();
        }
        largeImageUrls.clear();
        if (fileIds == null) {
            fileIds = new ArrayList<>();
        }
        fileIds.clear();
    }

    @OnClick(R.id.tv_look_over_photo_more)
    public void onViewClicked() {
        // A fast repeat tap on the "more" text is dropped before any check or navigation.
        if (ClickGuard.isFastClick(tvLookOverPhotoMore)) {
            return;
        }
        // With limited true, approved false and familyMember true, the approval prompt replaces
        // navigation; any other mix, such as limited true and approved true, goes on to the album.
        if (limited && !approved && familyMember) {
            showApprovePopup();
            return;
        }
        if (hasUserId) {
            activity.openPhotoVideoAlbum();
        } else {
            activity.openClanAlbum();
        }
    }

    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Viewers who still need family approval cannot open the large images
        if (limited && !approved && familyMember) {
            return;
        }
        // The throttle is checked only after the permission gate, so blocked taps never reach it.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        final Intent mIntent = new Intent(activity, LargeImageActivity.class);
        mIntent.putExtra("list", ((Serializable) largeImageUrls));
        // The adapter position indexes largeImageUrls, because both URL lists are filled in the
        // same order from the same non-null photos.
        mIntent.putExtra("currentItem", position);
        mIntent.putExtra("listFile", (Serializable) fileIds);
        mIntent.putExtra("personCode", personCode);
        mIntent.putExtra("bundle", bundle);
        mIntent.putExtra("mateType", mateType);
        mIntent.putExtra("from", "LookOverClanInfoActivity");
        mIntent.putExtra("successInfo", successInfo);
        // The result comes back to the host activity's onActivityResult with request code 8.
        activity.startActivityForResult(mIntent, 8);
    }

    private void setItemClickListener() {
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            onAlbumItemClick(adapter, view, position);
        });
    }

    private void showApprovePopup() {
        // The cancel label comes first and the approve label second.
        final String[] oprations = new String[]{activity.getString(com.hyphenate.easeui.R.string.cancel), activity.getString(R.string.goto_approve)};
        final TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(
                activity,
                activity.getString(R.string.tips),
                activity.getString(R.string.you_need_approve_from_family_and_look_more),
                oprations
        );
        // Dismissing resets the window alpha to 1.0, and confirming opens the identification
        // screen.
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        popupWindow.setOnConfirmListener(this::goToIdentification);
    }

    private void restoreWindowAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0F, activity);
    }

    private void goToIdentification() {
        SelectIdentificationWayActivity.start(activity);
    }

    /**
     * Null photo entries are skipped, so list positions count only non-null photos. An empty small
     * or large thumbnail URL falls back to the full URL: small "" with url "u" adds "u" to
     * smallImageUrls. The thumbnail getters must not return null, since length() is called on
     * them.
     */
    private void loadPhotos() {
        final List<ImageInfoBean> imageInfoBeanList = clanInfo.getPhotoList();
        final int size = imageInfoBeanList.size();
        for (int i = 0; i < size; i++) {
            final ImageInfoBean imageInfoBean = imageInfoBeanList.get(i);
            if (imageInfoBean != null) {
                final String urlSmall = imageInfoBeanList.get(i).getThumbnailUrlSmall();
                if (urlSmall.length() > 0) {
                    smallImageUrls.add(urlSmall);
                } else {
                    String url = imageInfoBeanList.get(i).getUrl();
                    smallImageUrls.add(url);
                }
                final String urlLarge = imageInfoBeanList.get(i).getThumbnailUrlLarge();
                if (urlLarge.length() > 0) {
                    largeImageUrls.add(urlLarge);
                } else {
                    final String url = imageInfoBeanList.get(i).getUrl();
                    largeImageUrls.add(url);
                }
                if (fileIds != null && imageInfoBeanList.get(i).getUserFileId() != null) {
                    String userFileId = clanInfo.getPhotoList()
                            .get(i).getUserFileId();
                    fileIds.add(userFileId);
                }
            }
        }
        // A famous person (flag "1") hides the "more" and album texts and leaves the section's
        // visibility as it was; anyone else gets the section shown and the "more" label set.
        if (smallImageUrls != null && smallImageUrls.size() >= 1) {
            if ("1".equals(clanInfo.getIsFamousPerson())) {
                tvLookOverPhotoMore.setVisibility(View.GONE);
                tvLookOverPhotoAlbum.setVisibility(View.GONE);
            } else {
                clLookOverPhoto.setVisibility(View.VISIBLE);
                tvLookOverPhotoMore.setText(context.getString(R.string.look_more));
            }
        } else {
            // Reached when every photo entry was null, so no thumbnails were added.
            clLookOverPhoto.setVisibility(View.GONE);
        }
    }

    public void bindData(LookOverClanInfoActivity activity, ClanInfoDataBeanInfo clanInfo, int mateType, Bundle bundle, String successInfo) {
        this.activity = activity;
        this.clanInfo = clanInfo;
        this.mateType = mateType;
        this.bundle = bundle;
        this.successInfo = successInfo;
        prepareData();
        // With a null or empty photo list, prepareData has just emptied smallImageUrls, so this
        // branch hides the section.
        if (clanInfo.getPhotoList() != null && clanInfo.getPhotoList().size() > 0) {
            loadPhotos();
            // Notified after the lists are refilled, so the adapter redraws with the new
            // thumbnails.
            albumAdapter.notifyDataSetChanged();
        } else {
            if (smallImageUrls != null && smallImageUrls.size() >= 1) {
                clLookOverPhoto.setVisibility(View.VISIBLE);
            } else {
                clLookOverPhoto.setVisibility(View.GONE);
            }
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the flags, which are read on the next tap; nothing is redrawn.
     */
    public void setPermissions(boolean limited, boolean approved, boolean familyMember) {
        this.limited = limited;
        this.approved = approved;
        this.familyMember = familyMember;
    }

    public void setBlur(boolean blur) {
        albumAdapter.setUseBlur(blur);
    }
}
