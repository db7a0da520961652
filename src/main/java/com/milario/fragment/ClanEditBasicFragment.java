/*
 * Edits the basic information of one clan person record and turns the edits into a JSON payload
 * for the host ClanEditInfoActivity. onCreateView binds the views and then calls initActivity,
 * initData, setListeners and loadContent in that order, so the activity reference, the intent
 * bundle and the loaded record are ready before the sub-views receive them. The head, basic,
 * description, death, married and collateral sub-views hold the editable values. isInfoChanged,
 * validateName and validateCollateral read those values into this fragment's fields.
 * onActivityResult stores codes returned by picker screens. onResult then calls buildJsonData and
 * hands the object to the host's JsonCallback.
 */
package com.milario.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bclc.picture.entity.LocalMedia;
import com.milario.activity.ClanEditInfoActivity;
import com.milario.activity.SelectAdoptionActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClanCollateralAncestorView;
import com.milario.util.ClanDataHelper;
import com.milario.util.ContactDialogHelper;
import com.milario.util.LogUtil;
import com.milario.util.MediaPickCancelListener;
import com.milario.util.PictureSelectorBuilder;
import com.milario.util.RegexUtil;
import com.milario.view.ClanEditBasic1View;
import com.milario.view.ClanEditBasic2View;
import com.milario.view.ClanEditDeathView;
import com.milario.view.ClanEditDescriptionView;
import com.milario.view.ClanEditHeadView;
import com.milario.view.ClanEditMarriedView;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.draneto.mycenter.utils.DialogManager;

import app.callback.BooleanCallback;
import app.callback.JsonCallback;
import app.clan.presenter.BirthRelationPresenter;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;
import app.chat.util.UrlBuilder;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.event.AlbumSelection;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.kit.permission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BooleanCallback so the host can call onResult to trigger buildJsonData. It extends
 * BasePermissionFragment, whose requestPermissions drives the image-picking paths below.
 */
public class ClanEditBasicFragment extends BasePermissionFragment implements BooleanCallback {

    @BindView(R.id.clan_edit_basic1_view)
    ClanEditBasic1View clanEditBasic1View;

    /**
     * Set from the host activity's clanInfo in initFromClanInfo. originalClanInfo is assigned the
     * same reference, so both names read the same loaded record, and the comparisons below check
     * the views against that record.
     */
    private ClanInfoDataBeanInfo clanInfo;
    private ClanInfoDataBeanInfo originalClanInfo;
    private ClanEditInfoActivity activity;
    private JsonCallback listener;

    /**
     * When false, buildJsonData also sends deathYear and burialPlace read from the death view.
     */
    public boolean showDeath = true;
    /**
     * 是否更改头像
     */
    private boolean headImageImaged = false;
    /**
     * Holds "-1" until initFromClanInfo copies the record's isAncestor flag into both strings.
     * Comparing them tells whether the user toggled the branch-ancestor flag.
     */
    private String originalAncestor = "-1";
    public String ancestor = "-1";

    @BindView(R.id.clan_edit_head_view)
    ClanEditHeadView clanEditHeadView;
    //拼接后的姓名
    private String personName;
    //姓
    private String surname;
    //名
    private String lastName;
    //排行
    private String ranking;
    //生辰，内容为出生年
    private String birthday;
    //生地
    private String birthPlace;
    /**
     * Only assigned from a district pick with request code 15. buildJsonData sends it as regionId
     * when the birth-place text differs from the record.
     */
    private String regionId;
    //居住地
    private String addressDetail;
    //世代字
    private String generationWord;
    //曾用名
    private String formerName;
    //字
    private String generationName;
    //号
    private String knownAs;
    /**
     * Collateral ancestor view. The empty-string fields that follow hold two sets of values: those
     * last read from this view (collateralName, collateral, pedigree, collateralLostGeneration)
     * and those loaded from the record (ancestralBranchName, format, number, lostGeneration).
     * Because they start as "", isChanged treats an unset value and an empty one as equal.
     */
    @BindView(R.id.clan_collateral_ancestor)
    ClanCollateralAncestorView clanCollateralAncestor;
    //支系名
    private String collateralName = "";
    //支系祖
    private String collateral = "";
    //世系号
    private String pedigree = "";
    //失考代
    private String collateralLostGeneration = "";
    //原支系名称
    private String ancestralBranchName = "";
    //原支系祖
    private String format = "";
    //原世系号
    private String number = "";
    //原失考代
    private String lostGeneration = "";

    //个人描述
    private String description;
    //谥号
    private String posthumous;
    //堂号
    private String nameOfHall;
    //称号
    private String title;
    //教育
    private String education;
    //院校
    private String school;
    //工作单位
    private String company;
    //需求线索
    private String clues;
    //生平
    private String personalBiography;
    //卒年
    private String deathYear;
    //墓地
    private String burialPlace;


    @BindView(R.id.clan_edit_basic2_view)
    ClanEditBasic2View clanEditBasic2View;
    @BindView(R.id.clan_edit_married_view)
    ClanEditMarriedView clanEditMarriedView;
    @BindView(R.id.clan_edit_death_view)
    ClanEditDeathView clanEditDeathView;
    @BindView(R.id.clan_edit_description)
    ClanEditDescriptionView clanEditDescriptionView;

    //图片文件id
    private String userFileIds;
    //配偶编号
    private String mateCode;
    //头像文件id
    private String headUserFileId;
    //迁徙地
    private String migratoryLand;
    //个人编号
    private String personCode;
    //节点类型
    private String clickType;
    //是否有补充信息
    public boolean hasAdditionalInfo = false;
    //性别 0：女  1：男
    public String gender = "1";
    //是否健在
    public String isAlive = "1";
    //是否健在
    public String aliveStatus;
    //头像是否被清除
    public boolean headPhotoCleared = false;
    //编修地id
    private String newBookRegionId;

    /**
     * Relation code read from the basic view. "02", "04" and "07" pick distinct payload branches
     * in buildJsonData.
     */
    private String birthRelation;
    /**
     * Read from the intent extra "mateType" with default 0. A value of 1 adds the main clan mate
     * and person codes to the payload.
     */
    private int mateType;
    /**
     * Local file that backs the current head image. handleHeadImage repoints it to the app-private
     * "whoami.jpg" after deleting any other previous file.
     */
    public File photoFile;
    private String clanBranchId;
    /**
     * Width in pixels of the last decoded head image.
     */
    public int imageWidth;

    /**
     * Edit mode string from the intent. It gates the region picker in onClick and greys the region
     * texts in setListeners.
     */
    private String editStatus;
    private boolean canCollectRegion;//是否能锁定编修地

    @BindView(R.id.cl_collateral)
    ConstraintLayout clCollateral;
    @BindView(R.id.tv_collect_region)
    TextView tvCollectRegion;
    @BindView(R.id.tv_collect_region_name)
    TextView tvCollectRegionName;
    @BindView(R.id.cv_collect_region)
    CardView cvCollectRegion;

    private Unbinder unbinder;

    @BindView(R.id.cl_basic1)
    ConstraintLayout clBasic1;

    /**
     * Set to an external-storage file URI each time startCrop runs.
     */
    private Uri cropUri;
    /**
     * Bundle stored under "bundle" in the host activity's intent. Most methods read flags from it,
     * so initData must find it there or later reads throw.
     */
    private Bundle arguments;

    /**
     * Both are derived from the loaded description in initFromClanInfo. Together they choose
     * between the joint and the plain description getter.
     */
    private boolean hasJointDescription = false;
    private int descriptionPartCount = 0;

    /**
     * These request codes are hexadecimal: 8, 9, 16 and 17. They do not collide with the decimal
     * codes 5, 6, 7, 14 and 15 handled in onActivityResult.
     */
    private final int followOutRequestCode = 0x08;
    private final int followInRequestCode = 0x09;
    private final int withOutRequestCode = 0x10;
    private final int otherFathersRequestCode = 0x11;
    /**
     * Assigned by the with-out father pick or by loadFatherCode. validateName requires it for
     * relation "04".
     */
    private String naturalFatherCode;
    private String followInFatherCode;
    private String followOutFatherCode;
    /**
     * Codes returned by the other-fathers pick. joinFatherCodes turns them into a comma list for
     * the payload.
     */
    private ArrayList<String> otherFatherCodes;

    /**
     * Opens the picker for one image without GIFs, cropped 1:1. Only the first returned item's
     * path goes to handleHeadImage. The read-permission grant callback invokes this.
     */
    private void pickImageFromGallery() {
        PictureSelectorBuilder.getInstance(context)
                .setGifEnabled(false)
                .setPreviewEnabled(true)
                .setMaxSelectNum(1)
                .setCropSize(1, 1)
                .setResultListener(new MediaPickCancelListener() {
                    @Override
                    public void onResult(List<LocalMedia> images) {
                        // With a maximum of one selection, index 0 is the only item the listener
                        // reads.
                        String path = images.get(0).getPath();
                        handleHeadImage(path);
                    }
                }).open();
    }

    /**
     * Like the gallery picker, but with cropping turned on explicitly. The camera-permission grant
     * callback invokes this.
     */
    private void openCamera() {
        PictureSelectorBuilder.getInstance(context)
                .setCropEnabled(true)
                .setPreviewEnabled(true)
                .setMaxSelectNum(1)
                .setCropSize(1, 1)
                .setResultListener(new MediaPickCancelListener() {
                    @Override
                    public void onResult(List<LocalMedia> images) {
                        String path = images.get(0).getPath();
                        handleHeadImage(path);
                    }
                }).open();
    }


    /**
     * Copies the host activity's record into this fragment and derives the comparison baselines
     * used later by isInfoChanged and buildJsonData. loadPersonData calls it only when the
     * activity already holds response text.
     */
    private void initFromClanInfo() {

        clanInfo = activity.clanInfo;
        originalClanInfo = clanInfo;

        try {
            clanBranchId = clanInfo.getClanBranchId();
            // A non-empty given name means the full name is surname plus name. Otherwise the
            // stored personName is used unchanged.
            if (clanInfo.getName() != null && clanInfo.getName().length() > 0) {
                personName = clanInfo.getSurname() + clanInfo.getName();
            } else {
                personName = clanInfo.getPersonName();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String jointDescription = clanInfo.getDescription();

        // Splits on a literal "$". For example, "a$b" gives 2 parts, while "" or "abc" gives 1.
        descriptionPartCount = jointDescription.split("\\$").length;

        // Example: "abc" yields hasJointDescription true but a count of 1, so the plain
        // description getter is used; "a$b" selects the joint getter.
        hasJointDescription = jointDescription.length() > 0;


        if (clanInfo != null) {
            if (clanInfo.getAdditionalInfo() != null && clanInfo.getAdditionalInfo().size() > 0) {
                hasAdditionalInfo = true;
            }
        }

        //获取头像图片mark
        headUserFileId = clanInfo.getHeadUserFileId();

        // The ancestor branch name, number and format are loaded only when the record is flagged
        // "1".
        if (clanInfo.getIsAncestor() != null) {

            ancestor = clanInfo.getIsAncestor();
            originalAncestor = clanInfo.getIsAncestor();
            if ("1".equals(clanInfo.getIsAncestor())) {
                ancestralBranchName = clanInfo.getAncestralBranchName();
                number = clanInfo.getNumber();

                if (clanInfo.getFormat().length() > 0) {
                    // Strips the literal "%s世" so the stored value matches what the collateral
                    // view edits. For example, "X%s世" becomes "X", and buildJsonData appends "%s世"
                    // again when it sends the value.
                    format = clanInfo.getFormat().replaceAll("%s世", "");
                }
            }
        }

        // The lost-generation baseline is only loaded when the record marks the father as lost.
        // Otherwise it stays "".
        if (clanInfo.isFatherIsLost()) {
            lostGeneration = clanInfo.getLostGeneration();
        }

        followInFatherCode = clanInfo.getFollowInFatherCode();
        followOutFatherCode = clanInfo.getFollowOutFatherCode();

        // The view receives the record's natural father code as its with-out father code.
        clanEditBasic1View.setWithOutFatherCode(clanInfo.getNaturalFatherCode());

    }


    /**
     * Does nothing when BitmapFactory cannot decode the path. Otherwise it marks the image as
     * changed (which isInfoChanged checks first), shows the bitmap, saves it as a JPEG and points
     * photoFile at the saved copy.
     */
    private void handleHeadImage(String headImagePath) {
        //取得某图片 bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(headImagePath);

        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            headImageImaged = true;
            hasAdditionalInfo = true;
            //设置至相应ImageView
            clanEditHeadView.setImageToView(bitmap);

            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 re-encodes the bitmap as JPEG at the encoder's highest quality
                // setting before it is written out.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Context.MODE_PRIVATE replaces any earlier "whoami.jpg" in the app's files
                // directory, so only the latest head image is kept there.
                try (FileOutputStream fos = getActivity().openFileOutput("whoami.jpg", Context.MODE_PRIVATE)) {
                    baos.writeTo(fos);
                }
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The previous photoFile is deleted only when it is a different file. Deleting
                // "whoami.jpg" itself would remove the copy just written.
                if (photoFile != null && photoFile.exists()
                        && !photoFile.equals(new File(getActivity().getFilesDir(), "whoami.jpg"))) {
                    boolean ret = photoFile.delete();
                    if (ret) {
                        LogUtil.log(getString(R.string.delete_success));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fixed file name means photoFile always ends up pointing at the newest saved
            // image.
            photoFile = new File(getActivity().getFilesDir(), "whoami.jpg");
            // A newly picked image overrides an earlier clear, so buildJsonData keeps
            // headUserFileId instead of blanking it.
            headPhotoCleared = false;
        }
    }


    /**
     * Shows the message through DialogManager's register dialog. validateCollateral uses it for
     * its errors.
     */
    private void showTip(String tip) {
        DialogManager.getInstance().showRegisterDialog(tip, getActivity());
    }

    /**
     * 裁剪头像
     */
    private void startCrop(Uri photoUri) {
        Intent cropIntent = ClanDataHelper.createCropIntent(photoUri);
        // The crop output target is a fixed "small.jpg" path in external storage, and 0x102 is the
        // request code passed to startActivityForResult.
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        startActivityForResult(cropIntent, 0x102);
    }

    /**
     * Treats null and "" as the same empty value. Examples: (null, "") gives false; (null, "a")
     * gives true; ("a", "") gives true; ("a", "a") gives false.
     */
    private boolean isChanged(String old, String now) {
        if (TextUtils.isEmpty(old) && TextUtils.isEmpty(now)) {
            return false;
        }

        if (old == null || !old.equals(now)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拼json
     *
     * @return jsonObject
     */
    private JSONObject buildJsonData() {
        // First reads every editable value from the sub-views into the fragment's fields,
        // overwriting any values cached by isInfoChanged, so the payload always reflects the views
        // at the time of the call.
        surname = clanEditHeadView.getFirstName();
        lastName = clanEditHeadView.getLastName();
        personName = surname + lastName;
        aliveStatus = isAlive;
        ranking = clanEditBasic1View.getRanking();
        birthday = clanEditBasic1View.getBirthday();
        birthPlace = clanEditBasic1View.getBirthPlace();
        addressDetail = clanEditBasic1View.getAddressDetail();
        generationWord = clanEditBasic2View.getGeneration();
        knownAs = clanEditBasic2View.getKnownAs();


        // The same rule as in isInfoChanged: the joint getter is used only for a loaded
        // description that has more than one "$" part.
        if (hasJointDescription && descriptionPartCount > 1) {
            description = clanEditDescriptionView.getJointDescription();
        } else {
            description = clanEditDescriptionView.getDescription();
        }


        migratoryLand = clanEditBasic2View.getMigratoryLand();
        birthRelation = clanEditBasic1View.getBirthRelation();
        formerName = clanEditBasic1View.getFormerName();
        generationName = clanEditBasic2View.getGenerationName();
        posthumous = clanEditDeathView.getPosthumous();
        nameOfHall = clanEditBasic2View.getNameOfHall();
        title = clanEditBasic2View.getTitle();
        education = clanEditBasic2View.getEducation();
        school = clanEditBasic2View.getSchool();
        company = clanEditBasic2View.getCompany();
        clues = clanEditDescriptionView.getClues();
        personalBiography = clanEditDescriptionView.getPersonalBiography();

        collateralLostGeneration = clanCollateralAncestor.getLostGeneration();

        String customAppellation = clanEditBasic1View.getCustomAppellation();

        JSONObject cmd = new JSONObject();
        try {
            cmd.put("type", "app");
            // Service-clan edits take the branch id and tree code from the service preferences.
            // Other edits use the regular preferences. A missing tree code is sent as "".
            if (arguments.getBoolean("service_clan")) {
                cmd.put("clanBranchId", AppPrefs.getClanBranchIdService(getActivity()));
                if (AppPrefs.getServiceClanTreeCode().length() > 0) {
                    cmd.put("clanTreeCode", AppPrefs.getServiceClanTreeCode());
                } else {
                    cmd.put("clanTreeCode", "");
                }
                // The agent_user check runs last, so when both flags are set the payload type ends
                // as "1".
                if (arguments.getBoolean("collect_lan")) {
                    cmd.put("type", "0");
                    cmd.put("taskId", AppPrefs.getInstance().getTaskId());
                    cmd.put("orgId", arguments.getString("orgId"));
                }
                if (arguments.getBoolean("agent_user")) {
                    cmd.put("type", "1");
                }
            } else {
                cmd.put("clanBranchId", AppPrefs.getClanBranchId(getActivity()));
                if (AppPrefs.getClanTreeCode().length() > 0) {
                    cmd.put("clanTreeCode", AppPrefs.getClanTreeCode());
                } else {
                    cmd.put("clanTreeCode", "");
                }
            }

            cmd.put("surname", surname);
            cmd.put("name", lastName);
            cmd.put("personName", personName);
            cmd.put("gender", gender);
            cmd.put("isAlive", aliveStatus);

            // Mates are sent for the relative-tree screen or for node type "0", and are omitted
            // otherwise.
            if (arguments.getBoolean("relative_tree")) {
                cmd.put("mates", mateCode);
            } else if ("0".equals(arguments.getString("clickType"))) {
                cmd.put("mates", mateCode);
            }
            // From here on, most optional fields are added only when isChanged reports a
            // difference from the loaded record. The server then receives only the edited keys.
            if (isChanged(originalClanInfo.getRanking(), ranking)) cmd.put("ranking", ranking);
            if (isChanged(originalClanInfo.getBirthYear(), birthday)) cmd.put("birthYear", birthday);
            // The change test uses the birth-place text, but the value sent is regionId, which is
            // only set by a district pick with request code 15.
            if (isChanged(originalClanInfo.getBirthplace(), birthPlace))
                cmd.put("regionId", regionId);
            if (isChanged(originalClanInfo.getAddressDetail(), addressDetail))
                cmd.put("addressDetail", addressDetail);


            // Relation "02" always sends both follow codes, whether or not they changed.
            if ("02".equals(birthRelation)) {
                cmd.put("birthRelation", birthRelation);
                cmd.put("followInFatherCode", followInFatherCode);
                cmd.put("followOutFatherCode", followOutFatherCode);
            } else if ("04".equals(birthRelation)) {
                if (clanEditBasic1View.isOtherFatherChanged()) {
                    cmd.put("birthRelation", birthRelation);
                    cmd.put("otherFatherCodes", joinFatherCodes(otherFatherCodes));
                    cmd.put("naturalFatherCode", naturalFatherCode);
                }
            } else if ("07".equals(birthRelation)) {
                // For relation "07", a new relation sends all father fields. With the same
                // relation, they are sent only if the other fathers changed or a follow code
                // differs from the record's.
                if (isChanged(originalClanInfo.getBirthRelation(), birthRelation)) {
                    cmd.put("birthRelation", birthRelation);
                    cmd.put("followInFatherCode", followInFatherCode);
                    cmd.put("followOutFatherCode", followOutFatherCode);
                    cmd.put("otherFatherCodes", joinFatherCodes(otherFatherCodes));
                } else {
                    boolean followInChanged = isChanged(followInFatherCode, clanInfo.getFollowInFatherCode());
                    boolean followOutChanged = isChanged(followOutFatherCode, clanInfo.getFollowOutFatherCode());

                    if (clanEditBasic1View.isOtherFatherChanged() || followInChanged || followOutChanged) {
                        cmd.put("birthRelation", birthRelation);
                        cmd.put("followInFatherCode", followInFatherCode);
                        cmd.put("followOutFatherCode", followOutFatherCode);
                        cmd.put("otherFatherCodes", joinFatherCodes(otherFatherCodes));
                    }
                }
            } else {
                // Any other relation sends the tree father from the arguments only when the
                // relation changed. The follow codes are always cleared to "".
                if (isChanged(originalClanInfo.getBirthRelation(), birthRelation)) {
                    cmd.put("birthRelation", birthRelation);
                    cmd.put("treeFatherCode", arguments.getString("fatherId"));
                }
                cmd.put("followInFatherCode", "");
                cmd.put("followOutFatherCode", "");
            }


            if (isChanged(originalClanInfo.getGenerationWord(), generationWord))
                cmd.put("generationWord", generationWord);
            if (isChanged(originalClanInfo.getKnownAs(), knownAs))
                cmd.put("knownAs", knownAs);
            if (isChanged(originalClanInfo.getFormerName(), formerName))
                cmd.put("formerName", formerName);
            if (isChanged(originalClanInfo.getGenerationName(), generationName))
                cmd.put("generationName", generationName);
            if (isChanged(originalClanInfo.getPosthumousTitle(), posthumous))
                cmd.put("posthumousTitle", posthumous);
            if (isChanged(originalClanInfo.getNameOfHall(), nameOfHall))
                cmd.put("nameOfHall", nameOfHall);
            if (isChanged(originalClanInfo.getClues(), clues))
                cmd.put("clues", clues);
            if (isChanged(originalClanInfo.getPersonalBiography(), personalBiography))
                cmd.put("personalBiography", personalBiography);
            if (isChanged(originalClanInfo.getTitle(), title)) cmd.put("title", title);
            if (isChanged(originalClanInfo.getEducation(), education))
                cmd.put("education", education);
            if (isChanged(originalClanInfo.getSchool(), school)) cmd.put("school", school);
            if (isChanged(originalClanInfo.getWorkPosition(), company))
                cmd.put("workPosition", company);
            // userFileIds and headUserFileId are always present in the payload, as "" when they
            // are empty.
            if (userFileIds != null && userFileIds.length() > 0) {
                cmd.put("userFileIds", userFileIds);
            } else {
                cmd.put("userFileIds", "");
            }
            // A cleared head photo drops the stored file id, so the payload sends "" for
            // headUserFileId.
            if (headPhotoCleared) {
                headUserFileId = null;
            }
            if (headUserFileId != null && headUserFileId.length() > 0) {
                cmd.put("headUserFileId", headUserFileId);
            } else {
                cmd.put("headUserFileId", "");
            }

            cmd.put("nodeType", clickType);

            // A description longer than 200 characters is never sent, even if it changed.
            if (description.length() <= 200) {
                if (isChanged(originalClanInfo.getDescription(), description))
                    cmd.put("description", description);
            }

            if (isChanged(originalClanInfo.getMigratoryLand(), migratoryLand))
                cmd.put("migratoryLand", migratoryLand);
            if (isChanged(originalClanInfo.getCustomAppellation(), customAppellation))
                cmd.put("customAppellation", customAppellation);
            if (isChanged(originalClanInfo.getNewBookRegionId(), newBookRegionId)) {
                cmd.put("newBookRegionId", newBookRegionId);
            }

            // Death fields are read from the death view here rather than earlier, and are sent
            // without a change test.
            if (!showDeath) {
                deathYear = clanEditDeathView.getDeathYear();
                burialPlace = clanEditDeathView.getBurialPlace();
                cmd.put("deathYear", deathYear);
                cmd.put("burialPlace", burialPlace);
            }

            // mateType 1 adds the main clan mate and person codes from the host activity, plus
            // this person's code.
            if (mateType == 1) {
                cmd.put("mainClanMateCode", activity.mainClanMateCode);
                cmd.put("mainClanPersonCode", activity.mainClanPersonCode);
                cmd.put("clanPersonCode", personCode);
            }

            // The marital status itself is sent only when the married view reports both a change
            // and a changed status.
            if (clanEditMarriedView.isAnyFieldChanged()) {
                if (clanEditMarriedView.isMarriedStatusChanged()) {
                    cmd.put("isMarried", ClanDataHelper.maritalTextToCode(clanEditMarriedView.getMarried()));
                }
            }

            // Maps the marital code to a branch: "1" maps to 0, "3" maps to 1, "2" maps to 2, and
            // any other code leaves -1, which adds no marriage fields.
            int flag = -1;
            String marriedCode = ClanDataHelper.maritalTextToCode(clanEditMarriedView.getMarried());
            switch (marriedCode) {
                case "1":
                    flag = 0;
                    break;

                case "2":
                    flag = 2;
                    break;

                case "3":
                    flag = 1;
                    break;

                default:
                    break;
            }

            // Case 0 sends date, place and origin. Case 1 sends date and place. Case 2 also adds
            // the divorce date. Each field is sent only when the married view flags it as changed.
            switch (flag) {
                case 0:
                    if (clanEditMarriedView.isMarriedDateChanged()) {
                        cmd.put("marryDate", clanEditMarriedView.getMarriedDate());
                    }

                    if (clanEditMarriedView.isMarriedPlaceChanged()) {
                        cmd.put("weddingLocation", clanEditMarriedView.getMarriedPlace());
                    }

                    if (clanEditMarriedView.isOriginChanged()) {
                        cmd.put("origin", clanEditMarriedView.getOrigin());
                    }

                    // isMarryInto is considered only for node type "0" and a record whose gender
                    // is "1".
                    String itemGender = clanInfo.getGender();
                    if ("0".equals(clickType)) {
                        if ("1".equals(itemGender)) {
                            if (clanEditMarriedView.isMarryIntoChanged()) {
                                cmd.put("isMarryInto", clanEditMarriedView.getInto());
                            }
                        }
                    }

                // Case 0 has no break, so control continues here and puts marryDate and
                // weddingLocation again with the same values.
                case 1:
                    if (clanEditMarriedView.isMarriedDateChanged()) {
                        cmd.put("marryDate", clanEditMarriedView.getMarriedDate());
                    }
                    if (clanEditMarriedView.isMarriedPlaceChanged()) {
                        cmd.put("weddingLocation", clanEditMarriedView.getMarriedPlace());
                    }
                    break;

                case 2:
                    if (clanEditMarriedView.isMarriedDateChanged()) {
                        cmd.put("marryDate", clanEditMarriedView.getMarriedDate());
                    }
                    if (clanEditMarriedView.isMarriedPlaceChanged()) {
                        cmd.put("weddingLocation", clanEditMarriedView.getMarriedPlace());
                    }
                    if (clanEditMarriedView.isUnMarriedDateChanged()) {
                        cmd.put("divorceDate", clanEditMarriedView.getUnMarriedDate());
                    }
                    break;
            }

            // All collateral fields below are considered only when the record allows appointing a
            // branch ancestor. Otherwise only a log line is written.
            if ("1".equals(clanInfo.getIsAppointAncestor())) {
                boolean fatherIsLost = clanInfo.isFatherIsLost();

                // The ancestor flag is unchanged. With the collateral section enabled, the branch
                // name, format and number are sent when any of them, or the lost generation,
                // differs from the loaded values. collateralName, collateral and pedigree are not
                // read here. They come from the last validateCollateral or isInfoChanged call,
                // so one of those must run before onResult.
                if (ancestor.equals(originalAncestor)) {

                    // The appoint flag is checked again here together with the view's collateral
                    // status. When the status is off, only the lost generation can be sent.
                    if ("1".equals(clanInfo.getIsAppointAncestor()) && clanCollateralAncestor.getCollateralStatus()) {
                        boolean ancestorChanged = false;

                        // The edited values are compared against the baselines from
                        // initFromClanInfo. format is compared in its stripped form, without
                        // "%s世".
                        if (isChanged(format, collateral) || isChanged(ancestralBranchName, collateralName) || isChanged(number, pedigree)) {
                            ancestorChanged = true;
                        }

                        boolean hasChangedLostGeneration = false;
                        if (fatherIsLost) {
                            hasChangedLostGeneration = isChanged(lostGeneration, collateralLostGeneration);
                        }

                        if (ancestorChanged || hasChangedLostGeneration) {
                            cmd.put("isAncestralMigration", "1");
                            cmd.put("ancestralBranchName", collateralName);
                            // Re-appends the suffix that initFromClanInfo removed. For example,
                            // collateral "X" is sent as "X%s世".
                            cmd.put("format", collateral + "%s世");
                            cmd.put("number", pedigree);

                            // With a lost father, the lost generation is added and
                            // isAncestralMigration is overwritten from "1" to "0".
                            if (fatherIsLost) {
                                cmd.put("lostGeneration", collateralLostGeneration);
                                cmd.put("isAncestralMigration", "0");
                            }
                        }
                    } else {
                        if (fatherIsLost) {
                            if (isChanged(lostGeneration, collateralLostGeneration)) {
                                cmd.put("lostGeneration", collateralLostGeneration);
                            }
                        }
                    }
                } else {
                    // A toggled ancestor flag always sends the migration fields. Turning the flag
                    // on sends the cached branch values, and turning it off sends "" for each of
                    // them.
                    if ("1".equals(ancestor)) {
                        cmd.put("isAncestralMigration", "1");
                        cmd.put("ancestralBranchName", collateralName);
                        cmd.put("format", collateral + "%s世");
                        cmd.put("number", pedigree);

                    } else {
                        cmd.put("isAncestralMigration", "0");
                        cmd.put("ancestralBranchName", "");
                        cmd.put("format", "");
                        cmd.put("number", "");
                    }

                    // Independently of the toggle, a changed lost generation is still sent when
                    // the father is lost.
                    if (fatherIsLost) {
                        if (isChanged(lostGeneration, collateralLostGeneration)) {
                            cmd.put("lostGeneration", collateralLostGeneration);
                        }
                    }
                }

            } else {
                LogUtil.log("不可以指认支系祖");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.log("上传的资料：" + cmd.toString());
        return cmd;
    }

    /**
     * Joins the codes with commas. For example, ["a","b"] gives "a,b". A null or empty list
     * returns "".
     */
    private String joinFatherCodes(ArrayList<String> lists) {
        String fathers = "";

        if (lists != null && lists.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String id : lists) {
                if (builder.length() == 0) {
                    builder.append(id);
                } else {
                    builder.append(",").append(id);
                }
            }

            fathers = builder.toString();
        }

        return fathers;
    }

    //请求获取编修本数据  针对个人的数据
    private void loadPersonData() {
        // Reuses the response text already held by the host activity when there is one. Only in
        // that case is clanInfo filled from the activity here.
        if (activity.successInfo != null && activity.successInfo.length() > 0) {
            initFromClanInfo();
        } else {
            // The GET request targets the agent admin web URL for this person's code. The branch
            // id, node type and tree code are added as query parameters.
            String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.2/clan-persons/" + personCode;
            Map<String, String> params = new ArrayMap<>();

            // clanBranchId is only set by initFromClanInfo, so on this path it usually falls back
            // to the branch id from preferences.
            if (clanBranchId != null && clanBranchId.length() > 0) {
                params.put("clanBranchId", clanBranchId);

            } else {
                params.put("clanBranchId", AppPrefs.getClanBranchId(getActivity()));
            }

            params.put("nodeType", clickType);

            if (AppPrefs.getClanTreeCode().length() > 0) {
                params.put("clanTreeCode", AppPrefs.getClanTreeCode());
            } else {
                params.put("clanTreeCode", "");
            }

            url = UrlBuilder.build(url, params);
            ApiHelper.setErrorToastEnabled(url, true);

            ApiHelper.getRequest(url, new ResponseCallback() {
                @Override
                public void onSuccess(String clanEditJson) {
                    // The success callback only stores the response on the host activity. It does
                    // not call initFromClanInfo, and the two error callbacks do nothing.
                    activity.successInfo = clanEditJson;
                }

                @Override
                public void onErrorCode(String code, String msg) {

                }

                @Override
                public void onFailure(Throwable error) {

                }
            }, getActivity(), "获取族谱个人数据");
        }
    }

    @BindView(com.callanix.utils.R.id.scrollView)
    ScrollView scrollView;

    /**
     * Resets the window alpha to 1.0. It runs when the over-length popup is dismissed.
     */
    private void restoreBackground() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    /**
     * FOCUS_DOWN scrolls the ScrollView to its bottom edge.
     */
    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Asks for storage read permission. On grant it opens the gallery picker, and on denial it
     * only shows a warning toast.
     */
    public void requestReadPermission() {
        String[] permissions;
        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        String requestCode = AppConstants.permissionStorage;

        requestPermissions(1, permissions, "", new PermissionCallback() {
            @Override
            public void onGranted(int permissionCode, String... permission) {
                pickImageFromGallery();
            }

            @Override
            public void onDenied(int permissionCode, String... permission) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, requestCode);
    }

    /**
     * Asks for camera plus storage read and write permission together. On grant it opens the
     * camera picker.
     */
    public void requestCameraPermission() {
        String[] permissions;
        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String requestCamera = AppConstants.permissionCamera;

        requestPermissions(1, permissions, "", new PermissionCallback() {
            @Override
            public void onGranted(int permissionCode, String... permission) {
                openCamera();
            }

            @Override
            public void onDenied(int permissionCode, String... permission) {
                ToastHelper.getInstance().showWarning(getString(R.string.permission_application_err));
            }
        }, requestCamera);
    }

    /**
     * Opens the district picker for the birth place. The result arrives in onActivityResult with
     * request code 15 and sets regionId.
     */
    public void openDistrictSelect() {
        Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
        intent.putExtra("config", "");
        intent.putExtra("from", "basicInfo");
        intent.putExtra("orgId", arguments.getString("orgId"));
        startActivityForResult(intent, 15);
        ChatShareHelper.getInstance().animateBottomEnter(getActivity());
    }

    public void setPresenter(BirthRelationPresenter birthRelationPresenter) {
        clanEditBasic1View.setClanEditInfoPresenter(birthRelationPresenter);
    }

    /**
     * Lets the host set the follow-in father code. buildJsonData sends it for relations "02" and
     * "07".
     */
    public void setFollowInCode(String followInFatherCode) {
        this.followInFatherCode = followInFatherCode;
    }

    public void setHeadImageResource(int imageRes) {
        clanEditHeadView.setImageResource(imageRes);
    }


    /**
     * Takes the natural father code from the "fatherId" argument. validateName requires this code
     * for relation "04".
     */
    public void loadFatherCode() {
        naturalFatherCode = arguments.getString("fatherId");
    }


    /**
     * Skips the update when the basic view has not been bound yet.
     */
    public void setCodeDetails(List<String> privacyList, List<CodeDetailBean.CodeDetail> codeDetails) {
        if (clanEditBasic1View != null) {
            clanEditBasic1View.updatePrivacy(privacyList, codeDetails);
        }
    }

    /**
     * Posting delays the scroll until the ScrollView has processed pending layout, so the scroll
     * uses the current content height.
     */
    public void scrollToBottomLater() {
        scrollView.post(() -> scrollToBottom());
    }


    /**
     * An empty tip falls back to a default string, chosen by the collect_lan flag. The dialog also
     * receives the record's type code.
     */
    public void showAppellationTip(String customAppellationTip) {
        if (customAppellationTip == null || customAppellationTip.length() == 0) {
            if (arguments.getBoolean("collect_lan")) {
                customAppellationTip = getString(R.string.tip_edit_collect);
            } else {
                customAppellationTip = getString(R.string.tip_edit_custom_appellation_other);
            }
        }

        ContactDialogHelper.showTipDialog(getActivity(), customAppellationTip, clanInfo.getTypeCode());
    }

    @Override
    protected void initData() {
        // Reads identity and mode values from the host activity's intent. Both the "bundle" extra
        // and several top-level extras are used.
        Intent intent = getActivity().getIntent();
        arguments = intent.getBundleExtra("bundle");
        //个人编号
        personCode = arguments.getString("personCode");
        //节点类型
        clickType = arguments.getString("clickType");
        mateCode = arguments.getString("mateCode");

        surname = arguments.getString("surname");

        userFileIds = intent.getStringExtra("userFileIds");
        mateType = intent.getIntExtra("mateType", 0);

        editStatus = intent.getStringExtra("editStatus");

        // Loads the record before the EventBus registration and before setListeners, which passes
        // clanInfo to every sub-view.
        loadPersonData();
        // Registration here is matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        canCollectRegion = SettingsStore.getInstance().isCollectionPerson();
        // The region card is shown only when the settings mark a collection person and the
        // collect_lan flag is set. Otherwise it is hidden.
        if (!canCollectRegion || !arguments.getBoolean("collect_lan")) {
            cvCollectRegion.setVisibility(View.GONE);
        } else {
            cvCollectRegion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to the basic view's savePrivacy.
     */
    public void resetView() {
        clanEditBasic1View.savePrivacy();
    }

    @Override
    protected void initActivity() {
        // The cast requires the host to be a ClanEditInfoActivity. Later code reads its clanInfo,
        // successInfo, motherId and the main clan codes.
        activity = (ClanEditInfoActivity) getActivity();
    }

    @Override
    protected void setListeners() {
        // The host must also implement JsonCallback, because onResult passes the built payload to
        // it.
        listener = (JsonCallback) getActivity();

        clanEditHeadView.bindData(activity, this, clanInfo, clickType, editStatus);

        clanCollateralAncestor.setupView(activity, this, clanInfo, editStatus, mateType, arguments);

        clanEditDescriptionView.init(activity, this, clanInfo, editStatus, mateType);

        clanEditDeathView.init(activity, this, clanInfo, editStatus);
        clanEditDeathView.setBasic2View(clanEditBasic2View);

        clanEditMarriedView.bindData(activity, clanInfo, this, editStatus, arguments);

        clanEditBasic1View.setupView(activity, this, clanInfo, editStatus, arguments);

        clanEditBasic2View.initView(activity, this, clanInfo, editStatus);

        // On the relative-tree screen, the second basic section, parts of the description and the
        // collateral view are hidden.
        if (arguments.getBoolean("relative_tree")) {
            //亲属圈界面
            clanEditBasic2View.setVisibility(View.GONE);

            clanEditDescriptionView.hideSections();
            clanCollateralAncestor.setVisibility(View.GONE);

        }

        tvCollectRegionName.setText(clanInfo.getNewBookRegionName());

        int color = ContextCompat.getColor(activity, R.color.color_back_gray);

        // In the two restricted edit modes, the region label and value are greyed. onClick shows a
        // tip instead of the picker in every mode except two.
        if ("change_appellation_only".equals(editStatus)
                || "un_edit_information_only".equals(editStatus)) {
            tvCollectRegionName.setTextColor(color);
            tvCollectRegion.setTextColor(color);
        }
    }

    /**
     * Returns the basic view's appellation-changed flag, or false while the view is unbound.
     */
    public boolean hasBirthRelation() {
        if (clanEditBasic1View == null) {
            return false;
        } else {
            return clanEditBasic1View.isAppellationChanged();
        }

    }

    /**
     * Also updates which origin fields the married view shows for the new gender.
     */
    public void setGender(String itemGender) {
        gender = itemGender;
        clanEditMarriedView.updateOriginVisibility(itemGender);
    }

    /**
     * Checks the branch fields only when appointing is allowed and the collateral section is on.
     * Otherwise it passes. The values it reads are cached and later sent by buildJsonData.
     */
    public boolean validateCollateral() {
        if ("1".equals(clanInfo.getIsAppointAncestor()) && clanCollateralAncestor.getCollateralStatus()) {
            collateralName = clanCollateralAncestor.getCollateralName();
            collateral = clanCollateralAncestor.getCollateral();
            pedigree = clanCollateralAncestor.getPedigree();

            if (collateralName == null || collateralName.length() == 0) {
                showTip("请输入支系名称。");
                return false;
            } else if (collateral == null || collateral.length() == 0) {
                showTip("请输入支系祖。");
                return false;
            } else if (pedigree.length() == 0) {
                showTip("请输入世系。");
                return false;
            } else if (pedigree.length() >= 3) {
                showTip("非法的世系。");
                return false;
            } else if (Integer.parseInt(pedigree) <= 0) {
                showTip("世系不能小于0。");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns "" while the basic view is unbound.
     */
    public String getCustomAppellation() {
        if (clanEditBasic1View == null) {
            return "";
        } else {
            return clanEditBasic1View.getCustomAppellation();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK. Cancelled pickers leave every field untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍照获取图片
                case 0x1:
                    // The camera result is cropped only when external storage is mounted.
                    // Otherwise a toast reports that the picture cannot be saved.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        //拍照完成裁剪
                        Intent intent = new Intent();
                        Uri uri = AvatarHelper.getFileUri(photoFile, intent);
                        startCrop(uri);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.can_not_find_storege_card_and_can_not_save_picture), Toast.LENGTH_SHORT).show();
                    }
                    break;

                //选择母亲
                case 0x2:
                    // The mother pick requires data. The name is always shown, and the host's
                    // motherId changes only for a non-empty code.
                    if (data == null) {
                        return;
                    }
                    Bundle bundleMother = data.getBundleExtra("motherData");
                    String motherName = bundleMother.getString("motherName");
                    String motherCode = bundleMother.getString("motherCode");
                    clanEditBasic1View.setMotherName(motherName);
                    activity.dataChanged = true;

                    if (motherCode != null && motherCode.length() > 0) {
                        activity.motherId = motherCode;
                    }


                    break;

                //从图库获取图片
                case 0x0101:
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        startCrop(selectedImageUri);
                    }
                    break;

                case 5:
                    if (data != null) {
                        Bundle bundleFather = data.getBundleExtra("fatherData");
                        String fatherNameString = bundleFather.getString("fatherName");
                        String genderFather = bundleFather.getString("gender");
                        if (fatherNameString != null && fatherNameString.length() > 0) {
                            clanEditBasic1View.setFatherName(fatherNameString);
                            activity.dataChanged = true;
                        }

                        // Gender "0" labels the picked parent as mother. Any other value,
                        // including null, labels the parent as father.
                        if ("0".equals(genderFather)) {
                            clanEditBasic1View.setFatherFlag("母亲：");
                        } else {
                            clanEditBasic1View.setFatherFlag("父亲：");
                        }
                    }
                    break;
                case 6:
                    if (data != null) {
                        Bundle bundleFather = data.getBundleExtra("fatherData");
                        String fatherNameString = bundleFather.getString("fatherName");
                        if (fatherNameString != null && fatherNameString.length() > 0) {
                            clanEditBasic1View.setFatherName(fatherNameString);
                            activity.dataChanged = true;
                        }
                    }
                    break;
                case 7:
                    // Request code 7 clears the father name without reading the returned data.
                    clanEditBasic1View.setFatherName("");
                    activity.dataChanged = true;
                    break;

                case 15:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("selectDistrict");
                        // Stores the picked region id, which buildJsonData later sends as
                        // regionId, and passes the bundle to the view for display.
                        regionId = bundle.getString("regionId");
                        if (clanEditBasic1View != null) {
                            clanEditBasic1View.setBirthPlace(bundle);
                        }
                    }
                    break;

                case 14:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("selectDistrict");
                        String regionName = bundle.getString("regionName");
                        // Stores the picked region as newBookRegionId. buildJsonData sends it when
                        // it differs from the record's value.
                        newBookRegionId = bundle.getString("regionId");
                        if (regionName != null && tvCollectRegionName != null) {
                            tvCollectRegionName.setText(TextFormatter.getInstance().format(regionName));
                        }

                    }
                    break;

                case followOutRequestCode:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        String fatherName = bundle.getString("fatherName");
                        followOutFatherCode = bundle.getString("fatherCode");
                        clanEditBasic1View.setNameByRequestCode(fatherName, followOutRequestCode);
                        clanEditBasic1View.setFollowOutFatherCode(followOutFatherCode);

                        // The follow-out and follow-in codes are kept distinct. For example, if
                        // follow-in is "A" and "A" is picked as follow-out, follow-in is cleared
                        // to "".
                        String outCode = followOutFatherCode;
                        if (outCode != null && outCode.equals(followInFatherCode)) {
                            followInFatherCode = "";
                            clanEditBasic1View.setNameByRequestCode("", followInRequestCode);
                            clanEditBasic1View.setFollowInFatherCode(followInFatherCode);
                        }
                    }
                    break;
                case followInRequestCode:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        String fatherName = bundle.getString("fatherName");
                        followInFatherCode = bundle.getString("fatherCode");
                        clanEditBasic1View.setNameByRequestCode(fatherName, followInRequestCode);
                        clanEditBasic1View.setFollowInFatherCode(followInFatherCode);

                        // This mirrors the rule above: picking the current follow-out code as
                        // follow-in clears follow-out.
                        String inCode = followInFatherCode;
                        if (inCode != null && inCode.equals(followOutFatherCode)) {
                            followOutFatherCode = "";
                            clanEditBasic1View.setNameByRequestCode("", followOutRequestCode);
                            clanEditBasic1View.setFollowOutFatherCode(followOutFatherCode);
                        }
                    }
                    break;
                case withOutRequestCode:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("bundle");

                        ArrayList<String> listOther = bundle.getStringArrayList("listOther");

                        if (listOther != null && listOther.size() > 0) {

                            String fatherName = bundle.getString("fatherName");
                            clanEditBasic1View.setNameByRequestCode(fatherName, withOutRequestCode);

                            // Only the first returned code becomes the natural father code. An
                            // empty or missing list leaves the previous code in place.
                            naturalFatherCode = listOther.get(0);
                            clanEditBasic1View.setWithOut(listOther.get(0));
                        }

                    }
                    break;
                case otherFathersRequestCode:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        String fatherName = bundle.getString("fatherName");

                        if (fatherName != null && fatherName.length() > 0) {
                            otherFatherCodes = bundle.getStringArrayList("listOther");

                            // Pairs the comma-separated names with the returned codes by position.
                            // For example, names "N1,N2" and codes [c1,c2] give c1 mapped to N1
                            // and c2 mapped to N2. The code list must have at least as many
                            // entries as there are names.
                            String[] nameArray = fatherName.split(",");
                            Map<String, String> map = new ArrayMap<>(16);
                            for (int i = 0; i < nameArray.length; i++) {
                                map.put(otherFatherCodes.get(i), nameArray[i]);
                            }

                            clanEditBasic1View.setPersonCodeAndName(map);

                            clanEditBasic1View.setNameByRequestCode(fatherName, otherFathersRequestCode);

                            clanEditBasic1View.setListOther(otherFatherCodes);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * In the edit_all_information and un_edit_name_only modes this opens the district picker with
     * request code 14. In any other mode it shows the default appellation tip.
     */
    @OnClick(R.id.tv_collect_region)
    public void onClick() {
        if ("edit_all_information".equals(editStatus)
                || "un_edit_name_only".equals(editStatus)) {
            Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
            intent.putExtra("config", "");
            intent.putExtra("from", "collect");
            intent.putExtra("orgId", arguments.getString("orgId"));
            startActivityForResult(intent, 14);
            ChatShareHelper.getInstance().animateBottomEnter(getActivity());
        } else {
            showAppellationTip("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clan_edit_basic, container, false);
        // The binding must happen before the init steps, because initData and setListeners touch
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        initActivity();
        initData();
        setListeners();
        loadContent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        EventBus.getDefault().unregister(this);
        // Also clears the static selection list on SelectAdoptionActivity, so the next screen does
        // not see stale picks.
        if (SelectAdoptionActivity.selectedUsers != null) {
            SelectAdoptionActivity.selectedUsers = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected void loadContent() {

    }

    /**
     * Reacts to an AlbumSelection posted on EventBus. The album name "sagas_over_max_length"
     * creates a single-button popup, and its dismissal restores the window alpha.
     */
    @Subscribe
    public void onEventMainThread(AlbumSelection selection) {
        if (selection != null) {
            if ("sagas_over_max_length".equals(selection.getAlbumName())) {
                new SingleButtonPopWindow(getActivity(), getString(R.string.tip_edit_sagas_over_max_length), "")
                        .setOnDismissListener(() -> restoreBackground());
            }
        }
    }

    public String getDescription() {

        if (clanEditDescriptionView == null) {
            return "";
        } else {
            return clanEditDescriptionView.getDescription();
        }
    }

    /**
     * Returns the mother code stored on the host by a mother pick (request code 0x2), or whatever
     * the host set itself.
     */
    public String getMotherCode() {
        return activity.motherId;
    }

    /**
     * The boolean is ignored. Every call builds a new payload from the current view values.
     */
    @Override
    public void onResult(boolean result) {
        JSONObject jsonObject = buildJsonData();
        listener.onJson(jsonObject);
    }

    /**
     * Returns true as soon as any edited value differs from the loaded
     * record, and false when nothing differs. A new or cleared head image counts as a change
     * before any field is read. It returns false if any of the four views is still unbound.
     */
    public boolean isInfoChanged() {
        // Image changes short-circuit the check before any view is read.
        if (headImageImaged || headPhotoCleared) {
            return true;
        }

        if (clanEditHeadView == null || clanEditBasic2View == null || clanEditDeathView == null || clanEditBasic1View == null) {
            return false;
        }

        surname = clanEditHeadView.getFirstName();
        if (isChanged(originalClanInfo.getSurname(), surname)) {
            return true;
        }

        lastName = clanEditHeadView.getLastName();
        // The loaded given name is the personName with the surname's length removed. For example,
        // personName "AB" with surname "A" gives "B".
        String originalName = clanInfo.getPersonName().substring(clanInfo.getSurname().length());
        if (isChanged(originalName, lastName)) {
            return true;
        }

        formerName = clanEditBasic1View.getFormerName();
        if (isChanged(originalClanInfo.getFormerName(), formerName)) {
            return true;
        }

        // For a deceased edit, any difference in the alive flag counts. For a living edit, a
        // record not marked "1" counts as changed.
        if ("0".equals(isAlive)) {
            if (isChanged(isAlive, originalClanInfo.getIsAlive())) {
                return true;
            }
        } else {
            if (!"1".equals(originalClanInfo.getIsAlive())) {
                return true;
            }
        }

        if ("0".equals(isAlive)) {
            deathYear = clanEditDeathView.getDeathYear();
            burialPlace = clanEditDeathView.getBurialPlace();
            if (isChanged(deathYear, clanInfo.getDeathYear())) {
                return true;
            }

            if (isChanged(burialPlace, clanInfo.getBurialPlace())) {
                return true;
            }
        }


        ranking = clanEditBasic1View.getRanking();
        if (isChanged(originalClanInfo.getRanking(), ranking)) {
            return true;
        }

        birthday = clanEditBasic1View.getBirthday();
        if (isChanged(originalClanInfo.getBirthYear(), birthday)) {
            return true;
        }

        birthPlace = clanEditBasic1View.getBirthPlace();
        if (isChanged(originalClanInfo.getBirthplace(), birthPlace)) {
            return true;
        }

        addressDetail = clanEditBasic1View.getAddressDetail();
        if (isChanged(originalClanInfo.getAddressDetail(), addressDetail)) {
            return true;
        }

        generationWord = clanEditBasic2View.getGeneration();
        if (isChanged(originalClanInfo.getGenerationWord(), generationWord)) {
            return true;
        }

        knownAs = clanEditBasic2View.getKnownAs();
        if (isChanged(originalClanInfo.getKnownAs(), knownAs)) {
            return true;
        }

        generationName = clanEditBasic2View.getGenerationName();
        if (isChanged(originalClanInfo.getGenerationName(), generationName)) {
            return true;
        }

        // aliveStatus is only set by buildJsonData. Before the first build it is null, so the
        // posthumous title is read from the death view.
        if ("1".equals(aliveStatus)) {
            posthumous = clanInfo.getPosthumousTitle();
        } else {
            posthumous = clanEditDeathView.getPosthumous();
        }

        if (isChanged(originalClanInfo.getPosthumousTitle(), posthumous)) {
            return true;
        }

        nameOfHall = clanEditBasic2View.getNameOfHall();
        if (isChanged(originalClanInfo.getNameOfHall(), nameOfHall)) {
            return true;
        }

        title = clanEditBasic2View.getTitle();
        if (isChanged(originalClanInfo.getTitle(), title)) {
            return true;
        }


        education = clanEditBasic2View.getEducation();
        if (isChanged(originalClanInfo.getEducation(), education)) {
            return true;
        }


        school = clanEditBasic2View.getSchool();
        if (isChanged(originalClanInfo.getSchool(), school)) {
            return true;
        }


        company = clanEditBasic2View.getCompany();
        if (isChanged(originalClanInfo.getWorkPosition(), company)) {
            return true;
        }

        clues = clanEditDescriptionView.getClues();
        if (isChanged(originalClanInfo.getClues(), clues)) {
            return true;
        }

        personalBiography = clanEditDescriptionView.getPersonalBiography();
        if (isChanged(originalClanInfo.getPersonalBiography(), personalBiography)) {
            return true;
        }

        // Uses the same joint-versus-plain description rule as buildJsonData.
        if (hasJointDescription && descriptionPartCount > 1) {
            description = clanEditDescriptionView.getJointDescription();
        } else {
            description = clanEditDescriptionView.getDescription();
        }


        if (isChanged(originalClanInfo.getDescription(), description)) {
            return true;
        }

        migratoryLand = clanEditBasic2View.getMigratoryLand();
        if (isChanged(originalClanInfo.getMigratoryLand(), migratoryLand)) {
            return true;
        }

        birthRelation = clanEditBasic1View.getBirthRelation();
        if (isChanged(originalClanInfo.getBirthRelation(), birthRelation)) {
            return true;
        }

        if (isChanged(originalClanInfo.getGender(), gender)) {
            return true;
        }


        collateralLostGeneration = clanCollateralAncestor.getLostGeneration();

        // When the ancestor flag is "1" and unchanged, only the branch fields and the lost
        // generation are checked. If they match, the method reaches the final false without
        // checking the married view or the region.
        if (originalAncestor.equals(ancestor)) {
            if ("1".equals(ancestor)) {
                collateralName = clanCollateralAncestor.getCollateralName();
                collateral = clanCollateralAncestor.getCollateral();
                pedigree = clanCollateralAncestor.getPedigree();

                boolean nameChanged = false;
                if (isChanged(format, collateral) || isChanged(ancestralBranchName, collateralName) || isChanged(number, pedigree)) {
                    nameChanged = true;
                }


                boolean hasChangedLostGeneration = false;
                if (clanInfo.isFatherIsLost()) {
                    hasChangedLostGeneration = isChanged(lostGeneration, collateralLostGeneration);
                }

                if (nameChanged || hasChangedLostGeneration) {
                    return true;
                }

            } else {
                // For a non-ancestor with a lost father, the lost generation alone decides the
                // result.
                if (clanInfo.isFatherIsLost()) {
                    return isChanged(lostGeneration, collateralLostGeneration);
                } else {
                    if (clanEditMarriedView.isAnyFieldChanged()) {
                        return true;
                    } else {
                        // The last check compares the displayed region name text with the record's
                        // region name.
                        return isChanged(originalClanInfo.getNewBookRegionName(), tvCollectRegionName.getText().toString());
                    }
                }
            }
        } else {
            // A toggled ancestor flag counts as a change unless the father is lost, in which case
            // only the lost generation decides.
            if (clanInfo.isFatherIsLost()) {
                return isChanged(lostGeneration, collateralLostGeneration);
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the head view's names and, for relations "04" and "07", the chosen father codes.
     * Errors are shown as toasts, and the method returns false at the first failure.
     */
    public boolean validateName() {
        surname = clanEditHeadView.getFirstName();
        lastName = clanEditHeadView.getLastName();

        if (surname == null || surname.length() == 0) {
            ToastHelper.getInstance().showError(getString(R.string.surname_is_null));
            return false;
        } else if (lastName.length() == 0) {
            ToastHelper.getInstance().showError(getString(R.string.name_is_null));
            return false;
        } else if (!surname.equals(RegexUtil.removeInvalidChars(surname)) || !lastName.equals(RegexUtil.removeInvalidChars(lastName))) {
            ToastHelper.getInstance().showError(context.getString(R.string.name_is_illegality_and_rewrite));
            return false;
        } else {

            // A two-character surname must not end with "氏" and must not repeat the same
            // character. For any other surname length, a given name that starts with the surname
            // is rejected; for example, surname "A" with given name "AB" fails.
            if (surname != null && surname.length() == 2) {
                //双字姓不能以“氏”结尾
                if (surname.endsWith("氏")) {
                    ToastHelper.getInstance().showError(getString(R.string.surname_is_illegality_and_rewrite));
                    return false;
                }

                //双字姓的两个字不能相同
                if (surname.substring(0, 1).endsWith(surname.substring(1))) {
                    ToastHelper.getInstance().showError(getString(R.string.surname_is_illegality_and_rewrite));
                    return false;
                }
            } else {
                if (lastName.startsWith(surname)) {
                    ToastHelper.getInstance().showError(getString(R.string.name_is_contain_surname_and_rewrite));
                    return false;
                }
            }

            if ("04".equals(clanEditBasic1View.getBirthRelation())) {
                boolean isOtherFatherChanged = clanEditBasic1View.isOtherFatherChanged();

                // For relation "04", when the other fathers changed or the record had a different
                // relation, at least one other father code and a natural father code are required.
                if (isOtherFatherChanged || !clanInfo.getBirthRelation().equals("04")) {
                    String fatherCodes = joinFatherCodes(otherFatherCodes);
                    if (fatherCodes.length() == 0) {
                        ToastHelper.getInstance().showError(getString(R.string.with_father_is_null));
                        return false;
                    } else {
                        if (naturalFatherCode == null || naturalFatherCode.length() == 0) {
                            ToastHelper.getInstance().showError(getString(R.string.with_father_is_null));
                            return false;
                        }
                    }
                }
            }

            String withFollow = "07";
            // For relation "07", other father codes are required only when the view reports that
            // they changed.
            if (withFollow.equals(clanEditBasic1View.getBirthRelation())) {
                if (clanEditBasic1View.isOtherFatherChanged()) {
                    String fatherCodes = joinFatherCodes(otherFatherCodes);
                    if (fatherCodes == null || fatherCodes.length() == 0) {
                        ToastHelper.getInstance().showError(getString(R.string.with_father_is_null));
                        return false;
                    }
                }

            }

        }

        return true;
    }
}
