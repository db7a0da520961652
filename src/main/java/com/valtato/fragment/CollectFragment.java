/*
 * Shows one family-tree person and their relatives as a scrolling list of form rows, one row per
 * member, and sends edits, new members, deletions, portraits and a batch registry region to
 * backend services. A list request built from the fragment's arguments returns the members plus
 * several field-key lists. renderMembers turns each member into a row whose visible fields come
 * from one of those lists, and many ArrayMaps keyed by row position hold that row's codes,
 * editors, layouts and change flags. Saving reads a row's editors back, converts display text to
 * codes, and posts either the changed fields of an existing member or a full node for a new one,
 * uploading a cropped portrait first when one is waiting. Other screens are started with request
 * codes 0, 1, 11 to 14, 257 and 258, and onActivityResult writes their answers into the row at the
 * stored position. Successful saves, adds and deletes reload the list and set static refresh flags
 * on two other screens.
 */
package com.valtato.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.FamousPersonTreeActivity;
import com.milario.activity.SelectDistrictActivity;
import com.milario.activity.SelectMotherActivity;
import com.milario.bean.BeforeDeleteClanBean;
import com.milario.domain.AddPersonClanInfo;
import com.milario.domain.DegreeInfo;
import com.milario.domain.DeleteNodeResultInfo;
import com.milario.fragment.BasePermissionFragment;
import com.milario.util.ClanDataHelper;
import com.milario.util.CrashReporter;
import com.milario.util.LogUtil;
import com.milario.util.RegexUtil;
import com.milario.view.CircleImageView;
import com.valtato.activity.CollectActivity;
import com.valtato.activity.CollectAddRelationActivity;
import com.valtato.activity.SelectRelativeActivity;
import com.valtato.bean.CollectAddRelativePersonBean;
import com.valtato.bean.CollectParameterBean;
import com.valtato.bean.UpdateInfoBean;
import com.valtato.widght.DetailIntegrityView;
import com.common.widght.popwindow.CollectListPopWindow;
import com.common.widght.popwindow.DatePickerPopWindow;
import com.common.widght.popwindow.DeleteNodePopupWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.MarryStatusPopupWindow;
import com.common.widght.popwindow.SelectEducationPopWindow;
import com.common.widght.popwindow.SelectGenderPopupWindow;
import com.common.widght.popwindow.SelectPicturePopupWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.clan.callback.ProfileCallback;
import app.clan.presenter.BirthRelationPresenter;
import app.clan.presenter.AddMemberPresenter;
import app.collect.presenter.CollectFormPresenter;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.callback2.ImageUploadCallback;
import app.presenter.ImageUploader;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.util.ToastUtil;
import app.kit.permission.PermissionCallback;
import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.SurnameHelper;
import app.familytree.util.BitmapScaler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row state is spread across parallel maps keyed by the row's child position in
 * llCollectAddMember. A value written for position i is read back with the same i by save, delete,
 * the pickers and the network callbacks, so these maps and the layout's child order must stay
 * aligned whenever rows are added, removed or rebuilt.
 */
public class CollectFragment extends BasePermissionFragment implements ProfileCallback, View.OnClickListener {
    /**
     * Set to 5 dp when the "look more" entry is hidden (top person, or a total that fits in one
     * page) and to 45 dp otherwise; it is only assigned in the code shown.
     */
    private int scrollOffset;

    @BindView(R.id.rl_show_list)
    RelativeLayout rlShowList;

    @BindView(R.id.sv_collect_info)
    ScrollView svCollectInfo;

    @BindView(R.id.tv_collect_select_regional)
    TextView selectRegional;
    @BindView(R.id.ll_collect_select_regional)
    LinearLayout llCollectSelectRegional;

    @BindView(R.id.tv_collect_add_member)
    TextView tvCollectAddMember;
    @BindView(R.id.ll_collect_add_member)
    LinearLayout llCollectAddMember;

    /**
     * Kept across onCreateView calls, so a second call returns the same inflated tree instead of
     * inflating the layout again.
     */
    private View rootView;// 根布局

    private AddMemberPresenter operateService;// 操作服务类：提交新添加的节点

    private CollectActivity activity;// 上下文对象

    private BirthRelationPresenter requestService;// 请求服务类：提交修改的资料

    private String orgId;// 机构id
    private String personCode;// 编码
    private String mateCode;// 配偶编码
    /**
     * Read from preferences under orgId when the fragment starts. While it is non-empty and
     * regionSynced is false, every finished list load triggers the batch region update in
     * syncChangedMembers.
     */
    private String selectedRegionCode;// 入谱区域的id
    private String personName;// 姓名

    /**
     * Gender code, "0" for female and "1" for male, worked out in applyRelation for the member
     * about to be added; addMemberView uses it in place of the data's gender when drawing a new
     * row.
     */
    private String genderFlag;
    /**
     * Index 0 holds the male or "yes" text and index 1 the female or "no" text; the two-choice
     * popups map onManSelected to index 0 and onWomanSelected to index 1.
     */
    private String[] genderOptions;// 性别选项数组
    private String[] yesNoOptions;// 是否选项数组

    /**
     * Arguments from the constructor. The keys read are orgId, personCode, mateCode, personName,
     * topPersonCode and clickType, and the whole bundle is forwarded to the mother picker.
     */
    private final Bundle args;

    /**
     * First the camera output on external storage; after a successful crop it is pointed at the
     * private copy in the app's files directory.
     */
    private File cameraFile;// 相机的缓存文件
    private Uri cropUri;// 裁剪时返回的uri

    /**
     * Created the first time a portrait is uploaded and reused afterwards; each upload registers a
     * new listener on it.
     */
    private ImageUploader uploader;
    /**
     * The last member list delivered by the form callback; the batch region update scans it for
     * editable blood-relation members.
     */
    private List<Map<String, String>> memberList;
    /**
     * Sent as limit and prev in every list request. "Look more" raises both by one, so starting
     * from 6 and 2 the next request asks for limit 7 and prev 3.
     */
    private int pageSize = 6;
    private int pageIndex = 2;
    /**
     * Save-button colours: focusColor marks a row with unsaved changes and normalColor a saved or
     * untouched row.
     */
    private int focusColor;
    private int normalColor;
    /**
     * Built over editedPersonData, so it lists the rows' current data. Tapping an item scrolls to
     * the offset stored in scrollPositions.
     */
    private CollectListPopWindow listPopWindow;

    /**
     * Set to true only when a batch region update succeeds, which keeps later reloads from sending
     * the same batch again.
     */
    private boolean regionSynced;// 是否已经批量更改了区域
    /**
     * Written from outside the fragment and read by scrollToSavedPosition as the row position to
     * scroll to.
     */
    public int scrollTargetPosition;// 滑动的目标位置

    /**
     * The bundle is kept as given and read in initData, so it must carry the keys listed on args
     * before the view is created.
     */
    public CollectFragment(Bundle bundle) {
        this.args = bundle;
    }

    /**
     * Every Integer-keyed map below uses the row position as key. clearCaches empties only some of
     * them before a fresh render; the others keep their entries until a row drawn at the same
     * position writes over them.
     */
    private final ArrayMap<Integer, String> portraitUrls = new ArrayMap<>(32);// 头像的url
    private final ArrayMap<Integer, String> personCodes = new ArrayMap<>(32);// 编码
    private final ArrayMap<Integer, String> personNames = new ArrayMap<>(32);// 姓名
    private final ArrayMap<Integer, String> surnames = new ArrayMap<>(32);// 姓
    /**
     * True for a row made through the add-member flow until the add request succeeds. Save checks
     * it to choose between posting a new node and posting a change set.
     */
    private final ArrayMap<Integer, Boolean> isNewPerson = new ArrayMap<>(32);// 表示是否是新添加的人员
    private final ArrayMap<Integer, String> nodeTypes = new ArrayMap<>(32);// 节点的分类
    private final ArrayMap<Integer, DetailIntegrityView> integrityViews = new ArrayMap<>(32);// 展示完整度的view
    /**
     * The portrait view of the row whose portrait menu was opened last; handleCroppedBitmap draws
     * the cropped image into it.
     */
    private CircleImageView portraitView;// 头像view
    /**
     * Region ids chosen per row with the district picker. On save they replace the editor text for
     * newBookRegionId, because the editor shows the region name and not its id.
     */
    private final ArrayMap<Integer, String> regionIds = new ArrayMap<>(32);// 区域id
    /**
     * The cropped portrait file waiting for upload. It is set back to null once the upload
     * finishes or when the portrait is removed.
     */
    private final ArrayMap<Integer, File> portraitFiles = new ArrayMap<>(32);// 图片
    /**
     * Width of the cropped bitmap, sent with the upload. The save methods unbox it whenever a file
     * is waiting, so handleCroppedBitmap stores the width and the file together.
     */
    private final ArrayMap<Integer, Integer> portraitWidths = new ArrayMap<>(32);// 图片的宽度
    /**
     * Server copy of each row; it is the base that edits are compared against and that fills keys
     * the row's own data lacks.
     */
    private final ArrayMap<Integer, Map<String, String>> originalPersonData = new ArrayMap<>(32);// 原始人员对象
    /**
     * Data for each existing row, plus the local copy of a newly added member after its add
     * request is sent. The list popup reads this same map.
     */
    private final ArrayMap<Integer, Map<String, String>> editedPersonData = new ArrayMap<>(32);// 编辑后的资料
    /**
     * Set to true by any edit, portrait change or gender switch on a row and reset after a
     * successful save; hasUnsavedChanges and the save button read it.
     */
    private final ArrayMap<Integer, Boolean> hasChanges = new ArrayMap<>(16);// 保存开关
    private final ArrayMap<Integer, String> genderValues = new ArrayMap<>(16);// 性别
    /**
     * Rebuilt for each row in addMemberView, filled by bindField and then stored in
     * editorsByIndex, so each row keeps its own key-to-editor map.
     */
    private ArrayMap<String, EditText> currentEditors;// 临时保存每条数据集合中的编辑框
    private final ArrayMap<Integer, ArrayMap<String, EditText>> editorsByIndex = new ArrayMap<>(32);// 缓存每一项的所有控件，避免提交时遍历
    /**
     * These layout maps let the alive and marital-status pickers show or hide a row's dependent
     * fields after drawing. An entry is null when the field sits in slot 0, which has no
     * container, and absent when the field falls past the last slot.
     */
    private final ArrayMap<Integer, ConstraintLayout> burialLayouts = new ArrayMap<>(32);// 入土为安布局
    private final ArrayMap<Integer, ConstraintLayout> posthumousLayouts = new ArrayMap<>(32);// 谥号
    private final ArrayMap<Integer, ConstraintLayout> deathYearLayouts = new ArrayMap<>(32);// 去世时间
    private final ArrayMap<Integer, ConstraintLayout> weddingLayouts = new ArrayMap<>(32);  // 婚礼地点
    private final ArrayMap<Integer, ConstraintLayout> marryDateLayouts = new ArrayMap<>(32);  // 结婚日期
    private final ArrayMap<Integer, ConstraintLayout> originLayouts = new ArrayMap<>(32);  // 来源地
    private final ArrayMap<Integer, ConstraintLayout> divorceLayouts = new ArrayMap<>(32);  // 离婚日期布局
    /**
     * The comma-separated mates value of each row; it is sent with updates and deletes of nodes
     * whose type is "0".
     */
    private final ArrayMap<Integer, String> matesValues = new ArrayMap<>(32);// 配偶编码
    private final ArrayMap<Integer, String> motherCodes = new ArrayMap<>(32);// 母亲编码
    /**
     * True when the row's isUpdate value is "1"; portrait, delete and save clicks on other rows
     * only show a not-editable toast.
     */
    private final ArrayMap<Integer, Boolean> isEditable = new ArrayMap<>(32);// 是否可编辑
    /**
     * Keyed by the position a new row is about to take. Each entry maps "1" to the male
     * appellation and "0" to the female one, so a gender switch can relabel the row.
     */
    private final ArrayMap<Integer, ArrayMap<String, String>> appellationPairs = new ArrayMap<>(32);// 存放称谓
    /**
     * Person code to isMarryInto value for every loaded member. getKeysForMember checks a female
     * blood-relation row's mates against it to pick her field list.
     */
    private final ArrayMap<String, String> marryIntoByCode = new ArrayMap<>(32);// 记录每个人员的婚嫁状态
    /**
     * True after a row's portrait is removed, so the next save sends headUserFileId even when
     * nothing was uploaded.
     */
    private final ArrayMap<Integer, Boolean> headChanged = new ArrayMap<>(32);// 头像是否被删除过
    /**
     * Vertical scroll offsets of the rows, filled by scrollToPendingPosition and read by the list
     * popup and scrollToSavedPosition.
     */
    private final SparseArray<Integer> scrollPositions = new SparseArray<>(32);// 存放滑动的位置
    /**
     * Tells the upload callback which submit to run: true sends a new node and false sends a
     * change set.
     */
    private boolean uploadForSave = false;// 上传的图片属于新添加的节点
    private EditText fatherNameEdit;
    private EditText motherNameEdit;
    private boolean isTopPerson = false;// 当前节点是否是顶层人员
    private CollectFormPresenter presenter;// 请求数据类
    private boolean isMateRelation;
    private boolean isLoading = false;// 是否是加载状态，当数据加载完成（成功或失败）之后即为false
    private boolean needsInitialLoad = true;// 只在第一次可见时显示加载弹窗
    /**
     * Surname prefilled into a new row's surname and name: the current person's surname for blood
     * relations and an empty string for everyone else.
     */
    private String surnameValue;
    /**
     * Field-key lists from the last load. getKeysForMember picks one per row from the node type,
     * the gender and whether a mate married in.
     */
    private List<String> defaultKeys;
    /**
     * Node type returned with the relatives list; it is posted as the new node's nodeType.
     */
    private String nodeTypeValue;
    /**
     * "1" for blood relations and "0" otherwise. It is kept locally for the new row after posting
     * and decides whether the reference person becomes its mates value.
     */
    private String nodeTypeFlag;
    /**
     * Label used for the fatherName field of a new row: the father text for blood relations and
     * the mate text otherwise.
     */
    private String fatherLabel;
    /**
     * Gender of the row whose clanPersonCode equals personCode. applyRelation uses it to choose
     * the gender of an added mate.
     */
    private String currentGender;
    private String currentSurname;
    private boolean isMotherSelected = false;// 记录是否选择了母亲
    private boolean hasUnsavedNode = false;// 当前新建的节点还没保存
    /**
     * Position of the row whose add request is in flight. The add-success callback writes the
     * returned person code there.
     */
    private int editingIndex;// 正在添加的下标
    /**
     * Shared by the portrait, district and save flows. Whichever flow ran last decides the row
     * that crop results, region ids and the save callback apply to.
     */
    private int currentPosition; // 当前正在修改的位置
    private int pendingScrollIndex = -1; // 保存需要滚动的位置，-1表示不需要滚动
    /**
     * The appellation of the member being added, kept until the relatives arrive and then written
     * into the defaults map.
     */
    private String pendingAppellation;
    /**
     * Padding applied to appellation labels longer than three characters.
     */
    private int paddingSmall;
    private int paddingLarge;
    /**
     * True for rows created on this screen and not yet reloaded. Deleting such a row only removes
     * its view and sends no request.
     */
    private final ArrayMap<Integer, Boolean> isNewNode = new ArrayMap<>(32);// 表示是否是新建的节点
    /**
     * The three defaults maps get their keys from the loaded key lists with empty values.
     * applyRelation then fills in the basics of the new member, and newPersonData points at one of
     * them.
     */
    private final Map<String, String> memberDefaults = new HashMap<>(16);
    private final Map<String, String> mateDefaults = new HashMap<>(16);
    private final Map<String, String> childDefaults = new HashMap<>(16);
    /**
     * Person the new node attaches to. It defaults to the first relative returned and is replaced
     * when another one is chosen in the father picker.
     */
    private String referencePersonCode;
    private List<String> childFemaleKeys;
    private List<String> childMaleKeys;
    private List<String> spouseMarriedKeys;
    private List<String> spouseKeys;

    /**
     * The editor that receives the education picker's choice; it is set when an education field is
     * tapped.
     */
    private EditText activeEditText;
    private int redColor;
    private int blackColor;
    /**
     * Editor of the row whose region field was tapped; a district result that is not a batch
     * change is written into it.
     */
    private EditText districtEdit;
    /**
     * Editor of the tapped birthplace field; the district screen answers into it with request code
     * 0.
     */
    private EditText birthplaceEdit;
    /**
     * True when the district picker was opened from the region header, which routes the result to
     * the batch update instead of a single row.
     */
    private boolean districtPickFromRegion;
    private String pendingValue;// 记录新写的姓名，添加成功之后滚到对应的item项
    /**
     * One of the three defaults maps. It gives the fields of a new row and fills in for the server
     * copy a new row does not have.
     */
    private Map<String, String> newPersonData;
    /**
     * Candidates returned for the chosen relation; the first one is the default reference person
     * and the father picker lists them all.
     */
    private List<CollectAddRelativePersonBean.PersonBean> relativePersons;
    private LoadingPopWindow loadingWindow;// 加载中的弹窗
    private SelectEducationPopWindow educationWindow;
    private String unfilledHint;// 默认的输入提示语

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The layout is inflated only once; later calls reuse the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.collect_fragment_collect1, group, false);
        }
        // Binding has to come before initData, which writes to selectRegional.
        ButterKnife.bind(this, rootView);
        // setListeners uses presenter, operateService and listPopWindow, which initData creates,
        // so these calls must stay in this order.
        initData();
        initView();
        setListeners();
        return rootView;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // The hosting activity must be a CollectActivity or this cast throws.
        activity = (CollectActivity) getActivity();
        presenter = new CollectFormPresenter(activity);
        operateService = new AddMemberPresenter(activity);
        orgId = args.getString("orgId");
        personCode = args.getString("personCode");
        mateCode = args.getString("mateCode");
        personName = args.getString("personName");
        genderOptions = new String[]{activity.getString(R.string.man), activity.getString(R.string.woman)};
        yesNoOptions = new String[]{activity.getString(R.string.yes), activity.getString(R.string.no)};
        requestService = new BirthRelationPresenter(activity);
        // Registers this fragment for the profile callbacks; onNameChanged and onProfileFailed end
        // a change-set save.
        requestService.setView(this);// 设置结果回调
        // isLoading stays true until the form callback reports data or an error. The first list
        // request starts next in reloadList, before setListeners registers that callback.
        isLoading = true;// 正在加载
        focusColor = ContextCompat.getColor(activity, R.color.color_contact_blue);
        normalColor = ContextCompat.getColor(activity, R.color.grey_2);
        // 初始化数据
        reloadList();// 重新加载列表
        // 判断当前节点是否为顶层人员
        String topPersonCode = args.getString("topPersonCode");
        // The top person of the tree has no "look more" entry and always uses the 5 dp offset.
        if (personCode != null && personCode.equals(topPersonCode)) {
            isTopPerson = true;
        }
        // 初始化列表集合提示框
        listPopWindow = new CollectListPopWindow(getActivity(), editedPersonData);
        // 如果是顶层节点，就隐藏查看更多
        if (isTopPerson) {
            listPopWindow.hideLookMore();
            // For a top person this value is fixed here; the form callback only changes it for
            // other people.
            scrollOffset = (int) BitmapScaler.dpToPx(getActivity(), 5f);
        }
        // 初始化学历选择框
        initEducationPicker();
        unfilledHint = getString(R.string.un_input);
        paddingSmall = (int) getResources().getDimension(R.dimen.two);
        paddingLarge = (int) getResources().getDimension(R.dimen.five);
        redColor = ContextCompat.getColor(getActivity(), R.color.font_red_color);
        // Red marks the region header while no region is stored; black is used once a region name
        // is shown.
        blackColor = ContextCompat.getColor(getActivity(), com.hyphenate.easeui.R.color.black_deep);
        // 设置入谱区域
        selectedRegionCode = AppPrefs.getOrgValue(orgId);
        String name = AppPrefs.getOrgNameByKey(orgId);
        // With no stored region name the header keeps its layout text and is painted red to ask
        // for a choice.
        if (name.length() > 0) {
            selectRegional.setText(TextFormatter.getInstance().format("入谱区域：" + name));
            selectRegional.setTextColor(blackColor);
        } else {
            selectRegional.setTextColor(redColor);
        }
    }

    @Override
    protected void setListeners() {
        // All list loads, including reloads after saves, deletes and batch changes, end in this
        // callback.
        presenter.setFormListener(new CollectFormPresenter.FormDataCallback() {
            @Override
            public void onError() {
                isLoading = false;
                dismissLoading();
            }

            @Override
            public void onFormDataLoaded(List<Map<String, String>> list, int total, List<String> defaultKeyList,
                    List<String> childFemaleKeyList, List<String> childMaleKeyList,
                    List<String> spouseMarriedKeyList, List<String> spouseKeyList) {
                isLoading = false;
                memberList = list;
                defaultKeys = defaultKeyList;
                childFemaleKeys = childFemaleKeyList;
                childMaleKeys = childMaleKeyList;
                spouseMarriedKeys = spouseMarriedKeyList;
                spouseKeys = spouseKeyList;
                // After a mother pick the row caches survive this reload so the rows keep their
                // state. The flag is then cleared, so the next load empties the caches as usual.
                if (!isMotherSelected) {
                    clearCaches();
                }
                isMotherSelected = false;
                // Each key in a key list gets an empty value in the matching defaults map. The
                // female-child list feeds mateDefaults, the default list feeds memberDefaults and
                // the male-child list feeds childDefaults.
                if (childFemaleKeyList != null) {
                    for (String key : childFemaleKeyList) {
                        mateDefaults.put(key, "");
                    }
                }
                if (defaultKeyList != null) {
                    for (String key : defaultKeyList) {
                        memberDefaults.put(key, "");
                    }
                }
                if (childMaleKeyList != null) {
                    for (String key : childMaleKeyList) {
                        childDefaults.put(key, "");
                    }
                }
                // For a person who is not the top one, a total that fits the page (for example 5
                // of 6) hides "look more" and uses 5 dp; a larger total (for example 9) keeps it
                // and uses 45 dp.
                if (!isTopPerson) {
                    if (total <= pageSize) {
                        scrollOffset = (int) BitmapScaler.dpToPx(getActivity(), 5f);
                        listPopWindow.hideLookMore();
                    } else {
                        scrollOffset = (int) BitmapScaler.dpToPx(getActivity(), 45f);
                    }
                }
                // Rows are drawn before the loading window closes, so the list is in place when it
                // appears.
                renderMembers(list);
                dismissLoading();
                // The batch region update runs after loads while a region is stored and no batch
                // has succeeded yet; its success handler reloads the list with regionSynced set,
                // which stops it repeating.
                if (selectedRegionCode != null && selectedRegionCode.length() > 0 && !regionSynced) {
                    regionSynced = false;
                    syncChangedMembers(selectedRegionCode);
                }
            }
        });
        selectRegional.setOnClickListener(this::onSelectRegionalClick);
        // Adding a member opens the relation screen; its answer comes back as request 13.
        tvCollectAddMember.setOnClickListener(this::onAddMemberClick);
        // Answers the add-member post made in submitNewNode.
        operateService.setCallback(new AddMemberPresenter.AddMemberCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading();
                ToastUtil.show(activity, getString(R.string.add_success));
                // On a parsed reply, the row at editingIndex gets the new person code, stops
                // counting as new and is marked saved before the list reloads.
                AddPersonClanInfo info = JsonParser.parse(json, AddPersonClanInfo.class);
                if (info != null) {
                    String clanPersonCode = info.getData().getClanPersonCode();
                    editedPersonData.get(editingIndex).put("clanPersonCode", clanPersonCode);
                    isNewPerson.put(editingIndex, false);
                    personCodes.put(editingIndex, clanPersonCode);
                    setSaveColor(editingIndex, normalColor);
                    hasChanges.put(editingIndex, false);
                }
                // Clearing this flag lets the user add another member.
                hasUnsavedNode = false;
                // The reload scrolls to the new row, because submitNewNode left its name in
                // pendingValue.
                reloadList();
            }
        });
        // The popup is refreshed with editedPersonData before it is shown, so it reflects rows
        // added since the last load.
        rlShowList.setOnClickListener(this::refreshListPopup);
        listPopWindow.setListener(new CollectListPopWindow.Callback() {
            @Override
            public void onItemSelected(int position) {
                listPopWindow.dismiss();
                // A position has no stored offset until scrollToPendingPosition has measured the
                // rows.
                if (scrollPositions.get(position) != null) {
                    svCollectInfo.smoothScrollTo(0, scrollPositions.get(position));
                }
            }

            @Override
            public void onLookMoreClick() {
                // "Look more" drops the unsaved new row, since the reload redraws all rows from
                // server data.
                hasUnsavedNode = false;
                pageSize++;
                pageIndex++;
                showLoadingWindow();
                reloadList();
            }
        });
    }

    /**
     * 点击入谱区域，批量选择区域
     */
    private void onSelectRegionalClick(View view) {
        // The district result for this route goes to the batch path in onActivityResult case 14.
        districtPickFromRegion = true;
        openDistrictPicker();
    }

    /**
     * 点击添加成员
     */
    private void onAddMemberClick(View view) {
        // Only one new, unsaved row may exist at a time.
        if (hasUnsavedNode) {
            ToastUtil.show(activity, "当前添加的节点未保存，无法继续添加。");
        } else {
            Intent intent = new Intent(activity, CollectAddRelationActivity.class);
            intent.putExtra("personName", personName);
            // Request code 13 brings back the chosen relation and appellation for applyRelation.
            startActivityForResult(intent, 13);
        }
    }

    /**
     * 重新加载列表
     */
    private void reloadList() {

        CollectParameterBean parameterBean = new CollectParameterBean();
        parameterBean.setClanPersonCode(personCode);
        parameterBean.setClanPersonCodeMate(mateCode);
        parameterBean.setLimit("" + pageSize);
        parameterBean.setOrgId(orgId);
        parameterBean.setPrev("" + pageIndex);
        // The tree type is fixed at "2", and the type comes from the clickType argument.
        parameterBean.setTreeType("2");
        parameterBean.setType(args.getString("clickType"));
        presenter.loadFormData(parameterBean);
    }

    /**
     * 初始化学历选择框
     */
    private void initEducationPicker() {
        // Picker entries come from the degree list stored in settings. An empty string or an
        // unparsable value gives an empty picker.
        List<String> values = new ArrayList<>();
        String degreeList = SettingsStore.getInstance().getDegreeList();
        if (degreeList.length() != 0) {
            DegreeInfo degreeInfo = JsonParser.parse(degreeList, DegreeInfo.class);
            if (degreeInfo != null) {
                List<DegreeInfo.DegreeListBean> degreeListBeans = degreeInfo.getDegreeList();
                if (degreeListBeans != null) {
                    for (int i = 0; i < degreeListBeans.size(); i++) {
                        values.add(degreeListBeans.get(i).getDictName());
                    }
                }
            }
        }
        educationWindow = new SelectEducationPopWindow(activity, values);
        // A chosen degree goes to activeEditText, the education editor tapped last.
        educationWindow.setOnSelectListener(this::setEducation);// 设置学历选择的listener
    }

    /**
     * 根据称谓记录新添加人员男女对应的称谓，切换性别时使用
     */
    private void registerRelationNames(String appellation) {
        String maleName = null;
        String femaleName = null;
        // Either member of a pair gives the whole pair; for example "孙女" records "1" as "孙子" and
        // "0" as "孙女". Other appellations register nothing, so a gender switch leaves their label
        // unchanged.
        switch (appellation) {
            case "儿子":
            case "女儿":
                maleName = "儿子";
                femaleName = "女儿";
                break;
            case "孙子":
            case "孙女":
                maleName = "孙子";
                femaleName = "孙女";
                break;
            case "兄弟":
            case "姐妹":
                maleName = "兄弟";
                femaleName = "姐妹";
                break;
        }
        if (maleName != null && femaleName != null) {
            ArrayMap<String, String> nameMap = new ArrayMap<>(16);
            // 男为1，女为0
            nameMap.put("1", maleName);
            nameMap.put("0", femaleName);
            if (llCollectAddMember != null) {
                // The key is the current child count, which is the position applyRelation gives
                // the row it is about to append.
                appellationPairs.put(llCollectAddMember.getChildCount(), nameMap);
            }
        }
    }

    /**
     * 添加人员布局到界面中
     *
     * @param index   下标值
     * @param data    数据集合
     * @param isNew   是否是新添加的对象
     * @param newKeys 全部key值
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void addMemberView(final int index, Map<String, String> data, boolean isNew, List<String> newKeys) {
        // Builds one row, inserts it at position index and records its per-row state. index must
        // not exceed the current child count, or addView throws.
        View view;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.collect_layout_add_member_new, null);
        // 获取对应的原始人员对象，数据中没有的key从原始数据中取值
        Map<String, String> originalData = originalPersonData.get(index);
        String isUpdate = data.get("isUpdate");
        // Only isUpdate "1" makes the row editable; any other value, including a missing one,
        // locks it.
        isEditable.put(index, "1".equals(isUpdate));
        // A new row takes focus and is flagged as new; an existing row's data is stored in
        // editedPersonData instead.
        if (isNew) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            isNewPerson.put(index, true);
        } else {
            // 已有的对象，保存其数据
            editedPersonData.put(index, data);
        }
        currentEditors = new ArrayMap<>(32);// 每一条数据都对应一个编辑框，在绑定控件中有添加到Map中，然后根据下标保存
        List<String> keys;// keys集合决定了成员应该有的编辑项
        // Explicit keys win; with none the list is picked from the member's node type and gender.
        // For example, nodeType "0" with gender "0" uses childFemaleKeys.
        if (newKeys == null || newKeys.size() == 0) {
            keys = getKeysForMember(data);
        } else {
            keys = newKeys;
        }
        // Counts only keys that have a label, so slots stay dense. For keys [clanPersonCode,
        // gender, birthYear], gender takes slot 0 and birthYear slot 1, because clanPersonCode has
        // no label.
        int visibleItemIndex = 0;// 当前展示的项目序号，不是index值
        for (String key : keys) {
            if (key == null || key.length() <= 0) {
                continue;
            }
            String label = "";// 项目的标签
            String value = "";// 项目的值
            // 获取服务器上响应的key对象的值
            if (data.containsKey(key)) {
                value = data.get(key);
            } else {
                if (originalData != null && originalData.containsKey(key)) {
                    value = originalData.get(key);
                }
            }
            // 入谱区域显示区域名称
            if ("newBookRegionId".equals(key)) {
                // The region field displays the region name; the id is taken from regionIds when
                // the row is saved.
                value = data.get("newBookRegionName");
            }
            label = getFieldLabel(key);
            // The first field equal to the name saved last marks this row as the scroll target,
            // and the name is then consumed.
            if (pendingValue != null && pendingValue.equals(value)) {
                pendingScrollIndex = index;// 设置需要滚动的位置
                pendingValue = null;
            }
            if ("nodeType".equals(key)) {
                // The node type is stored even though it has no label and is never shown; delete
                // and save read it.
                nodeTypes.put(index, value);// 存入类型
            }
            // 如果标签为空，就不显示
            if (label != null && label.length() > 0) {
                // Picker keys are bound as tap-to-select fields, and the rest as free text.
                bindFieldByIndex(index, visibleItemIndex, view, key, label, value, isPersonField(key), data, isNew, "1".equals(isUpdate));
                visibleItemIndex++;// 只有成功绑定了才会自增
            }
            // The row of the fragment's own person supplies the gender and surname that
            // applyRelation relies on.
            if ("clanPersonCode".equals(key) && personCode.equals(value)) {
                currentGender = data.get("gender");
                currentSurname = data.get("surname");
            }
        }
        // 将整个对应的编辑框都添加到集合中
        editorsByIndex.put(index, currentEditors);
        // 按奇偶设置背景颜色
        LinearLayout root = view.findViewById(R.id.ll_collect_item);
        // Rows alternate backgrounds by position: even rows blue, odd rows yellow.
        if (index % 2 == 0) {
            root.setBackgroundResource(R.drawable.collect_blue_corner_five);
        } else {
            root.setBackgroundResource(R.drawable.collect_yellow_corner_five);
        }
        TextView tvAppellation = view.findViewById(R.id.tv_collect_appellation);
        EditText etName = view.findViewById(R.id.et_collect_person_name);
        CircleImageView ivPortrait = view.findViewById(R.id.iv_collect_portrait);
        String appellation = data.get("appellation");
        TextView tvDelete = view.findViewById(R.id.tv_collect_delete);
        TextView tvSave = view.findViewById(R.id.tv_collect_save);// 保存按钮
        DetailIntegrityView divDetailIntegrity = view.findViewById(R.id.dv_collect);
        integrityViews.put(index, divDetailIntegrity);// 添加完整度视图
        // A new row starts with a highlighted save button, because it has not been stored yet.
        if (isNew) {
            tvSave.setTextColor(focusColor);// 添加的人员默认显示蓝色
        } else {
            tvSave.setTextColor(normalColor);
        }
        // 不可编辑的节点和当前人员本身，删除按钮置灰
        if (!"1".equals(isUpdate)) {
            // The delete text is greyed for locked rows and for the fragment's own person; onClick
            // enforces the same rules.
            tvDelete.setTextColor(normalColor);
        } else {
            String personCode = data.get("clanPersonCode");
            if (this.personCode != null && this.personCode.equals(personCode)) {
                tvDelete.setTextColor(normalColor);
            }
        }
        String sex = data.get("gender");
        // A new row takes its gender from the chosen relation, not from the defaults map.
        if (isNew) {
            sex = genderFlag;
        }
        String surName = data.get("surname");
        String personName = data.get("personName");
        personNames.put(index, personName);
        surnames.put(index, surName);
        String personCode = data.get("clanPersonCode");
        // 保存头像的url
        String portraitUrl = data.get("thumbnailUrlSmall");
        String mates = data.get("mates");
        String motherCode = data.get("motherCode");
        portraitUrls.put(index, portraitUrl);
        genderValues.put(index, sex);
        personCodes.put(index, personCode);
        matesValues.put(index, mates);
        motherCodes.put(index, motherCode);
        // 设置专有称谓
        if (appellation != null && appellation.length() > 0) {
            // Appellations longer than three characters get wider padding. A female row shows the
            // label in its selected state.
            if (appellation.length() > 3) {
                tvAppellation.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
            }
            tvAppellation.setText(appellation);
            tvAppellation.setVisibility(View.VISIBLE);
            if ("0".equals(sex)) {
                tvAppellation.setSelected(true);
            }
        } else {
            tvAppellation.setVisibility(View.GONE);
        }
        etName.setText(personName);
        // 设置完整度
        divDetailIntegrity.setData(data.get("detailIntegrity"));
        // 获取头像
        if (portraitUrl != null && portraitUrl.length() > 0) {
            // With a URL the avatar helper loads the image. Without one, a female row gets the
            // default female image and other rows keep the layout's image.
            AvatarHelper.setAvatarFromUrl(portraitUrl, ivPortrait, sex, new TextView(getActivity()), "");
        } else {
            if ("0".equals(sex)) {
                ivPortrait.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
            }
        }
        // The row is inserted at its own position, so a rebuilt row returns to the same place.
        llCollectAddMember.addView(view, index);
        // The position is stored in each clickable view's tag, which onClick reads back.
        tvDelete.setTag(index);// 添加下标
        tvSave.setTag(index);
        ivPortrait.setTag(index);
        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivPortrait.setOnClickListener(this);
        // The name editor follows the row's editable flag like the other fields.
        bindEditText(index, etName, "1".equals(isUpdate));
    }

    /**
     * 将item项与集合绑定
     */
    private void bindFieldByIndex(int index, int itemIndex, View view, String key, String label, String value, boolean isPerson, Map<String, String> data, boolean isNew, boolean isEditable) {
        // Slot 0 is the fixed field beside the name and has no container; slots 1 to 22 are
        // numbered containers made visible here, and any higher slot gets no widgets.
        ConstraintLayout cl;// 项目的根布局
        TextView tvFlag;// 项目的标识符，比如姓名，父亲，学历
        EditText etInfo;// 项目对应的文本
        switch (itemIndex) {
            case 0:
                cl = null;
                tvFlag = view.findViewById(R.id.tv_collect_name_flag);
                etInfo = view.findViewById(R.id.tv_collect_gender);
                break;
            case 1:
                cl = view.findViewById(R.id.cl_collect_1);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_1_flag);
                etInfo = view.findViewById(R.id.et_collect_1);
                break;
            case 2:
                cl = view.findViewById(R.id.cl_collect_2);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_2_flag);
                etInfo = view.findViewById(R.id.et_collect_2);
                break;
            case 3:
                cl = view.findViewById(R.id.cl_collect_3);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_3_flag);
                etInfo = view.findViewById(R.id.et_collect_3);
                break;
            case 4:
                cl = view.findViewById(R.id.cl_collect_4);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_4_flag);
                etInfo = view.findViewById(R.id.et_collect_4);
                break;
            case 5:
                cl = view.findViewById(R.id.cl_collect_5);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_5_flag);
                etInfo = view.findViewById(R.id.et_collect_5);
                break;
            case 6:
                cl = view.findViewById(R.id.cl_collect_6);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_6_flag);
                etInfo = view.findViewById(R.id.et_collect_6);
                break;
            case 7:
                cl = view.findViewById(R.id.cl_collect_7);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_7_flag);
                etInfo = view.findViewById(R.id.et_collect_7);
                break;
            case 8:
                cl = view.findViewById(R.id.cl_collect_8);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_8_flag);
                etInfo = view.findViewById(R.id.et_collect_8);
                break;
            case 9:
                cl = view.findViewById(R.id.cl_collect_9);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_9_flag);
                etInfo = view.findViewById(R.id.et_collect_9);
                break;
            case 10:
                cl = view.findViewById(R.id.cl_collect_10);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_10_flag);
                etInfo = view.findViewById(R.id.et_collect_10);
                break;
            case 11:
                cl = view.findViewById(R.id.cl_collect_11);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_11_flag);
                etInfo = view.findViewById(R.id.et_collect_11);
                break;
            case 12:
                cl = view.findViewById(R.id.cl_collect_12);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_12_flag);
                etInfo = view.findViewById(R.id.et_collect_12);
                break;
            case 13:
                cl = view.findViewById(R.id.cl_collect_13);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_13_flag);
                etInfo = view.findViewById(R.id.et_collect_13);
                break;
            case 14:
                cl = view.findViewById(R.id.cl_collect_14);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_14_flag);
                etInfo = view.findViewById(R.id.et_collect_14);
                break;
            case 15:
                cl = view.findViewById(R.id.cl_collect_15);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_15_flag);
                etInfo = view.findViewById(R.id.et_collect_15);
                break;
            case 16:
                cl = view.findViewById(R.id.cl_collect_16);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_16_flag);
                etInfo = view.findViewById(R.id.et_collect_16);
                break;
            case 17:
                cl = view.findViewById(R.id.cl_collect_17);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_17_flag);
                etInfo = view.findViewById(R.id.et_collect_17);
                break;
            case 18:
                cl = view.findViewById(R.id.cl_collect_18);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_18_flag);
                etInfo = view.findViewById(R.id.et_collect_18);
                break;
            case 19:
                cl = view.findViewById(R.id.cl_collect_19);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_19_flag);
                etInfo = view.findViewById(R.id.et_collect_19);
                break;
            case 20:
                cl = view.findViewById(R.id.cl_collect_20);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_20_flag);
                etInfo = view.findViewById(R.id.et_collect_20);
                break;
            case 21:
                cl = view.findViewById(R.id.cl_collect_21);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_21_flag);
                etInfo = view.findViewById(R.id.et_collect_21);
                break;
            case 22:
                cl = view.findViewById(R.id.cl_collect_22);
                cl.setVisibility(View.VISIBLE);
                tvFlag = view.findViewById(R.id.tv_collect_22_flag);
                etInfo = view.findViewById(R.id.et_collect_22);
                break;
            default:
                // Past the last slot no widgets exist; bindField records the key with a null
                // editor and shows nothing.
                cl = null;
                tvFlag = null;
                etInfo = null;
        }
        // The computed label is passed as flag and may be replaced inside bindField.
        bindField(index, cl, etInfo, tvFlag, key, value, isNew, data, label, isPerson, isEditable);// 绑定数据
    }

    /**
     * 绑定数据到布局中
     *
     * @param index    数据集合的下标
     * @param etData   编辑框的控件
     * @param key      集合的key值
     * @param isNew    当前布局是否用于添加节点
     * @param data     数据原始集合
     * @param isPerson 当前项是否通过选择器编辑
     */
    private void bindField(int index, ConstraintLayout cl, EditText etData, TextView tvFlag, String key, String value, boolean isNew, Map<String, String> data, String flag, boolean isPerson, boolean isEditable) {
        if (etData == null) {
            // The key is kept with a null editor, so the readers in collectMemberData and
            // submitEditedNode find it and use an empty value.
            currentEditors.put(key, null);
            return;
        }
        String hint = unfilledHint;// 默认的输入提示语
        // 是否在世的显示
        if ("isAlive".equals(key)) {
            // "0" shows "否" and any other value, including an empty one, shows "是".
            value = "0".equals(value) ? "否" : "是";
        }
        // 是否嫁入只对男性配偶节点显示
        if ("isMarryInto".equals(key)) {
            // This field is shown only on male rows with nodeType "0"; on all other rows it is
            // hidden and keeps its raw value.
            if ("0".equals(data.get("nodeType"))) {
                if ("1".equals(data.get("gender"))) {
                    value = "1".equals(value) ? "是" : "否";
                } else {
                    cl.setVisibility(View.GONE);
                }
            } else {
                cl.setVisibility(View.GONE);
            }
        }
        // 是否已婚的显示
        if ("isMarried".equals(key)) {
            // The stored marital code is turned into display text here and turned back into a code
            // on save.
            value = ClanDataHelper.maritalCodeToText(value);
        }
        // 入土为安项，只有不在世才显示
        if ("burialPlace".equals(key)) {
            // Burial place is hidden while the person is alive ("1") or the row is new; its layout
            // is kept so the alive picker can show it later.
            if (("1".equals(data.get("isAlive")) && cl != null) || isNew) {
                cl.setVisibility(View.GONE);
            }
            burialLayouts.put(index, cl);
        }
        // 谥号，只有不在世才显示
        if ("posthumousTitle".equals(key)) {
            // Same rule as burial place: hidden while alive or for a new row, shown again by the
            // alive picker.
            if (("1".equals(data.get("isAlive")) && cl != null) || isNew) {
                cl.setVisibility(View.GONE);
            }
            posthumousLayouts.put(index, cl);
        }
        // 去世日期，只有不在世才显示
        if ("deathYear".equals(key)) {
            // The death date follows the same visibility rule as burial place and posthumous
            // title.
            if (("1".equals(data.get("isAlive")) && cl != null) || isNew) {
                cl.setVisibility(View.GONE);
            }
            deathYearLayouts.put(index, cl);
        }
        // 排行
        if ("ranking".equals(key)) {
            // Ranking accepts digits only, at most three of them.
            etData.setInputType(InputType.TYPE_CLASS_NUMBER);
            etData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
        // 电话
        if ("tel".equals(key)) {
            etData.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // 性别
        if ("gender".equals(key)) {
            // "0" shows "女" and any other value shows "男"; saving turns "女" back into "0" and
            // everything else into "1".
            value = "0".equals(value) ? "女" : "男";
        }
        // 母亲，如果是新建的对象，就需要隐藏
        if ("motherName".equals(key)) {
            // A new row has no mother to choose yet, so the field is hidden.
            if (isNew) {
                cl.setVisibility(View.GONE);
            }
        }
        // 设置标签
        String fatherNameFlag;
        // A new row labels the father field with fatherLabel and fills it with the first
        // relative's name. For an existing row whose father's gender is "0" the father and mother
        // labels are swapped.
        if (isNew) {
            if ("fatherName".equals(key)) {
                fatherNameFlag = fatherLabel;
                // 新建类型只取第一个人
                if (relativePersons != null && relativePersons.size() > 0) {
                    value = relativePersons.get(0).getPersonName();
                }
            } else {
                fatherNameFlag = flag;
            }
        } else {
            if ("0".equals(data.get("fatherGender"))) {
                if ("fatherName".equals(key)) {
                    fatherNameFlag = "母亲";
                } else if ("motherName".equals(key)) {
                    fatherNameFlag = "父亲";
                } else {
                    fatherNameFlag = flag;
                }
            } else {
                fatherNameFlag = flag;
            }
        }
        // 婚姻相关布局初始化
        if ("origin".equals(key)) {
            // The marriage fields are hidden while the marital code is null or empty. Their
            // layouts are stored so applyMaritalStatus can change them later.
            String isMarried = data.get("isMarried");
            if (isMarried == null || "".equals(isMarried)) {
                cl.setVisibility(View.GONE);
            }
            hint = getString(R.string.mate_from_woman_hint);
            etData.setHint(hint);
            originLayouts.put(index, cl);
        }
        if ("marryDate".equals(key)) {
            String isMarried = data.get("isMarried");
            if (isMarried == null || "".equals(isMarried)) {
                cl.setVisibility(View.GONE);
            }
            marryDateLayouts.put(index, cl);
        }
        if ("weddingLocation".equals(key)) {
            String isMarried = data.get("isMarried");
            if (isMarried == null || "".equals(isMarried)) {
                cl.setVisibility(View.GONE);
            }
            weddingLayouts.put(index, cl);
        }
        if ("divorceDate".equals(key)) {
            String isMarried = data.get("isMarried");
            if (isMarried == null || "".equals(isMarried)) {
                cl.setVisibility(View.GONE);
            }
            divorceLayouts.put(index, cl);
        }
        // 配置编辑框
        if ("fatherName".equals(key)) {
            // An empty father name is shown as a single space instead of leaving the field blank.
            if (value != null && value.length() > 0) {
                etData.setText(value);
            } else {
                etData.setText(" ");
            }
        } else {
            etData.setText(value);
        }
        if (tvFlag != null) {
            tvFlag.setText(fatherNameFlag);
        }
        // 如果不是可编辑模式，点击时提示不可编辑
        if (!isEditable) {
            // A locked field takes no typing and no focus, and a tap shows the not-editable toast.
            etData.setKeyListener(null);
            etData.setFocusable(false);
            etData.setOnClickListener(this::showNotEditableView);
        } else {
            // 设置点击事件，即地区，日期等
            if (isPerson) {
                // Picker fields take no typing; a tap opens the matching picker through
                // handleFieldClick.
                etData.setKeyListener(null);
                etData.setFocusable(false);// 通过选择器编辑的项不可直接输入
                hint = getString(R.string.find_root_location_select_area);
                etData.setHint(hint);
                etData.setOnClickListener(v -> handleFieldClick(etData, index, key));
            }
        }
        // The watcher is added after the first setText, so drawing a row does not mark it changed,
        // while later typing and picker results do.
        etData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Choosing a mother does not mark the row changed, because that choice triggers
                // its own reload.
                if (!"motherName".equals(key)) {
                    hasChanges.put(index, true);
                    setSaveColor(index, focusColor);
                }
            }
        });
        // The hint captured here is the picker hint when one was set above, otherwise the default
        // prompt.
        String finalHint = hint;
        etData.setOnFocusChangeListener((v, hasFocus) -> {// 获取焦点时隐藏提示语
            if (hasFocus) {
                etData.setHint("");
            } else {
                etData.setHint(finalHint);
            }
        });
        // Every bound key ends up in the row's editor map, including fields that are hidden.
        currentEditors.put(key, etData);
    }

    /**
     * 处理字段点击事件
     */
    private void handleFieldClick(EditText etData, int index, String key) {
        // Pickers that answer inside this fragment write straight to the editor. Pickers that open
        // another screen first store the editor and, where needed, the row position in fields for
        // onActivityResult.
        switch (key) {
            case "motherName":
                motherNameEdit = etData;
                showMotherPicker(index);
                break;
            case "gender":
                // The portrait and appellation views are looked up at the row's position so the
                // gender popup can swap them.
                CircleImageView ivHead = llCollectAddMember.getChildAt(index).findViewById(R.id.iv_collect_portrait);
                TextView tvAppellation = llCollectAddMember.getChildAt(index).findViewById(R.id.tv_collect_appellation);
                showGenderPicker(index, genderOptions, etData, ivHead, tvAppellation);
                break;
            case "deathYear":
            case "birthYear":
                showDatePicker(etData);
                break;
            case "fatherName":
                fatherNameEdit = etData;
                showFatherPicker(index);
                break;
            case "newBookRegionId":
                districtEdit = etData;
                currentPosition = index;
                // Clearing the batch flag sends the result to this row's editor and regionIds
                // entry.
                districtPickFromRegion = false;
                openDistrictPicker();
                break;
            case "education":
                // The editor is stored after the popup opens; the selection callback reads it
                // later.
                educationWindow.showWithSelected(etData.getText().toString());
                activeEditText = etData;
                break;
            case "isMarried":
                showMarryStatusPicker(index, etData);
                break;
            case "isMarryInto":
                showMarryIntoPicker(yesNoOptions, etData);
                break;
            case "birthplace":
                // The district screen answers with request code 0 into birthplaceEdit, which is
                // set on the next line before any answer can be handled.
                openBirthplacePicker();
                birthplaceEdit = etData;
                break;
            case "isAlive":
                showAliveSelector(index, yesNoOptions, etData);
                break;
        }
    }

    /**
     * 是否通过选择器编辑的项
     */
    private boolean isPersonField(String key) {
        // True for exactly the eleven keys that handleFieldClick handles; every other key is typed
        // directly.
        boolean isPerson = true;
        switch (key) {
            case "motherName":
            case "gender":
            case "birthYear":
            case "deathYear":
            case "fatherName":
            case "newBookRegionId":
            case "education":
            case "isMarried":
            case "isMarryInto":
            case "birthplace":
            case "isAlive":
                break;
            default:
                isPerson = false;
                break;
        }
        return isPerson;
    }

    /**
     * 获取key对应的标签，返回空表示不显示
     */
    private String getFieldLabel(String key) {
        // An empty label hides the key. The readers also skip such keys, so fields like nodeType
        // or clanPersonCode are never taken from editors.
        String label;
        switch (key) {
            case "generationName":
                label = getString(R.string.generation_name);
                break;
            case "generationWord":
                label = getString(R.string.generation_word);
                break;
            case "motherName":
                label = getString(R.string.mather2);
                break;
            case "description":
                label = getString(R.string.person_paper_sagas);
                break;
            case "gender":
                label = getString(R.string.gender);
                break;
            case "birthYear":
                label = getString(R.string.date_of_birth);
                break;
            case "deathYear":
                label = getString(R.string.died_in_the_date);
                break;
            case "origin":
                label = getString(R.string.marry_origin);
                break;
            case "fatherName":
                label = getString(R.string.father2);
                break;
            case "school":
                label = getString(R.string.school);
                break;
            case "nameOfHall":
                label = getString(R.string.name_of_hall);
                break;
            case "knownAs":
                label = getString(R.string.knownas);
                break;
            case "newBookRegionId":
                label = getString(R.string.collect_region_id);
                break;
            case "education":
                label = getString(R.string.education);
                break;
            case "tel":
                label = getString(R.string.phone_number1);
                break;
            case "birth":
                label = getString(R.string.birth);
                break;
            case "clues":
                label = getString(R.string.collect_clues);
                break;
            case "title":
                label = getString(R.string.title_name);
                break;
            case "burialPlace":
                label = getString(R.string.burial_site_and_orientation);
                break;
            case "isMarried":
                label = getString(R.string.marry_status);
                break;
            case "workPosition":
                label = getString(R.string.work_position);
                break;
            case "formerName":
                label = getString(R.string.former_name);
                break;
            case "isMarryInto":
                label = getString(R.string.collect_is_marry_into);
                break;
            case "posthumousTitle":
                label = getString(R.string.posthumous_title);
                break;
            case "ranking":
                label = getString(R.string.ranking);
                break;
            case "birthplace":
                label = getString(R.string.birth_place);
                break;
            case "migratoryLand":
                label = getString(R.string.migrating);
                break;
            case "personalBiography":
                label = getString(R.string.personal_biography);
                break;
            case "isAlive":
                label = getString(R.string.whether_living);
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * 点击不可编辑项时提示
     */
    private void showNotEditableView(View view) {
        ToastUtil.show(getActivity(), getString(R.string.this_node_is_un_edit));
    }

    /**
     * 绑定姓名输入框，不可编辑时点击后不弹出输入键盘并提示不可修改
     *
     * @param hasEdit      判断是否允许编辑，当为false时表示不允许进行编辑
     * @param nameDataNode 名字数据的编辑框
     */
    private void bindEditText(final int index, EditText nameDataNode, boolean hasEdit) {
        // Locked rows get a read-only name field that shows the not-editable toast when tapped.
        if (!hasEdit) {
            nameDataNode.setKeyListener(null);
            nameDataNode.setFocusable(false);
            nameDataNode.setOnClickListener(this::showNotEditableToast);
        } else {
            nameDataNode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any name change marks the row for saving and highlights its save button.
                    hasChanges.put(index, true);
                    setSaveColor(index, focusColor);
                }
            });
        }
    }

    /**
     * 显示不可编辑的toast
     */
    private void showNotEditableToast(View view) {
        ToastUtil.show(getActivity(), getString(R.string.this_node_is_un_edit));
    }

    /**
     * 删除临时文件
     */
    private void deleteTempPhoto() {
        // This is the fixed crop output path. Removing it before a new capture or pick clears the
        // image left from an earlier crop.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 打开拍照
     */
    private void openCamera() {
        deleteTempPhoto();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file name carries the row position; for position 3 it is "whoami3.jpg".
            cameraFile = new File(Environment.getExternalStorageDirectory(), "whoami" + currentPosition + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, AvatarHelper.getFileUri(cameraFile, intent));
            // Request code 1; on success the photo goes to the crop step.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(activity, activity.getString(R.string.can_not_find_storege_card_and_can_not_save_picture), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开相册选取
     */
    private void openGalleryPicker() {
        deleteTempPhoto();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 257; the picked image URI goes to the crop step.
        startActivityForResult(intent, 257);// 表明是选择相册
    }

    /**
     * 裁剪画像
     *
     * @param uri 裁剪的uri
     */
    private void cropPortrait(Uri uri) {
        Intent intent = ClanDataHelper.createCropIntent(uri);
        // handleCroppedBitmap reads the crop result from this fixed path.
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        // Request code 258 leads to handleCroppedBitmap.
        startActivityForResult(intent, 258);
    }

    /**
     * 选择地址并返回
     */
    private void openBirthplacePicker() {
        Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
        intent.putExtra("config", "");
        intent.putExtra("from", "basicInfo");
        // Request code 0 returns the chosen region name for the birthplace editor.
        startActivityForResult(intent, 0);
    }

    /**
     * 处理选择日期的问题，生日和去世日期共用
     */
    private void showDatePicker(EditText etData) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // The window is dimmed to half opacity while the date popup is open and restored when it
        // closes.
        DisplayUtil.getInstance().setWindowAlpha(0.5f, activity);
        DatePickerPopWindow dateDialog = new DatePickerPopWindow(activity);
        // The popup starts from the editor's current text.
        dateDialog.setDate(etData.getText().toString());
        dateDialog.showAtLocation(etData, Gravity.CENTER, 0, 0);
        // 销毁时设置透明度恢复
        dateDialog.setOnDismissListener(this::restoreWindowAlphaAfterDismiss);
        dateDialog.setOnDateSelectedListener((index, type, cnDate, yearDate, yearMonthDate) -> onDateSelected(etData, index, type, cnDate, yearDate, yearMonthDate));
    }

    /**
     * 日期选择后回显
     */
    private void onDateSelected(EditText etData, int index, int type, String cnDate, String yearDate, String yearMonthDate) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // The Chinese date text is turned into a dashed form; for example "1990年5月3日" becomes
        // "1990-5-3".
        String str = cnDate.replace('年', '-').replace('月', '-').replace('日', ' ').trim();
        // Type 0 writes the full date, type 1 only the year, and any other type the year and
        // month.
        switch (type) {
            case 0:
                etData.setText(str);
                break;
            case 1:
                etData.setText(yearDate);
                break;
            default:
                etData.setText(yearMonthDate);
                break;
        }
    }

    /**
     * 父亲的选择
     */
    private void showFatherPicker(final int index) {
        Intent intent;
        if (isNewPerson != null) {
            // Only a new row that has relatives to choose from opens the picker; for other rows
            // the tap does nothing.
            if (isNewPerson.get(index) != null && isNewPerson.get(index)) {// 只有新添加的节点可以选择
                if (relativePersons != null && relativePersons.size() > 0) {
                    intent = new Intent(activity, SelectRelativeActivity.class);
                    intent.putExtra("list", (Serializable) relativePersons);
                    // fatherNameEdit was set by handleFieldClick just before this call, so it is
                    // the tapped row's editor.
                    intent.putExtra("fatherName", fatherNameEdit.getText().toString());
                    intent.putExtra("fatherNameFlag", fatherLabel);
                    // Request code 11 returns the position of the chosen relative in
                    // relativePersons.
                    startActivityForResult(intent, 11);
                }
            }
        }
    }

    /**
     * 母亲的选择
     */
    private void showMotherPicker(final int index) {
        Intent intent = new Intent(activity, SelectMotherActivity.class);
        intent.putExtra("personCode", personCodes.get(index));
        intent.putExtra("personName", personNames.get(index));
        intent.putExtra("motherCode", motherCodes.get(index));
        Map<String, String> data = originalPersonData.get(index);
        // Rows without a server copy send an empty father gender.
        String fatherGender = "";
        if (data != null) {
            fatherGender = data.get("fatherGender");
        }
        intent.putExtra("fatherGender", fatherGender);// 父亲性别
        intent.putExtra("bundle", args);
        intent.putExtra("type", "1");
        // Request code 12 returns the chosen mother's name and reloads the list with row caches
        // kept.
        startActivityForResult(intent, 12);
    }

    /**
     * 是否嫁入的选择
     */
    private void showMarryIntoPicker(final String[] options, final EditText etData) {
        DisplayUtil.getInstance().hideKeyboard(getActivity());
        // The gender popup is reused with yes and no options; "是" is later saved as "1" and
        // anything else as "0".
        SelectGenderPopupWindow dialog = new SelectGenderPopupWindow(getActivity(), options, "");
        dialog.showAtLocation(tvCollectAddMember, Gravity.BOTTOM, 0, 0);
        dialog.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                etData.setText(options[0]);
            }

            @Override
            public void onWomanSelected() {
                etData.setText(options[1]);
            }
        });
    }

    /**
     * 是否在世
     */
    private void showAliveSelector(final int index, final String[] options, final EditText etData) {
        DisplayUtil.getInstance().hideKeyboard(getActivity());
        SelectGenderPopupWindow dialog = new SelectGenderPopupWindow(getActivity(), options, "");
        dialog.showAtLocation(tvCollectAddMember, Gravity.BOTTOM, 0, 0);
        dialog.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                // 是
                etData.setText(options[0]);// 设置数值
                // 隐藏入土为安
                ConstraintLayout burialLayout = burialLayouts.get(index);
                // Choosing "yes" (alive) hides burial place, death date and posthumous title for
                // this row; layouts that were never stored are skipped.
                if (burialLayout != null) {
                    burialLayout.setVisibility(View.GONE);
                }
                // 隐藏去世日期
                ConstraintLayout deathYearLayout = deathYearLayouts.get(index);
                if (deathYearLayout != null) {
                    deathYearLayout.setVisibility(View.GONE);
                }
                // 隐藏谥号
                ConstraintLayout posthumousLayout = posthumousLayouts.get(index);
                if (posthumousLayout != null) {
                    posthumousLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onWomanSelected() {
                // 否
                etData.setText(options[1]);
                // 显示入土为安
                ConstraintLayout burialLayout = burialLayouts.get(index);
                // Choosing "no" (not alive) shows the three death-related fields again.
                if (burialLayout != null) {
                    burialLayout.setVisibility(View.VISIBLE);
                }
                // 显示去世日期
                ConstraintLayout deathYearLayout = deathYearLayouts.get(index);
                if (deathYearLayout != null) {
                    deathYearLayout.setVisibility(View.VISIBLE);
                }
                // 显示谥号
                ConstraintLayout posthumousLayout = posthumousLayouts.get(index);
                if (posthumousLayout != null) {
                    posthumousLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置学历
     */
    private void setEducation(String education) {
        if (activeEditText != null) {
            // Nothing happens when no education field has been tapped yet.
            activeEditText.setText(education);
        }
    }

    /**
     * 设置性别选择
     */
    private void showGenderPicker(final int index, final String[] options, final EditText editText, final CircleImageView ivHead, final TextView tvAppellation) {
        DisplayUtil.getInstance().hideKeyboard(getActivity());
        // The text shown when the popup opens is captured here; picking the same gender does
        // nothing.
        String currentGender = editText.getText().toString();
        SelectGenderPopupWindow dialog = new SelectGenderPopupWindow(getActivity(), options, "");
        dialog.showAtLocation(tvCollectAddMember, Gravity.BOTTOM, 0, 0);
        dialog.setOnGenderSelectListener(new SelectGenderPopupWindow.GenderSelectListener() {
            @Override
            public void onManSelected() {
                // 点击后判断是否和原先一样，如果一样就不用做处理
                if (!currentGender.equals(options[0])) {
                    // The editor is updated first so collectMemberData reads the new gender when
                    // it rebuilds the row.
                    editText.setText(options[0]);
                    if (ivHead != null) {
                        ivHead.setImageResource(com.hyphenate.easeui.R.drawable.man1);
                    }
                    // 更换文字标识
                    if (tvAppellation != null && appellationPairs.get(index) != null) {
                        // The appellation pair for this position, if any, switches the label; "1"
                        // selects the male text.
                        String appellation = appellationPairs.get(index).get("1");
                        if (appellation != null) {
                            tvAppellation.setText(appellation);
                            tvAppellation.setSelected(false);
                        }
                    }
                    // The field set depends on gender, so the row is rebuilt. For a row with
                    // nodeType "1", switching to "女" changes its key list from defaultKeys to one
                    // of the spouse lists.
                    Map<String, String> originalData = collectMemberData(index);// 已经存在的数据
                    llCollectAddMember.removeViewAt(index);
                    // The rebuilt row is drawn as an existing row, which stores its data into
                    // editedPersonData and starts it with a normal save colour.
                    addMemberView(index, originalData, false, getKeysForMember(originalData));
                    // 保存数据
                    hasChanges.put(index, true);
                    // The row is marked changed again after rebuilding, since the rebuilt row
                    // started with a normal save colour.
                    setSaveColor(index, focusColor);
                }
            }

            @Override
            public void onWomanSelected() {
                if (!currentGender.equals(options[1])) {
                    editText.setText(options[1]);
                    if (ivHead != null) {
                        ivHead.setImageResource(com.hyphenate.easeui.R.drawable.woman1);
                    }
                    if (tvAppellation != null && appellationPairs.get(index) != null) {
                        String appellation = appellationPairs.get(index).get("0");
                        if (appellation != null) {
                            tvAppellation.setText(appellation);
                            tvAppellation.setSelected(true);
                        }
                    }
                    Map<String, String> originalData = collectMemberData(index);
                    llCollectAddMember.removeViewAt(index);
                    addMemberView(index, originalData, false, getKeysForMember(originalData));// 添加到界面
                    hasChanges.put(index, true);
                    setSaveColor(index, focusColor);
                }
            }
        });
    }

    /**
     * 返回指定下标成员的原始数据，并用编辑框中的值覆盖
     */
    private Map<String, String> collectMemberData(int index) {
        // This starts from the server copy and overwrites it with the editor contents, converted
        // back to server codes. fatherName and motherName keep their original values, and
        // burialPlace keeps its original value when the person was alive. A new row without
        // original data starts from its defaults; otherwise an empty map is returned.
        Map<String, String> originalData = originalPersonData.get(index);// 原始数据
        // A new row has no server copy, so its defaults map is used as the base.
        if (originalData == null && isNewPerson.get(index) != null && isNewPerson.get(index)) {
            originalData = newPersonData;
        }
        Map<String, String> keyValuePairs = new ArrayMap<>(32);// 用于存放用户数据
        ArrayMap<String, EditText> editorMap = editorsByIndex.get(index);// 集合中存放着所有的编辑框，每条数据对应一个
        if (originalData != null) {
            keyValuePairs.putAll(originalData);// 先将原来的数据全都添加
            // The editor map of this row must exist, which holds for any row drawn through
            // addMemberView.
            for (Map.Entry<String, EditText> entry : editorMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();// 获取key值
                String flage = getFieldLabel(key);
                if (flage == null || flage.length() <= 0) {
                    continue;
                }
                // 父亲名、母亲名不取编辑框中的值
                if ("motherName".equals(key) || "fatherName".equals(key)) {
                    continue;
                }
                String value = "";
                EditText et = editorMap.get(key);// 根据key值获取编辑框对象
                if (et != null) {
                    value = editorMap.get(key).getText().toString();// 获取编辑框中的数据
                }
                // 是否在世特殊处理
                if ("isAlive".equals(key)) {
                    value = "是".equals(value) ? "1" : "0";// 1表示是
                }
                // 是否已婚处理
                if ("isMarried".equals(key)) {
                    value = ClanDataHelper.maritalTextToCode(value);
                }
                // 如果当前在世，就略过入土为安
                if ("burialPlace".equals(key)) {
                    if ("1".equals(originalData.get("isAlive"))) {
                        continue;
                    }
                }
                // 性别转为数字
                if ("gender".equals(key)) {
                    value = "女".equals(value) ? "0" : "1";
                }
                if ("newBookRegionId".equals(key)) {
                    // The stored region id replaces the displayed name; a row without a picked
                    // region gets null.
                    value = regionIds.get(index);
                }
                keyValuePairs.put(key, value);// 添加到集合对象中
            }
            // 姓名处理
            String personName = ((TextView) llCollectAddMember.getChildAt(index).findViewById(R.id.et_collect_person_name)).getText().toString();
            // The name comes from the row's name view, not from the editors map.
            keyValuePairs.put("personName", personName);
        }
        return keyValuePairs;
    }

    /**
     * 比较原始数据和编辑后的数据
     */
    private boolean isDifferentValue(String s1, String s2) {
        // 两个都为空就返回false
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            // Two empty or null values count as equal. Otherwise a null original or any mismatch
            // counts as a change: null and "x" differ, "a" and "a" do not.
            return false;
        } else {
            return s1 == null || !s1.equals(s2);
        }
    }

    /**
     * 处理其他Activity回调信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Birthplace result: the region name goes into the editor tapped last.
            case 0:// 选择出生地返回
                if (data != null) {
                    Bundle valueBundle = data.getBundleExtra("selectDistrict");
                    String regionName = valueBundle.getString("regionName");
                    birthplaceEdit.setText(regionName);
                }
                break;
            case 1:// 拍照
                // A cancelled capture leaves the row as it was.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // 再次判断sd卡是否可用
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Storage is checked again, because it may have been removed while the camera
                    // was open.
                    cropPortrait(AvatarHelper.getFileUri(cameraFile, new Intent()));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.can_not_find_storege_card_and_can_not_save_picture), Toast.LENGTH_SHORT).show();
                }
                break;
            case 257:// 选择相册
                if (data != null) {
                    Uri selectedImage = data.getData();
                    cropPortrait(selectedImage);
                }
                break;
            case 258:// 处理裁剪返回的数据
                // handleCroppedBitmap reads the fixed crop path, not the returned intent.
                if (data != null) {
                    handleCroppedBitmap();
                }
                break;
            case 11:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("select_relative");
                    // The returned position indexes relativePersons; the chosen person becomes the
                    // new node's reference person.
                    int position = bundle.getInt("position");
                    CollectAddRelativePersonBean.PersonBean personBean = relativePersons.get(position);
                    String name = personBean.getPersonName();
                    referencePersonCode = personBean.getClanPersonCode();
                    fatherNameEdit.setText(name);
                }
                break;
            case 12:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("motherData");
                    String motherName = bundle.getString("motherName");
                    motherNameEdit.setText(motherName);
                    // Keeping the row caches across the reload depends on this flag, which the
                    // form callback reads and clears.
                    isMotherSelected = true;// 已经选择了母亲就标识为true
                    reloadList();// 重新加载
                    // The static flags ask two other screens to reload their data.
                    FamousPersonTreeActivity.needRefresh = true;
                    CheckFragment.needsRefresh = true;
                }
                break;
            case 13:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("selectRelation");
                    String relation = bundle.getString("relation");
                    String appellation = bundle.getString("appellation");
                    // applyRelation works out gender, surname and node type, then fetches
                    // relatives before drawing the new row.
                    applyRelation(relation, appellation);
                }
                break;
            case 14:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("selectDistrict");
                    String regionName = bundle.getString("regionName");
                    String regionId = bundle.getString("regionId");
                    // Results from the header, or arriving with no row editor stored, change the
                    // region for all members; otherwise only the tapped row changes.
                    if (districtPickFromRegion || districtEdit == null) {
                        // 此时需要对可修改的人员进行批量修改
                        String key = AppPrefs.getOrgNameByKey(orgId);
                        // When a region name is already stored, a confirmation dialog is built and
                        // the new region is applied only from its confirm listener.
                        if (!TextUtils.isEmpty(key)) {
                            // 已有入谱区域时先弹窗询问
                            TwoButtonTipPopupWindow dialog = new TwoButtonTipPopupWindow(activity, getResources().getString(R.string.warm_prompt),
                                    "以下人员已经存在入谱区域，是否要批量修改入谱区域？只修改个人区域请到个人资料中修改。",
                                    new String[]{});
                            dialog.setOnDismissListener(this::restoreWindowAlphaAfterSelect);
                            dialog.setOnConfirmListener(() -> applyRegionSelection(regionId, regionName));
                            break;
                        } else {
                            // With no stored region the choice is saved for this orgId and pushed
                            // to the editable members at once.
                            selectedRegionCode = regionId;
                            AppPrefs.setOrgValue(orgId, regionId);
                            AppPrefs.setOrgNameByKey(orgId, regionName);
                            syncChangedMembers(regionId);
                            if (regionName != null) {
                                selectRegional.setText(TextFormatter.getInstance().format("入谱区域：" + regionName));
                                selectRegional.setTextColor(blackColor);
                            }
                        }
                    } else {
                        districtEdit.setText(regionName);
                        // The id is stored under the row recorded when the field was tapped and
                        // read back on save.
                        regionIds.put(currentPosition, regionId);
                    }
                }
                break;
        }
    }

    /**
     * 处理裁剪后的头像，显示并保存到本地
     */
    private void handleCroppedBitmap() {
        Bitmap protitBitmap = null;
        // The crop output is read from cropUri. A read error is reported and leaves the bitmap
        // null, which skips all later steps.
        try (java.io.InputStream in = getActivity().getContentResolver().openInputStream(cropUri)) {
            protitBitmap = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        // 设置图片
        if (protitBitmap != null) {
            int width = protitBitmap.getWidth();
            // The width is stored with the file, because the upload sends it and the save methods
            // unbox it.
            portraitWidths.put(currentPosition, width);// 保存图片宽度
            portraitView.setImageBitmap(protitBitmap);
            // 设置图片完成将其保存到本地
            try {
                // 创建一个输出流，用于缓存数据
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The bitmap is written as JPEG at quality 100 into memory and then copied into a
                // private file named after the row position.
                protitBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // 缓存完成后，将全部数据输出到本地指定文件中
                try (FileOutputStream fos = getActivity().openFileOutput("whoami" + currentPosition + ".jpg", Context.MODE_PRIVATE)) {
                    baos.writeTo(fos);
                }
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportError(e.getMessage());
            }

            // 删除相机的缓存文件
            try {
                // The external camera file is removed once the private copy exists.
                if (cameraFile != null) {
                    if (cameraFile.exists()) {
                        if (cameraFile.delete()) {
                            LogUtil.log(getString(R.string.delete_success));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportError(e.getMessage());
            }
            // 指向保存到本地的文件
            cameraFile = new File(getActivity().getFilesDir(), "whoami" + currentPosition + ".jpg");
            // The private file becomes the row's pending portrait, uploaded on the next save.
            portraitFiles.put(currentPosition, cameraFile);
            // 保存开关打开
            setSaveColor(currentPosition, focusColor);
            hasChanges.put(currentPosition, true);
        }
    }

    /**
     * 设置保存按钮的颜色
     *
     * @param i      下标
     * @param option 颜色
     */
    private void setSaveColor(int i, int option) {
        // Nothing happens when no row sits at that position.
        if (llCollectAddMember != null) {
            View view = llCollectAddMember.getChildAt(i);
            if (view != null) {
                TextView tvSave = view.findViewById(R.id.tv_collect_save);
                tvSave.setTextColor(option);
            }
        }
    }

    /**
     * Opens the marital-status popup with the current text preselected; the choice updates the
     * editor and the marriage fields through applyMaritalStatus.
     */
    private void showMarryStatusPicker(final int index, final EditText tvIsMarried) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        String currentStatus = tvIsMarried.getText().toString();
        MarryStatusPopupWindow dialog = new MarryStatusPopupWindow(activity, currentStatus);
        dialog.showAtLocation(tvIsMarried, Gravity.BOTTOM, 0, 0);
        dialog.setOnDismissListener(this::restoreWindowAlphaQuietly);
        dialog.setListener(new MarryStatusPopupWindow.OnStatusSelectedListener() {
            @Override
            public void onStatusSelected(String status) {
                applyMaritalStatus(tvIsMarried, index, status);// 根据选择结果显示对应的布局
            }

        });
    }

    /**
     * 删除一个成员
     *
     * @param index 删除的下标
     */
    private void deleteMember(int index) {
        // The check URL ends with the row's person code; the reply decides whether the user is
        // asked about deleting related records.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/customer-service-operate/sync-delete/" + personCodes.get(index);
        JSONObject param = new JSONObject();
        String mates = matesValues.get(index);
        try {
            // The mates value is sent only for rows whose node type is "0".
            if ("0".equals(nodeTypes.get(index))) {
                param.put("mates", mates);
            }
            param.put("nodeType", nodeTypes.get(index));// 节点类型
            param.put("type", "0");
            param.put("taskId", AppPrefs.getInstance().getTaskId());// 任务编号
            param.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        Bundle bundle = new Bundle();
        // The bundle carries the person code, mates and node type on to the actual delete request.
        bundle.putString("personCode", personCodes.get(index));// 节点编码
        bundle.putString("mateCode", mates);// 配偶编码
        bundle.putString("nodeType", nodeTypes.get(index));// 节点类型
        // 先执行删除前的检测，再根据结果删除
        checkBeforeDelete(url, param.toString(), bundle);
    }

    /**
     * 删除前的检查，先调用接口，再根据结果进行删除
     */
    private void checkBeforeDelete(String url, String params, final Bundle bundle) {
        // The loading window stays open through the direct delete and is closed before the sync
        // question is shown.
        showLoadingWindow();
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // 解析返回的结果
                BeforeDeleteClanBean clanBean = JsonParser.parse(result, BeforeDeleteClanBean.class);
                if (clanBean != null) {
                    String syncDelete = clanBean.getData().getSyncDelete();
                    // 如果是1，就需要进行确认弹窗，否则直接执行删除操作
                    if ("1".equals(syncDelete)) {
                        dismissLoading();
                        confirmSyncDelete(bundle, clanBean.getData().getSyncDeleteContent());
                    } else {
                        deleteNode(bundle, "1");// 直接删除
                    }
                }
                // The refresh flags are set as soon as the check reply arrives, before the delete
                // finishes.
                FamousPersonTreeActivity.needRefresh = true;
                CheckFragment.needsRefresh = true;
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoading();
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                dismissLoading();
            }
        }, context, "删除前获取数据");
    }

    /**
     * 显示是否同步删除的提示框
     *
     * @param bundle  删除的节点信息
     * @param content 提示内容
     */
    private void confirmSyncDelete(final Bundle bundle, String content) {
        // The cancel button "不同步" deletes without sync ("0") and the confirm button "同步" deletes
        // with sync ("1").
        TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(getActivity(),
                context.getString(R.string.warm_prompt), content,
                new String[]{"不同步", "同步"}, true);
        window.setOnDismissListener(this::restoreWindowAlphaActivity);
        // 监听确认按钮同步删除
        window.setOnConfirmListener(() -> deleteNodeAndSync(bundle));
        window.setOnCancelListener(() -> deleteNodeOnly(bundle));
    }

    /**
     * 包含同步关系
     */
    private void deleteNodeAndSync(Bundle bundle) {
        deleteNode(bundle, "1");
    }

    private void deleteNodeOnly(Bundle bundle) {
        deleteNode(bundle, "0");
    }

    /**
     * 删除节点
     */
    private void deleteNode(Bundle bundle, String isSyncDelete) {
        // The delete URL is the person's own path, and the body comes from buildDeleteBody.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/customer-service-operate/" + bundle.getString("personCode");
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, buildDeleteBody(bundle, isSyncDelete), new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                dismissLoading();// 取消弹窗
                // Non-empty reply content is shown in a dialog before the list reloads.
                String content = JsonParser.parse(json, DeleteNodeResultInfo.class).getData().getContent();// 需要提示的内容
                if (content != null && content.length() > 0) {
                    // 显示结果
                    ToastHelper.getInstance().showDialog(CollectFragment.this.context, content);
                }
                reloadList();// 重新加载列表
                FamousPersonTreeActivity.needRefresh = true;
                CheckFragment.needsRefresh = true;
            }

            @Override
            public void onErrorCode(String errorCode, String errorInfo) {
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoading();
            }
        }, context, "删除节点");
    }

    /**
     * 构建删除请求体数据
     */
    private String buildDeleteBody(Bundle bundle, String isSyncDelete) {// 1同步，0不同步
        JSONObject params = new JSONObject();
        String nodeType = bundle.getString("nodeType");// 节点类型
        String mateCode = bundle.getString("mateCode");// 配偶编码
        try {
            // mateClanPersonCode is added only for nodeType "0", while mates is always sent, even
            // when it is null.
            if ("0".equals(nodeType)) {
                params.put("mateClanPersonCode", mateCode);
            }
            params.put("mates", mateCode);// 配偶编码
            params.put("nodeType", nodeType);// 节点类型
            // Any value other than "1", including null, is sent as "0".
            if ("1".equals(isSyncDelete)) {
                isSyncDelete = "1";
            } else {
                isSyncDelete = "0";
            }
            params.put("isSyncDelete", isSyncDelete);// 是否同步删除
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        return params.toString();
    }

    /**
     * 删除成员的确认弹窗
     */
    private void confirmDeleteDialog(final int index) {
        // The row's name is put into the confirmation text; confirming leads to deleteMember for
        // this position.
        String message = String.format(context.getString(R.string.are_yout_sure_delete_member), personNames.get(index));
        String delete = context.getString(com.hyphenate.easeui.R.string.delete);
        DeleteNodePopupWindow dialog = new DeleteNodePopupWindow(activity, message, delete);
        dialog.setOnDismissListener(this::restoreWindowAlphaAfterDelete);
        dialog.setCallback(() -> confirmDeleteMember(index));
    }

    private void applyRelation(String relation, String appellation) {
        // Cleared for each new relation; set again below for relations outside the blood list.
        isMateRelation = false;
        // 根据关系提前确定性别
        if ("grandMa".equals(relation)
                || "mate".equals(relation)
                || "mother".equals(relation)
                || "brotherMate".equals(relation)
                || "sister".equals(relation)
                || "childMate0".equals(relation)
                || "grandChildMate0".equals(relation)
                || "child0".equals(relation)
                || "grandChild0".equals(relation)) {
            // 如果关系是女性
            genderFlag = "0";
            // Female relations give "0". A mate is the opposite of the current person, so with
            // currentGender "0" the relation "mate" gives "1".
            if ("mate".equals(relation)) {// 如果选择的是配偶，需要判断当前人员的性别
                if ("0".equals(currentGender)) {// 是女性
                    genderFlag = "1";
                }
            }
        } else {
            genderFlag = "1";
        }
        // Runs before the row is drawn so the appellation pair is keyed by the row's future
        // position.
        registerRelationNames(appellation);// 注册称谓
        // 获取提交的姓氏的字段
        if ("grandFather".equals(relation)
                || "brother".equals(relation)
                || "sister".equals(relation)
                || "child1".equals(relation)
                || "child0".equals(relation)
                || "grandChild1".equals(relation)
                || "grandChild0".equals(relation)
                || "father".equals(relation)) {
            // Blood relations take the current person's surname and node type flag "1"; all others
            // start with an empty surname, flag "0" and the mate label for the father field.
            surnameValue = currentSurname;
            nodeTypeFlag = "1";
            fatherLabel = getString(R.string.father2);
        } else {
            surnameValue = "";
            nodeTypeFlag = "0";
            isMateRelation = true;
            fatherLabel = getString(R.string.mate1);
        }
        if (presenter != null) {
            pendingAppellation = appellation;
            // Relatives are fetched for the fragment's person; the new row is drawn only when at
            // least one comes back.
            presenter.loadRelatives(args.getString("personCode"), relation, orgId);// 请求相关人员
            presenter.setRelativeListener(new CollectFormPresenter.RelativeCallback() {
                @Override
                public void onRelativesLoaded(List<CollectAddRelativePersonBean.PersonBean> list, String nodeType) {
                    // An empty list shows a dialog saying the relation cannot be added, and no row
                    // is drawn.
                    if (list == null || list.size() <= 0) {
                        DialogManager.getInstance().dismissDialog();
                        DialogManager.getInstance().showRegisterDialog(TextFormatter.getInstance().format("不能添加该人员关系"), getActivity());
                        DialogManager.getInstance().setYesCallback(result -> {

                        });
                    } else {
                        relativePersons = list;
                        // The first relative is the default reference person and fills the new
                        // row's father field.
                        CollectAddRelativePersonBean.PersonBean personBean = relativePersons.get(0);
                        referencePersonCode = personBean.getClanPersonCode();
                        // The child count is the position the new row is about to take, so these
                        // flags line up with it.
                        isNewNode.put(llCollectAddMember.getChildCount(), true);// 表示是新建的节点
                        nodeTypeValue = nodeType;
                        hasChanges.put(llCollectAddMember.getChildCount(), true);// 打开保存
                        // A female mate uses mateDefaults, and other non-blood relations use
                        // childDefaults, both with node type "0"; blood relations use
                        // memberDefaults with node type "1".
                        if (isMateRelation) {// 如果是增加配偶的关系，应用配偶的提交数据
                            if ("0".equals(genderFlag)) {
                                mateDefaults.put("fatherName", "");// 父亲名不需要
                                mateDefaults.put("gender", genderFlag);// 性别
                                mateDefaults.put("appellation", pendingAppellation);// 称谓
                                mateDefaults.put("personName", surnameValue);// 人员姓名
                                // A new member starts at an integrity of "5%".
                                mateDefaults.put("detailIntegrity", "5%");// 完整度
                                mateDefaults.put("isUpdate", "1");
                                mateDefaults.put("surname", surnameValue);// 姓氏
                                mateDefaults.put("nodeType", "0");
                                newPersonData = mateDefaults;
                            } else {
                                childDefaults.put("fatherName", "");// 父亲名不需要
                                childDefaults.put("gender", genderFlag);// 性别
                                childDefaults.put("appellation", pendingAppellation);// 称谓
                                childDefaults.put("personName", surnameValue);// 人员姓名
                                childDefaults.put("detailIntegrity", "5%");// 完整度
                                childDefaults.put("isUpdate", "1");
                                childDefaults.put("surname", surnameValue);// 姓氏
                                childDefaults.put("nodeType", "0");
                                newPersonData = childDefaults;
                            }
                            addMemberView(llCollectAddMember.getChildCount(), newPersonData, true, new ArrayList<>());// 添加到布局中
                        } else {
                            memberDefaults.put("fatherName", "");// 父亲名不需要
                            memberDefaults.put("gender", genderFlag);// 性别
                            memberDefaults.put("appellation", pendingAppellation);// 称谓
                            memberDefaults.put("personName", surnameValue);// 人员姓名
                            memberDefaults.put("detailIntegrity", "5%");// 完整度
                            memberDefaults.put("isUpdate", "1");
                            memberDefaults.put("surname", surnameValue);// 姓氏
                            memberDefaults.put("nodeType", "1");
                            newPersonData = memberDefaults;
                            addMemberView(llCollectAddMember.getChildCount(), memberDefaults, true, new ArrayList<>());// 添加到布局中
                        }
                        // From here the add button refuses further members until this row is saved
                        // or removed.
                        hasUnsavedNode = true;// 添加的节点还未保存
                    }
                    // 延迟等待布局完成后再计算滚动位置
                    new Handler().postDelayed(() -> scrollToPendingPosition(), 500);
                }
            });
        }
    }

    /**
     * 计算每项的滚动位置，并滚动到需要滚动的位置
     */
    private void scrollToPendingPosition() {
        if (llCollectAddMember != null) {
            // 计算每个子视图的位置并存储
            int y = 0;
            // Every row except the first is offset by the height of the region header.
            int regionHeight = llCollectSelectRegional.getHeight();
            // Offsets add up the heights of earlier rows. With row heights 300 and 400 and a 50
            // pixel header, rows 0, 1 and 2 get 0, 350 and 750.
            for (int i = 0; i < llCollectAddMember.getChildCount(); i++) {
                View childView = llCollectAddMember.getChildAt(i);
                if (i == 0) {
                    scrollPositions.put(i, 0);
                } else {
                    // 需要把选择入谱区域的高度也加上
                    scrollPositions.put(i, y + regionHeight);
                }
                y += childView.getHeight();
            }
            // 是否要滚动
            if (pendingScrollIndex != -1) {
                // A pending target is consumed after one scroll.
                svCollectInfo.smoothScrollTo(0, scrollPositions.get(pendingScrollIndex));
                pendingScrollIndex = -1;
            }
        }
    }

    /**
     * 删除一个成员弹出窗口消失时恢复透明度
     */
    private void restoreWindowAlphaAfterDelete() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * 确认删除当前的成员
     */
    private void confirmDeleteMember(final int index) {
        // Leads into the check-then-delete chain for this row.
        deleteMember(index);
    }

    /**
     * 滚动到指定下标的人员
     */
    public void scrollToSavedPosition() {
        // 根据需要滚动的下标获取位置坐标
        if (scrollPositions.get(scrollTargetPosition) != null) {
            // 移动ScrollView到该位置
            svCollectInfo.smoothScrollTo(0, scrollPositions.get(scrollTargetPosition));
        }
    }

    /**
     * 页面第一次可见且数据仍在加载时显示加载弹窗
     */
    public void loadOnVisible(boolean isVisible) {
        // The loading window is shown only the first time the page becomes visible while the first
        // load is still running.
        if (needsInitialLoad && isVisible && isLoading) {
            needsInitialLoad = false;
            showLoadingWindow();
        }
    }

    /**
     * 是否有未保存的修改
     */
    public boolean hasUnsavedChanges() {
        // Only positions that have a row are checked; missing flags count as unchanged.
        for (int i = 0; i < llCollectAddMember.getChildCount(); i++) {
            if (hasChanges.get(i) != null && hasChanges.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交修改的资料
     */
    private void submitValue(String url, String param) {
        if (requestService != null) {
            // The profile callbacks onNameChanged and onProfileFailed end this request.
            requestService.uploadTreeData(url, param);
        }
        // 更新树
        FamousPersonTreeActivity.needRefresh = true;
        // Both refresh flags are set when the request is sent, not when it succeeds.
        CheckFragment.needsRefresh = true;
    }

    /**
     * 上传图片
     */
    private void uploadPortrait(final int currentPosition, final File file, int width) {
        // The uploader is shared, and a new listener replaces the old one on each upload.
        if (uploader == null) {
            uploader = new ImageUploader(activity);
        }
        HashMap<String, Object> params = new HashMap<>(16);
        // The file, file type "1" and the stored width are sent with the upload.
        params.put("imageFile", file);
        params.put("fileType", "1");
        params.put("width", "" + width);
        uploader.startUpload(params);
        uploader.setUploadListener(new ImageUploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded(ImageInfoBean data) {
                // 图片已经上传，置空避免再次上传
                portraitFiles.put(currentPosition, null);
                if (data != null) {
                    // 考虑是添加还是修改
                    String userFileId = data.getUserFileId();
                    // The flag set by the save method decides whether a new node or a change set
                    // follows the upload.
                    if (uploadForSave) {
                        submitNewNode(currentPosition, userFileId);// 上传
                    } else {
                        LogUtil.log("userFileId:" + userFileId);
                        submitEditedNode(currentPosition, userFileId);// 上传
                    }
                }
            }

            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onFail() {
                // The md5 step can fail on the upload thread.
                activity.runOnUiThread(() -> {
                    // The loading window is closed and an error toast shown; the row stays marked
                    // changed and its file is kept for another try.
                    dismissLoading();
                    ToastUtil.show(activity, activity.getString(R.string.upload_err));
                });
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onProfileSaved() {

    }

    @Override
    public void onNameChanged(String json) {
        // This ends a change-set save for the row in currentPosition.
        dismissLoading();// 取消弹窗
        ToastUtil.show(activity, getString(R.string.save_success));
        // 更新保存状态
        setSaveColor(currentPosition, normalColor);// 已经保存了的颜色
        // The row counts as saved again, so hasUnsavedChanges skips it.
        hasChanges.put(currentPosition, false);
        // 解析返回的结果，更新完整度
        UpdateInfoBean infoBean = JsonParser.parse(json, UpdateInfoBean.class);
        // The reply's integrity value replaces the row's integrity display.
        String detailIntegrity = infoBean.getData().getDetailIntegrity();
        DetailIntegrityView integrityView = integrityViews.get(currentPosition);
        if (integrityView != null) {
            integrityView.setData(detailIntegrity);
        }
    }

    /**
     * 提交编辑过的数据
     */
    private void submitEditedNode(int index, String userFileId) {
        // Only fields whose value differs from the server copy are sent, plus the fixed identity
        // fields added below.
        JSONObject finalParams = new JSONObject();// 最终需要拼接的参数
        Map<String, String> data = editedPersonData.get(index);// 获取总集合对象
        Map<String, String> originalData = originalPersonData.get(index);// 原始数据
        ArrayMap<String, EditText> editorMap = editorsByIndex.get(index);// 集合中存放着所有的编辑框，每条数据对应一个
        try {
            if (editorMap != null) {
                for (Map.Entry<String, EditText> entry : editorMap.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();// 获取key值
                    // The server copy must exist for this row; new rows go through submitNewNode
                    // instead.
                    String originalValue = originalData.get(key);// 指定key值的原始值
                    String value = "";
                    String flage = getFieldLabel(key);
                    if (flage == null || flage.length() <= 0) {
                        continue;
                    }
                    // 父亲名、母亲名不提交
                    if ("motherName".equals(key) || "fatherName".equals(key)) {
                        continue;
                    }
                    EditText et = editorMap.get(key);// 根据key值获取编辑框对象
                    if (et != null) {
                        value = editorMap.get(key).getText().toString();// 获取编辑框中的数据
                    }
                    // 是否在世特殊处理
                    if ("isAlive".equals(key)) {
                        value = "是".equals(value) ? "1" : "0";// 1表示是
                    }
                    // 是否嫁入处理
                    if ("isMarryInto".equals(key)) {
                        // "是" is sent as "1" and any other text as "0".
                        if ("是".equals(value)) {
                            value = "1";
                        } else {
                            value = "0";
                        }
                    }
                    // 是否已婚处理
                    if ("isMarried".equals(key)) {
                        value = ClanDataHelper.maritalTextToCode(value);
                    }
                    // Burial place is skipped when the stored alive flag is "1", whatever the
                    // editor now shows.
                    if ("burialPlace".equals(key)) {
                        if ("1".equals(data.get("isAlive"))) {
                            continue;
                        }
                    }
                    // 性别转为数字
                    if ("gender".equals(key)) {
                        value = "女".equals(value) ? "0" : "1";
                    }
                    if ("newBookRegionId".equals(key)) {
                        value = regionIds.get(index);
                    }
                    // 比较原始数据和文本框中的值，不同才提交
                    if (isDifferentValue(originalValue, value)) {
                        // Unchanged fields are left out, so a row with only a new portrait sends
                        // just the fixed fields and headUserFileId.
                        finalParams.put(key, value);
                    }
                }
            }
            // 姓名处理
            String personName = ((TextView) llCollectAddMember.getChildAt(index).findViewById(R.id.et_collect_person_name)).getText().toString();
            // 如果名字小于2位
            if (personName == null || personName.length() < 2) {
                // Names shorter than two characters stop the save and close the loading window.
                ToastUtil.show(activity, getString(R.string.name_less_than_two));
                dismissLoading();
                return;
            }
            String nameFlag;
            if (surnames != null && surnames.get(index) != null) {
                // 如果当前输入的姓名以原来的姓氏开头，就使用原来的姓氏
                if (personName.startsWith(surnames.get(index))) {
                    // The old surname is kept when the name still starts with it; for example
                    // surname "王" with name "王小明" keeps "王". Otherwise SurnameHelper takes the
                    // prefix from the name.
                    nameFlag = surnames.get(index);
                } else {
                    nameFlag = SurnameHelper.getSurnamePrefix(personName);
                }
            } else {
                nameFlag = SurnameHelper.getSurnamePrefix(personName);
            }
            // 如果姓或名含有非法字符，就提示用户
            if (nameFlag.equals(RegexUtil.removeInvalidChars(nameFlag)) && personName.equals(RegexUtil.removeInvalidChars(personName))) {
                // The name and surname must be unchanged by removeInvalidChars; any removed
                // character stops the save with a toast.
                String type = data.get("nodeType");
                // 组装数据
                if (userFileId != null && userFileId.length() > 0) {
                    // A new upload id is sent. After a portrait removal headUserFileId is still
                    // included, carrying the id passed in.
                    finalParams.put("headUserFileId", userFileId);
                } else {
                    if (headChanged.get(index) != null) {
                        if (headChanged.get(index)) {
                            finalParams.put("headUserFileId", userFileId);
                        }
                    }
                }
                finalParams.put("clanBranchId", AppPrefs.getClanBranchIdService(activity));
                String treeCode = "";
                // The tree code is sent as "" when none is stored.
                if (AppPrefs.getServiceClanTreeCode().length() > 0) {
                    treeCode = AppPrefs.getServiceClanTreeCode();
                }
                finalParams.put("clanTreeCode", treeCode);
                finalParams.put("type", "0");
                finalParams.put("personName", personName);
                finalParams.put("surname", nameFlag);
                finalParams.put("nodeType", type);
                finalParams.put("orgId", orgId);
                finalParams.put("taskId", AppPrefs.getInstance().getTaskId());
                // Mates are sent only for rows whose node type is "0".
                if ("0".equals(type)) {
                    finalParams.put("mates", matesValues.get(index));
                }
            } else {
                ToastUtil.show(activity, getString(R.string.name_is_illegality_and_rewrite));
                dismissLoading();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        String url;
        String personCode = personCodes.get(index);
        // The change set goes to the person's own path.
        url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/customer-service-operate/" + personCode;
        LogUtil.log("上传的资料为：" + finalParams.toString());
        submitValue(url, finalParams.toString());
    }

    /**
     * 提交新添加的节点
     */
    private void submitNewNode(final int index, String userFileId) {
        // The add-success callback reads this position to update the row.
        editingIndex = index;
        JSONObject paramObj = new JSONObject();// 最终需要拼接的参数
        JSONObject nodeObj = new JSONObject();// 节点的参数
        ArrayMap<String, EditText> editorMap = editorsByIndex.get(index);// 集合中存放着所有的编辑框，每条数据对应一个
        Map<String, String> newNodeData = new HashMap<>(32);
        String personName = null;
        try {
            if (newPersonData != null) {
                // The keys come from the defaults map, not from the editors, so a key without a
                // bound editor is sent with an empty value.
                for (Map.Entry<String, String> entry : newPersonData.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();
                    String value = "";
                    String flag = getFieldLabel(key);
                    if (flag == null || flag.length() <= 0) {
                        continue;
                    }
                    EditText et = editorMap.get(key);// 根据key值获取编辑框对象
                    if (et != null) {
                        value = et.getText().toString();
                    }
                    // The switch gives the four converted keys a number; all other keys keep their
                    // editor text.
                    int ordinal = -1;
                    switch (key) {
                        case "isAlive":
                            ordinal = 0;
                            break;
                        case "burialPlace":
                            ordinal = 1;
                            break;
                        case "isMarried":
                            ordinal = 2;
                            break;
                        case "gender":
                            ordinal = 3;
                            break;
                    }
                    if (ordinal == 0) {
                        // The localized "yes" string maps to "1" and anything else to "0".
                        value = getString(R.string.yes).equals(value) ? "1" : "0";// 1表示是
                    } else if (ordinal == 1) {
                        // 在世时不上传入土为安
                        EditText etIsAlive = editorMap.get("isAlive");
                        // Burial place is left out while the row's alive editor reads "是".
                        if (etIsAlive != null && "是".equals(etIsAlive.getText().toString())) {
                            continue;
                        }
                    } else if (ordinal == 2) {
                        value = ClanDataHelper.maritalTextToCode(value);
                    } else if (ordinal == 3) {
                        value = "女".equals(value) ? "0" : "1";// 1表示男，0表示女性
                    }
                    nodeObj.put(key, value);
                    // The converted values also become the row's local data once the post is sent.
                    newNodeData.put(key, value);// 保存本地数据
                }
                personName = ((TextView) llCollectAddMember.getChildAt(index).findViewById(R.id.et_collect_person_name)).getText().toString();
                // 如果名字小于2位
                if (personName == null || personName.length() < 2) {
                    ToastUtil.show(activity, getString(R.string.name_less_than_two));
                    dismissLoading();
                    return;
                }
                String surnameFlag;
                if (surnames != null && surnames.get(index) != null) {
                    // 如果当前输入的姓名以原来的姓氏开头，就使用原来的姓氏
                    if (personName.startsWith(surnames.get(index))) {
                        surnameFlag = surnames.get(index);
                    } else {
                        surnameFlag = SurnameHelper.getSurnamePrefix(personName);
                    }
                } else {
                    surnameFlag = SurnameHelper.getSurnamePrefix(personName);
                }
                // 如果姓或名含有非法字符，就提示用户
                if (surnameFlag.equals(RegexUtil.removeInvalidChars(surnameFlag)) && personName.equals(RegexUtil.removeInvalidChars(personName))) {
                    if (userFileId != null && userFileId.length() > 0) {
                        nodeObj.put("headUserFileId", userFileId);
                    } else {
                        if (headChanged.get(index) != null) {
                            if (headChanged.get(index)) {
                                nodeObj.put("headUserFileId", userFileId);
                            }
                        }
                    }
                    nodeObj.put("personName", personName);
                    nodeObj.put("surname", surnameFlag);
                    // The node type from the relatives reply is posted, while nodeTypeFlag is kept
                    // locally for this row.
                    nodeObj.put("nodeType", nodeTypeValue);
                    nodeObj.put("referencePersonCode", referencePersonCode);
                    // The node fields go under "node"; branch, tree code, type "0", orgId and task
                    // id sit beside it.
                    paramObj.put("node", nodeObj);
                    paramObj.put("clanBranchId", AppPrefs.getClanBranchIdService(activity));
                    paramObj.put("clanTreeCode", AppPrefs.getServiceClanTreeCode());
                    paramObj.put("type", "0");// 修改和添加都是0
                    paramObj.put("orgId", orgId);
                    paramObj.put("taskId", AppPrefs.getInstance().getTaskId());
                    newNodeData.put("nodeType", nodeTypeFlag);// 用于缓存
                    nodeTypes.put(index, nodeTypeFlag);
                    personNames.put(index, personName);
                    if ("0".equals(nodeTypeFlag)) {
                        // A mate node records its reference person as its mates value.
                        matesValues.put(index, referencePersonCode);
                    }
                } else {
                    ToastUtil.show(activity, getString(R.string.name_is_illegality_and_rewrite));
                    dismissLoading();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.reportError(e.getMessage());
        }
        String url;
        url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/customer-service-operate";
        if (operateService != null) {
            // The post is answered by the add-member callback registered in setListeners.
            operateService.addMember(url, paramObj.toString());// 上传数据
            showLoadingWindow();
            FamousPersonTreeActivity.needRefresh = true;
            CheckFragment.needsRefresh = true;
            editedPersonData.put(index, newNodeData);
            // The name is kept so the reload after a successful add scrolls to the new row.
            pendingValue = personName;
        }
    }

    @Override
    public void onProfileFailed() {
        // A failed change-set save only closes the loading window; the row stays marked changed.
        dismissLoading();
    }

    /**
     * 保存编辑过的节点，有头像时先上传头像
     */
    private void updateNodeWithPortrait(final int index) {
        // With a pending portrait, the upload runs on a background thread and its callback then
        // submits the change set with the new file id; otherwise the change set is sent at once
        // with an empty id.
        this.currentPosition = index;// 保存当前的位置
        File file = portraitFiles.get(index);
        if (file != null) {
            final int width = portraitWidths.get(index);
            uploadForSave = false;
            new Thread() {
                @Override
                public void run() {
                    uploadPortrait(index, file, width);
                }
            }.start();
            showLoadingWindow();
        } else {
            // 直接提交
            showLoadingWindow();
            submitEditedNode(index, "");
        }
    }

    /**
     * 保存新建的节点，有头像时先上传头像
     */
    private void saveNewNodeWithPortrait(final int index) {
        // Same flow as updateNodeWithPortrait, but the upload callback posts a new node instead of
        // a change set.
        this.currentPosition = index;// 保存当前的位置
        File file = portraitFiles.get(index);
        if (file != null) {
            uploadForSave = true;
            final int width = portraitWidths.get(index);
            new Thread() {
                @Override
                public void run() {
                    uploadPortrait(index, file, width);
                }
            }.start();
            showLoadingWindow();
        } else {
            // 直接提交
            showLoadingWindow();
            submitNewNode(index, "");
        }
    }

    /**
     * 显示加载弹窗
     */
    private void showLoadingWindow() {
        // A new window is created after each dismissal, because dismissLoading drops the old one.
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(getActivity());
        }
        // 显示加载中
        loadingWindow.showIfAlive();
    }

    /**
     * 关闭加载弹窗
     */
    private void dismissLoading() {
        if (loadingWindow != null) {
            // Closing and dropping the window can happen more than once without error.
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            // The window is dropped after closing, so the next showLoadingWindow creates a new one.
            loadingWindow = null;
        }
    }

    /**
     * 根据婚姻状态显示对应的布局
     */
    private void applyMaritalStatus(EditText tvIsMarried, int index, String status) {
        // The editor always shows the choice; statuses outside the four known texts leave the
        // fields as they are.
        tvIsMarried.setText(status);
        // 显示和隐藏布局
        switch (status) {
            // "未婚" hides all four marriage fields; "离异" shows all but origin; "丧偶" shows wedding
            // place and marriage date; "已婚" shows all but divorce date.
            case "未婚":
                hideMarriageLayouts(index);
                break;
            case "离异":
                showDivorcedLayouts(index);
                break;
            case "丧偶":
                showWidowedLayouts(index);
                break;
            case "已婚":
                showMarriedLayouts(index);
                break;
        }
    }

    /**
     * 已婚状态显示布局（来源地、婚礼地点、结婚日期显示，离婚日期隐藏）
     */
    private void showMarriedLayouts(int index) {
        // The null checks skip fields whose layout was never stored for this row.
        if (originLayouts != null && originLayouts.get(index) != null)
            originLayouts.get(index).setVisibility(View.VISIBLE);
        if (weddingLayouts != null && weddingLayouts.get(index) != null)
            weddingLayouts.get(index).setVisibility(View.VISIBLE);
        if (marryDateLayouts != null && marryDateLayouts.get(index) != null)
            marryDateLayouts.get(index).setVisibility(View.VISIBLE);
        if (divorceLayouts != null && divorceLayouts.get(index) != null)
            divorceLayouts.get(index).setVisibility(View.GONE);
    }

    /**
     * 丧偶状态显示布局（隐藏来源地、离婚日期，显示婚礼地点、结婚日期）
     */
    private void showWidowedLayouts(int index) {
        if (originLayouts != null && originLayouts.get(index) != null)
            originLayouts.get(index).setVisibility(View.GONE);
        if (weddingLayouts != null && weddingLayouts.get(index) != null)
            weddingLayouts.get(index).setVisibility(View.VISIBLE);
        if (marryDateLayouts != null && marryDateLayouts.get(index) != null)
            marryDateLayouts.get(index).setVisibility(View.VISIBLE);
        if (divorceLayouts != null && divorceLayouts.get(index) != null)
            divorceLayouts.get(index).setVisibility(View.GONE);
    }

    /**
     * 离异状态显示布局（隐藏来源地，显示婚礼地点、结婚日期、离婚日期）
     */
    private void showDivorcedLayouts(int index) {
        if (originLayouts != null && originLayouts.get(index) != null)
            originLayouts.get(index).setVisibility(View.GONE);
        if (weddingLayouts != null && weddingLayouts.get(index) != null)
            weddingLayouts.get(index).setVisibility(View.VISIBLE);
        if (marryDateLayouts != null && marryDateLayouts.get(index) != null)
            marryDateLayouts.get(index).setVisibility(View.VISIBLE);
        if (divorceLayouts != null && divorceLayouts.get(index) != null)
            divorceLayouts.get(index).setVisibility(View.VISIBLE);
    }

    /**
     * 未婚状态隐藏所有婚姻相关项
     */
    private void hideMarriageLayouts(int index) {
        if (originLayouts != null && originLayouts.get(index) != null)
            originLayouts.get(index).setVisibility(View.GONE);
        if (weddingLayouts != null && weddingLayouts.get(index) != null)
            weddingLayouts.get(index).setVisibility(View.GONE);
        if (marryDateLayouts != null && marryDateLayouts.get(index) != null)
            marryDateLayouts.get(index).setVisibility(View.GONE);
        if (divorceLayouts != null && divorceLayouts.get(index) != null)
            divorceLayouts.get(index).setVisibility(View.GONE);
    }

    /**
     * 清空缓存的数据，以便重新加载
     */
    private void clearCaches() {
        // The server copy, layout maps other than burial, region ids and portrait state are not
        // cleared here; rows drawn again overwrite them.
        if (isNewNode != null) {
            isNewNode.clear();
        }
        if (isNewPerson != null) {
            isNewPerson.clear();
        }
        if (portraitUrls != null) {
            portraitUrls.clear();
        }
        if (personCodes != null) {
            personCodes.clear();
        }
        if (personNames != null) {
            personNames.clear();
        }
        if (hasChanges != null) {
            hasChanges.clear();
        }
        if (genderValues != null) {
            genderValues.clear();
        }
        if (editedPersonData != null) {
            editedPersonData.clear();
        }
        if (matesValues != null) {
            matesValues.clear();
        }
        if (burialLayouts != null) {
            burialLayouts.clear();
        }
        if (editorsByIndex != null) {
            editorsByIndex.clear();
        }
        if (nodeTypes != null) {
            nodeTypes.clear();
        }
    }

    /**
     * Dialog消失后恢复透明度
     */
    private void restoreWindowAlphaActivity() {
        DisplayUtil.getInstance().setWindowAlpha(1f, getActivity());
    }

    /**
     * 日期弹窗消失后恢复透明度
     */
    private void restoreWindowAlphaAfterDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void refreshListPopup(View view) {
        // The popup reads the current editedPersonData before it opens.
        listPopWindow.setData(editedPersonData);
        listPopWindow.show();
    }

    private void restoreWindowAlphaAfterSelect() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void restoreWindowAlphaQuietly() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * 在主界面中显示所有成员的数据
     */
    private void renderMembers(List<Map<String, String>> memberList) {
        // All rows are removed first, so each load rebuilds the list from position 0.
        llCollectAddMember.removeAllViews();// 先移除所有
        if (memberList != null) {// 如果数据为空，就什么都不显示
            // The married-in flags of every member are cached before any row is drawn, because
            // getKeysForMember looks up mates anywhere in the list.
            cacheMarryInto(memberList);
            for (int i = 0; i < memberList.size(); i++) {
                // The server copy is stored before the row is drawn; addMemberView reads it to
                // fill missing keys.
                originalPersonData.put(i, memberList.get(i));// 保存原始的数据
                addMemberView(i, memberList.get(i), false, new ArrayList<>());// 不是新建的节点
            }
            // 当有数据时显示列表
            rlShowList.setVisibility(View.VISIBLE);
        }
        if (listPopWindow != null) {
            // The popup is refreshed even when the list is null.
            listPopWindow.setData(editedPersonData);// 结果获取后存入数据
        }
        // 延迟等待布局完成后再计算滚动位置
        CollectFragment fragment = this;
        // Offsets are measured after a 500 ms delay, when the new rows have been laid out.
        new Handler().postDelayed(() -> fragment.scrollToPendingPosition(), 500);
    }

    /**
     * 根据节点类型和性别，返回对应的keys集合
     */
    private List<String> getKeysForMember(Map<String, String> originalData) {
        List<String> keys;
        String type = originalData.get("nodeType");
        // nodeType "0" picks between the two child lists by gender. Other female rows get
        // spouseMarriedKeys when any mate is marked married-in, otherwise spouseKeys. For mates
        // "A,B" where B maps to "1", the result is spouseMarriedKeys; other male rows get
        // defaultKeys.
        if ("0".equals(type)) {
            String gender = originalData.get("gender");
            if ("0".equals(gender)) {
                keys = childFemaleKeys;
            } else {
                keys = childMaleKeys;
            }
        } else {
            String gender = originalData.get("gender");
            if ("0".equals(gender)) {
                if (originalData.get("mates") != null && originalData.get("mates").length() > 0) {
                    String mates = originalData.get("mates");
                    String[] matesArr = mates.split(",");
                    boolean isContain = false;
                    for (String mate : matesArr) {
                        if ("1".equals(marryIntoByCode.get(mate))) {
                            isContain = true;
                            break;
                        }
                    }
                    if (isContain) {
                        keys = spouseMarriedKeys;
                    } else {
                        keys = spouseKeys;
                    }
                } else {
                    keys = spouseKeys;
                }
            } else {
                keys = defaultKeys;
            }
        }
        return keys;
    }

    /**
     * 缓存每个人员是否嫁入
     */
    private void cacheMarryInto(List<Map<String, String>> familyMembers) {
        if (familyMembers != null) {
            for (Map<String, String> mate : familyMembers) {
                // A later member with the same code overwrites an earlier entry.
                marryIntoByCode.put(mate.get("clanPersonCode"), mate.get("isMarryInto"));
            }
        }
    }

    /**
     * 选择地区
     */
    private void openDistrictPicker() {
        Intent intent = new Intent(getActivity(), SelectDistrictActivity.class);
        intent.putExtra("config", "");
        intent.putExtra("from", "collect");
        intent.putExtra("orgId", orgId);
        // Request code 14 brings back the region name and id.
        startActivityForResult(intent, 14);
        ChatShareHelper.getInstance().animateBottomEnter(getActivity());// 弹出动画
    }

    /**
     * 区域选择后更新UI
     */
    private void applyRegionSelection(String regionId, String regionName) {
        // The choice is stored for this orgId first, then pushed to the editable members and shown
        // in the header.
        selectedRegionCode = regionId;
        AppPrefs.setOrgValue(orgId, regionId);
        AppPrefs.setOrgNameByKey(orgId, regionName);
        syncChangedMembers(regionId);
        if (regionName != null) {
            selectRegional.setText(TextFormatter.getInstance().format("入谱区域：" + regionName));
            selectRegional.setTextColor(blackColor);
        }
    }

    /**
     * 批量更改可修改人员的入谱区域
     */
    private void syncChangedMembers(String value) {
        if (memberList != null && memberList.size() > 0) {
            StringBuilder ids = new StringBuilder();
            for (Map<String, String> map : memberList) {
                String nodeType = map.get("nodeType");
                // Only blood-relation rows (nodeType "1") with isUpdate "1" and a person code are
                // included. For P1 (1,1), P2 (0,1) and P3 (1,0) the id list is "P1".
                if ("1".equals(nodeType)) {
                    String personCode = map.get("clanPersonCode");
                    // 判断是否可修改
                    String isUpdate = map.get("isUpdate");
                    if ("1".equals(isUpdate) && personCode != null && personCode.length() > 0) {
                        if (ids.length() > 0) {
                            ids.append(",").append(personCode);
                        } else {
                            ids.append(personCode);
                        }
                    }
                }
            }
            // Nothing is sent when no member qualifies.
            if (ids.length() > 0) {
                // 执行批量更改
                if (presenter != null) {
                    presenter.submitAddPerson(value, ids.toString());
                    presenter.setAddListener(new CollectFormPresenter.AddCallback() {
                        @Override
                        public void onSuccess() {
                            // Marks the batch as done, so the reload below does not start it
                            // again.
                            regionSynced = true;// 入谱区域已经批量更改
                            reloadList();// 重新加载以便显示
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * 头像、删除、保存按钮的点击
     */
    @Override
    public void onClick(View v) {
        // Only the portrait, delete and save views of each row have this listener, and
        // addMemberView gives each of them the row position as an Integer tag.
        int index = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.iv_collect_portrait:// 头像
                // A locked row's portrait cannot be changed.
                if (isEditable != null && isEditable.get(index) != null && !isEditable.get(index)) {
                    ToastUtil.show(getActivity(), getString(R.string.this_node_is_un_edit));
                    return;
                }
                showPortraitPicker(index);
                // 设置为当前位置
                this.currentPosition = index;
                break;
            case R.id.tv_collect_delete:// 删除
                String curPersonCode = personCodes.get(index);
                // The fragment's own person can never be deleted from this screen.
                if (curPersonCode != null && curPersonCode.equals(personCode)) {
                    ToastUtil.show(getActivity(), getString(R.string.un_allow_delete_this_node));
                    return;
                } else {
                    if (isEditable != null && isEditable.get(index) != null) {
                        if (!isEditable.get(index)) {
                            ToastUtil.show(getActivity(), getString(R.string.this_node_is_un_edit));
                            return;
                        }
                    }
                    // A row created on this screen and not yet reloaded is only removed from the
                    // layout, which also lets the user add again.
                    if (isNewNode != null && isNewNode.get(index) != null && isNewNode.get(index)) {
                        llCollectAddMember.removeViewAt(index);
                        hasUnsavedNode = false;
                    } else {
                        confirmDeleteDialog(index); // 删除
                    }
                }
                break;
            case R.id.tv_collect_save:// 保存
                if (isEditable != null && isEditable.get(index) != null) {
                    if (!isEditable.get(index)) {
                        ToastUtil.show(getActivity(), getString(R.string.this_node_is_un_edit));
                        return;
                    }
                }
                // New rows post a full node. Existing rows post only when something changed;
                // otherwise the tap does nothing.
                if (isNewPerson != null && isNewPerson.get(index) != null && isNewPerson.get(index)) {
                    saveNewNodeWithPortrait(index);
                } else if (hasChanges != null && hasChanges.get(index) != null && hasChanges.get(index)) {
                    // 如果信息有更改
                    updateNodeWithPortrait(index);
                }
                break;
            default:
                break;
        }
    }

    private void showPortraitPicker(int index) {
        DisplayUtil.getInstance().hideKeyboard(activity);
        // 有头像时才可以查看大图
        String url = portraitUrls.get(index);
        // The large-picture option is offered only when the row has a portrait URL.
        boolean isExist = false;
        if (url != null && url.length() > 0) {
            isExist = true;
        }
        // The portrait view is stored for the crop result, which arrives after other screens
        // return.
        portraitView = llCollectAddMember.getChildAt(index).findViewById(R.id.iv_collect_portrait);
        CircleImageView ivPortrait = portraitView;
        SelectPicturePopupWindow popupWindow = new SelectPicturePopupWindow(activity, isExist);
        popupWindow.setOnDismissListener(this::restoreWindowAlphaOnDismiss);
        popupWindow.setOnPictureSelectListener(new SelectPicturePopupWindow.PictureSelectListener() {
            @Override
            public void onLookBigPicSelected() {
                ChatShareHelper.openPictureBrowserByUrl(activity, ivPortrait, url);
            }

            @Override
            public void onAlbumSelected() {
                requestStoragePermission();
            }

            @Override
            public void onCameraSelected() {
                requestCameraPermission();
            }

            @Override
            public void onRecycleSelected() {
                // Removing a portrait resets the row to the default image for its gender and drops
                // any pending file.
                cameraFile = null;
                if (genderValues != null && "0".equals(genderValues.get(index))) {
                    llCollectAddMember.getChildAt(index).<CircleImageView>findViewById(R.id.iv_collect_portrait).setImageResource(com.hyphenate.easeui.R.drawable.woman1);
                } else {
                    llCollectAddMember.getChildAt(index).<CircleImageView>findViewById(R.id.iv_collect_portrait).setImageResource(com.hyphenate.easeui.R.drawable.man1);
                }
                portraitFiles.put(index, null);
                hasChanges.put(index, true);
                setSaveColor(index, focusColor);
                // The removal is recorded so the next save sends headUserFileId, and the URL is
                // cleared so the large-picture option disappears.
                headChanged.put(index, true);
                // 清空头像的url
                portraitUrls.put(index, "");
            }
        });
    }

    /**
     * 恢复透明度
     */
    private void restoreWindowAlphaOnDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * 检查相机权限
     */
    private void requestCameraPermission() {
        // The camera path asks for camera and storage permissions and opens the camera only when
        // they are granted.
        requestPermissions(1,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "",
                new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... permissionArray) {
                        openCamera();
                    }

                    @Override
                    public void onDenied(int requestCode, String... permissionArray) {
                        ToastHelper.getInstance().showWarning(activity.getString(R.string.permission_application_err));
                    }

                },
                AppConstants.permissionCamera);
    }

    /**
     * 检查相册权限
     */
    private void requestStoragePermission() {
        // The gallery path needs only read access to storage.
        requestPermissions(1,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                "",
                new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, String... permissionArray) {
                        openGalleryPicker();
                    }

                    @Override
                    public void onDenied(int requestCode, String... permissionArray) {
                        ToastHelper.getInstance().showWarning(activity.getString(R.string.permission_application_err));
                    }

                },
                AppConstants.permissionStorage);
    }

    @Override
    public void onDestroy() {
        // Both presenters are released and dropped, and any open loading window is closed.
        super.onDestroy();
        if (requestService != null) {
            requestService.release();
            requestService = null;
        }
        if (operateService != null) {
            operateService.release();
            operateService = null;
        }
        dismissLoading();
    }
}
