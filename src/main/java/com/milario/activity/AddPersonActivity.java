/*
 * Runs a form for adding one family member (brother, child, mate, parent or lost child) relative
 * to a reference person passed in the launch bundle, and sends it to the clan server. Clicks on
 * the form's labels open popups for gender, alive status, dates, marital status and portrait
 * source, and each popup writes its choice back into a TextView and sometimes into the state
 * strings genderCode and aliveFlag. On save, the name is checked by validateName. If a cropped
 * portrait exists, it is uploaded on a background thread first and the returned file id is passed
 * into submitPerson. submitPerson builds the JSON body from the form and from AppPrefs, picks an
 * endpoint from the bundle flags and hands both to AddMemberPresenter. The presenter's callback
 * then updates the shared selection lists in ClanDataHelper and closes the screen.
 */
package com.milario.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.domain.AddPersonClanInfo;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClanState;
import com.milario.util.ContactDialogHelper;
import com.milario.util.CrashReporter;
import com.milario.util.LogUtil;
import com.milario.util.RegexUtil;
import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.DatePickerPopWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.MarryStatusPopupWindow;
import com.common.widght.popwindow.SelectGenderPopupWindow;
import com.common.widght.popwindow.SelectPicturePopupWindow;
import com.common.widght.popwindow.StatusPopWindow;
import com.common.widght.statuscheck.LoadStatus;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;

import app.clan.presenter.AddMemberPresenter;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.callback2.ImageUploadCallback;
import app.chat.util.JsonParser;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.DisplayUtil;
import app.presenter.ImageUploader;
import app.kit.permission.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加家族成员页面
 */
public class AddPersonActivity extends BaseActivity {

    /** Title bar */
    @BindView(R.id.title_view_add_person)
    TitleView titleViewClan;

    /** 默认 */
    private final int defaultValue = 1;
    /** 性别列表 */
    private final String[] genderOptions = {"男", "女"};
    /** 是，否列表 */
    private final String[] yesNoOptions = {"是", "否"};
    /** 默认 */
    private final String defaultFlag = "0";
    /** 存活 还是死亡 1为存活 0为死亡 */
    private String aliveFlag = "1";
    /** 性别 0 女 1男 */
    private String genderCode = "1";

    /** 姓 */
    @BindView(R.id.et_add_first_name)
    EditText etClanFirstName;
    /** 名 */
    @BindView(R.id.et_add_last_name)
    EditText etClanLastName;
    /** 字辈 */
    @BindView(R.id.et_add_person_zibei)
    EditText etClanZiBei;
    /** 字 */
    @BindView(R.id.et_add_person_zi)
    EditText etClanZi;
    /** 字号 */
    @BindView(R.id.et_add_person_hao)
    EditText etClanHao;
    /** 排行 */
    @BindView(R.id.et_add_person_ranking)
    EditText etClanRanking;
    /** 排行 */
    @BindView(R.id.tv_add_person_ranking)
    TextView tvClanRanking;
    /** 性别选择 */
    @BindView(R.id.tv_add_person_gender)
    TextView tvClanGender;
    /** 是否在世选择 */
    @BindView(R.id.tv_add_person_is_live)
    TextView tvClanIsLive;
    /** 姓名图标 */
    @BindView(R.id.tv_add_person_name_on_icon)
    TextView tvClanNameOnIcon;
    /** 照片 */
    @BindView(R.id.iv_add_person_portrait)
    CircleImageView ivClanPortrait;
    /** 生日 */
    @BindView(R.id.tv_add_person_birthday)
    TextView tvClanBirthday;
    /** 死亡日期 */
    @BindView(R.id.tv_add_person_die_date_input)
    TextView tvClanDeathDate;
    /** 出生地点 */
    @BindView(R.id.et_add_person_birth_place)
    EditText etClanBirthplace;
    /** 死亡地点 */
    @BindView(R.id.et_add_person_die_place)
    EditText etClanDeathPlace;
    /** 沿革 */
    @BindView(R.id.et_add_person_clan_sagas)
    EditText etClanSagas;
    /** 迁居地点 */
    @BindView(R.id.et_add_person_migratoryland)
    EditText etClanMigratoryLand;
    /** 曾用名 */
    @BindView(R.id.et_add_person_former_name)
    EditText etClanFormerName;
    /** 堂号 */
    @BindView(R.id.et_add_person_tanghao)
    EditText etClanTangHao;
    /** 线索 */
    @BindView(R.id.et_add_person_clan_clew)
    EditText etClanClew;
    /** 封赠 */
    @BindView(R.id.et_add_person_appellation)
    EditText etAppellation;
    /** 是否婚入 */
    @BindView(R.id.tv_base_married_into)
    TextView tvBaseMarriedInto;
    /** 谥号 */
    @BindView(R.id.et_add_person_shihao)
    EditText etClanShiHao;
    /** 婚姻状况 */
    @BindView(R.id.tv_married)
    TextView tvClanMarriage;
    /** 离异日期 */
    @BindView(R.id.tv_base_un_married_date)
    TextView tvUnMarriedDate;
    /** 离异日期标签 */
    @BindView(R.id.tv_base_un_married_date_flag)
    TextView tvUnMarriedDateFlag;
    /** 结婚日期 */
    @BindView(R.id.tv_base_married_date)
    TextView tvMarriedDate;
    /** 结婚日期标签 */
    @BindView(R.id.tv_base_married_date_left)
    TextView tvMarriedDateLeft;
    /** 已婚地点 */
    @BindView(R.id.et_base_married_place)
    EditText etMarriedPlace;
    /** 结婚地点标签 */
    @BindView(R.id.tv_base_married_place)
    TextView tvMarriedPlace;
    /** 是否婚入标签 */
    @BindView(R.id.tv_base_married_into_flag)
    TextView tvBaseMarriedIntoFlag;
    /** 已婚地点线 */
    @BindView(R.id.view_base_married_place)
    View viewMarriedPlace;
    /** 已婚日期线 */
    @BindView(R.id.view_base_married_date)
    View viewMarriedDate;
    /** 是否婚入线 */
    @BindView(R.id.view_base_married_into)
    View viewBaseMarriedInto;
    /** 离异日期线 */
    @BindView(R.id.view_base_un_married_date)
    View viewUnMarriedDate;
    /** 谥号 */
    @BindView(R.id.tv_add_person_shi_hao_flag)
    TextView tvAddPersonShiHaoFlag;
    /** 谥号 */
    @BindView(R.id.view_add_person_shi_hao)
    View viewAddPersonShiHao;
    /** 死亡时间 */
    @BindView(R.id.tv_add_person_die_date)
    TextView tvDieDate;
    /** 死亡地点 */
    @BindView(R.id.tv_add_person_die_place)
    TextView tvDiePlace;
    /** 死亡时间 */
    @BindView(R.id.view_add_person_die_date)
    View viewDieDate;
    /** 死亡地点 */
    @BindView(R.id.view_add_person_die_place)
    View viewDiePlace;
    /** 沿革字数 */
    @BindView(R.id.tv_add_person_clan_sagas_count)
    TextView tvSagasCount;

    /**
     * Hidden in initData when the bundle flag relative_tree is set, together with the block below.
     */
    @BindView(R.id.ll_add_person_clan_sagas)
    LinearLayout llAddPersonClanSagas;
    /**
     * Second block of base-info fields, hidden under the same relative_tree condition as the sagas
     * row above.
     */
    @BindView(R.id.cl_add_person_clan_base_info2)
    ConstraintLayout clAddPersonClanBaseInfo2;

    /**
     * One picker is shared by the birthday, death, marriage and divorce date fields. Each show
     * call replaces its date listener, so a picked date goes to whichever field opened the picker
     * last.
     */
    private DatePickerPopWindow datePicker;
    /**
     * Relation type from the launch intent. setData maps it to a title, and submitPerson maps it
     * to the node type and uses it in the body.
     */
    private String personType;
    /**
     * Launch bundle holding surname, personCode, gender and the routing flags. Most methods read
     * it without a null check, so launch must be given a non-null bundle.
     */
    private Bundle bundle;
    /**
     * Set to this in initData and used as the Context for popups, helpers and file access.
     */
    private AddPersonActivity activity;
    /**
     * Private copy of the cropped portrait, set by loadCapturedPortrait. While it is non-null,
     * savePerson uploads it before submitting, and gender changes leave the shown image alone.
     */
    private File portraitFile;
    /**
     * Pixel width of the decoded crop bitmap; it is sent as the upload's width parameter.
     */
    private int portraitWidth;
    /**
     * File URI that cropImage points at small.jpg on external storage and that
     * loadCapturedPortrait reads from.
     */
    private Uri portraitUri;
    /**
     * Created in initData and given its callback in setListener. onDestroy releases it and sets it
     * to null, which makes submitPerson skip the request.
     */
    private AddMemberPresenter clanPresenter;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so each load cycle may
     * get a fresh window.
     */
    private LoadingPopWindow loadingWindow;
    /** 姓 */
    private String surname;
    /** 关联参考用户code */
    private String referenceCode;
    /** 是否为配偶添加 */
    private boolean isMateAdd;
    /**
     * Passed through from launch and stored with ClanDataHelper.putRelationName against the new
     * person's code after a successful save.
     */
    private String finalRelativeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading popup that may still be showing, so it is not left attached to the
        // window being destroyed.
        dismissLoading();
        if (clanPresenter != null) {
            // After release the field is set to null, so a portrait upload that finishes late
            // reaches submitPerson and sends nothing.
            clanPresenter.release();
            clanPresenter = null;
        }
        if (imageUploader != null) {
            imageUploader.release();
            imageUploader = null;
        }
        if (datePicker != null) {
            datePicker = null;
        }
    }

    @Override
    protected void initData() {
        activity = this;
        Intent intent = getIntent();
        // Everything below reads this bundle, so an intent without the "bundle" extra fails at the
        // first getString call.
        bundle = intent.getBundleExtra("bundle");
        personType = intent.getStringExtra("type");// 添加的类型
        finalRelativeCode = intent.getStringExtra("finalRelativeCode");
        // Reference person's surname, used to prefill the surname field; setData clears it for the
        // mate and lostChild types.
        surname = bundle.getString("surname");
        referenceCode = bundle.getString("personCode");
        // When true, submitPerson posts to the clan-mate endpoint and adds the two main-clan codes
        // to the body.
        isMateAdd = getIntent().getBooleanExtra("isMateAdd", false);
        datePicker = new DatePickerPopWindow(this);
        clanPresenter = new AddMemberPresenter(this);
        // Setting visibility here uses views bound by ButterKnife.bind in initView, so binding
        // must have happened before this runs.
        if (bundle.getBoolean("relative_tree", false)) {
            llAddPersonClanSagas.setVisibility(View.GONE);
            clAddPersonClanBaseInfo2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Shows the text save button; its click reaches savePerson through the listener set in
        // setListener.
        titleViewClan.showTvSave();
        titleViewClan.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
    }

    @OnClick({R.id.iv_add_person_portrait, R.id.tv_add_person_gender, R.id.tv_add_person_is_live, R.id.tv_add_person_birthday, R.id.tv_add_person_die_date_input, R.id.tv_married, R.id.tv_base_un_married_date, R.id.tv_base_married_date, R.id.tv_base_married_into})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_person_portrait:
                showPortraitSourcePicker();
                break;
            case R.id.tv_add_person_gender:
                showGenderPicker(genderOptions, tvClanGender);
                break;
            case R.id.tv_add_person_is_live:
                // The alive row reuses the gender popup with the yes/no options; showGenderPicker
                // tells the two uses apart by comparing the option text.
                showGenderPicker(yesNoOptions, tvClanIsLive);
                break;
            case R.id.tv_add_person_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_add_person_die_date_input:
                // Death, divorce and marriage dates all use showDatePicker with the shared picker
                // and differ only in the target TextView.
                showDatePicker(datePicker, tvClanDeathDate);
                break;
            case R.id.tv_married:
                showMarriageStatusPopup(tvClanMarriage);
                break;
            case R.id.tv_base_un_married_date:
                showDatePicker(datePicker, tvUnMarriedDate);
                break;
            case R.id.tv_base_married_date:
                showDatePicker(datePicker, tvMarriedDate);
                break;
            case R.id.tv_base_married_into:
                showYesNoPicker(tvBaseMarriedInto);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setData() {
        // Stays null when personType is null or not one of the cases below, so the title is set to
        // null.
        String title = null;
        // 1.添加的类型
        if (personType != null) {
            switch (personType) {
                case "brother":
                    title = getString(R.string.add_brother);
                    break;
                case "child":
                    title = getString(R.string.add_child);
                    break;
                case "mate":
                    title = getString(R.string.add_mate);
                    // A mate starts with an empty surname rather than the reference person's.
                    surname = "";
                    tvClanRanking.setText(getString(R.string.mate_rank));
                    // If the reference person has gender "1", the new mate is preset to gender "0"
                    // with the woman avatar. In every other case genderCode keeps its default "1".
                    if (bundle != null && bundle.getString("gender") != null) {
                        if ("1".equals(bundle.getString("gender"))) {// 男--添加女
                            genderCode = "0";
                            tvClanGender.setText(getString(R.string.woman));
                            ivClanPortrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
                        }
                    }
                    break;
                case "father":
                    title = getString(R.string.add_parents);
                    break;
                case "lostChild":
                    title = getString(R.string.add_child);
                    // A lost child also starts without a prefilled surname.
                    surname = "";
                    break;
                default:
                    break;
            }
        }
        // 2.加载相关数据
        titleViewClan.setTitleText(title);
        // Example: type child with bundle surname "Ma" fills "Ma" here; type mate fills "".
        etClanFirstName.setText(surname);
        // For non-mate types the surname is usually prefilled, so focus moves straight to the
        // given-name field.
        if (personType != null && !"mate".equals(personType)) {
            etClanFirstName.clearFocus();
            etClanLastName.requestFocus();
        }
    }

    @Override
    protected void setListener() {
        titleViewClan.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                savePerson();
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        clanPresenter.setCallback(new AddMemberPresenter.AddMemberCallback() {
            @Override
            public void onSuccess(String resultJson) {
                // Success carries the raw response JSON, which handleSaveResponse parses and acts
                // on.
                handleSaveResponse(resultJson);
            }

            @Override
            public void onFailure() {
                // On failure only the loading popup is removed; the form keeps its input so the
                // user can save again.
                dismissLoading();
            }
        });
        etClanRanking.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the field when its entire text is exactly "0". "10" stays, but a lone "0"
                // is removed as soon as it is typed.
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    etClanRanking.setText("");
                }
            }
        });
        etClanSagas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count followed by the slash200 string, e.g. 37 typed
                // characters gives "37" plus that suffix.
                String text = s.length() + getString(R.string.slash200);
                tvSagasCount.setText(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /** 验证,根据不同的type请求不同的页面 */
    private void savePerson() {
        // With a portrait, the upload runs first and submitPerson is called later from the
        // upload's onLoaded callback with the returned file id.
        if (portraitFile != null && validateName()) {// 1.有图片
            DisplayUtil.getInstance().hideKeyboard(activity);
            showLoading();
            // The upload is started off the main thread; its failure callback switches back to the
            // UI thread to update views.
            new Thread() {
                @Override
                public void run() {
                    uploadPortrait(portraitFile, portraitWidth);
                }
            }.start();
        } else if (validateName()) {//2.没有图片
            DisplayUtil.getInstance().hideKeyboard(activity);
            showLoading();
            submitPerson("");
        }
    }

    private void submitPerson(String headUserFileId) {
        //2.1准备数据
        surname = etClanFirstName.getText().toString();
        String name = etClanLastName.getText().toString();
        JSONObject json = new JSONObject();
        String nodeType;
        // For a female entry the relation is renamed: brother becomes sister and father becomes
        // mother, while other types pass through. Example: gender "0" and type brother gives
        // nodeType sister.
        if ("0".equals(genderCode)) {
            nodeType = "brother".equals(personType) ? "sister" : ("father".equals(personType) ? "mother" : personType);
        } else
            nodeType = personType;
        try {
            json.put("node", buildPersonJson(nodeType, name, headUserFileId));
            // Uses the "other" branch id when it is non-empty, and otherwise falls back to the
            // user's own branch id.
            String perfectOtherBranchId = AppPrefs.getClanBranchIdOther(activity);
            if (perfectOtherBranchId.length() == 0) {
                perfectOtherBranchId = AppPrefs.getClanBranchId(activity);
            }
            json.put("clanBranchId", perfectOtherBranchId);
            // If both collect_lan and agent_user are set, the later put wins and type ends up as
            // "1".
            if (bundle.getBoolean("collect_lan")) {// 收集的族谱
                json.put("type", "0");
                json.put("taskId", AppPrefs.getInstance().getTaskId());
                json.put("orgId", bundle.getString("orgId"));
            }
            if (bundle.getBoolean("agent_user")) {
                json.put("type", "1");
            }
            // Mate additions also carry the two main-clan codes from the bundle.
            if (isMateAdd) {
                json.put("mainClanMateCode", bundle.getString("mainClanMateCode"));
                json.put("mainClanPersonCode", bundle.getString("mainClanPersonCode"));
            }
            // Same fallback as the branch id. The key is left out entirely when both tree codes
            // are empty.
            String clanTreeCodeOther = AppPrefs.getClanTreeCodeOther();
            if (clanTreeCodeOther.length() == 0) {
                clanTreeCodeOther = AppPrefs.getClanTreeCode();
            }
            if (clanTreeCodeOther.length() > 0) {
                json.put("clanTreeCode", clanTreeCodeOther);
            }
            // On the relative tree the mate code is always sent. Otherwise it is sent only when
            // the bundle's clickType is "0".
            if (bundle.getBoolean("relative_tree")) {// 直系排序树
                json.put("mates", bundle.getString("mateCode"));
            } else {
                if ("0".equals(bundle.getString("clickType"))) {
                    json.put("mates", bundle.getString("mateCode"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        //2.2网络请求
        String url = AppPrefs.getInstance().getAgentAdminWebUrl();
        if (bundle.getBoolean("relative_tree")) {// 直系排序
            url = url + "/rest/v1.0/relative-tree-clan-persons";//相对排序
        } else {
            if (isMateAdd) {
                url = url + "/rest/v1.0/clan-mate/add";
            } else {
                if (bundle.getBoolean("service_clan")) {// 客服编辑族谱
                    url = url + "/rest/v1.0/customer-service-operate";
                } else {
                    url = url + "/rest/v1.1/clan-persons";
                }
            }
        }
        String requestData = json.toString();
        LogUtil.log("上传的资料：" + json.toString());
        // The presenter is null after onDestroy, in which case no request is made and the loading
        // popup has already been dismissed.
        if (clanPresenter != null) {
            clanPresenter.addMember(url, requestData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera, gallery and crop results are ignored, leaving any earlier
        // portrait in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera result, request code 1 from openCamera. The photo was written to cameraUri,
            // which is passed on to the crop step.
            case 1://拍照
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cropImage(cameraUri);
                } else {
                    Toast.makeText(activity, getString(R.string.can_not_find_storege_card_and_can_not_save_picture), Toast.LENGTH_SHORT).show();
                }
                break;
            case 257://相冊
                // Gallery result, request code 257. The picked image's URI comes in the intent
                // data and is cropped next.
                if (data != null) {
                    //裁剪选中的图片
                    cropImage(data.getData());
                }
                break;
            case 258://裁剪
                // Crop result, request code 258 from cropImage; the cropped image is read back
                // from portraitUri.
                loadCapturedPortrait();
                break;
            default :
        }
    }

    /**
     * Set by openCamera and read when the camera result arrives, so it must outlive the round trip
     * to the camera app.
     */
    Uri cameraUri;

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Same external file name that cropImage points portraitUri at, so the camera photo
            // and the crop result share small.jpg.
            File cameraFile = new File(Environment.getExternalStorageDirectory(), "small.jpg");
            cameraUri = AvatarHelper.getFileUri(cameraFile, openCameraIntent);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(openCameraIntent, 1);
        } else {
            Toast.makeText(activity, getString(R.string.can_not_find_storege_card_and_can_not_save_picture), Toast.LENGTH_SHORT).show();
        }
    }

    private void openGallery() {
        // Lets the user pick any image type; the result arrives under request code 257.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, 257);
    }

    private void cropImage(Uri uri) {
        Intent intent = ClanDataHelper.createCropIntent(uri);
        // loadCapturedPortrait will read the cropped image from this URI.
        String imageUri = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg";
        portraitUri = Uri.parse(imageUri);
        startActivityForResult(intent, 258);
    }

    private void loadCapturedPortrait() {
        Bitmap bitmap = null;
        try {
            // try-with-resources closes the stream. An IOException is reported and leaves bitmap
            // null.
            try (InputStream portraitStream = getContentResolver().openInputStream(portraitUri)) {
                bitmap = BitmapFactory.decodeStream(portraitStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        // If decoding gave no bitmap, portraitFile and the shown image stay as they were.
        if (bitmap != null) {
            portraitWidth = bitmap.getWidth();
            ivClanPortrait.setImageBitmap(bitmap);// 把图片显示在ImageView控件上
            // Clears the text drawn over the portrait now that a real image is shown.
            tvClanNameOnIcon.setText("");
            try {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // Re-encodes at JPEG quality 100 into memory before copying to app-private
                // storage.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
                bs.flush();
                // MODE_PRIVATE replaces any earlier whoami.jpg, so only the latest portrait is
                // kept.
                try (FileOutputStream os = activity.openFileOutput("whoami.jpg", MODE_PRIVATE)) {
                    bs.writeTo(os);
                }
                bs.close();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportError(e.getMessage());
            }
            try {
                // The crop output (also the camera capture) is no longer needed once decoded.
                File cropOutput = new File(Environment.getExternalStorageDirectory(), "small.jpg");
                if (cropOutput.exists()) {
                    boolean status = cropOutput.delete();
                    if (status) {
                        LogUtil.log(getString(R.string.delete_success));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportError(e.getMessage());
            }
            // From here on savePerson takes the upload path with this file.
            portraitFile = new File(activity.getFilesDir(), "whoami.jpg");
        }
    }

    private void showGenderPicker(final String[] values, final TextView target) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // The same popup serves gender (genderOptions) and alive status (yesNoOptions); the
        // callbacks decide what to change by comparing the chosen text.
        SelectGenderPopupWindow genderPopup = new SelectGenderPopupWindow(activity, values, "");
        genderPopup.showAtLocation(target, Gravity.BOTTOM, 0, 0);
        genderPopup.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                target.setText(values[0]);
                // First option of the yes/no list means alive: the death rows are hidden and
                // aliveFlag becomes "1", so buildPersonJson skips the death fields.
                if (values[0].equals(yesNoOptions[0])) {
                    hideDeathFields();
                    aliveFlag = "1";
                }
                // The first gender option maps to genderCode "1". The default male avatar is shown
                // only when no portrait was chosen.
                if (values[0].equals(genderOptions[0])) {
                    genderCode = "1";
                    if (portraitFile == null) {
                        ivClanPortrait.setImageResource(com.hyphenate.easeui.R.drawable.man1);
                    }
                }
            }

            @Override
            public void onWomanSelected() {
                target.setText(values[1]);
                // Second yes/no option means deceased: the death date, place and posthumous-title
                // rows appear and aliveFlag becomes "0".
                if (values[1].equals(yesNoOptions[1])) {
                    showDeathFields();
                    aliveFlag = "0";
                }
                // The second gender option maps to genderCode "0", with the female avatar unless a
                // portrait exists.
                if (values[1].equals(genderOptions[1])) {
                    genderCode = "0";
                    if (portraitFile == null) {
                        ivClanPortrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
                    }
                }
            }
        });
    }

    private void showYesNoPicker(final TextView target) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // Dims the window to half opacity behind the popup.
        DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);
        SelectGenderPopupWindow optionPopup = new SelectGenderPopupWindow(activity, yesNoOptions, "");
        optionPopup.showAtLocation(target, Gravity.BOTTOM, 0, 0);
        optionPopup.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                // The first option is stored as text; getMarriedIntoValue turns it into "1" and
                // anything else into "0".
                target.setText(yesNoOptions[0]);
            }

            @Override
            public void onWomanSelected() {
                target.setText(yesNoOptions[1]);
            }
        });
    }

    /** 头像来源 */
    private void showPortraitSourcePicker() {
        DisplayUtil.getInstance().hideKeyboard(activity);
        SelectPicturePopupWindow picturePopup = new SelectPicturePopupWindow(activity, false);
        // Dismissing the popup restores full window opacity.
        picturePopup.setOnDismissListener(this::restoreWindowDimOnPictureDismiss);
        picturePopup.setOnPictureSelectListener(new SelectPicturePopupWindow.PictureSelectListener() {
            @Override
            public void onAlbumSelected() {
                // Album needs read-storage permission; the gallery opens only after it is granted.
                requestGalleryPermission();
            }

            @Override
            public void onCameraSelected() {
                // Camera needs camera and storage permissions before openCamera runs.
                requestCameraPermission();
            }

            @Override
            public void onRecycleSelected() {
            }

            @Override
            public void onLookBigPicSelected() {
            }
        });
    }

    /** 头像来源 */
    private void restoreWindowDimOnPictureDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /** 日期 */
    private void showDatePicker(final DatePickerPopWindow picker, final TextView target) {
        // Dims the window behind the picker; the dismiss listener set below restores it.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        picker.showAtLocation(target, Gravity.CENTER, 0, 0);
        // Preloads the picker with the field's current text so reopening starts from the last
        // choice.
        picker.setDate(target.getText().toString());
        picker.setOnDismissListener(this::restoreWindowDimOnDateDismiss);
        picker.setOnDateSelectedListener(new DatePickerPopWindow.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int position, int calendarType, String solarDate, String lunarDate, String customDate) {
                applyDatePickResult(target, position, calendarType, solarDate, lunarDate, customDate);
            }
        });
    }

    /** 日期 */
    private void restoreWindowDimOnDateDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /** 日期 */
    private void applyDatePickResult(TextView target, int position, int calendarType, String solarDate, String lunarDate, String customDate) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // Turns the solar date's year, month and day markers into dashes and trims the space left
        // after the day. Example: "1990年5月12日" becomes "1990-5-12".
        String normalizedDate = solarDate.replace('年', '-').replace('月', '-').replace('日', ' ').trim();
        // Calendar type 0 stores the normalised solar date, 1 stores the lunar text, and any other
        // value stores the custom text.
        switch (calendarType) {
            case 0:
                target.setText(normalizedDate);
                break;
            case 1:
                target.setText(lunarDate);
                break;
            default:
                target.setText(customDate);
                break;
        }
    }

    /** 结婚状态 */
    private void showMarriageStatusPopup(final TextView target) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // The current status text is passed to the popup, presumably so it can preselect that
        // choice.
        String statusText = target.getText().toString();
        MarryStatusPopupWindow statusPopup = new MarryStatusPopupWindow(activity, statusText);
        statusPopup.showAtLocation(target, Gravity.BOTTOM, 0, 0);
        statusPopup.setOnDismissListener(() -> restoreWindowDimOnMarriageDismiss());
        statusPopup.setListener(status -> onMarriageStatusSelected(target, status));
    }

    /** 结婚状态 */
    private void restoreWindowDimOnMarriageDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /** 结婚状态 */
    private void onMarriageStatusSelected(final TextView target, final String status) {
        target.setText(status);
        // Each status shows its own set of marriage rows. A status not listed here leaves
        // visibility as it is.
        switch (status) {
            case "未婚":
                hideMarriageFields();
                break;
            case "已婚":
                showMarriedFields();
                break;
            case "离异":
                showDivorcedFields();
                break;
            case "丧偶":
                showWidowedFields();
                break;
            default :
        }
    }

    /** 显示死亡字段 */
    private void showDeathFields() {
        // Rows sent by buildPersonJson only when aliveFlag is "0".
        viewDieDate.setVisibility(View.VISIBLE);
        tvDieDate.setVisibility(View.VISIBLE);
        tvClanDeathDate.setVisibility(View.VISIBLE);
        viewDiePlace.setVisibility(View.VISIBLE);
        tvDiePlace.setVisibility(View.VISIBLE);
        etClanDeathPlace.setVisibility(View.VISIBLE);
        tvAddPersonShiHaoFlag.setVisibility(View.VISIBLE);
        viewAddPersonShiHao.setVisibility(View.VISIBLE);
        etClanShiHao.setVisibility(View.VISIBLE);
    }

    /** 显示离异字段 */
    private void showDivorcedFields() {
        // Divorced shows every marriage row, including the divorce date.
        tvUnMarriedDateFlag.setVisibility(View.VISIBLE);
        tvUnMarriedDate.setVisibility(View.VISIBLE);
        tvMarriedDateLeft.setVisibility(View.VISIBLE);
        tvMarriedDate.setVisibility(View.VISIBLE);
        tvMarriedPlace.setVisibility(View.VISIBLE);
        etMarriedPlace.setVisibility(View.VISIBLE);
        viewMarriedDate.setVisibility(View.VISIBLE);
        viewMarriedPlace.setVisibility(View.VISIBLE);
        viewUnMarriedDate.setVisibility(View.VISIBLE);
    }

    /** 隐藏死亡字段 */
    private void hideDeathFields() {
        viewDieDate.setVisibility(View.GONE);
        tvDieDate.setVisibility(View.GONE);
        tvClanDeathDate.setVisibility(View.GONE);
        viewDiePlace.setVisibility(View.GONE);
        tvDiePlace.setVisibility(View.GONE);
        etClanDeathPlace.setVisibility(View.GONE);
        tvAddPersonShiHaoFlag.setVisibility(View.GONE);
        viewAddPersonShiHao.setVisibility(View.GONE);
        etClanShiHao.setVisibility(View.GONE);
    }

    /** 显示结婚字段 */
    private void showMarriedFields() {
        // Married hides the divorce rows. The married-into row becomes visible only here, and
        // buildPersonJson sends isMarryInto only while that row is visible.
        tvUnMarriedDateFlag.setVisibility(View.GONE);
        tvUnMarriedDate.setVisibility(View.GONE);
        tvMarriedDateLeft.setVisibility(View.VISIBLE);
        tvMarriedDate.setVisibility(View.VISIBLE);
        tvMarriedPlace.setVisibility(View.VISIBLE);
        etMarriedPlace.setVisibility(View.VISIBLE);
        viewMarriedDate.setVisibility(View.VISIBLE);
        viewMarriedPlace.setVisibility(View.VISIBLE);
        viewUnMarriedDate.setVisibility(View.GONE);
        //添加配偶 并且 自己是女性
        if ("mate".equals(personType) && "0".equals(bundle.getString("gender"))) {
            tvBaseMarriedIntoFlag.setVisibility(View.VISIBLE);
            tvBaseMarriedInto.setVisibility(View.VISIBLE);
            viewBaseMarriedInto.setVisibility(View.VISIBLE);
        } else {
            tvBaseMarriedIntoFlag.setVisibility(View.GONE);
            tvBaseMarriedInto.setVisibility(View.GONE);
            viewBaseMarriedInto.setVisibility(View.GONE);
        }
    }

    /** 隐藏结婚字段 */
    private void hideMarriageFields() {
        // Single hides every marriage date and place row.
        tvUnMarriedDateFlag.setVisibility(View.GONE);
        tvUnMarriedDate.setVisibility(View.GONE);
        tvMarriedDateLeft.setVisibility(View.GONE);
        tvMarriedDate.setVisibility(View.GONE);
        tvMarriedPlace.setVisibility(View.GONE);
        etMarriedPlace.setVisibility(View.GONE);
        viewMarriedDate.setVisibility(View.GONE);
        viewMarriedPlace.setVisibility(View.GONE);
        viewUnMarriedDate.setVisibility(View.GONE);
    }

    /** 显示丧偶字段 */
    private void showWidowedFields() {
        // Widowed shows the same rows as married except for the married-into row.
        tvUnMarriedDateFlag.setVisibility(View.GONE);
        tvUnMarriedDate.setVisibility(View.GONE);
        tvMarriedDateLeft.setVisibility(View.VISIBLE);
        tvMarriedDate.setVisibility(View.VISIBLE);
        tvMarriedPlace.setVisibility(View.VISIBLE);
        etMarriedPlace.setVisibility(View.VISIBLE);
        viewMarriedDate.setVisibility(View.VISIBLE);
        viewMarriedPlace.setVisibility(View.VISIBLE);
        viewUnMarriedDate.setVisibility(View.GONE);
    }

    /**
     * 验证姓名
     */
    private boolean validateName() {
        // The checks run in order and the first one that fails shows its error; only a name that
        // passes all of them returns true.
        boolean result;
        String surName = etClanFirstName.getText().toString();
        String firstName = etClanLastName.getText().toString();
        // An empty surname or given name fails before any character checks.
        if (surName.length() == 0) {
            result = false;
            ToastHelper.getInstance().showError(getString(R.string.please_input_surname));
        } else if (firstName.length() == 0) {
            result = false;
            ToastHelper.getInstance().showError(getString(R.string.please_input_name));
        } else if (!surName.equals(RegexUtil.removeInvalidChars(surName)) || !firstName.equals(RegexUtil.removeInvalidChars(firstName))) {
            result = false;
            ToastHelper.getInstance().showError(getString(R.string.name_is_illegality_and_rewrite));
        } else if (firstName.startsWith(surName)) {
            result = false;
            ToastHelper.getInstance().showError(getString(R.string.name_is_contain_surname_and_rewrite));
        } else if (surName.length() == 2 && surName.substring(0, 1).endsWith(surName.substring(1))) {
            result = false;
            ToastHelper.getInstance().showError(getString(R.string.surname_is_illegality_and_rewrite));
        } else {
            result = true;
        }
        return result;
    }

    private void requestCameraPermission(){
        // Camera and both storage permissions are requested together because the photo is written
        // to external storage.
        requestPermission(1
                , new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... permissions) {
                        openCamera();
                    }

                    @Override
                    public void onDenied(int requestCode, String... permissions) {
                        ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
                    }
                }, AppConstants.permissionCamera);
    }

    private void requestGalleryPermission(){
        // Only read access is needed to pick an existing image.
        requestPermission(1
                , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                , "", new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... permissions) {
                        openGallery();
                    }

                    @Override
                    public void onDenied(int requestCode, String... permissions) {
                        ToastHelper.getInstance().showWarning(getString(R.string.request_permission_failed));
                    }
                }, AppConstants.permissionStorage);
    }

    /** 日期 */
    private void showBirthdayPicker() {
        // Birthday uses the same shared picker as the other dates but writes through its own
        // listener into tvClanBirthday.
        DisplayUtil.getInstance().hideKeyboard(activity);
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        datePicker.showAtLocation(tvClanBirthday, Gravity.CENTER, 0, 0);
        datePicker.setDate(tvClanBirthday.getText().toString());
        datePicker.setOnDismissListener(this::restoreWindowDimOnBirthdayDismiss);
        datePicker.setOnDateSelectedListener((position, calendarType, solarDate, lunarDate, customDate) -> applyBirthdayPick(position, calendarType, solarDate, lunarDate, customDate));
    }

    /** 日期 */
    private void restoreWindowDimOnBirthdayDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /** 日期 */
    private void applyBirthdayPick(int position, int calendarType, String solarDate, String lunarDate, String customDate) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // Same normalisation as applyDatePickResult: "1990年5月12日" becomes "1990-5-12".
        String normalizedDate = solarDate.replace('年', '-').replace('月', '-').replace('日', ' ').trim();
        switch (calendarType) {
            case 0:
                tvClanBirthday.setText(normalizedDate);
                break;
            case 1:
                tvClanBirthday.setText(lunarDate);
                break;
            default:
                tvClanBirthday.setText(customDate);
                break;
        }
    }

    private JSONObject buildPersonJson(String nodeType, String name, String headUserFileId) {
        // Builds the node object sent under "node". A JSONException is reported and the partly
        // filled object is still returned.
        JSONObject nodeData = new JSONObject();
        try {
            nodeData.put("gender", genderCode);
            nodeData.put("isAlive", aliveFlag);
            nodeData.put("nodeType", nodeType);
            // The full name is the surname member (refreshed by submitPerson) joined to the given
            // name without a separator, e.g. "Ma" + "hui" gives "Mahui".
            nodeData.put("personName", surname + name);
            nodeData.put("ranking", etClanRanking.getText().toString());
            nodeData.put("referencePersonCode", referenceCode);
            nodeData.put("surname", surname);
            nodeData.put("birthYear", tvClanBirthday.getText().toString());
            nodeData.put("birthplace", etClanBirthplace.getText().toString());
            nodeData.put("description", etClanSagas.getText().toString());
            nodeData.put("migratoryLand", etClanMigratoryLand.getText().toString());
            nodeData.put("knownAs", etClanHao.getText().toString());
            nodeData.put("formerName", etClanFormerName.getText().toString());
            nodeData.put("generationName", etClanZiBei.getText().toString());
            nodeData.put("nameOfHall", etClanTangHao.getText().toString());
            nodeData.put("clues", etClanClew.getText().toString());
            nodeData.put("title", etAppellation.getText().toString());
            // Sent only when adding a mate for a reference person of gender "0" and the
            // married-into row is visible.
            if ("mate".equals(personType) && "0".equals(bundle.getString("gender")) && tvBaseMarriedInto.getVisibility() == View.VISIBLE) {
                nodeData.put("isMarryInto", getMarriedIntoValue());
            }
            // Death data goes out only for a deceased person; otherwise posthumousTitle is sent as
            // an empty string.
            if ("0".equals(aliveFlag)) {
                nodeData.put("deathYear", tvClanDeathDate.getText().toString());
                nodeData.put("burialPlace", etClanDeathPlace.getText().toString());
                nodeData.put("posthumousTitle", etClanShiHao.getText().toString());
            } else {
                nodeData.put("posthumousTitle", "");
            }
            // The marital text is converted to a code by ClanDataHelper; the same conversion is
            // repeated below to choose the extra fields.
            nodeData.put("isMarried", ClanDataHelper.maritalTextToCode(tvClanMarriage.getText().toString()));
            String maritalCode = ClanDataHelper.maritalTextToCode(tvClanMarriage.getText().toString());
            // Codes "1" and "3" add the marriage date and place; code "2" adds them plus the
            // divorce date; any other code adds no marriage details.
            switch (maritalCode) {
                case "1":
                case "3":
                    nodeData.put("marryDate", tvMarriedDate.getText().toString());
                    nodeData.put("weddingLocation", etMarriedPlace.getText().toString());
                    break;
                case "2":
                    nodeData.put("marryDate", tvMarriedDate.getText().toString());
                    nodeData.put("weddingLocation", etMarriedPlace.getText().toString());
                    nodeData.put("divorceDate", tvUnMarriedDate.getText().toString());
                    break;
                default :
            }
            // The portrait id is included only when the upload returned a non-empty id.
            if (headUserFileId != null && headUserFileId.length() > 0) {
                nodeData.put("headUserFileId", headUserFileId);
            }
            nodeData.put("generationWord", etClanZi.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }

        return nodeData;
    }

    /**
     * Converts the married-into text to the wire value: the first yes/no option gives "1" and
     * anything else, including an empty field, gives "0".
     */
    public String getMarriedIntoValue() {
        //选择"是"为婚入
        return "是".equals(tvBaseMarriedInto.getText().toString()) ? "1" : "0";
    }

    private void dismissLoading() {
        // Sets the field to null after dismissing so the next showLoading builds a new window.
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            loadingWindow = null;
        }
    }

    private void showLoading() {
        // Reuses an existing loading window if one is still held.
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(activity);
        }
        loadingWindow.showIfAlive();
    }

    private void showSaveSuccess() {
        // Shows a success status popup; handleSaveResponse closes the screen shortly after.
        StatusPopWindow popWindow = new StatusPopWindow(this);
        popWindow.updateLoadState(LoadStatus.LoadSuccess);
        popWindow.showIfValid();
    }

    private void handleSaveResponse(String resultJson) {
        // The loading popup is removed before parsing, whatever the response says.
        dismissLoading();
        // If parsing yields null, nothing else happens and the screen stays open.
        AddPersonClanInfo addClanPersonsEntity = JsonParser.parseObject(resultJson, AddPersonClanInfo.class);
        if (addClanPersonsEntity != null) {
            String code = addClanPersonsEntity.getCode();
            // Codes recognised by ContactDialogHelper show a tip dialog with the server message
            // instead of completing the save.
            if (ContactDialogHelper.isSpecialCode(code)) {
                ContactDialogHelper.showTipDialog(activity, addClanPersonsEntity.getMsg(), code);
            } else {
                String personCode = addClanPersonsEntity.getData().getClanPersonCode();
                // Marks the newly created person in ClanDataHelper's shared selection state.
                ClanDataHelper.markRelativeSelected(personCode);
                // The relative tree removes the person from the secondary selection. Otherwise it
                // is removed from selectedPersons and the list is saved.
                if (bundle.getBoolean("relative_tree")) {// 相对排序
                    if (ClanDataHelper.secondarySelection != null) {
                        ClanDataHelper.secondarySelection.remove(personCode);
                    }
                } else {
                    if (ClanDataHelper.selectedPersons != null) {
                        ClanDataHelper.selectedPersons.remove(personCode);
                    }
                    ClanDataHelper.saveSelectedPersons(activity);
                }
                showSaveSuccess();
                // Finishes 1.5 seconds later so the success popup can be seen first.
                Handler handler = new Handler();
                handler.postDelayed(this::finish, 1500);
                ClanState.counter = 5;
                // Links the new person's code to the relative code passed at launch.
                ClanDataHelper.putRelationName(personCode, finalRelativeCode);
            }
        }
    }

    private void uploadPortrait(File file, int width) {
        // The uploader is created on first use and released in onDestroy.
        if (imageUploader == null) {
            imageUploader = new ImageUploader(activity);
        }
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("imageFile", file);
        params.put("fileType", "1");
        // Width is sent as a string, e.g. a 480-pixel crop gives "480".
        params.put("width", "" + width);
        imageUploader.startUpload(params);
        imageUploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onLoaded(ImageInfoBean imageInfoBean) {
                // The server's file id becomes headUserFileId in the submitted node.
                String imageId = imageInfoBean.getUserFileId();
                submitPerson(imageId);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail() {
                // The md5 step can fail on the upload thread savePerson started.
                runOnUiThread(() -> {
                    dismissLoading();
                    ToastHelper.getInstance().showWarning(getString(R.string.upload_err));
                });
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onProgress(double progress) {

            }
        });
    }

    /**
     * Created lazily by uploadPortrait; onDestroy releases it and sets it to null.
     */
    private ImageUploader imageUploader = null;

    /**
     * 跳到此界面
     * 1.直系添加父亲或者母亲
     * 2.直系添加配偶
     * 3.直系添加兄弟姐妹
     * 4.直系添加孩子
     */
    public static void launch(Context context, Bundle data, String personType, boolean isMateAdd, String finalRelativeCode) {
        Intent intent = new Intent(context, AddPersonActivity.class);
        intent.putExtra("bundle", data);
        intent.putExtra("type", personType);// 添加的类型
        intent.putExtra("isMateAdd", isMateAdd);
        intent.putExtra("finalRelativeCode", finalRelativeCode);
        context.startActivity(intent);
    }
}
