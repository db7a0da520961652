/*
 * Shows and edits the basic part of a clan member's profile: former name, gender, ranking,
 * birthday, birthplace, appellation, parents, birth relation and per-field privacy. The host calls
 * setupView once with the activity, the owning ClanEditBasicFragment, the loaded
 * ClanInfoDataBeanInfo, an edit flag and a Bundle of options. That call fills the fields, shows
 * the view groups that match the stored birth relation, and wires tap handling according to the
 * edit flag. Choices that need another screen are started through the fragment's
 * startActivityForResult, and public setters such as setNameByRequestCode, setListOther,
 * setWithOut and updatePrivacy accept the picked values. The host reads the edits back through the
 * getters and the isAppellationChanged and isOtherFatherChanged checks, and savePrivacy sends
 * changed privacy settings through the BirthRelationPresenter.
 */
package com.milario.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.ClanEditInfoActivity;
import com.milario.activity.ClanPrivateSettingInfoActivity;
import com.milario.activity.SelectAdoptionActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.activity.SelectFatherActivity;
import com.milario.activity.SelectMotherActivity;
import com.milario.domain.BirthBean;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.fragment.ClanEditBasicFragment;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClickGuard;
import com.common.widght.popwindow.CustomAppellationPopWindow;
import com.common.widght.popwindow.DatePickerPopWindow;
import com.common.widght.popwindow.SelectBirthPopWindow;
import com.common.widght.popwindow.SelectGenderPopupWindow;
import com.common.widght.popwindow.ThreeItemPopWindow;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.clan.presenter.BirthRelationPresenter;
import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split between values captured from setupView's Bundle and ClanInfoDataBeanInfo and
 * values the user changes afterwards. Most methods dereference activity, fragment, clanInfo and
 * bundle, so setupView must run before the view is interacted with.
 */
public class ClanEditBasic1View extends ConstraintLayout {
    /**
     * Either injected through setClanEditInfoPresenter or created lazily in onBirthClick;
     * savePrivacy does nothing while it is null.
     */
    private BirthRelationPresenter presenter;
    /**
     * Grey from R.color.color_back_gray, resolved in setupView and used for read-only text and for
     * the disabled father row.
     */
    private int unEditColor;

    /**
     * Order matters: showGenderPopup maps index 0 to gender code "1" and index 1 to code "0",
     * which matches setDataInfo treating "0" as the woman label.
     */
    private final String[] genderNames = new String[]{"男", "女"};

    /**
     * Request codes passed to fragment.startActivityForResult, so the picked results are delivered
     * to the fragment rather than to the activity. 8 and 9 are also the adoption cases that
     * setNameByRequestCode handles.
     */
    private final int motherRequestCode = 2;
    private final int fatherRequestCode = 5;//选择父亲
    private final int ancestorRequestCode = 6;//选择祖先
    private final int districtRequestCode = 7;//选择区域
    private final int adoptionOutRequestCode = 8;//选择被过继人
    private final int adoptionInRequestCode = 9;//选择过继人 继父
    /**
     * Compared against clickType, against the ranking text and against a privacy type. A clickType
     * of "0" blocks the father picker, hides the parent rows and hides the birth relation row.
     */
    private final String zeroCode = "0";

    /**
     * Taken from the bundle in setupView and forwarded to every selection screen this view starts.
     */
    private String personCode;

    private String clickType;
    private Bundle bundle;
    private String fatherGender;
    private String updatePersonInfoMsg;
    private boolean appointFather;
    /**
     * Built in setDataInfo from surname plus given name, or from the stored full name, and
     * forwarded to the father and mother pickers.
     */
    private String personName;

    //privacy
    private Bitmap privacyAllBitmap;
    private Bitmap privacyFriendsBitmap;
    private Bitmap privacySelfBitmap;
    /**
     * True only when the edited person's code equals the logged-in person code (see setPrivacy).
     * It gates hasPrivacyChanged, so nothing is saved for other people's profiles.
     */
    private boolean privacyEditable;
    /**
     * Selects which privacy record the next updatePrivacy call writes: "formerName", "birthPlace"
     * or "birthYear". The lock-icon taps in onClick set it.
     */
    private String privacyTarget;
    /**
     * These flags are set when the matching lock icon opens the settings screen, not when a value
     * actually differs. getPrivacy includes only the flagged fields.
     */
    private boolean formerNameChanged;
    private boolean birthYearChanged;
    private boolean birthplaceChanged;

    //称谓
    private String customAppellation;
    /**
     * Snapshot taken in setDataInfo, so that isAppellationChanged can compare the user's choice
     * against it.
     */
    private String originalCustomAppellation;
    /**
     * Created on the first showBirthPopup with the option list available at that moment, then
     * reused for later taps.
     */
    private SelectBirthPopWindow birthPopWindow;
    /**
     * Cached birth relation options. Null or empty makes onBirthClick fetch them before showing
     * the popup.
     */
    private List<BirthBean.BirthRelationBean> birthRelations;
    /**
     * Relation code such as "01", "02", "03", "04" or "07". It is loaded from clanInfo at setup,
     * replaced by onBirthRelationSelected and returned by getBirthRelation.
     */
    private String birthRelation;//出生关系

    private String followInFatherCode;//过继父亲代码
    private String followOutFatherCode;//被过继父亲代码
    private String withOutFatherCode;//兼祧父亲代码

    /**
     * Current co-father codes. setListOther may replace this list object, and setWithOut removes
     * entries from it in place.
     */
    private ArrayList<String> otherFatherCodes = new ArrayList<>();
    /**
     * Codes as loaded by fillOtherFathers and left untouched afterwards, so isOtherFatherChanged
     * can compare against them.
     */
    private ArrayList<String> originalOtherFatherCodes = new ArrayList<>();
    /**
     * Names keyed by person code. It is filled from the loaded list and from setPersonCodeAndName,
     * and setWithOut uses it to rebuild the displayed names.
     */
    private Map<String, String> personNameMap = new HashMap<>(16);//父亲personCode-name

    /**
     * Records taken from clanInfo in setPrivacy. They stay null when the person is not the current
     * user, yet the lock taps and updatePrivacy dereference them.
     */
    private ClanInfoDataBeanInfo.PrivacyData formerNamePrivacy;
    private ClanInfoDataBeanInfo.PrivacyData birthplacePrivacy;
    private ClanInfoDataBeanInfo.PrivacyData birthYearPrivacy;

    /**
     * Bound by ButterKnife.bind in the constructor from layout_clan_edit_basic.
     */
    @BindView(R.id.cl_basic)
    ConstraintLayout clBasic;
    @BindView(R.id.et_add_formerName)
    EditText etFormerName;
    @BindView(R.id.tv_add_gender)
    TextView tvGender;
    @BindView(R.id.et_add_ranking)
    EditText etRanking;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_add_birth_place)
    TextView tvBirthPlace;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_appellation)
    TextView tvAppellation;
    @BindView(R.id.tv_appellation_frag)
    TextView tvAppellationFrag;
    @BindView(R.id.tv_add_birth)
    TextView tvBirth;
    @BindView(R.id.tv_add_birth_adoption_in_flag)
    TextView tvAddBirthAdoptionInFlag;
    @BindView(R.id.view_add_birth_adoption_in)
    View viewAddBirthAdoptionIn;
    @BindView(R.id.tv_add_birth_adoption_in)
    TextView tvAddBirthAdoptionIn;
    @BindView(R.id.tv_add_birth_adoption_out_flag)
    TextView tvAddBirthAdoptionOutFlag;
    @BindView(R.id.view_add_birth_adoption_out)
    View viewAddBirthAdoptionOut;
    @BindView(R.id.tv_add_birth_adoption_out)
    TextView tvAddBirthAdoptionOut;
    @BindView(R.id.view_add_birth_with_out)
    View viewAddBirthWithOut;
    @BindView(R.id.view_add_birth_with_in)
    View viewAddBirthWithIn;
    @BindView(R.id.tv_add_birth_with_out_flag)
    TextView tvAddBirthWithOutFlag;
    @BindView(R.id.tv_add_birth_with_out)
    TextView tvAddBirthWithOut;
    @BindView(R.id.tv_add_birth_with_in)
    TextView tvAddBirthWithIn;
    @BindView(R.id.tv_add_birth_with_in_flag)
    TextView tvAddBirthWithInFlag;
    //父母
    @BindView(R.id.tv_father)
    TextView tvFather;
    @BindView(R.id.view_line_mother)
    View viewLineMother;
    @BindView(R.id.view_line_father)
    View viewLineFather;
    @BindView(R.id.cl_father)
    ConstraintLayout clFather;
    @BindView(R.id.tv_father_flag)
    TextView tvFatherFlag;
    @BindView(R.id.tv_mother_flag)
    TextView tvMotherFlag;
    @BindView(R.id.tv_mother)
    TextView tvMother;
    @BindView(R.id.tv_birthday_flag)
    TextView tvBirthdayFlag;
    @BindView(R.id.tv_add_formerName_flag)
    TextView tvFormerNameFlag;
    @BindView(R.id.tv_add_gender_flag)
    TextView tvGenderFlag;
    @BindView(R.id.view_add_birth)
    View viewAddBirth;
    @BindView(R.id.tv_add_birth_flag)
    TextView tvBirthFlag;
    @BindView(R.id.tv_add_ranking)
    TextView tvRanking;

    //privacy
    @BindView(R.id.iv_lock_former_name)
    ImageView ivLockFormerName;
    @BindView(R.id.iv_lock_birth_place)
    ImageView ivLockBirthPlace;
    @BindView(R.id.iv_lock_birthday)
    ImageView ivLockBirthday;
    @BindView(R.id.tv_add_birth_place_flag)
    TextView tvBirthPlaceFlag;

    @BindView(R.id.view_line1)
    View viewLine1;

    /**
     * Host objects supplied by setupView. Every picker is started through fragment, while the
     * privacy screen is launched with activity.
     */
    private ClanEditBasicFragment fragment;
    private ClanInfoDataBeanInfo clanInfo;
    private Activity activity;


    public ClanEditBasic1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_clan_edit_basic, this);
        ButterKnife.bind(this);
    }


    /**
     * Shows the co-father names joined by commas, skipping null beans: beans named A and B give
     * "A,B". It also records each code in both the current and the original lists and in
     * personNameMap. Each call appends, so it must run once; it is reached only from
     * resolveBirthRelation during setup. The with-out row always gets the father name, even when
     * the list is empty.
     */
    private void fillOtherFathers() {
        List<ClanInfoDataBeanInfo.OtherFatherBean> otherFatherList = clanInfo.getOtherFatherList();
        if (otherFatherList != null && otherFatherList.size() > 0) {
            String fatherNames = "";
            for (ClanInfoDataBeanInfo.OtherFatherBean bean : otherFatherList) {
                if (bean == null) {
                    continue;
                }
                // The null test covers a first bean whose name came back null, so the next name
                // starts the string instead of following a comma.
                if (fatherNames == null || fatherNames.length() == 0) {
                    fatherNames = bean.getPersonName();
                } else {
                    fatherNames += "," + bean.getPersonName();
                }
                otherFatherCodes.add(bean.getClanPersonCode());
                originalOtherFatherCodes.add(bean.getClanPersonCode());
                personNameMap.put(bean.getClanPersonCode(), bean.getPersonName());
            }
            tvAddBirthWithIn.setText(fatherNames);
        }
        tvAddBirthWithOut.setText(clanInfo.getFatherName());
    }

    /**
     * The flags count only when privacyEditable is true. For another person's profile, savePrivacy
     * sends nothing even if a flag was set.
     */
    private boolean hasPrivacyChanged() {
        if (!privacyEditable) {
            return false;
        }
        return formerNameChanged || birthYearChanged || birthplaceChanged;
    }

    /**
     * Dims the window to 0.5 while the date picker is open, and the dismiss listener restores full
     * opacity. The picker is seeded with the current birthday text, so it opens on the stored
     * value.
     */
    private void showBirthdayPicker() {
        DisplayUtil.getInstance().hideKeyboard(activity);
        DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);
        DatePickerPopWindow popWindow = new DatePickerPopWindow(activity);
        String text = tvBirthday.getText().toString();
        popWindow.setDate(text);
        popWindow.showAtLocation(tvBirthday, Gravity.CENTER, 0, 0);
        popWindow.setOnDismissListener(() -> {
            resetBackground();
        });
        popWindow.setOnDateSelectedListener((era, type, gregorianDate, lunarDate, inputText) -> {
            onBirthdayPicked(era, type, gregorianDate, lunarDate, inputText);
        });
    }

    /**
     * Attached only for the two fully editable flags. The read-only flags route taps through
     * bindEditableChildren instead.
     */
    private void setEditListeners() {
        tvBirthday.setOnClickListener(view -> {
            onBirthdayClick(view);
        });
        tvMother.setOnClickListener(v -> {
            onMotherClick(v);

        });

        tvGender.setOnClickListener(view -> {
            onGenderClick(view);
        });

        etRanking.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears a lone "0", so the ranking cannot start with zero: typing 0 leaves an
                // empty field, while 10 stays. The setText call re-enters this watcher with an
                // empty string, which fails the length check, so it does not loop.
                if (s.toString().length() == 1 && zeroCode.equals(s.toString())) {
                    etRanking.setText("");
                }

            }
        });
        tvFather.setOnClickListener(view -> {
            onFatherClick(view);

        });
    }

    /**
     * Appellation and birth-relation taps are wired for every edit flag. bindEditableChildren
     * skips the two appellation views, so their listeners set here stay in place.
     */
    private void setAppellationListeners() {
        tvAppellation.setOnClickListener(view -> {
            onAppellationClick(view);

        });
        tvAppellationFrag.setOnClickListener(view -> {
            onAppellationFragClick(view);

        });

        tvBirth.setOnClickListener(view -> {
            onBirthClick(view);

        });
    }

    /**
     * Picks the lock icon from the type list. Exactly one entry "0" shows the everyone icon,
     * exactly one entry "6" shows the self-only icon, and null, empty, several entries or any
     * other single value show the friends icon. For example, ["0"] gives the everyone icon and
     * ["0","6"] gives the friends icon.
     */
    private void setPrivacyIcon(ImageView imageView, List<String> typeLisPrivacy) {
        if (typeLisPrivacy == null || typeLisPrivacy.size() != 1) {
            imageView.setImageBitmap(privacyFriendsBitmap);
        } else {
            String type = typeLisPrivacy.get(0);
            if (zeroCode.equals(type)) {//对所有人可见
                imageView.setImageBitmap(privacyAllBitmap);
            } else if ("6".equals(type)) {//对自己
                imageView.setImageBitmap(privacySelfBitmap);
            } else {
                imageView.setImageBitmap(privacyFriendsBitmap);
            }
        }
    }

    /**
     * Makes both adoption rows visible. If the follow-in row is still empty, it defaults to the
     * current father: the code comes from the bundle's fatherId, the name from clanInfo, and the
     * fragment is given the code.
     */
    private void showAdoption() {
        tvAddBirthAdoptionIn.setVisibility(VISIBLE);
        tvAddBirthAdoptionInFlag.setVisibility(VISIBLE);
        viewAddBirthAdoptionIn.setVisibility(VISIBLE);
        tvAddBirthAdoptionOut.setVisibility(VISIBLE);
        tvAddBirthAdoptionOutFlag.setVisibility(VISIBLE);
        viewAddBirthAdoptionOut.setVisibility(VISIBLE);
        boolean adoptionInEmpty = tvAddBirthAdoptionIn.getText().toString().length() == 0;
        if (adoptionInEmpty) {//继父未请求值先用父亲填充
            followInFatherCode = bundle.getString("fatherId");
            tvAddBirthAdoptionIn.setText(clanInfo.getFatherName());
            fragment.setFollowInCode(followInFatherCode);
        }
    }

    /**
     * The message comes from clanInfo, and the fragment shows it whenever a locked field is
     * tapped.
     */
    private void showUpdateMsg() {
        fragment.showAppellationTip(updatePersonInfoMsg);
    }

    /**
     * Builds the appellation popup with the standard appellation and the text currently shown. A
     * choice updates both the label and customAppellation, which isAppellationChanged then
     * compares with the original.
     */
    private void showAppellationPopup() {
        CustomAppellationPopWindow appellationDialog = new CustomAppellationPopWindow(activity, clanInfo.getAppellation(), tvAppellation.getText().toString());
        appellationDialog.setOnDismissListener(() -> {
            onAppellationDismiss();

        });
        appellationDialog.setCallback(appellation -> {
            onAppellationSelected(appellation);

        });
    }

    /**
     * Offers three ways to choose the father: pick a father, pick an ancestor, or pick by
     * district. The district item is hidden when the bundle has no orgId. The window stays dimmed
     * to 0.7 until the popup is dismissed, and each item starts its picker with its own request
     * code.
     */
    private void showFatherPopup() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        ThreeItemPopWindow window = new ThreeItemPopWindow(activity);
        window.setItemTexts(activity.getString(R.string.select_father_node), activity.getString(R.string.select_ancestors_wait_node), activity.getString(R.string.select_area_wait_node));
        window.showAtLocation(tvFather, Gravity.BOTTOM, 0, 0);

        String orgId = bundle.getString("orgId");
        if (orgId == null || orgId.length() == 0) {
            window.hideThreeSelect();
        }
        window.setListener(new ThreeItemPopWindow.OnItemSelectListener() {
            @Override
            public void onOneSelect(TextView item) {
                startFatherActivity("father", fatherRequestCode);

            }

            @Override
            public void onTwoSelect(TextView item) {
                startFatherActivity("ancestor", ancestorRequestCode);

            }

            @Override
            public void onThreeSelect(TextView item) {
                Intent intent = new Intent(activity, SelectDistrictActivity.class);
                // The district picker gets the origin tag, the person code, the org id and the
                // whole bundle.
                intent.putExtra("fromActivity", "ClanEditBasicFragment");
                intent.putExtra("personCode", personCode);
                intent.putExtra("from", "collect");
                intent.putExtra("orgId", bundle.getString("orgId"));
                intent.putExtra("bundle", bundle);
                fragment.startActivityForResult(intent, districtRequestCode);

            }
        });
        window.setOnDismissListener(() -> onFatherDismiss());
    }

    /**
     * Used for the read-only modes: each direct child of the given layout answers taps with the
     * update message, and a null key listener stops typing in EditTexts. EditText is a TextView,
     * so its listener is set twice and the TextView branch wins; both show the same message. The
     * two appellation views are skipped, so they keep their own listeners.
     */
    private void bindEditableChildren(ConstraintLayout v) {
        int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = v.getChildAt(i);
            if (childView instanceof EditText) {
                EditText editText = (EditText) v.getChildAt(i);
                editText.setOnClickListener(this::onEditTextClick);
                editText.setKeyListener(null);
            }
            if (childView instanceof TextView && childView.getId() != R.id.tv_appellation && childView.getId() != R.id.tv_appellation_frag) {
                childView.setOnClickListener(this::onTextClick);
            }
            if (childView instanceof ImageView) {
                childView.setOnClickListener(this::onImageClick);
            }
        }
    }

    /**
     * Index 0 sets gender code "1" and index 1 sets code "0". The fragment is updated only when
     * the label at that index is the expected one. The placeholder head image changes only when
     * the fragment has no additional info.
     */
    private void showGenderPopup(String[] genders, TextView tvGender) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        SelectGenderPopupWindow selectGenderPopupWindow = new SelectGenderPopupWindow(activity, genders,  "");
        selectGenderPopupWindow.showAtLocation(tvGender, Gravity.BOTTOM, 0, 0);
        selectGenderPopupWindow.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                tvGender.setText(genders[0]);
                if (genders[0] != null && "男".equals(genders[0])) {
                    fragment.setGender("1");
                    if (!fragment.hasAdditionalInfo) {
                        fragment.setHeadImageResource(com.hyphenate.easeui.R.drawable.man1);
                    }
                }
            }

            @Override
            public void onWomanSelected() {
                tvGender.setText(genders[1]);
                if (genders[1] != null && "女".equals(genders[1])) {
                    fragment.setGender("0");
                    if (!fragment.hasAdditionalInfo) {
                        fragment.setHeadImageResource(com.hyphenate.easeui.R.drawable.woman1);
                    }
                }
            }
        });
    }

    /**
     * The popup is built once, with the list loaded at first show. Its vertical offset depends on
     * tvBirth's window y: when ClanDataHelper.errorCount minus y is below the pixel value
     * BitmapScaler.dpToPx returns for 250, the popup shifts up by that amount, otherwise down by
     * 50. For example, with 750 returned, a gap of 600 gives -750 and a gap of 900 gives 50.
     */
    private void showBirthPopup() {
        if (birthPopWindow == null) {
            birthPopWindow = new SelectBirthPopWindow(activity, birthRelations);
            birthPopWindow.setOnSelectListener(index -> {
                onBirthRelationSelected(index);

            });
        }

        int[] values = new int[2];
        tvBirth.getLocationInWindow(values);
        int y = values[1];
        int bottomMajor = ClanDataHelper.errorCount - y;
        int verticalOffsetSmall = 50;
        float verticalOffsetBig = BitmapScaler.dpToPx(activity, 250.0F);
        int verticalOffset = bottomMajor < verticalOffsetBig ? -(int) verticalOffsetBig : verticalOffsetSmall;
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        PopupWindowCompat.showAsDropDown(birthPopWindow, tvBirth, 0, verticalOffset, Gravity.CENTER);

    }

    /**
     * Runs only at setup. It switches the relation groups for the stored code and returns the
     * label to show. An unknown code changes nothing and returns an empty string, so setupView
     * keeps the layout's text. A null code throws, because switching on a null String raises
     * NullPointerException. For "02" and "07", fillAdoptionNames runs after showAdoption, so the
     * stored names replace its defaults.
     */
    private String resolveBirthRelation(String birthRelation) {
        String relationText = "";
        switch (birthRelation) {
            case "04"://兼祧
                hideWithOutViews();
                showWithOutFatherViews();
                fillOtherFathers();
                clFather.setVisibility(GONE);
                relationText = "兼祧";
                fragment.loadFatherCode();
                break;
            // "07" combines both groups and leaves clFather visible, unlike "02" and "04".
            case "07":
                showAdoption();
                showWithOutFatherViews();
                fillAdoptionNames();
                fillOtherFathers();
                relationText = "兼祧+继子";
                break;
            case "02"://过继
                showAdoption();
                hideWithOutFatherViews();
                fillAdoptionNames();
                clFather.setVisibility(GONE);
                relationText = "继子";
                break;
            case "03"://养子
                hideWithOutViews();
                hideWithOutFatherViews();
                relationText = "养子";
                break;
            case "01"://亲生
                hideWithOutViews();
                hideWithOutFatherViews();
                relationText = "亲生";
                break;
        }
        return relationText;
    }

    //兼祧相关视图显示
    private void showWithOutFatherViews() {
        tvAddBirthWithOut.setVisibility(VISIBLE);
        tvAddBirthWithOutFlag.setVisibility(VISIBLE);
        viewAddBirthWithOut.setVisibility(VISIBLE);
        tvAddBirthWithIn.setVisibility(VISIBLE);
        tvAddBirthWithInFlag.setVisibility(VISIBLE);
        viewAddBirthWithIn.setVisibility(VISIBLE);
    }

    /**
     * Starts the adoption or co-father picker with both follow codes and the names currently
     * shown. The branch and tree ids come from the server-side or the local preferences, depending
     * on service_clan. Only request code 16, used for the with-out row, also receives the current
     * co-father list.
     */
    private void startAdoptionActivity(String type, String typeAdoption, int requestCode) {
        Intent intent = new Intent(activity, SelectAdoptionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("type_adoption", typeAdoption);
        intent.putExtra("personCode", personCode);
        intent.putExtra("followInFatherCode", followInFatherCode);
        intent.putExtra("followOutFatherCode", followOutFatherCode);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("followInFatherName", tvAddBirthAdoptionIn.getText().toString());
        intent.putExtra("followOutFatherName", tvAddBirthAdoptionOut.getText().toString());
        //是否为服务器端宗亲树
        if (bundle.getBoolean("service_clan")) {
            intent.putExtra("clanBranchId", AppPrefs.getClanBranchIdService(activity));
            intent.putExtra("clanTreeCode", AppPrefs.getServiceClanTreeCode());
        } else {
            intent.putExtra("clanBranchId", AppPrefs.getClanBranchId(activity));
            intent.putExtra("clanTreeCode", AppPrefs.getClanTreeCode());
        }
        if (requestCode == 16) {
            intent.putStringArrayListExtra("listOther", otherFatherCodes);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    //过继相关视图隐藏
    private void hideWithOutViews() {
        tvAddBirthAdoptionIn.setVisibility(GONE);
        tvAddBirthAdoptionInFlag.setVisibility(GONE);
        viewAddBirthAdoptionIn.setVisibility(GONE);
        tvAddBirthAdoptionOut.setVisibility(GONE);
        tvAddBirthAdoptionOutFlag.setVisibility(GONE);
        viewAddBirthAdoptionOut.setVisibility(GONE);
    }


    /**
     * type is "father" or "ancestor", coming from showFatherPopup; the whole bundle is forwarded.
     */
    private void startFatherActivity(String type, int requestCode) {
        Intent intent = new Intent(activity, SelectFatherActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("personCode", personCode);
        intent.putExtra("personName", personName);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    //兼祧相关视图隐藏
    private void hideWithOutFatherViews() {
        tvAddBirthWithOut.setVisibility(GONE);
        tvAddBirthWithOutFlag.setVisibility(GONE);
        viewAddBirthWithOut.setVisibility(GONE);
        tvAddBirthWithIn.setVisibility(GONE);
        tvAddBirthWithInFlag.setVisibility(GONE);
        viewAddBirthWithIn.setVisibility(GONE);
    }

    /**
     * All three handlers for taps on locked fields show the same update message.
     */
    private void onImageClick(View v) {
        showUpdateMsg();
    }

    private void onEditTextClick(View v) {
        showUpdateMsg();
    }

    private void onTextClick(View v) {
        showUpdateMsg();
    }

    private void resetBackground() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * The second value chooses which text is shown: 0 for the Gregorian date, 1 for lunarDate,
     * anything else for inputText. The Gregorian form is normalised, e.g. "1990年5月6日" becomes
     * "1990-5-6".
     */
    private void onBirthdayPicked(int era, int type, String gregorianDate, String lunarDate, String inputText) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        gregorianDate = gregorianDate.replace('年', '-').replace('月', '-').replace('日', ' ').trim();
        switch (type) {
            case 0:
                tvBirthday.setText(gregorianDate);
                break;
            case 1:
                tvBirthday.setText(lunarDate);
                break;
            default:
                tvBirthday.setText(inputText);
                break;
        }
    }

    private void onBirthdayClick(View v) {
        showBirthdayPicker();
    }

    /**
     * Ignored when taps come too fast. Type "3" is sent for a relative tree and "1" otherwise,
     * together with the fragment's current mother code and fatherGender.
     */
    private void onMotherClick(View v) {
        if (ClickGuard.isFastClick(tvMother)) {
            return;
        }
        Intent intent = new Intent(activity, SelectMotherActivity.class);
        intent.putExtra("personCode", personCode);
        intent.putExtra("personName", personName);
        intent.putExtra("motherCode", fragment.getMotherCode());
        intent.putExtra("fatherGender", fatherGender);
        intent.putExtra("bundle", bundle);
        if (bundle.getBoolean("relative_tree")) {
            intent.putExtra("type", "3");
        } else {
            intent.putExtra("type", "1");
        }

        fragment.startActivityForResult(intent, motherRequestCode);
    }

    /**
     * Builds the privacy payload from the flagged fields only. permission is put as a string, so
     * the result nests escaped JSON, e.g.
     * {"permission":"{\"formerName\":{\"userIdList\":[...],\"typeList\":[...]}}"}. With no flags
     * set, it gives {"permission":"{}"}. A JSONException is printed, and whatever was built so far
     * is returned.
     */
    private String getPrivacy() {
        JSONObject jo = new JSONObject();
        JSONObject permission = new JSONObject();
        try {
            if (formerNameChanged) {
                Map<String, Object> map = new HashMap<String, Object>(16);
                map.put("userIdList", formerNamePrivacy.getUserIdList());
                map.put("typeList", formerNamePrivacy.getTypeList());
                permission.put("formerName", new JSONObject(map));
            }
            if (birthYearChanged) {
                Map<String, Object> map = new HashMap<String, Object>(16);
                map.put("userIdList", birthYearPrivacy.getUserIdList());
                map.put("typeList", birthYearPrivacy.getTypeList());
                permission.put("birthYear", new JSONObject(map));
            }
            if (birthplaceChanged) {
                Map<String, Object> map = new HashMap<String, Object>(16);
                map.put("userIdList", birthplacePrivacy.getUserIdList());
                map.put("typeList", birthplacePrivacy.getTypeList());
                permission.put("birthplace", new JSONObject(map));
            }
            jo.put("permission", permission.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    private void onGenderClick(View v) {
        showGenderPopup(genderNames, tvGender);
    }

    /**
     * Does nothing when clickType is "0" or when the person has no appointed father. These are the
     * same cases in which setDataFatherAndMother greys the father row.
     */
    private void onFatherClick(View v) {
        if (zeroCode.equals(clickType)) {
            return;
        }
        if (!appointFather) {
            return;
        }
        showFatherPopup();
    }

    private void onAppellationClick(View v) {
        showAppellationPopup();
    }

    private void onAppellationFragClick(View v) {
        showAppellationPopup();
    }

    /**
     * Fetches the relation options on first use; on success it caches them and opens the popup. An
     * error leaves the cache empty, so the next tap tries again. A presenter created here is also
     * the one savePrivacy uses later.
     */
    private void onBirthClick(View v) {
        if (birthRelations == null || birthRelations.size() == 0) {
            if (presenter == null) {
                presenter = new BirthRelationPresenter(activity);
            }
            presenter.loadBirthRelations();
            presenter.setRelationCallback(new BirthRelationPresenter.BirthRelationCallback() {
                @Override
                public void onSuccess(List<BirthBean.BirthRelationBean> birthRelations) {
                    ClanEditBasic1View.this.birthRelations = birthRelations;
                    showBirthPopup();
                }

                @Override
                public void onError() {
                }
            });
        } else {
            showBirthPopup();
        }
    }

    private void onAppellationDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * Greys every direct child, hint text included; EditText matches both branches and is coloured
     * twice. The appellation views are then set back to the dark colour, matching that they stay
     * tappable, and the lock icons are faded to 0.6 alpha.
     */
    private void setChildUnEditColor(ConstraintLayout parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof EditText) {
                EditText editText = (EditText) parent.getChildAt(i);
                editText.setTextColor(unEditColor);
                editText.setHintTextColor(unEditColor);

            }
            if (childView instanceof TextView) {
                TextView textView = (TextView) parent.getChildAt(i);
                textView.setTextColor(unEditColor);
                textView.setHintTextColor(unEditColor);

            }
        }
        tvAppellationFrag.setTextColor(ContextCompat.getColor(activity, com.hyphenate.easeui.R.color.black_deep));
        tvAppellation.setTextColor(ContextCompat.getColor(activity, com.hyphenate.easeui.R.color.black_deep));
        ivLockBirthday.setAlpha(0.6f);
        ivLockBirthPlace.setAlpha(0.6f);
        ivLockFormerName.setAlpha(0.6f);

    }

    /**
     * relative_tree hides the father row and the birth relation row. When fatherGender is "0", the
     * two labels swap: the father row shows the mother string and the mother row shows the father
     * string. A non-empty codeFlag hides both parent rows. Otherwise, clickType "0" hides them and
     * any other value shows the mother row.
     */
    private void setDataFatherAndMother(Bundle bundle) {
        if (bundle.getBoolean("relative_tree")) {//亲友
            viewLine1.setVisibility(View.GONE);
            tvFatherFlag.setVisibility(GONE);
            tvFather.setVisibility(GONE);
            viewLineMother.setVisibility(GONE);

            tvBirth.setVisibility(GONE);
            tvBirthFlag.setVisibility(GONE);
        }
        if ("0".equals(fatherGender)) {
            tvFatherFlag.setText(activity.getString(R.string.mather2));
        } else {
            tvFatherFlag.setText(activity.getString(R.string.father2));
        }

        if ("0".equals(fatherGender)) {
            tvMotherFlag.setText(activity.getString(R.string.father2));
        } else {
            tvMotherFlag.setText(activity.getString(R.string.mather2));
        }
        String codeFlag = bundle.getString("codeFlag");

        if (codeFlag != null && codeFlag.length() > 0) {
            tvFatherFlag.setVisibility(View.GONE);
            tvMotherFlag.setVisibility(View.GONE);
            tvFather.setVisibility(View.GONE);
            tvMother.setVisibility(View.GONE);
            viewLineMother.setVisibility(View.GONE);
            viewLineFather.setVisibility(View.GONE);

        } else {
            if (zeroCode.equals(clickType)) {
                tvFatherFlag.setVisibility(View.GONE);
                tvMotherFlag.setVisibility(View.GONE);
                tvFather.setVisibility(View.GONE);
                tvMother.setVisibility(View.GONE);
            }else{
                tvMother.setVisibility(View.VISIBLE);
                tvMotherFlag.setVisibility(View.VISIBLE);
                viewLineMother.setVisibility(View.VISIBLE);
            }
        }

        // appointFather also gates onFatherClick. The father row is greyed when clickType is "0"
        // or when isAppointFather is not "1".
        appointFather = "1".equals(clanInfo.getIsAppointFather());
        if (zeroCode.equals(clickType)) {
            tvFatherFlag.setTextColor(unEditColor);
            tvFather.setTextColor(unEditColor);
        } else if (!appointFather) {
            tvFatherFlag.setTextColor(unEditColor);
            tvFather.setTextColor(unEditColor);
        }

    }

    /**
     * personName is the surname plus the given name when the given name is non-empty, else the
     * stored personName. Gender is set only for code "0"; any other code keeps the layout's label
     * and does not call fragment.setGender. The shown appellation is the custom one when present,
     * else the standard one.
     */
    private void setDataInfo(ClanInfoDataBeanInfo clanInfo) {
        if (clanInfo.getName() != null && clanInfo.getName().length() > 0) {
            personName = clanInfo.getSurname() + clanInfo.getName();
        } else {
            personName = clanInfo.getPersonName();
        }
        etFormerName.setText(clanInfo.getFormerName());

        if ("0".equals(clanInfo.getGender())) {
            tvGender.setText(activity.getString(R.string.woman));
            fragment.setGender("0");
        }
        etRanking.setText(clanInfo.getRanking());
        tvBirthday.setText(clanInfo.getBirthYear());

        tvBirthPlace.setText(clanInfo.getBirthplace());
        etAddressDetail.setText(clanInfo.getAddressDetail());

        customAppellation = clanInfo.getCustomAppellation();
        originalCustomAppellation = customAppellation;
        String disPlayCustomAppellation = clanInfo.getAppellation();
        if (customAppellation == null || customAppellation.length() == 0) {
            disPlayCustomAppellation = clanInfo.getAppellation();
        } else {
            disPlayCustomAppellation = customAppellation;
        }
        tvAppellation.setText(disPlayCustomAppellation);
        String fatherName = clanInfo.getFatherName();
        String motherName = clanInfo.getMotherName();
        if (fatherName != null && fatherName.length() > 0) {
            tvFather.setText(fatherName);
        } else {
            tvFather.setHint(activity.getString(R.string.please_select));
        }
        if (motherName != null && motherName.length() > 0) {
            tvMother.setText(motherName);
        } else {
            tvMother.setHint(activity.getString(R.string.please_select));
        }
        // For clickType "0", the ranking label switches to the mate rank string.
        if (zeroCode.equals(clickType)) {
            tvRanking.setText(activity.getString(R.string.mate_rank));
        }
    }

    /**
     * Two flags make the section read-only, with tap messages and grey text; the other two attach
     * the edit listeners. An unknown flag attaches neither, and a null flag throws in the String
     * switch.
     */
    private void setEditStatus(String editFlag) {
        switch (editFlag) {
            case "un_edit_information_only":
                bindEditableChildren(clBasic);
                setChildUnEditColor(clBasic);
                break;
            case "un_edit_name_only":
                setEditListeners();
                break;
            case "change_appellation_only":
                bindEditableChildren(clBasic);
                setChildUnEditColor(clBasic);
                break;
            case "edit_all_information":
                setEditListeners();
                break;
        }
    }

    /**
     * Privacy editing is enabled only when the person is the logged-in user; the three records are
     * then loaded and their icons are set. Any exception in the block, such as one from a null
     * record, is printed and swallowed, and fields assigned before it keep their values.
     */
    private void setPrivacy(ClanInfoDataBeanInfo clanInfo) {
        try {
            if (clanInfo.getClanPersonCode().equals(AppPrefs.getInstance().getPersonCode())) {
                privacyEditable = true;
                ClanInfoDataBeanInfo.Privacy privacy = clanInfo.getPrivacy();
                formerNamePrivacy = privacy.getFormerName();
                birthplacePrivacy = privacy.getBirthplace();
                birthYearPrivacy = privacy.getBirthYear();
                setPrivacyIcon(ivLockFormerName, formerNamePrivacy.getTypeList());
                setPrivacyIcon(ivLockBirthPlace, birthplacePrivacy.getTypeList());
                setPrivacyIcon(ivLockBirthday, birthYearPrivacy.getTypeList());
                ivLockFormerName.setVisibility(VISIBLE);
                ivLockBirthPlace.setVisibility(VISIBLE);
                ivLockBirthday.setVisibility(VISIBLE);
            } else {
                privacyEditable = false;
                ivLockFormerName.setVisibility(GONE);
                ivLockBirthPlace.setVisibility(GONE);
                ivLockBirthday.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAppellationSelected(String appellation) {
        tvAppellation.setText(appellation);
        customAppellation = appellation;
    }

    private void onFatherDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * The label comes from the chosen option's name. "01" falls through to "03": both hide both
     * groups and show the father row. "02" shows the adoption rows and hides the father row. "04"
     * shows the co-father rows, sets the with-out father to the bundle's fatherId and name, and
     * asks the fragment to load the father code. "07" shows both groups and leaves clFather as it
     * was.
     */
    private void onBirthRelationSelected(int index) {
        tvBirth.setText(birthRelations.get(index).getName());

        String birthRelation = birthRelations.get(index).getValue();
        this.birthRelation = birthRelation;
        switch (birthRelation) {
            case "01":

            case "03":
                hideWithOutViews();
                hideWithOutFatherViews();
                clFather.setVisibility(VISIBLE);
                break;
            case "02":
                showAdoption();
                hideWithOutFatherViews();
                clFather.setVisibility(GONE);
                break;
            case "04":
                hideWithOutViews();
                showWithOutFatherViews();
                tvAddBirthWithOut.setText(clanInfo.getFatherName());
                setWithOutFatherCode(bundle.getString("fatherId"));
                clFather.setVisibility(GONE);
                fragment.loadFatherCode();
                break;
            case "07":
                showAdoption();
                showWithOutFatherViews();
                break;
        }
    }

    /**
     * Sets names only. The codes are set by setupView's setFollowInFatherCode and
     * setFollowOutFatherCode calls.
     */
    private void fillAdoptionNames() {
        if (clanInfo != null) {
            tvAddBirthAdoptionIn.setText(clanInfo.getFollowInFatherName());
            tvAddBirthAdoptionOut.setText(clanInfo.getFollowOutFatherName());
        }
    }


    /**
     * Entry point; call it once before use. Each later step reads the host objects and the bundle
     * stored first. Click wiring depends on editFlag, and privacy icons depend on whether the
     * person is the logged-in user.
     */
    public void setupView(Activity activity, ClanEditBasicFragment clanEditBasicFragment, ClanInfoDataBeanInfo clanInfo, String editFlag, Bundle bundle) {
        this.activity = activity;
        this.fragment = clanEditBasicFragment;
        this.clanInfo = clanInfo;
        this.bundle = bundle;
        privacyAllBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pricacy_all);
        privacyFriendsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pricacy_friends);
        privacySelfBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pricacy_self);
        clickType = bundle.getString("clickType");
        fatherGender = bundle.getString("fatherGender");
        personCode = bundle.getString("personCode");
        unEditColor = ContextCompat.getColor(activity, R.color.color_back_gray);
        updatePersonInfoMsg = clanInfo.getUpdatePersonInfoMsg();

        birthRelation = clanInfo.getBirthRelation();
        String relationText = resolveBirthRelation(birthRelation);
        if (relationText != null && relationText.length() > 0) {
            tvBirth.setText(relationText);
        }
        setAppellationListeners();
        setDataInfo(clanInfo);
        setDataFatherAndMother(bundle);
        setEditStatus(editFlag);
        setPrivacy(clanInfo);  //设置可见权限

        if (bundle.getBoolean("collect_lan")) {
            tvAppellationFrag.setVisibility(View.GONE);
            tvAppellation.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
        }
        // Runs after resolveBirthRelation, so the stored follow-in code replaces the fatherId
        // default that showAdoption may have set.
        setFollowInFatherCode(clanInfo.getFollowInFatherCode());//继父代码
        setFollowOutFatherCode(clanInfo.getFollowOutFatherCode());//被过继父亲代码
        //没有父亲id 或 clickType 为 0 时隐藏出生关系
        String fatherId = this.bundle.getString("fatherId");
        String clickType = bundle.getString("clickType");
        // The local clickType reads the same bundle key as the field. For example, a fatherId of
        // "findRoot" hides the relation row even when clickType is not "0".
        if (zeroCode.equals(clickType) || fatherId == null || "".equals(fatherId) || "findRoot".equals(fatherId)) {
            tvBirthFlag.setVisibility(View.GONE);
            tvBirth.setVisibility(View.GONE);
            viewAddBirth.setVisibility(View.GONE);

        }

    }

    /**
     * 9 and 8 match adoptionInRequestCode and adoptionOutRequestCode, and 16 and 17 match the
     * codes onClick uses for the with-out and with-in rows. Other codes are ignored. Only the text
     * changes, not the stored codes.
     */
    public void setNameByRequestCode(String names, int requestCode) {
        switch (requestCode) {
            case 9: {
                tvAddBirthAdoptionIn.setText(names);
            }
            break;
            case 8: {
                tvAddBirthAdoptionOut.setText(names);
            }
            break;
            case 16: {
                tvAddBirthWithOut.setText(names);
            }
            break;
            case 17: {
                tvAddBirthWithIn.setText(names);
            }
            break;
        }
    }

    /**
     * Applies the privacy screen's result to the record chosen by privacyTarget, collecting user
     * ids from the non-null entries of names. privacyTarget must already be set by a lock tap,
     * since switching on a null String throws. An empty or null typeList shows the friends icon.
     */
    public void updatePrivacy(List<String> typeList, List<CodeDetailBean.CodeDetail> names) {
        List<String> userIdList = new ArrayList<>();
        if (names != null) {
            for (CodeDetailBean.CodeDetail name : names) {
                if (name != null) {
                    userIdList.add(name.getUserId());
                }
            }
        }
        switch (privacyTarget) {
            case "formerName":
                formerNamePrivacy.setTypeList(typeList);
                formerNamePrivacy.setUserIdList(userIdList);
                formerNamePrivacy.setPersonList(names);
                setPrivacyIcon(ivLockFormerName, typeList);
                break;
            case "birthPlace":
                birthplacePrivacy.setTypeList(typeList);
                birthplacePrivacy.setUserIdList(userIdList);
                birthplacePrivacy.setPersonList(names);
                setPrivacyIcon(ivLockBirthPlace, typeList);
                break;
            case "birthYear":
                birthYearPrivacy.setTypeList(typeList);
                birthYearPrivacy.setUserIdList(userIdList);
                birthYearPrivacy.setPersonList(names);
                setPrivacyIcon(ivLockBirthday, typeList);
                break;
        }
    }

    /**
     * Null and empty count as the same value, so null against "" is unchanged. Otherwise any
     * difference counts as a change, including "X" against "".
     */
    public boolean isAppellationChanged() {
        if (TextUtils.isEmpty(originalCustomAppellation) && TextUtils.isEmpty(customAppellation)) {
            return false;
        }
        return !TextUtils.equals(originalCustomAppellation, customAppellation);
    }

    /**
     * Order is ignored but the sizes must match: [a,b] against [b,a] is unchanged, while [a,b]
     * against [a,c] is changed. If setListOther stored null as the current list, the result is
     * whether any original codes existed.
     */
    public boolean isOtherFatherChanged() {
        if (originalOtherFatherCodes != null && otherFatherCodes != null) {
            return originalOtherFatherCodes.size() != otherFatherCodes.size() || !otherFatherCodes.containsAll(originalOtherFatherCodes);
        }
        if ((otherFatherCodes == null || otherFatherCodes.size() == 0) && originalOtherFatherCodes == null) {
            return true;
        }
        return originalOtherFatherCodes.size() > 0;
    }

    /**
     * Sends only when privacy is editable, at least one lock screen was opened and a presenter
     * exists.
     */
    public void savePrivacy() {
        if (hasPrivacyChanged() && presenter != null) {
            presenter.updatePrivacy(getPrivacy());
        }
    }

    public String getAddressDetail() {
        return etAddressDetail.getText().toString();
    }

    public String getBirthPlace() {
        return tvBirthPlace.getText().toString();
    }

    public String getBirthRelation() {
        return birthRelation;
    }

    public String getBirthday() {
        return tvBirthday.getText().toString();
    }

    public String getCustomAppellation() {
        return customAppellation;
    }

    public String getFormerName() {
        return etFormerName.getText().toString();
    }

    public String getRanking() {
        return etRanking.getText().toString();
    }

    /**
     * Tap handler bound by ButterKnife. The with rows use adoption type "04" with request codes 16
     * and 17; the adoption rows use "02" with the in and out codes. Lock taps record the target
     * and set the changed flag before opening the settings screen. The activity is cast to
     * ClanEditInfoActivity, so this view must be hosted by that activity.
     */
    @OnClick({R.id.iv_lock_birthday, R.id.iv_lock_birth_place, R.id.iv_lock_former_name, R.id.tv_add_birth_adoption_in, R.id.tv_add_birth_adoption_out, R.id.tv_add_birth_place, R.id.tv_add_birth_with_out, R.id.tv_add_birth_with_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_birth_with_out:
                startAdoptionActivity("0", "04", 16);
                break;
            case R.id.tv_add_birth_with_in:
                startAdoptionActivity("3", "04", 17);
                break;
            case R.id.tv_add_birth_adoption_in:
                startAdoptionActivity("1", "02", adoptionInRequestCode);
                break;
            case R.id.tv_add_birth_adoption_out:
                startAdoptionActivity("2", "02", adoptionOutRequestCode);
                break;
            case R.id.tv_add_birth_place:
                fragment.openDistrictSelect();
                break;
            case R.id.iv_lock_former_name:
                if (ClickGuard.isFastClick(ivLockFormerName)) {
                    return;
                }
                privacyTarget = "formerName";
                formerNameChanged = true;
                ClanPrivateSettingInfoActivity.launchForResult(activity, formerNamePrivacy.getTypeList(), formerNamePrivacy.getPersonList());
                ((ClanEditInfoActivity) activity).setResultType(1);

                break;
            case R.id.iv_lock_birth_place:
                if (ClickGuard.isFastClick(ivLockBirthPlace)) {
                    return;
                }
                privacyTarget = "birthPlace";
                birthplaceChanged = true;
                ClanPrivateSettingInfoActivity.launchForResult(activity, birthplacePrivacy.getTypeList(), birthplacePrivacy.getPersonList());
                ((ClanEditInfoActivity) activity).setResultType(1);

                break;
            case R.id.iv_lock_birthday:
                if (ClickGuard.isFastClick(ivLockBirthday)) {
                    return;
                }
                privacyTarget = "birthYear";
                birthYearChanged = true;
                ClanPrivateSettingInfoActivity.launchForResult(activity, birthYearPrivacy.getTypeList(), birthYearPrivacy.getPersonList());
                ((ClanEditInfoActivity) activity).setResultType(1);

                break;
        }
    }

    /**
     * Shows the region name from a district result; a null bundle leaves the text as it was.
     */
    public void setBirthPlace(Bundle bundle) {
        if (bundle != null) {
            String regionName = bundle.getString("regionName");
            bundle.getString("regionId");
            tvBirthPlace.setText(regionName);
        }
    }

    public void setClanEditInfoPresenter(BirthRelationPresenter presenter) {
        this.presenter = presenter;
    }

    public void setFatherFlag(String flag) {
        tvFatherFlag.setText(flag);
    }

    public void setFatherName(String name) {
        tvFather.setText(name);
    }


    public void setFollowInFatherCode(String followInFatherCode) {//过继父亲代码
        this.followInFatherCode = followInFatherCode;
    }

    public void setFollowOutFatherCode(String followOutFatherCode) {//被过继父亲代码
        this.followOutFatherCode = followOutFatherCode;
    }


    /**
     * Keeps the given list itself, not a copy, so removals in setWithOut also change the caller's
     * list. If the current with-out father appears in the list, that code and its row text are
     * cleared.
     */
    public void setListOther(ArrayList<String> otherFatherCodes) {
        this.otherFatherCodes = otherFatherCodes;
        if (otherFatherCodes != null) {
            for (String code : otherFatherCodes) {
                if (code != null && code.equals(withOutFatherCode)) {
                    withOutFatherCode = null;
                    tvAddBirthWithOut.setText("");
                }
            }
        }
    }

    public void setMotherName(String name) {
        tvMother.setText(name);

    }

    //人员代号-名字
    public void setPersonCodeAndName(Map<String, String> maps) {
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            personNameMap.put(entry.getKey(), entry.getValue());
        }
    }

    public void setWithOutFatherCode(String withOutFatherCode) {
        this.withOutFatherCode = withOutFatherCode;
    }

    /**
     * Sets the with-out father and removes its code from the co-father list. It then rebuilds the
     * with-in text from personNameMap, skipping codes without a known name. For example, the list
     * [a,b,c] with withCode b and names a=A, c=C becomes [a,c] and shows "A,C".
     */
    public void setWithOut(String withCode) {
        withOutFatherCode = withCode;
        if (withOutFatherCode != null && otherFatherCodes != null) {
            Iterator<String> iterator = otherFatherCodes.iterator();//迭代器遍历 避免 java.util.ConcurrentModificationException
            while (iterator.hasNext()) {
                String otherFatherCode = iterator.next();
                if (withOutFatherCode.equals(otherFatherCode)) {//若兼祧父亲的code在otherFatherCodes中，去除
                    iterator.remove();
                }
            }
        }
        StringBuilder namesMultiFather = new StringBuilder();
        // otherFatherCodes must be non-null here; only the removal step above checks for null.
        for (String code : otherFatherCodes) {
            String name = personNameMap.get(code);
            if (name != null && name.length() > 0) {
                if (namesMultiFather.length() > 0) {
                    namesMultiFather.append(",");
                }
                namesMultiFather.append(name);
            }

        }
        tvAddBirthWithIn.setText(namesMultiFather.toString());
    }
}
