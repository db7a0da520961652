/*
 * Shows a read-only preview of profile visibility: for each range in
 * InitDataHandler.permissionRangeList it lists field names, school names and company names
 * assigned to that range. initData builds one empty bucket per range in three maps and calls
 * loadData. The presenter callback in loadData fills the buckets, flattens them into five
 * index-aligned row lists in range order and passes them to PreviewAdapter. An AlbumSelection
 * event named fresh_clan_private_preview clears every list and map, rebuilds the empty buckets and
 * loads again. The title bar's save text opens ClanPrivateSettingActivity.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback2.MapDataCallback;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.event.AlbumSelection;
import app.presenter.AlbumManager;
import app.presenter.InitDataHandler;

import com.milario.adapter.PreviewAdapter;
import com.milario.bean.EduBean;
import com.common.widght.TitleView;
import com.login.model.InitDataBean;
import com.alronor.app.alronor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClanPrivatePreViewActivity extends BaseActivity {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.lv)
    ListView lv;
    private Activity activity = null;


    /**
     * Maps a range value to the keys of loaded entries whose typeList places them in that range;
     * types with no bucket here are skipped during loading.
     */
    private HashMap<String, List<String>> typeKeys = null;
    /**
     * Maps a range value to company names taken from the jobs entry, one add per type in each
     * job's typeList.
     */
    private HashMap<String, List<String>> jobsByType = null;
    /**
     * Maps a range value to school names taken from the educates entry, one add per type in each
     * item's typeList.
     */
    private HashMap<String, List<String>> educatesByType = null;


    private PreviewAdapter adapter = null;

    private AlbumManager presenter = null;

    /**
     * The order of fields fixes the order of rows; lookupFields turns entry keys into display
     * names.
     */
    private List<InitDataBean.FieldBean> fields = null;
    private List<InitDataBean.FieldBean> lookupFields = null;


    /**
     * titles, keys, nameGroups, schoolGroups and companyGroups are parallel: index i of each
     * describes the same row, so any add or remove must touch all five.
     */
    private List<String> titles;
    private List<String> keys = null;
    private List<List<String>> nameGroups;
    private List<List<String>> schoolGroups;
    private List<List<String>> companyGroups;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_private_preview);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ClanPrivatePreViewActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Only the fresh_clan_private_preview selection triggers a reload; other album names are
        // ignored.
        switch (event.getAlbumName()) {
            case "fresh_clan_private_preview":
                titles.clear();
                nameGroups.clear();
                typeKeys.clear();
                jobsByType.clear();
                educatesByType.clear();
                schoolGroups.clear();
                companyGroups.clear();
                keys.clear();
                // With no ranges there are no buckets to rebuild, so the lists stay empty and no
                // reload happens.
                if(fields==null)return;
                // The adapter holds the cleared lists, so the ListView must hear of it now.
                adapter.notifyDataSetChanged();
                // Buckets are recreated exactly as in initData, because loadData only adds to
                // lists already present in the maps.
                for (InitDataBean.FieldBean field : fields) {
                    List<String> types = new ArrayList<>();
                    List<String> jobs = new ArrayList<>();
                    List<String> educates = new ArrayList<>();
                    typeKeys.put(field.getValue(), types);
                    educatesByType.put(field.getValue(), educates);
                    jobsByType.put(field.getValue(), jobs);
                }
                loadData();
                break;
        }
    }

    private void loadData() {
        // The callback replaces any earlier one and runs when loadPage delivers the items; onFail
        // leaves the current rows unchanged.
        presenter.setAlbumCallback(new MapDataCallback() {
            @Override
            public void onLoaded(List<Map<String, Object>> itemList) {
                for (Map<String, Object> map : itemList) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // Each value is turned back into JSON text so it can be read either as an
                        // array (educates, jobs) or as an object holding a typeList.
                        String value = JsonParser.toJson(entry.getValue());


                        if ("educates".equals(entry.getKey()) || "jobs".equals(entry.getKey())) {
                            try {
                                JSONArray array = new JSONArray(value);
                                for (int i = 0; i < array.length(); i++) {
                                    EduBean eduBean = JsonParser.fromJson(((JSONObject) array.get(i)).toString(), EduBean.class);
                                    List<String> typeList = eduBean.getTypeList();

                                    // Each school or company is added once per type in its
                                    // typeList, so an item typed [1, 4] appears in both the range
                                    // 1 and range 4 buckets.
                                    for (int j = 0; j < typeList.size(); j++) {
                                        if ("educates".equals(entry.getKey())) {
                                            for (HashMap.Entry<String, List<String>> kvs : educatesByType.entrySet()) {
                                                if (typeList.get(j).equals(kvs.getKey())) {
                                                    if(kvs.getValue()==null)continue;
                                                    kvs.getValue().add(eduBean.getSchoolName());
                                                }
                                            }
                                        }
                                        if ("jobs".equals(entry.getKey())) {
                                            for (HashMap.Entry<String, List<String>> kvs : jobsByType.entrySet()) {
                                                if (typeList.get(j).equals(kvs.getKey())) {
                                                    if(kvs.getValue()==null)continue;
                                                    kvs.getValue().add(eduBean.getCompany());
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // educates and jobs are fully handled above, so they skip the typeList
                            // handling below.
                            continue;
                        }

                        Map<String, Object> maps = JsonParser.toMap(value);
                        List<String> typeList = (List<String>) maps.get("typeList");
                        // Entries without a typeList are left out of every range.
                        if(typeList==null)continue;

                        // Without type 5 the key goes into each listed range that has a bucket;
                        // for example, typeList [1, 4] adds the key to ranges 1 and 4.
                        if (!typeList.contains("5")) {
                            for (String type : typeList) {
                                if ( typeKeys.get(type) == null) continue;
                                typeKeys.get(type).add(entry.getKey());
                            }
                        } else {
                            // type "5" also counts for each of "1", "2" and "3" not listed
                            if (!typeList.contains("1") && typeKeys.get("1") != null) {
                                typeKeys.get("1").add(entry.getKey());
                            }
                            if (!typeList.contains("2") && typeKeys.get("2") != null) {
                                typeKeys.get("2").add(entry.getKey());
                            }
                            if (!typeList.contains("3") && typeKeys.get("3") != null) {
                                typeKeys.get("3").add(entry.getKey());
                            }
                            if ( typeKeys.get("5") == null) continue;
                            typeKeys.get("5").add(entry.getKey());
                        }
                    }
                }

                // Fetched once so they can be put in front of each merged copy below; the range 0
                // row itself keeps its own list.
                List<String> jobs = jobsByType.get("0");
                List<String> educates = educatesByType.get("0");
                // Iterating fields rather than the maps gives rows in range order, and each
                // matching range adds one entry to each row list.
                for (InitDataBean.FieldBean field : fields) {

                    // ranges "1", "2" and "3" also include the entries of range "0"
                    for (HashMap.Entry<String, List<String>> entry : educatesByType.entrySet()) {
                        if (field.getValue().equals(entry.getKey())) {
                            if (field.getValue().equals("1") || field.getValue().equals("2") || field.getValue().equals("3")) {
                                // A fresh list is built so the range's own bucket is not changed
                                // by the merge. For example, range 0 has [A] and range 2 has [B],
                                // so row 2 shows [A, B].
                                List<String> temps = new ArrayList<>();
                                temps.addAll(educates);
                                temps.addAll(entry.getValue());
                                if (schoolGroups != null) schoolGroups.add(temps);
                            } else {
                                // Other ranges hand their bucket list directly to the row.
                                if (schoolGroups != null) schoolGroups.add(entry.getValue());
                            }
                        }
                    }
                    for (HashMap.Entry<String, List<String>> entry : jobsByType.entrySet()) {
                        if (field.getValue().equals(entry.getKey())) {
                            if (field.getValue().equals("1") || field.getValue().equals("2") || field.getValue().equals("3")) {
                                List<String> temps = new ArrayList<>();
                                temps.addAll(jobs);
                                temps.addAll(entry.getValue());
                                if (companyGroups != null) companyGroups.add(temps);
                            } else {
                                if (companyGroups != null) companyGroups.add(entry.getValue());
                            }
                        }
                    }

                    for (HashMap.Entry<String, List<String>> entry : typeKeys.entrySet()) {
                        if (field.getValue().equals(entry.getKey())) {
                            List<String> kvs = entry.getValue();
                            List<String> temp = new ArrayList<>();
                            // Looping over lookupFields on the outside orders names by
                            // lookupFields, not by load order; keys that match no field value are
                            // dropped.
                            for (InitDataBean.FieldBean fieldBean : lookupFields) {
                                for (String t : kvs) {
                                    if (fieldBean.getValue().equals(t)) {
                                        temp.add(fieldBean.getName());
                                    }
                                }
                            }
                            String key = entry.getKey();
                            String name = field.getName();
                            // Ranges 0, 6, 1, 2 and 3 get the 可见 suffix on their title; other
                            // ranges show the range name unchanged.
                            if (key.equals("0")
                                    || key.equals("6")
                                    || key.equals("1")
                                    || key.equals("2")
                                    || key.equals("3")) {
                                name += "可见";
                            }
                            if (titles != null) {
                                titles.add(name);
                                nameGroups.add(temp);
                            }
                            if (keys != null) {
                                keys.add(key);
                            }
                        }
                    }
                }
                // drop rows that have nothing to show
                for (int i = 0; i < nameGroups.size(); i++) {
                    // A row is removed only when its names, schools and companies are all empty,
                    // and the same index is removed from every parallel list.
                    if (nameGroups.get(i).size() == 0
                            && schoolGroups.get(i).size() == 0
                            && companyGroups.get(i).size() == 0) {
                        nameGroups.remove(i);
                        keys.remove(i);
                        titles.remove(i);
                        schoolGroups.remove(i);
                        companyGroups.remove(i);
                        // Steps back so the element shifted into index i is checked too; with rows
                        // [empty, empty, X], both empty rows are removed and X stays.
                        i--; 
                    }
                }


                // Names, schools and companies reach the adapter through three separate calls,
                // each with index-aligned lists.
                adapter.setData(keys, titles, nameGroups);
                adapter.setGridTwoLists(schoolGroups);
                adapter.setGridThreeLists(companyGroups);

            }

            @Override
            public void onFail() {

            }
        });
        // Starts the load whose result arrives through the callback set just above, so the
        // callback must be set first.
        presenter.loadPage();
    }

    @Override
    protected void initView() {


        // Kept for the click listener, where this would refer to the anonymous listener instead.
        activity = this;

        ButterKnife.bind(this);



    }

    @Override
    protected void initData() {
        // Registered before any load so a refresh event can arrive at once; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        presenter = new AlbumManager(this);


        // All maps and lists exist before the range check, so the event handler can clear them
        // even when fields is null.
        typeKeys = new HashMap<>();
        jobsByType = new HashMap<>();
        educatesByType = new HashMap<>();


        schoolGroups = new ArrayList<>();
        companyGroups = new ArrayList<>();

        titles = new ArrayList<>();
        nameGroups = new ArrayList<>();
        keys = new ArrayList<>();

        // Both lists are read once here, and the event handler reuses them without reading them
        // again.
        fields = InitDataHandler.permissionRangeList;
        lookupFields = InitDataHandler.fieldList;

        // With no ranges, no adapter is created and nothing is loaded.
        if(fields==null)return;
        for (InitDataBean.FieldBean field : fields) {
            List<String> types = new ArrayList<>();
            List<String> jobs = new ArrayList<>();
            List<String> educates = new ArrayList<>();
            typeKeys.put(field.getValue(), types);
            educatesByType.put(field.getValue(), educates);
            jobsByType.put(field.getValue(), jobs);
        }
        // The adapter is attached before loadData, because the callback writes into it.
        adapter = new PreviewAdapter(this);
        lv.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveImageClick() {

            }

            @Override
            public void onSaveTextClick() {
                // Rapid repeated taps are ignored so the settings screen opens only once.
                if (ClickThrottle.isRapidClick()) return;
                ClanPrivateSettingActivity.start(activity);
            }
        });
    }

    @Override
    protected void setData() {
        // The title joins the base_data and setting strings, and the save text button is
        // relabelled as setting.
        titleView.setTitleText(getString(R.string.base_data)+getString(R.string.setting));
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.setting));
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen.
        finish();
    }


}
