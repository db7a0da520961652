/*
 * Lets the user choose who may see one item of clan profile data and saves that choice. The screen
 * lists options built from a string array; picking the last one opens a custom panel where the
 * user chooses visible or invisible mode, ticks circles and picks people through
 * SelectPersonActivity. On save, collectSelectedTypes turns the screen state into typeList, and
 * savePermission checks it. It then either returns typeList and visibleUserList to the caller, or
 * sends them to the server through a presenter chosen by tag, or by field when tag is empty. Back
 * press compares the state with the copies taken in initData and asks before dropping changes.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanPrivateSettingInfoAdapter;
import com.milario.adapter.SpecifyVisibleAdapter;
import com.milario.bean.ClanPrivateBean;
import com.milario.bean.SpecifyBean;
import com.common.widght.TitleView;
import com.common.widght.dialog.SelectDialog;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;
import com.draneto.mycenter.utils.DialogManager;

import app.callback2.BasicStatusCallback;
import app.callback2.LoadStateCallback;
import app.callback2.OperationCallback2;
import app.callback2.StateCallback;
import app.callback2.StringQueryCallback;
import app.chat.AppPrefs;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.common.EventPoster;
import app.common.StringUtils;
import app.common.ToastHelper;
import app.presenter.AlbumManager;
import app.presenter.AlbumPresenter;
import app.presenter.VideoAlbumPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields: selectedIndex and the two mode flags hold what the user
 * picked, and typeList, visibleUserList and userIdList are rewritten from them only when saving or
 * leaving.
 */
public class ClanPrivateSettingInfoActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    //选项列表recyclerView
    @BindView(R.id.rv)
    MyRecyclerView rv;
    /**
     * Top-level options, one per name in R.array.typeList_name; the last entry is always treated
     * as the custom option that opens the visible/invisible panels.
     */
    private List<ClanPrivateBean> clanPrivateList = null;
    /**
     * Circle entries shown in both circle lists; the same list object is refilled in place,
     * because specifyAdapter keeps a reference to it.
     */
    private List<SpecifyBean> specifyList = null;
    /**
     * Adapter for the top-level options; its selected position is kept in step with selectedIndex.
     */
    private ClanPrivateSettingInfoAdapter settingAdapter = null;
    //可见圈列表adapter
    private SpecifyVisibleAdapter specifyAdapter = null;
    //处于可见模式
    private boolean isVisibleMode = false;
    //处于有不可见模式
    private boolean isInvisibleMode = false;
    //上一个页面传递过来的隐私权限json串
    private String jsonData;
    /**
     * Created lazily by whichever server save path runs first and shared by the education, job and
     * field save paths; released in onDestroy.
     */
    private AlbumManager presenter = null;
    //修改完隐私权限之后的公开类型集合
    private List<String> typeList = null;
    /**
     * Copy of the incoming typeList taken before any edits, so onBackPressed can tell whether the
     * user changed anything.
     */
    private List<String> originalTypeList = null;
    //修改完隐私权限之后的用户集合
    private List<CodeDetailBean.CodeDetail> visibleUserList = null;
    //原始可见的用户集合
    private List<CodeDetailBean.CodeDetail> originalVisibleUserList = null;
    //可见不见人Id集合
    private List<String> userIdList = null;
    /**
     * Kept so listeners and the person picker can use this screen as their Activity.
     */
    private Activity activity = null;
    /**
     * Chooses the server save path in savePermission; empty or null means the field path.
     */
    private String tag;
    /**
     * Position of the chosen top-level option; it equals clanPrivateList.size() - 1 when the
     * custom option is chosen.
     */
    private int selectedIndex = 0;
    /**
     * Key under which savePermissionJson nests the permission object.
     */
    private String field;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb_rv1)
    MyRecyclerView rbRv1;
    @BindView(R.id.ll_invisible)
    LinearLayout llInvisible;
    /**
     * Static, so every instance of this screen shares it. Each launcher sets it before starting,
     * and onDestroy clears it unless the screen is only recreated for a configuration change.
     * When true, saving only returns typeList and visibleUserList through setResult and sends
     * nothing to the server.
     */
    private static boolean resultOnlyMode;

    /**
     * Opens the screen for the field save path. The launch is skipped when
     * ClickThrottle.isRapidClick() returns true, and resultOnlyMode is reset so an earlier
     * result-only launch does not leak into this one.
     */
    public static void launchForField(Context context, String field, List<String> typeList, List<CodeDetailBean.CodeDetail> visibleUserList) {
        if (!ClickThrottle.isRapidClick()) {
            resultOnlyMode = false;
            final Intent intent = new Intent(context, ClanPrivateSettingInfoActivity.class);
            // Starting an Activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK on Android.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("field", field);
            intent.putExtra("permission", (Serializable) typeList);
            intent.putExtra("visibleList", (Serializable) visibleUserList);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the screen for a tag-based save path, with json holding the record that the server
     * save merges its lists into. Only the "changeAlbum" tag is started for a result, because only
     * the album save returns data through setResultAndFinish.
     */
    public static void launchForTag(Activity activity, List<String> typeList, String tag, String json, List<CodeDetailBean.CodeDetail> visibleUserList) {
        if (!ClickThrottle.isRapidClick()) {
            resultOnlyMode = false;
            final Intent intent = new Intent(activity, ClanPrivateSettingInfoActivity.class);
            intent.putExtra("permission", (Serializable) typeList);
            intent.putExtra("visibleList", (Serializable) visibleUserList);
            intent.putExtra("tag", tag);
            intent.putExtra("json", json);
            if (tag.equals("changeAlbum")) {
                activity.startActivityForResult(intent, 102);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens the screen in result-only mode: saving hands the lists back under request code 102 and
     * sends nothing to the server.
     */
    public static void launchForResult(Activity activity, List<String> typeList, List<CodeDetailBean.CodeDetail> visibleUserList) {
        if (!ClickThrottle.isRapidClick()) {
            resultOnlyMode = true;
            final Intent intent = new Intent(activity, ClanPrivateSettingInfoActivity.class);
            intent.putExtra("permission", (Serializable) typeList);
            intent.putExtra("visibleList", (Serializable) visibleUserList);
            activity.startActivityForResult(intent, 102);
        }
    }

    /**
     * Presenters for the album save path, created on first use according to the record's type
     * value.
     */
    private AlbumPresenter photoAlbumPresenter = null;
    private VideoAlbumPresenter videoPresenter = null;


    /**
     * Success path for album saves: posts the settings-list event, then hands the edited lists
     * back as "typeList" and "userList" with RESULT_OK.
     */
    public void setResultAndFinish() {
        EventPoster.getInstance().postClanPrivateSettingList();
        final Intent intent = new Intent();
        intent.putExtra("typeList", (Serializable) typeList);
        intent.putExtra("userList", (Serializable) visibleUserList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Joins person names with the "、" separator and no trailing separator; for example, names A, B
     * and C give "A、B、C", and an empty list gives "".
     */
    public String joinPersonNames(List<CodeDetailBean.CodeDetail> list) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).getPersonName());
            if (i != list.size() - 1) {
                builder.append("、");
            }
        }
        return builder.toString();
    }

    /**
     * 保存教育经历隐私权限
     */
    public void saveEducationPermission() {
        // Nothing is sent when no json extra was passed, and the screen then stays open.
        if (!TextUtils.isEmpty(jsonData)) {
            final String personCode = AppPrefs.getInstance().getPersonCode();
            final String branchId = AppPrefs.getClanBranchId(this);
            // The request body is the incoming record with the edited lists, the person code and
            // the branch id added on top; any existing keys with those names are replaced.
            final Map<String, Object> map = JsonParser.toMap(jsonData);
            map.put("userIdList", userIdList);
            map.put("typeList", typeList);
            map.put("clanPersonCode", personCode);
            map.put("clanBranchId", branchId);
            String educationId = null;
            // The record id is read out of the merged map and sent alongside the body; it stays
            // null if the json has no educationId key.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if ("educationId".equals(entry.getKey())) {
                    educationId = (String) entry.getValue();
                }
            }
            final JSONObject jsonObject = new JSONObject(map);
            if (presenter == null) presenter = new AlbumManager(this);
            // The listener is set again before every request, so only the latest save's callbacks
            // finish the screen.
            presenter.setPageListener(new OperationCallback2() {
                @Override
                public void onFail() {
                    ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.change_failed));
                }

                @Override
                public void onFinish() {
                    ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.alter_success));
                    finishAfterSave();
                }
            });
            presenter.requestPreview(educationId, jsonObject.toString());
        }
    }

    /**
     * 保存工作经历隐私权限
     */
    public void saveJobPermission() {
        // Same flow as saveEducationPermission, but the id comes from the jobId key and the
        // request goes through requestDetail with its own listener.
        if (!TextUtils.isEmpty(jsonData)) {
            final String personCode = AppPrefs.getInstance().getPersonCode();
            final String branchId = AppPrefs.getClanBranchId(this);
            final Map<String, Object> map = JsonParser.toMap(jsonData);
            map.put("userIdList", userIdList);
            map.put("typeList", typeList);
            map.put("clanPersonCode", personCode);
            map.put("clanBranchId", branchId);
            String jobId = null;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if ("jobId".equals(entry.getKey())) {
                    jobId = (String) entry.getValue();
                }
            }
            final JSONObject jsonObject = new JSONObject(map);
            if (presenter == null) presenter = new AlbumManager(this);
            presenter.setDetailListener(new BasicStatusCallback() {
                @Override
                public void onFail() {
                    ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.change_failed));
                }

                @Override
                public void onFinish() {
                    ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.alter_success));
                    finishAfterSave();
                }
            });
            presenter.requestDetail(jobId, jsonObject.toString());
        }
    }

    /**
     * Entry point for both the title Save button and the Save choice in the back-press dialog. It
     * first rebuilds typeList from the screen, so every path below sends the current selection.
     */
    public void savePermission() {
        collectSelectedTypes();
        // Refuses only a bare custom mode: typeList exactly ["4"] or ["5"] with no people chosen.
        // For example, visible mode with no circles ticked and no people shows the dialog, while
        // ticking circle 2 gives ["4","2"] and passes.
        if (typeList.size() == 1) {
            if (visibleUserList.size() == 0) {
                final String s = typeList.get(0);
                if (s.equals("4") || s.equals("5")) {
                    DialogManager.getInstance().showRegisterDialog(getString(R.string.no_set_permission_cannot_save), this);
                    // The dialog only informs the user; the early return keeps the screen open
                    // with nothing saved.
                    DialogManager.getInstance().setYesCallback((layoutDialog) -> {
                    });
                    return;
                }
            }
        }
        // The result-only mode bypasses tag and field and posts no event.
        if (resultOnlyMode) {
            final Intent intent = new Intent();
            intent.putExtra("typeList", (Serializable) typeList);
            intent.putExtra("userList", (Serializable) visibleUserList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals("changeEduExperience")) {
                    saveEducationPermission();
                } else if (tag.equals("changeWorkExperience")) {
                    saveJobPermission();
                } else if (tag.equals("changeAlbum")) {
                    saveAlbumPermission();
                }
            } else {
                savePermissionJson();
            }
        }
    }

    /**
     * Writes the screen state into typeList, and for non-custom options also into the user lists.
     * In custom visible mode with circles 1 and 3 ticked, typeList becomes ["4","1","3"];
     * invisible mode uses "5" in the same place. If the custom option is chosen but neither mode
     * is set, typeList is left as it was.
     */
    public void collectSelectedTypes() {
        if (selectedIndex == clanPrivateList.size() - 1) {
            if (isVisibleMode) {
                typeList.clear();
                typeList.add("4");
                for (int i = 0; i < specifyList.size(); i++) {
                    if (specifyList.get(i).isChecked()) {
                        typeList.add(specifyList.get(i).getKey());
                    }
                }
            } else if (isInvisibleMode) {
                typeList.clear();
                typeList.add("5");
                for (int i = 0; i < specifyList.size(); i++) {
                    if (specifyList.get(i).isChecked()) {
                        typeList.add(specifyList.get(i).getKey());
                    }
                }
            }
        } else {
            //非自定义项：清空指定人员，只保存该项的类型
            userIdList.clear();
            // Clearing the original user list as well means onBackPressed then compares two empty
            // user lists and judges the change by typeList alone.
            originalVisibleUserList.clear();
            visibleUserList.clear();
            final ClanPrivateBean clanPrivateBean = clanPrivateList.get(selectedIndex);
            typeList.clear();
            // The option's own key is the only entry; for example, the option at index 4 stores
            // ["6"].
            typeList.add(clanPrivateBean.getKey());
        }
    }

    //初始化加载一个可见圈列表
    public void initSpecifyList(String modeKey) {
        // Circles are checked only if typeList already holds modeKey. Entering invisible mode
        // from ["4","2"] shows every circle unchecked, and returning to visible mode rechecks
        // circle 2, because typeList is not rewritten until collectSelectedTypes runs. Only the
        // first three names get keys "1" to "3"; any further names are added without a key.
        if (specifyList == null) {
            specifyList = new ArrayList<>();
        } else if (specifyList.size() > 0) specifyList.clear();
        // Builds one entry per name in R.array.show_typeList_name.
        final String[] stringArray = getResources().getStringArray(R.array.show_typeList_name);
        for (int i = 0; i < stringArray.length; i++) {
            final SpecifyBean specifyBean = new SpecifyBean();
            if (i == 0) {
                specifyBean.setKey("1");
                if (typeList.contains(modeKey) && typeList.contains("1")) {
                    specifyBean.setChecked(true);
                } else {
                    specifyBean.setChecked(false);
                }
                specifyBean.setName(stringArray[i]);
            } else if (i == 1) {
                specifyBean.setKey("2");
                if (typeList.contains(modeKey) && typeList.contains("2")) {
                    specifyBean.setChecked(true);
                } else {
                    specifyBean.setChecked(false);
                }
                specifyBean.setName(stringArray[i]);
            } else if (i == 2) {
                specifyBean.setKey("3");
                if (typeList.contains(modeKey) && typeList.contains("3")) {
                    specifyBean.setChecked(true);
                } else {
                    specifyBean.setChecked(false);
                }
                specifyBean.setName(stringArray[i]);
            }
            specifyList.add(specifyBean);
        }
    }

    /**
     * 更新可见界面的操作
     */
    public void updateVisibleView() {
        // Restores the screen from the incoming typeList. "5" is tested before "4", so a list
        // holding both opens in invisible mode. Both custom branches select the last option, show
        // both panels and fill userIdList from visibleUserList.
        if (typeList != null) {
            if (typeList.contains("5")) {
                selectedIndex = clanPrivateList.size() - 1;
                settingAdapter.setSelectedPosition(clanPrivateList.size() - 1);
                llVisible.setVisibility(View.VISIBLE);
                llInvisible.setVisibility(View.VISIBLE);
                // Called before the names are shown, so the circle ticks are rebuilt from typeList
                // for this mode.
                selectInvisibleMode();
                if (visibleUserList != null && visibleUserList.size() > 0) {
                    final String s = joinPersonNames(visibleUserList);
                    personName2.setText(s);
                    for (int j = 0; j < visibleUserList.size(); j++) {
                        this.userIdList.add(visibleUserList.get(j).getUserId());
                    }
                }
            } else if (typeList.contains("4")) {
                selectedIndex = clanPrivateList.size() - 1;
                settingAdapter.setSelectedPosition(clanPrivateList.size() - 1);
                llVisible.setVisibility(View.VISIBLE);
                llInvisible.setVisibility(View.VISIBLE);
                selectVisibleMode();
                if (visibleUserList != null && visibleUserList.size() > 0) {
                    final String s = joinPersonNames(visibleUserList);
                    personName1.setText(s);
                    for (int j = 0; j < visibleUserList.size(); j++) {
                        this.userIdList.add(visibleUserList.get(j).getUserId());
                    }
                }
            } else {
                llVisible.setVisibility(View.GONE);
                llInvisible.setVisibility(View.GONE);
                if (typeList.size() > 0) {
                    final String s = typeList.get(0);
                    for (int i = 0; i < clanPrivateList.size(); i++) {
                        if (clanPrivateList.get(i).getKey().equals(s)) {
                            settingAdapter.setSelectedPosition(i);
                            selectedIndex = i;
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择可见模式
     */
    public void selectVisibleMode() {
        // Rebuilds the circle ticks for key "4" before switching, so they show the saved circles
        // only if typeList was saved in visible mode.
        initSpecifyList("4");
        isVisibleMode = true;
        isInvisibleMode = false;
        rb1.setChecked(true);
        // The flag was just set to false, so this unchecks the invisible radio button.
        rb2.setChecked(isInvisibleMode);
        rbRv1.setVisibility(View.VISIBLE);
        rbRv2.setVisibility(View.GONE);

        // Only the person picker for the active mode is shown, which decides the TextView where
        // onActivityResult writes the names.
        selectPerson1.setVisibility(View.VISIBLE);
        selectPerson2.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        activity = this;
        final Intent intent = getIntent();
        jsonData = intent.getStringExtra("json");
        tag = intent.getStringExtra("tag");
        field = intent.getStringExtra("field");
        typeList = (List<String>) intent.getSerializableExtra("permission");
        originalTypeList = new ArrayList<>();
        originalTypeList.addAll(typeList);
        visibleUserList = (List<CodeDetailBean.CodeDetail>) intent.getSerializableExtra("visibleList");
        originalVisibleUserList = new ArrayList<>();
        originalVisibleUserList.addAll(visibleUserList);
        userIdList = new ArrayList<>();
        specifyList = new ArrayList<>();
        clanPrivateList = new ArrayList<>();
        // Option keys run "0","1","2","3","6","7" by position; any names past the sixth get no
        // key.
        final String[] stringArray = getResources().getStringArray(R.array.typeList_name);
        for (int i = 0; i < stringArray.length; i++) {
            final ClanPrivateBean clanPrivateBean = new ClanPrivateBean();
            if (i == 0) {
                clanPrivateBean.setKey("0");
                clanPrivateBean.setValue(stringArray[i]);
            } else if (i == 1) {
                clanPrivateBean.setKey("1");
                clanPrivateBean.setValue(stringArray[i]);
            } else if (i == 2) {
                clanPrivateBean.setKey("2");
                clanPrivateBean.setValue(stringArray[i]);
            } else if (i == 3) {
                clanPrivateBean.setKey("3");
                clanPrivateBean.setValue(stringArray[i]);
            } else if (i == 4) {
                clanPrivateBean.setKey("6");
                clanPrivateBean.setValue(stringArray[i]);
            } else if (i == 5) {
                clanPrivateBean.setKey("7");
                clanPrivateBean.setValue(stringArray[i]);
            }
            clanPrivateList.add(clanPrivateBean);
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        settingAdapter = new ClanPrivateSettingInfoAdapter(R.layout.item_clan_private_setting_info, clanPrivateList);
        settingAdapter.setSize(clanPrivateList.size());
        rv.setLayoutManager(linearLayoutManager);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(settingAdapter);

        // One adapter serves both circle lists, so both show the same specifyList and only rbRv1
        // or rbRv2 is visible at a time.
        specifyAdapter = new SpecifyVisibleAdapter(R.layout.item_specify_visible, specifyList);

        // 可见圈的recyclerView
        final LinearLayoutManager rbLayoutManager1 = new LinearLayoutManager(this);
        rbRv1.setLayoutManager(rbLayoutManager1);
        rbRv1.setNestedScrollingEnabled(false);
        rbRv1.setAdapter(specifyAdapter);
        // 不可见圈的recyclerView
        final LinearLayoutManager rbLayoutManager2 = new LinearLayoutManager(this);
        rbRv2.setLayoutManager(rbLayoutManager2);
        rbRv2.setNestedScrollingEnabled(false);
        rbRv2.setAdapter(specifyAdapter);

        //初始化完成之后，更新可见界面的操作
        updateVisibleView();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * 选择不可见模式
     */
    public void selectInvisibleMode() {
        // Mirror of selectVisibleMode: rebuilds the circle ticks for key "5" and shows only the
        // invisible-mode list and picker.
        initSpecifyList("5");
        isInvisibleMode = true;
        isVisibleMode = false;
        rb2.setChecked(true);
        rb1.setChecked(isVisibleMode);
        rbRv1.setVisibility(View.GONE);
        rbRv2.setVisibility(View.VISIBLE);
        selectPerson1.setVisibility(View.GONE);
        selectPerson2.setVisibility(View.VISIBLE);
    }

    /**
     * 保存相册权限
     */
    private void saveAlbumPermission() {
        // Sends the record with only the two lists added; unlike the other server paths, no person
        // code or branch id is added.
        if (!TextUtils.isEmpty(jsonData)) {
            final Map<String, Object> map = JsonParser.toMap(jsonData);
            map.put("userIdList", userIdList);
            map.put("typeList", typeList);
            String photoAlbumId = null;
            String videoId = null;
            String type = null;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if ("photoAlbumId".equals(entry.getKey())) {
                    photoAlbumId = (String) entry.getValue();
                }
                if ("videoId".equals(entry.getKey())) {
                    videoId = (String) entry.getValue();
                }
                if ("type".equals(entry.getKey())) {
                    type = (String) entry.getValue();
                }
            }
            // A type of "1" updates through the video presenter using videoId; any other non-null
            // type updates the photo album using photoAlbumId; a missing type sends nothing and
            // the screen stays open.
            if (type != null) {
                if ("1".equals(type)) {
                    if (videoPresenter == null) videoPresenter = new VideoAlbumPresenter(this);
                    // In this listener onUpdateVideoSuccess is the success path and onFinish the
                    // failure path, as the toasts show.
                    videoPresenter.setShareListener(new StateCallback() {
                        @Override
                        public void onUpdateVideoSuccess() {
                            ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.alter_success));
                            setResultAndFinish();
                        }

                        @Override
                        public void onFinish() {
                            ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.change_failed));
                        }
                    });
                    videoPresenter.updateVideoInfoFromMap(videoId, map);
                } else {
                    if (photoAlbumPresenter == null) photoAlbumPresenter = new AlbumPresenter(this);
                    // Here onAlbumUpdateFailed reports failure and onAlbumUpdated reports success.
                    photoAlbumPresenter.setLoadListener(new LoadStateCallback() {
                        @Override
                        public void onAlbumUpdateFailed() {
                            ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.change_failed));
                        }

                        @Override
                        public void onAlbumUpdated() {
                            ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.alter_success));
                            setResultAndFinish();
                        }
                    });
                    photoAlbumPresenter.updateAlbumFromMap(photoAlbumId, map);
                }
            }
        }
    }

    /**
     * Success path for the education, job and field saves: posts the refresh event and closes
     * without setting a result.
     */
    public void finishAfterSave() {
        EventPoster.getInstance().postClanPrivateSettingList();
        finish();
    }

    /**
     * The body nests the two lists under field; for example, with field "x" it is
     * {"x":{"userIdList":[…],"typeList":[…]}}.
     */
    public void savePermissionJson() {
        if (presenter == null) presenter = new AlbumManager(this);
        try {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("userIdList", userIdList);
            map.put("typeList", typeList);
            final JSONObject jsonObject = new JSONObject(map);
            final JSONObject json = new JSONObject();
            json.put(field, jsonObject);
            presenter.setActionListener(new StringQueryCallback() {
                @Override
                public void onLoaded(String result) {
                    ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.alter_success));
                    ClanPrivateSettingInfoActivity.this.finishAfterSave();
                }

                @Override
                public void onFail() {
                    ToastHelper.getInstance().showNormal(ClanPrivateSettingInfoActivity.this.getString(R.string.change_failed));
                }
            });
            presenter.requestSync(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 101 is handled; it takes the picked people
        // from "nameList".
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data != null) {
                List<CodeDetailBean.CodeDetail> list = (List<CodeDetailBean.CodeDetail>) data.getSerializableExtra("nameList");
                // The returned list replaces the current people outright, and userIdList is
                // rebuilt from it so the two stay in step.
                visibleUserList = list;
                userIdList.clear();
                for (int j = 0; j < visibleUserList.size(); j++) {
                    this.userIdList.add(visibleUserList.get(j).getUserId());
                }
                final String s = StringUtils.INSTANCE.joinPersonNames(visibleUserList);
                // The names go to the TextView of the mode active when the picker returned; with
                // neither mode set, they are stored but not shown.
                if (isVisibleMode) {
                    personName1.setText(s);
                } else if (isInvisibleMode) {
                    personName2.setText(s);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean flag = false;
        collectSelectedTypes();
        if (originalTypeList.size() == typeList.size()) {
            for (int i = 0; i < originalTypeList.size(); i++) {
                final String s = originalTypeList.get(i);
                if (!typeList.contains(s)) {
                    flag = true;
                }
            }
        } else {
            flag = true;
        }
        if (!flag) {
            if (visibleUserList.size() == originalVisibleUserList.size()) {
                final List<String> userIdList = new ArrayList<>();
                for (int i = 0; i < originalVisibleUserList.size(); i++) {
                    userIdList.add(originalVisibleUserList.get(i).getUserId());
                }
                for (int i = 0; i < visibleUserList.size(); i++) {
                    if (!userIdList.contains(visibleUserList.get(i).getUserId())) {
                        flag = true;
                    }
                }
            } else {
                flag = true;
            }
        }

        if (flag) {
            // Save runs the full savePermission path, which may still refuse and keep the screen
            // open; the other choice closes without saving.
            SelectDialog dialog = new SelectDialog(activity);
            dialog.show();
            dialog.setContentText(TextFormatter.getInstance().format(getString(R.string.change_permission_save_or_not)));
            dialog.setCancelText(TextFormatter.getInstance().format(getString(R.string.cannot_save)));
            dialog.setConfirmText(TextFormatter.getInstance().format(getString(com.hyphenate.easeui.R.string.save)));
            dialog.setListener(new SelectDialog.SelectDialogListener() {
                @Override
                public void onConfirm() {
                    savePermission();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_private_setting_info);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (photoAlbumPresenter != null) {
            photoAlbumPresenter.release();
            photoAlbumPresenter = null;
        }
        if (videoPresenter != null) {
            videoPresenter.release();
            videoPresenter = null;
        }
        // Clears the shared static flag when this instance goes away, but not when it is only
        // recreated for a configuration change: the new instance still answers its caller.
        if (!isChangingConfigurations()) {
            resultOnlyMode = false;
        }
    }

    @OnClick({R.id.ll_rb_visible, R.id.ll_rb_invisible, R.id.rb1, R.id.rb2, R.id.select_person1, R.id.select_person2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_rb_visible:
            case R.id.rb1:
                selectVisibleMode();
                break;
            case R.id.ll_rb_invisible:
            case R.id.rb2:
                selectInvisibleMode();
                break;
            case R.id.select_person1:
                SelectPersonActivity.start(activity, visibleUserList);
                break;
            case R.id.select_person2:
                SelectPersonActivity.start(activity, visibleUserList);
                break;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.permission_setting));
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        titleView.showTvSave();
    }

    @Override
    protected void setListener() {
        // Selecting an option only moves the highlight, shows or hides the custom panels and
        // records selectedIndex; the lists are rewritten later by collectSelectedTypes.
        settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                settingAdapter.setSelectedPosition(position);
                settingAdapter.notifyDataSetChanged();
                if (position == clanPrivateList.size() - 1) {
                    llVisible.setVisibility(View.VISIBLE);
                    llInvisible.setVisibility(View.VISIBLE);
                } else {
                    llVisible.setVisibility(View.GONE);
                    llInvisible.setVisibility(View.GONE);
                }
                selectedIndex = position;
            }
        });
        // Tapping a circle flips its tick in specifyList, which is read when typeList is rebuilt.
        specifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final SpecifyBean specifyBean = specifyList.get(position);
                if (specifyBean.isChecked()) {
                    specifyBean.setChecked(false);
                } else {
                    specifyBean.setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onSaveTextClick() {
                savePermission();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onBackClick() {
                // Routes the title back button through the same unsaved-change check as the system
                // back key.
                onBackPressed();
            }
        });
    }

    @BindView(R.id.person_name1)
    TextView personName1;
    @BindView(R.id.select_person1)
    LinearLayout selectPerson1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb_rv2)
    MyRecyclerView rbRv2;
    @BindView(R.id.person_name2)
    TextView personName2;
    @BindView(R.id.select_person2)
    LinearLayout selectPerson2;
    @BindView(R.id.ll_visible)
    LinearLayout llVisible;

}
