/*
 * Shows the user's privacy settings in three lists (basic profile fields, education entries and
 * work entries), each row pairing an item with who may see it. initData seeds the state, wires
 * three adapters to row lists it owns, and calls loadData, whose callback hands the server's list
 * of maps to parseClanPrivateData. That method first fills per-item maps of visibility type values
 * and visible people. It then turns each map entry into a row bean whose text comes from
 * VisibilityTextBuilder, and finally redraws the adapters. Tapping a row opens
 * ClanPrivateSettingInfoActivity, while an AlbumSelection event named
 * fresh_clan_private_setting_list empties all state, reloads, and makes going back post a preview
 * refresh.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanPrivateAdapter;
import com.milario.adapter.ClanPrivateEduAdapter;
import com.milario.adapter.ClanPrivateWorkAdapter;
import com.milario.bean.ClanPrivateBean;
import com.milario.bean.EduBean;
import com.milario.domain.EducationExperienceBean;
import com.milario.domain.WorkExperienceBean;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.login.model.InitDataBean;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.callback2.MapDataCallback;
import app.chat.util.JsonParser;
import app.common.EventPoster;
import app.common.VisibilityTextBuilder;
import app.event.AlbumSelection;
import app.presenter.AlbumManager;
import app.presenter.InitDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私隐设置
 */
public class ClanPrivateSettingActivity extends BaseActivity {


    @BindView(R.id.rv_base_info)
    MyRecyclerView rvBaseInfo;
    @BindView(R.id.rv_education)
    MyRecyclerView rvEducation;
    @BindView(R.id.rv_work)
    MyRecyclerView rvWork;
    @BindView(R.id.tip_edu)
    TextView tipEdu;
    @BindView(R.id.tip_work)
    TextView tipWork;
    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Set to this in initData and used as the Context for the layout managers and for launching
     * the detail screen.
     */
    private ClanPrivateSettingActivity activity;
    /**
     * Loads the settings page; created in initData, released in onDestroy, and given a fresh
     * callback by each loadData call.
     */
    private AlbumManager presenter = null;

    private ClanPrivateAdapter baseInfoAdapter = null;
    private ClanPrivateEduAdapter educationAdapter = null;
    private ClanPrivateWorkAdapter workAdapter = null;

    /**
     * Row lists backing the three adapters; they are cleared and refilled in place, followed by
     * notifyDataSetChanged, and only set to null in onDestroy.
     */
    private List<ClanPrivateBean> clanPrivateList = null;
    private List<EducationExperienceBean> educationList = null;
    private List<WorkExperienceBean> workList = null;

    /**
     * baseFieldList gives the profile fields and their row order, and fieldDefinitionList gives
     * the visibility options whose value strings are matched against each item's type list; both
     * are read from InitDataHandler in initData.
     */
    private List<InitDataBean.FieldBean> baseFieldList = null;
    private List<InitDataBean.FieldBean> fieldDefinitionList = null;
    /**
     * Keyed by field value, school name or company respectively; each value is the list of
     * visibility type strings chosen for that item.
     */
    private HashMap<String, List<String>> baseInfoTypeMap = null;
    private HashMap<String, List<String>> educationTypeMap = null;
    private HashMap<String, List<String>> workTypeMap = null;

    /**
     * Raw JSON of each education or work item, one per name in the matching type map's key order,
     * handed to the detail screen for that row.
     */
    private List<String> educationJsonList = null;
    private List<String> workJsonList = null;
    /**
     * Set once a refresh event arrives; onBackPressed then posts a preview refresh before
     * finishing.
     */
    private boolean needRefresh = false;

    /**
     * Per item, the people it is shown to, parsed from personList and keyed like the type maps
     * above.
     */
    private HashMap<String, List<CodeDetailBean.CodeDetail>> baseInfoPersonMap = null;
    private HashMap<String, List<CodeDetailBean.CodeDetail>> educationPersonMap = null;
    private HashMap<String, List<CodeDetailBean.CodeDetail>> workPersonMap = null;

    /**
     * Starts the screen with no extras; everything shown is loaded by the screen itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ClanPrivateSettingActivity.class));
    }

    private void onBaseInfoItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes clanPrivateList, the same list the adapter shows; the detail screen
        // gets the field key, its chosen type values and its visible people.
        ClanPrivateBean bean = clanPrivateList.get(position);
        if (bean != null)
            ClanPrivateSettingInfoActivity.launchForField(activity, bean.getFieldValue(), bean.getClanPrivateList(), bean.getVisibleList());
    }

    /**
     * educationJsonList.get(position) lines up one to one with educationList: both hold one entry
     * per school name, in first-seen order.
     */
    private void onEducationItemClick(BaseQuickAdapter adapter, View view, int position) {
        EducationExperienceBean bean = educationList.get(position);
        if (bean != null)
            ClanPrivateSettingInfoActivity.launchForTag(activity, bean.getClanPrivateList(), "changeEduExperience", educationJsonList.get(position), bean.getVisibleList());
    }

    /**
     * Called before typeMap takes the name: a name already there replaces the JSON at its first
     * position, a new one appends, so jsonList stays one entry per name, in first-seen order.
     */
    private static void putJsonAtName(List<String> jsonList, Map<String, ?> typeMap, String name, String json) {
        // Index of name among the current keys in insertion order. For example, keys [A, B] and
        // name B give 1, so the JSON at 1 is replaced, while a new name C gives -1 and appends at
        // 2, the slot C takes once put. This needs a map that keeps insertion order and does not
        // move a re-put key, as the LinkedHashMaps passed here do.
        int index = new ArrayList<>(typeMap.keySet()).indexOf(name);
        if (index >= 0) {
            jsonList.set(index, json);
        } else {
            jsonList.add(json);
        }
    }

    /**
     * Same pairing as education, here between workList and workJsonList, one entry per company.
     */
    private void onWorkItemClick(BaseQuickAdapter adapter, View view, int position) {
        WorkExperienceBean bean = workList.get(position);
        if (bean != null)
            ClanPrivateSettingInfoActivity.launchForTag(activity, bean.getClanPrivateList(), "changeWorkExperience", workJsonList.get(position), bean.getVisibleList());
    }

    @Override
    protected void setListener() {
        // Only back is handled; the save text and save image actions do nothing on this screen.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        // Needs the adapters created in initData; calling this before initData would hit null
        // adapters.
        baseInfoAdapter.setOnItemClickListener((adapter, view, position) -> onBaseInfoItemClick(adapter, view, position));
        educationAdapter.setOnItemClickListener((adapter, view, position) -> onEducationItemClick(adapter, view, position));
        workAdapter.setOnItemClickListener((adapter, view, position) -> onWorkItemClick(adapter, view, position));
    }

    @Override
    public void onBackPressed() {
        // The preview refresh is posted only when a refresh event changed settings while this
        // screen was open.
        if (needRefresh) {
            EventPoster.getInstance().postClanPrivatePreview();
        }
        finish();
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields through the binder; they stay null until this runs, so
        // initData's use of the lists and tips depends on it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy so onEventMainThread receives refresh events
        // only while the screen exists.
        EventBus.getDefault().register(this);
        activity = this;
        clanPrivateList = new ArrayList<>();
        // A plain HashMap is enough here because base rows are built in baseFieldList order, not
        // in this map's order.
        baseInfoTypeMap = new HashMap<>();
        // insertion order keeps the lists built from these maps aligned with the JSON lists
        educationTypeMap = new LinkedHashMap<>();
        workTypeMap = new LinkedHashMap<>();
        workList = new ArrayList<>();
        educationList = new ArrayList<>();
        educationJsonList = new ArrayList<>();
        workJsonList = new ArrayList<>();
        baseInfoPersonMap = new HashMap<>();
        educationPersonMap = new HashMap<>();
        workPersonMap = new HashMap<>();

        // Either may be null; a null baseFieldList skips the seed below and the base rows.
        baseFieldList = InitDataHandler.fieldList;
        fieldDefinitionList = InitDataHandler.permissionRangeList;

        if (baseFieldList != null) {
            // Seeds an empty type list for every known field, so a field the server leaves out
            // still gets a row, and parseClanPrivateData only overwrites keys already present
            // here.
            for (int i = 0; i < baseFieldList.size(); i++) {
                List<String> list = new ArrayList<>();
                baseInfoTypeMap.put(baseFieldList.get(i).getValue(), list);
            }
        }

        //个人资料列表
        baseInfoAdapter = new ClanPrivateAdapter(R.layout.item_zupu_private, clanPrivateList);
        LinearLayoutManager baseInfoLayoutManager = new LinearLayoutManager(activity);
        rvBaseInfo.setLayoutManager(baseInfoLayoutManager);
        rvBaseInfo.setNestedScrollingEnabled(false);
        rvBaseInfo.setAdapter(baseInfoAdapter);

        //学业经历列表
        educationAdapter = new ClanPrivateEduAdapter(R.layout.item_zupu_private, educationList);
        LinearLayoutManager eduLayoutManager = new LinearLayoutManager(activity);
        rvEducation.setLayoutManager(eduLayoutManager);
        rvEducation.setNestedScrollingEnabled(false);
        rvEducation.setAdapter(educationAdapter);

        //工作经历列表
        workAdapter = new ClanPrivateWorkAdapter(R.layout.item_zupu_private, workList);
        LinearLayoutManager workLayoutManager = new LinearLayoutManager(activity);
        rvWork.setLayoutManager(workLayoutManager);
        rvWork.setNestedScrollingEnabled(false);
        rvWork.setAdapter(workAdapter);

        // Created after the lists and adapters exist, since loadData's callback fills them.
        presenter = new AlbumManager(ClanPrivateSettingActivity.this);
        loadData();
    }

    /**
     * Works in three stages on loadPage data: it groups education and work items by name and base
     * fields by key, builds row beans from those maps, then redraws the adapters and the section
     * tips. It only appends, so a reload must clear everything first, as the refresh event does.
     * Null input changes nothing.
     */
    private void parseClanPrivateData(List<Map<String, Object>> list) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            for (Map.Entry<String, Object> entry : list.get(i).entrySet()) {
                // Each value is re-serialised so it can be read as a JSON array for educates and
                // jobs, or as a map for any other key, which is taken as a base field key.
                String json = JsonParser.toJson(entry.getValue());
                if ("educates".equals(entry.getKey()) || "jobs".equals(entry.getKey())) {
                    try {
                        JSONArray array = new JSONArray(json);
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject itemObj = (JSONObject) array.get(j);
                            if ("educates".equals(entry.getKey())) {
                                // Both kinds of item are parsed as EduBean; education groups by
                                // school name and jobs by company.
                                EduBean bean = JsonParser.fromJson(itemObj.toString(), EduBean.class);
                                List<String> eduType = bean.getTypeList();
                                // A repeated name replaces the JSON at its first position, so
                                // this list stays one entry per row.
                                putJsonAtName(educationJsonList, educationTypeMap, bean.getSchoolName(), itemObj.toString());
                                // A later item with the same school name replaces the earlier type
                                // and person lists, so each name yields exactly one row.
                                educationTypeMap.put(bean.getSchoolName(), eduType);
                                educationPersonMap.put(bean.getSchoolName(), bean.getPersonList());
                            }

                            if ("jobs".equals(entry.getKey())) {
                                EduBean bean = JsonParser.fromJson(itemObj.toString(), EduBean.class);
                                List<String> eduType = bean.getTypeList();
                                // Same grouping as education, keyed by company, with workJsonList
                                // kept aligned to workTypeMap keys.
                                putJsonAtName(workJsonList, workTypeMap, bean.getCompany(), itemObj.toString());
                                workTypeMap.put(bean.getCompany(), eduType);
                                workPersonMap.put(bean.getCompany(), bean.getPersonList());
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed array stops reading the rest of that key's items, but items
                        // already read are kept.
                        e.printStackTrace();
                    }
                } else {
                    // Any other key is a base field whose value carries typeList and personList.
                    Map<String, Object> clanPrivate = JsonParser.toMap(json);
                    for (Map.Entry<String, Object> privateMap : clanPrivate.entrySet()) {
                        if ("typeList".equals(privateMap.getKey())) {
                            List<String> stringList = (List<String>) privateMap.getValue();
                            // Only a key seeded from baseFieldList takes the type list, and
                            // unknown keys are ignored. Replacing an existing key's value is not a
                            // structural change, so this put inside the entry loop does not throw
                            // ConcurrentModificationException.
                            for (Map.Entry<String, List<String>> baseMap : baseInfoTypeMap.entrySet()) {
                                if (baseMap.getKey().equals(entry.getKey())) {
                                    baseInfoTypeMap.put(baseMap.getKey(), stringList);
                                }
                            }
                        }

                        // A new empty list is made for every property, but only the first is
                        // stored as a placeholder, so a field without personList still maps to an
                        // empty list.
                        List<CodeDetailBean.CodeDetail> codeDetailList = new ArrayList<>();
                        if (!baseInfoPersonMap.containsKey(entry.getKey()))
                            baseInfoPersonMap.put(entry.getKey(), codeDetailList);
                        if ("personList".equals(privateMap.getKey())) {
                            String personJson = JsonParser.toJson(privateMap.getValue());
                            try {
                                JSONArray array = new JSONArray(personJson);
                                // Each element becomes a CodeDetail; after the loop the filled
                                // list replaces the placeholder.
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject itemObj = (JSONObject) array.get(k);
                                    CodeDetailBean.CodeDetail detail = JsonParser.fromJson(itemObj.toString(), CodeDetailBean.CodeDetail.class);
                                    codeDetailList.add(detail);
                                }
                                baseInfoPersonMap.put(entry.getKey(), codeDetailList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }

        // Stage two builds one row per key in the LinkedHashMap's first-seen order, which keeps
        // workList index i matched with workJsonList index i.
        if (workTypeMap != null && workPersonMap != null) {
            for (Map.Entry<String, List<String>> entry : workTypeMap.entrySet()) {
                WorkExperienceBean bean = new WorkExperienceBean();
                List<String> stringList = entry.getValue();
                List<InitDataBean.FieldBean> visibilityList = new ArrayList<>();
                bean.setCompany(entry.getKey());
                // Options are collected in fieldDefinitionList order, not typeList order. For
                // example, options [a, b, c] and types [c, a] give [a, c], and a type value listed
                // twice adds its option twice.
                for (InitDataBean.FieldBean field : fieldDefinitionList) {
                    for (int i = 0; i < stringList.size(); i++) {
                        if (field.getValue().equals(stringList.get(i))) {
                            visibilityList.add(field);
                        }
                    }
                }

                // Every company in workTypeMap was also put here, so one match is found, and its
                // value is whatever getPersonList returned.
                for (Map.Entry<String, List<CodeDetailBean.CodeDetail>> visibility : workPersonMap.entrySet()) {
                    if (visibility.getKey().equals(bean.getCompany())) {
                        bean.setClanPrivate(VisibilityTextBuilder.getInstance().buildVisibilityText(visibilityList, visibility.getValue()));
                        bean.setVisibleList(visibility.getValue());
                    }
                }

                bean.setClanPrivateList(stringList);
                if (workList != null) {
                    workList.add(bean);
                }
            }

            // Education rows are built the same way in educationTypeMap order, keeping
            // educationList aligned with educationJsonList.
            if (educationTypeMap != null && fieldDefinitionList != null && educationPersonMap != null) {
                for (Map.Entry<String, List<String>> entry : educationTypeMap.entrySet()) {
                    EducationExperienceBean bean = new EducationExperienceBean();
                    List<String> stringList = entry.getValue();
                    List<InitDataBean.FieldBean> visibilityList = new ArrayList<>();
                    bean.setSchoolName(entry.getKey());
                    for (InitDataBean.FieldBean field : fieldDefinitionList) {
                        for (int i = 0; i < stringList.size(); i++) {
                            if (field.getValue().equals(stringList.get(i))) {
                                visibilityList.add(field);
                            }
                        }
                    }

                    for (Map.Entry<String, List<CodeDetailBean.CodeDetail>> eduExperience : educationPersonMap.entrySet()) {
                        if (eduExperience.getKey().equals(bean.getSchoolName())) {
                            bean.setClanPrivate(VisibilityTextBuilder.getInstance().buildVisibilityText(visibilityList, eduExperience.getValue()));
                            bean.setVisibleList(eduExperience.getValue());
                        }
                    }
                    bean.setClanPrivateList(stringList);
                    if (educationList != null) {
                        educationList.add(bean);
                    }
                }

                // Base rows follow baseFieldList order, with at most one row per field since the
                // map's keys are unique.
                if (baseFieldList != null && baseInfoTypeMap != null && fieldDefinitionList != null && baseInfoPersonMap != null) {
                    for (InitDataBean.FieldBean personField : baseFieldList) {
                        //姓名、性别、头像不在列表中显示
                        if ("personName".equals(personField.getValue())
                                || "gender".equals(personField.getValue())
                                || "headUserFileId".equals(personField.getValue())) {
                            continue;
                        }
                        ClanPrivateBean bean = new ClanPrivateBean();
                        for (Map.Entry<String, List<String>> entry : baseInfoTypeMap.entrySet()) {
                            if (personField.getValue().equals(entry.getKey())) {
                                bean.setField(personField.getName());
                                bean.setFieldValue(personField.getValue());
                                List<String> stringList = entry.getValue();
                                List<InitDataBean.FieldBean> visibilityList = new ArrayList<>();
                                for (InitDataBean.FieldBean field : fieldDefinitionList) {
                                    for (int i = 0; i < stringList.size(); i++) {
                                        if (field.getValue().equals(stringList.get(i))) {
                                            visibilityList.add(field);
                                        }
                                    }
                                }
                                // A field the server sent always has an entry here, either the
                                // placeholder or the parsed list; a seeded field missing from the
                                // data has none, so its row gets no visibility text or visible
                                // list.
                                for (Map.Entry<String, List<CodeDetailBean.CodeDetail>> privateList : baseInfoPersonMap.entrySet()) {
                                    if (privateList.getKey().equals(bean.getFieldValue())) {
                                        bean.setClanPrivate(VisibilityTextBuilder.getInstance().buildVisibilityText(visibilityList, privateList.getValue()));
                                        bean.setVisibleList(privateList.getValue());
                                    }
                                }
                                bean.setClanPrivateList(stringList);
                                if (clanPrivateList != null) {
                                    clanPrivateList.add(bean);
                                }
                            }
                        }
                    }
                    // All three lists are redrawn only after every row has been added.
                    baseInfoAdapter.notifyDataSetChanged();
                    educationAdapter.notifyDataSetChanged();
                    workAdapter.notifyDataSetChanged();

                    // Each section's tip is shown only when that section has at least one row.
                    if (educationList.size() > 0) {
                        tipEdu.setVisibility(View.VISIBLE);
                    } else {
                        tipEdu.setVisibility(View.GONE);
                    }

                    if (workList.size() > 0) {
                        tipWork.setVisibility(View.VISIBLE);
                    } else {
                        tipWork.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sets a new callback on each call, then requests the page, and rows arrive through
     * parseClanPrivateData. A failed load leaves the screen unchanged.
     */
    public void loadData() {
        presenter.setAlbumCallback(new MapDataCallback() {
            @Override
            public void onLoaded(List<Map<String, Object>> data) {
                parseClanPrivateData(data);
            }

            @Override
            public void onFail() {
            }
        });
        presenter.loadPage();
    }

    @Override
    protected void setData() {
        // The title is the two strings joined with no separator.
        titleView.setTitleText(getString(R.string.base_data) + getString(R.string.setting));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zupu_private_setting);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refresh events from reaching the fields cleared below.
        EventBus.getDefault().unregister(this);
        clanPrivateList = null;
        workList = null;
        educationList = null;
        baseInfoAdapter = null;
        educationAdapter = null;
        workAdapter = null;
        // Releases the loader created in initData.
        if (presenter != null)
            presenter.release();
    }

    /**
     * With no thread mode, EventBus delivers on the posting thread; this method redraws adapters,
     * so posts must come from the main thread.
     */
    @Subscribe
    public void onEventMainThread(final AlbumSelection event) {
        String action = event.getAlbumName();
        // Only this action name is handled, and any other name is ignored.
        switch (action) {
            case "fresh_clan_private_setting_list":
                // Marks that settings changed so going back triggers the preview refresh.
                needRefresh = true;
                // Every collection that parseClanPrivateData fills is emptied, because that method
                // only appends; leftovers would give duplicate rows or misalign the JSON lists
                // with the rows.
                if (clanPrivateList.size() > 0)
                    clanPrivateList.clear();

                if (baseInfoTypeMap.size() > 0)
                    baseInfoTypeMap.clear();

                if (educationTypeMap.size() > 0)
                    educationTypeMap.clear();

                if (workTypeMap.size() > 0)
                    workTypeMap.clear();

                if (workList.size() > 0)
                    workList.clear();

                if (educationList.size() > 0)
                    educationList.clear();

                if (educationJsonList.size() > 0)
                    educationJsonList.clear();

                if (workJsonList.size() > 0)
                    workJsonList.clear();

                baseInfoPersonMap.clear();
                workPersonMap.clear();
                educationPersonMap.clear();
                // Redraws the now empty lists before the reload arrives.
                baseInfoAdapter.notifyDataSetChanged();
                educationAdapter.notifyDataSetChanged();
                workAdapter.notifyDataSetChanged();

                // Re-seeds empty type lists as initData does; with no field list, nothing is
                // reloaded and the lists stay empty.
                if (baseFieldList != null) {
                    for (int i = 0; i < baseFieldList.size(); i++) {
                        List<String> list = new ArrayList<>();
                        baseInfoTypeMap.put(baseFieldList.get(i).getValue(), list);
                    }
                    loadData();
                }

                break;
        }
    }
}
