/*
 * Edits the name, description and visibility of either a photo album or a video, chosen by the
 * "source" extra ("album" or "video"). Any other value leaves the labels unchanged and makes Save
 * do nothing. initData fills the form from the passed item, and the visibility row opens a
 * separate picker whose result replaces typeList and personList. Save checks the name and sends
 * the update through the album or video presenter. On success the edited values return with
 * RESULT_OK; on failure a warning toast appears and the screen stays open.
 */
package com.bribevel.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.activity.ClanPrivateSettingInfoActivity;
import com.common.widght.TitleView;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.callback2.LoadStateCallback;
import app.callback2.StateCallback;
import app.common.ToastHelper;
import app.common.VisibilityTextBuilder;
import app.presenter.AlbumPresenter;
import app.presenter.VideoAlbumPresenter;
import app.chat.util.ClickThrottle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumSettingActivity extends BaseActivity implements LoadStateCallback, StateCallback{

    @BindView(R.id.albumName)
    EditText etAlbumName;  //相册名称
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.tv_albumName)
    TextView tvAlbumName;
    @BindView(R.id.albumPrivate)
    TextView albumPrivate;
    @BindView(R.id.tv_name_length)
    TextView tvNameLength;
    /**
     * Item passed in by launch. It is null when none was given, and then saveVideo returns without
     * doing anything.
     */
    private   PhotoAlbumEntity.PhotoAlbum album = null;
    /**
     * Set only for an album item opened with source album; sent as the id of the album to update.
     */
    private   String albumId = null;
    private   String  videoId = null;
    private   String  source = null;
    private   AlbumPresenter presenter = null;
    private   VideoAlbumPresenter videoPresenter = null;
    /**
     * Visibility type codes, sent with the update and returned in the result. They are replaced by
     * the item's list or by the picker result.
     */
    private   List<String> typeList = null;

    /**
     * Users the item is visible to; saveAlbum sends only their user ids.
     */
    private   List<CodeDetailBean.CodeDetail> personList = null;

    /**
     * Values from the last save attempt, read again by the success callbacks to build the result.
     */
    String nameText = null;
    String descriptionText = null;


    /**
     * Collects the user ids first, then stops with an error if the trimmed name is empty; the
     * description may be empty. The presenter is created on the first save and reused after that.
     */
    private void saveAlbum(){
        List<String> personIdList  = new ArrayList<>() ;
        for (int i = 0; i < personList.size(); i++) {
            personIdList .add(personList.get(i).getUserId());
        }

        nameText = etAlbumName.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            ToastHelper.getInstance().showError(getString(R.string.album_name_cannot_be_empty));
            return;
        }
        descriptionText = description.getText().toString().trim();

        HashMap<String, Object> params = new HashMap<>(16);
        params.put("photoAlbumName", nameText);
        params.put("description", descriptionText);
        params.put("typeList", typeList);
        params.put("userIdList", personIdList);
        if (presenter == null){
            presenter = new AlbumPresenter(this);
        }
        presenter.setLoadListener(this);
        presenter.updateAlbum(albumId, params);
    }


    /**
     * Unlike saveAlbum, this writes the edits into the item object itself and sends that whole
     * object.
     */
    private void saveVideo(){
        if (album == null){
            return;
        }

        nameText = etAlbumName.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            ToastHelper.getInstance().showError(getString(R.string.video_name_cannot_be_empty));
            return;
        }
        descriptionText = description.getText().toString().trim();

        album.setVideoName(nameText);
        album.setTypeList(typeList);
        album.setPersonList(personList);
        album.setDescription(descriptionText);

        if (videoPresenter == null){
            videoPresenter = new VideoAlbumPresenter(this);
        }

        videoPresenter.setShareListener(this);
        videoPresenter.updateVideoInfo(videoId, album);
    }




    /**
     * Request code 2 marks this screen's result for the caller; the result carries albumName or
     * videoName, depending on the save path taken.
     */
    public static void launch(Activity activity, PhotoAlbumEntity.PhotoAlbum item, String source) {
        if(!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, AlbumSettingActivity.class);
            if (item != null) {
                intent.putExtra("albumItem", item);
            }
            if (source != null) {
                intent.putExtra("source", source);
            }
            activity.startActivityForResult(intent, 2);
        }
    }

    /**
     * Success path of a video save, which returns the name under "videoName". Album saves return
     * through onAlbumUpdated under "albumName".
     */
    @Override
    public void onUpdateVideoSuccess() {
        Intent intent = new Intent();
        intent.putExtra("videoName", nameText);
        intent.putExtra("description", descriptionText);
        intent.putExtra("typeList", (Serializable)typeList);
        intent.putExtra("userList", (Serializable)personList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAlbumUpdateFailed() {
        ToastHelper.getInstance().showWarning(getResources().getString(R.string.change_failed));
    }

    /**
     * Builds the summary from the current lists, so it must be called again after either list is
     * replaced.
     */
    public void refreshPrivacyText(){
        String privacyText = VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(typeList, personList);
        albumPrivate.setText(privacyText);
    }

    @Override
    public void onFinish() {
        ToastHelper.getInstance().showWarning(getString(R.string.change_failed));
    }


    @Override
    protected void initData() {
        // Default visibility codes, used until an item supplies its own.
        typeList = new ArrayList<String>();
        typeList.add("3");
        typeList.add("4");
        typeList.add("2");
        typeList.add("1");

        personList = new ArrayList<CodeDetailBean.CodeDetail>();
        // Shows the summary for the defaults here, and again below once the item's lists replace
        // them.
        refreshPrivacyText();

        Intent intent = this.getIntent();
        album  = (PhotoAlbumEntity.PhotoAlbum) intent.getSerializableExtra("albumItem");
        source = intent.getStringExtra("source");

        if (album != null){
            typeList  = album.getTypeList();
            personList = album.getPersonList();
            refreshPrivacyText();

            if (source!= null) {
                if("album".equals(source)){
                    etAlbumName.setText(album.getPhotoAlbumName());
                    // The counter starts at the current name's length; a 7-character name shows
                    // 7/20.
                    tvNameLength.setText(album.getPhotoAlbumName().length()+"/20");
                    albumId = album.getPhotoAlbumId();
                }else if("video".equals(source)){
                    etAlbumName.setText(album.getVideoName());
                    tvNameLength.setText(album.getVideoName().length()+"/20");
                    videoId = album.getVideoId();
                }
            }
            description.setText(album.getDescription());
        }
        if (source!= null) {
            if("album".equals(source)){
                tvAlbumName.setText(getResources().getString(R.string.album_name));
                description.setHint(getResources().getString(R.string.album_description));
                titleView.setTitleText(getResources().getString(R.string.album_setting));
            }else if("video".equals(source)){
                tvAlbumName.setText(getResources().getString(R.string.video_name));
                description.setHint(getResources().getString(R.string.video_description));
                titleView.setTitleText(getResources().getString(R.string.video_setting));
            }
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收修改下来数据
        if(resultCode == RESULT_OK && requestCode == 102 && data != null) {
            typeList = (List<String>)data.getSerializableExtra("typeList");
            personList = (List<CodeDetailBean.CodeDetail>)data.getSerializableExtra("userList");
            refreshPrivacyText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        this.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter exists only if its matching save ran.
        if (presenter != null) {
            presenter.release();
        }
        if (videoPresenter != null) {
            videoPresenter.release();
        }
    }

    @OnClick({R.id.albumPrivate})
    public void onViewClicked() {
        // Opens the visibility picker with the current lists; its result arrives in
        // onActivityResult.
        ClanPrivateSettingInfoActivity.launchForResult(this, typeList, personList);
    }

    @Override
    public void onAlbumUpdated() {
        Intent intent = new Intent();
        intent.putExtra("albumName", nameText);
        intent.putExtra("description", descriptionText);
        intent.putExtra("typeList", (Serializable)typeList);
        intent.putExtra("userList", (Serializable)personList);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void setData() {
        titleView.showTvSave();
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
    }



    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                // The source extra picks the save path; with no source, Save does nothing.
                if (source != null) {
                    if ("video".equals(source)) {
                        saveVideo();
                    } else if ("album".equals(source)) {
                        saveAlbum();
                    }
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        etAlbumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the characters of the whole text on each change; typing a fifth character
                // shows 5/20.
                String lengthText = s.toString().length() + "/20";
                tvNameLength.setText(lengthText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
