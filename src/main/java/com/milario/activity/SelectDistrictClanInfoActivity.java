/*
 * Lets the user drill down through a region hierarchy and send the chosen chain of regions back to
 * the caller. The strip `fl` holds one chip per picked region, in order from level 1 down. The
 * list `rv` shows the regions fetched by the last request. A list tap appends the region to
 * `selectedList`, and `requestRegions` then loads the next level. A chip tap records its level in
 * `currentRegionLevel` and reloads that level, so the next list tap first cuts `selectedList` back
 * to it. Finish joins the chain into a result bundle.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.adapter.SelectDistrictAdapter;
import com.milario.domain.ClanDataInfo;
import com.milario.domain.SelectDistrictBean;
import com.milario.view.FlowLayout;
import com.alronor.app.alronor.R;

import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectDistrictClanInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text of the trailing placeholder chip added when a fetched level has entries; clicking it
     * sends no request.
     */
    private static final String PLEASE_SELECT = TextFormatter.getInstance().convert("请选择");


    @BindView(R.id.rv_select_add_clan_info)
    RecyclerView rv;
    @BindView(R.id.tv_select_add_back_clan_info)
    TextView tvBack;
    @BindView(R.id.tv_select_add_finish_clan_info)
    TextView tvFinish;
    @BindView(R.id.fl_select_add_clan_info)
    FlowLayout fl;


    private SelectDistrictClanInfoActivity activity;
    //域名
    private String baseUrl = null;
    //选中的等级
    private String selectedLevel;
    //请求数据
    private SelectDistrictBean districtBean;
    // 临时数据
    private SelectDistrictBean.DataBean currentBean;
    //数据列表
    private List<SelectDistrictBean.DataBean> districtList, selectedList;
    //适配器
    private SelectDistrictAdapter districtAdapter;

    //选中的RegionID
    private String selectedRegionId;
    private String selectedName;
    //目标等级
    private String goalRegionLevel;
    //目标地域名
    private String goalRegionName;
    //已选地域数量、当前点击的等级
    private int selectedCount = 0, currentRegionLevel = 10;
    //目标地域
    private ArrayList<ClanDataInfo.RegionListBean> regionList;

    /**
     * isRequestFinished blocks list taps while a region request is pending. requestRegions sets it
     * to false, and every callback sets it back to true.
     */
    private boolean isRequestFinished = false, isLoadSetting = true;

    private int selectedColor;

    /**
     * Maps region name to level and is filled only from the preset `regionList`; chip clicks read
     * it to refuse regions above the goal level.
     */
    private final Map<String, String> regionLevelMap = new ArrayMap<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_district_clan_info);
    }

    @Override
    protected void initView() {
        //绑定资源
        ButterKnife.bind(this);

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        activity = this;
        selectedColor = ContextCompat.getColor(this, R.color.color_back_Blue);
        districtList = new ArrayList<>();
        selectedList = new ArrayList<>();
        districtAdapter = new SelectDistrictAdapter(R.layout.item_select_district, districtList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(districtAdapter);

        Intent intent = getIntent();

        // Either extra may be absent. A missing or non-numeric goal level makes `parseInt` throw
        // in the chip click handler, and the throw is caught there, so the goal check is skipped.
        goalRegionLevel = intent.getStringExtra("goalRegionLevel");
        goalRegionName = intent.getStringExtra("goalRegionName");
        baseUrl = AppPrefs.getInstance().getAdminWebUrl();

        // With a preset chain only the chips are built and the list stays empty until a chip click
        // loads a level.
        if (intent.getSerializableExtra("regionList") != null) {
            regionList = (ArrayList<ClanDataInfo.RegionListBean>) intent.getSerializableExtra("regionList");

            setRegionId();
        } else {
            //传递"root"然后，底层查询省份
            requestRegions("root", "1");
        }
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        // Example: the chain is [province, city, county] and the city chip was clicked, so
        // `currentRegionLevel` is 2. A list tap on another city clears `subList(1, 3)`, leaving
        // [province]. It then appends the new city, resets `currentRegionLevel` to 10 and requests
        // level 3 under that city.
        districtAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isRequestFinished) {
                return;
            }
            currentBean = districtList.get(position);
            // At the goal level only the region named `goalRegionName` may be picked. Any other
            // region at that level shows a dialog and leaves the chain untouched.
            if (currentBean.getLevel() != null && currentBean.getLevel().equals(goalRegionLevel)
                    && currentBean.getRegionName() != null && !currentBean.getRegionName().equals(goalRegionName)) {
                ToastHelper.getInstance().showDialog(activity,
                        String.format(getString(R.string.manager_under_district), goalRegionName));
                return;
            }

            fl.removeAllViews();
            // Keeps the first `currentRegionLevel - 1` entries, so the new pick replaces the
            // clicked chip and everything after it.
            if (currentRegionLevel <= selectedList.size()) {
                if (selectedList.size() > currentRegionLevel - 2 + 1) {
                    selectedList.subList(currentRegionLevel - 2 + 1, selectedList.size()).clear();
                }
                currentRegionLevel = 10;
            }
            selectedList.add(currentBean);
            // Rebuilds every chip and highlights the one matching the last chip click. After the
            // loop `currentBean` is the entry just appended.
            for (int i = 0; i < selectedList.size(); i++) {
                currentBean = selectedList.get(i);
                if (selectedName != null && selectedName.equals(currentBean.getRegionName())) {
                    addRegionView(currentBean.getRegionName(), currentBean.getLevel(), true);
                } else {
                    addRegionView(currentBean.getRegionName(), currentBean.getLevel(), false);
                }

            }
            String regionId = currentBean.getRegionId();
            String level = currentBean.getLevel();
            selectedCount = selectedList.size();
            // `level` must be a numeric string; the request asks for one level deeper under the
            // new pick.
            requestRegions(regionId, Integer.toString(Integer.parseInt(level) + 1));
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_add_back_clan_info:
                finish();
                break;
            case R.id.tv_select_add_finish_clan_info:
                finishSelect();
                break;
            default:
                break;
        }
    }


    /**
     * Loads the children of `regionId` at `level` and swaps them into the list. Failures, error
     * codes, a null parse and codes other than "200" leave the list and the chips as they were.
     */
    private void requestRegions(String regionId, String level) {
        isRequestFinished = false;
        String url = baseUrl + "/rest/v1.0/combobox/regions?parentId=" + regionId + "&level=" + level;
        // Turns off the helper's error toast for this URL, so a failed request shows no message.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onFailure(Throwable error) {
                isRequestFinished = true;
            }

            @Override
            public void onSuccess(String response) {
                isRequestFinished = true;
                String result = TextFormatter.getInstance().convert(response);
                districtBean = JsonParser.fromJson(result, SelectDistrictBean.class);
                if (districtBean == null) {
                    return;
                }
                if ("200".equals(districtBean.getCode())) {
                    isRequestFinished = true;
                    // The placeholder chip gets level "10". Clicking it therefore sets
                    // `currentRegionLevel` back to 10, and the next list tap trims nothing.
                    if (districtBean.getData().size() > 0) {
                        addRegionView(PLEASE_SELECT, "10", false);
                        isLoadSetting = true;
                    } else {
                        isLoadSetting = false;
                    }
                    // Finish takes the highlight colour only while deeper levels exist and fewer
                    // than four regions are picked; otherwise it turns white.
                    if (isLoadSetting && (selectedCount < 4)) {
                        tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.color_select_district_finish));
                    } else {
                        tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.color_back_white));
                    }

                    if (districtList == null) {
                        districtList = new ArrayList<>();
                    }
                    districtList.clear();
                    districtList.addAll(districtBean.getData());
                    districtAdapter.notifyDataSetChanged();
                    rv.scrollToPosition(0);
                }
            }


            @Override
            public void onErrorCode(String code, String msg) {
                isRequestFinished = true;
            }
        }, activity, "地域获取数据");
    }

    /**
     * Joins the chosen names with no separator and takes the id and level from the last entry.
     * With an empty chain the id and level keep their earlier values, null at first. The bundle is
     * added under "selectDistrict" to the starting intent, so that intent's extras go back with
     * it, using result code 0.
     */
    private void finishSelect() {
        StringBuilder regionName = new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            currentBean = selectedList.get(i);
            regionName.append(currentBean.getRegionName());
            if (i == selectedList.size() - 1) {
                selectedRegionId = currentBean.getRegionId();
                selectedLevel = currentBean.getLevel();
            }
        }

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("regionName", regionName.toString());
        bundle.putString("regionId", selectedRegionId);
        bundle.putString("level", selectedLevel);
        intent.putExtra("selectDistrict", bundle);
        activity.setResult(0, intent);
        activity.finish();
    }

    /**
     * Seeds the chain in list order. Chip clicks assume index i holds level i + 1 when they look
     * up the parent. Each name's level is also stored for the goal check.
     */
    private void setRegionId() {
        for (int i = 0; i < regionList.size(); i++) {
            ClanDataInfo.RegionListBean regionListBean = regionList.get(i);
            currentBean = new SelectDistrictBean.DataBean(regionListBean.getRegionName(),
                    regionListBean.getRegionId(), regionListBean.getLevel());
            regionLevelMap.put(regionListBean.getRegionName(), regionListBean.getLevel());
            selectedList.add(currentBean);
            addRegionView(currentBean.getRegionName(), currentBean.getLevel(), false);
        }

    }

    /**
     * 根据需要动态创建FlowLayout数据
     *
     * @param regionName 名字
     * @param level      等级
     * @param isSelected 是否选中
     */
    private void addRegionView(String regionName, String level, boolean isSelected) {
        TextView tv = new TextView(activity);

        tv.setText(regionName);

        tv.setTag(regionName);

        tv.setPadding(10, 0, 10, 0);
        tv.setMinimumHeight(2);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
        if (isSelected) {
            tv.setTextColor(selectedColor);
        }
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                25, 25);
        tv.setLayoutParams(lp);
        // Each chip captures its own `regionName` and `level`. A name missing from
        // `regionLevelMap`, or a missing goal level, makes `parseInt` throw
        // `NumberFormatException`; the catch lets the click go on.
        tv.setOnClickListener(view -> {
            //判断如果高等级点击下一级非当前登录管理目标，直接return 不跳转
            try {
                int goalLevel = Integer.parseInt(goalRegionLevel);
                if (Integer.parseInt(regionLevelMap.get(regionName)) < goalLevel) {
                    //点击数据非登录管理目标数据，直接Toast
                    ToastHelper.getInstance().showDialog(activity, getString(R.string.is_not_your_admin_rang));
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            selectedName = regionName;
            currentRegionLevel = Integer.parseInt(level);
            districtAdapter.setSelectedRegion(regionName);
            // Example: clicking the city chip (level 2) requests the children of `selectedList[0]`
            // at the level of `selectedList[1]`, which lists the city and its siblings. A level-1
            // chip reloads the roots instead.
            if (!PLEASE_SELECT.equals(regionName)) {
                if (currentRegionLevel == 1) {
                    requestRegions("root", "1");
                } else {
                    currentBean = selectedList.get(currentRegionLevel - 2);
                    requestRegions(currentBean.getRegionId(),
                            selectedList.get(currentRegionLevel - 1).getLevel());
                }
            }

            // The rebuild drops the placeholder chip; `requestRegions` adds it back when the
            // response has entries.
            refreshRegionViews();
        });

        fl.addView(tv);
    }

    /**
     * 重新创建FlowLayout数据，高亮选中的地域
     */
    private void refreshRegionViews() {

        fl.removeAllViews();
        for (int i = 0; i < selectedList.size(); i++) {
            currentBean = selectedList.get(i);
            if (selectedName != null && selectedName.equals(currentBean.getRegionName())) {
                addRegionView(currentBean.getRegionName(), currentBean.getLevel(), true);
            } else {
                addRegionView(currentBean.getRegionName(), currentBean.getLevel(), false);
            }
        }

    }


}
