/*
 * Lets the user pick one subcategory from a two-level dictionary of job or company types, parsed
 * from JSON held in SettingsStore. The left RecyclerView lists the top-level categories. Picking a
 * category rebuilds the FlowLayout with one tag view per child. Tapping a tag records its name and
 * id and redraws the tags with that one highlighted. typeNames and typeIds mirror the tags
 * currently shown, index for index. The confirm button either opens ClanCompanyListActivity for
 * orgId or returns the picked name and id to the caller, and initView must run before initData and
 * setListener because it binds the views both use.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.ClanCompanyAdapter;
import com.milario.domain.CompanyInfo;
import com.milario.domain.JobInfo;
import com.milario.view.FlowLayout;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.common.SettingsStore;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.familytree.util.BitmapScaler;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业分类
 */

public class ClanCompanyActivity extends BaseActivity {

    @BindView(R.id.title_view_clan_company)
    TitleView titleView;
    @BindView(R.id.rv_clan_company_left)
    RecyclerView rv;
    @BindView(R.id.fl_clan_company)
    FlowLayout flClanCompany;

    /**
     * Names and ids of the tags in the flow layout, kept as parallel lists so index i of each
     * describes the same child; highlightTag rebuilds every tag from them.
     */
    private List<String> typeNames;
    private List<String> typeIds;
    private ClanCompanyAdapter typeAdapter;
    /**
     * Launch flag: "industryOccupation" loads the job dictionary, "clan" makes the confirm button
     * open the company list, and any other value loads the company dictionary and returns the pick
     * as a result.
     */
    private String type;

    private List<CompanyInfo.CompanyTypeListBean> companyTypeList;
    private List<JobInfo.JobTypeListBean> jobTypeList;

    /**
     * Loop cursors in initData and onTypeItemClick; after a loop each holds the last child added,
     * not the user's pick.
     */
    private CompanyInfo.ChildListBean selectedCompanyChild;
    private JobInfo.ChildListBean selectedJobChild;

    /**
     * Only read when type is "clan", to be forwarded to ClanCompanyListActivity.
     */
    private String orgId;
    /**
     * Set by tapping a tag and not cleared when another category is chosen, so the last tap
     * survives a category switch; both stay null until a tag is tapped and are returned that way.
     */
    private String selectedIndustry;
    private String selectedIndustryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_company);
        // Clearing the window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        orgId = intent.getStringExtra("orgId");
        typeNames = new ArrayList<>();
        // types is handed to the adapter, so the names added to it below show up once
        // notifyDataSetChanged runs.
        List<String> types = new ArrayList<>();
        typeIds = new ArrayList<>();
        typeAdapter = new ClanCompanyAdapter(R.layout.item_company_type, types);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(typeAdapter);
        if ("industryOccupation".equals(type)) {
            String jobTypeListStr = SettingsStore.getInstance().getJobTypeList();
            // If parsing yields null, the category list and tags stay empty and only the title is
            // set.
            JobInfo jobInfo = JsonParser.fromJson(jobTypeListStr, JobInfo.class);
            if (jobInfo != null) {
                jobTypeList = jobInfo.getJobTypeList();
                for (int i = 0; i < jobTypeList.size(); i++) {
                    types.add(jobTypeList.get(i).getDictName());
                }
                typeAdapter.setLastPosition(types.size());
                typeAdapter.notifyDataSetChanged();
                // Shows the first category's children; an empty dictionary shows no tags.
                if (!jobTypeList.isEmpty()) {
                    for (int i = 0; i < jobTypeList.get(0).getChildList().size(); i++) {
                        selectedJobChild = jobTypeList.get(0).getChildList().get(i);
                        typeNames.add(selectedJobChild.getDictName());
                        typeIds.add(selectedJobChild.getDictId());
                        addTagView(selectedJobChild.getDictName(), selectedJobChild.getDictId(), "common");
                    }
                }
            }
            titleView.setTitleText(getString(R.string.work_category));
        } else {
            titleView.setTitleText(getString(R.string.company_category));
            String companyTypeListStr = SettingsStore.getInstance().getCompanyTypeList();
            CompanyInfo companyInfo = JsonParser.fromJson(companyTypeListStr, CompanyInfo.class);
            if (companyInfo != null) {
                companyTypeList = companyInfo.getCompanyTypeList();
                for (int i = 0; i < companyTypeList.size(); i++) {
                    types.add(companyTypeList.get(i).getDictName());
                }
                typeAdapter.setLastPosition(types.size());
                typeAdapter.notifyDataSetChanged();
                // An empty dictionary shows no tags.
                if (!companyTypeList.isEmpty()) {
                    for (int i = 0; i < companyTypeList.get(0).getChildList().size(); i++) {
                        selectedCompanyChild = companyTypeList.get(0).getChildList().get(i);
                        typeNames.add(selectedCompanyChild.getDictName());
                        typeIds.add(selectedCompanyChild.getDictId());
                        addTagView(selectedCompanyChild.getDictName(), selectedCompanyChild.getDictId(), "common");
                    }
                }
            }
        }

    }

    /**
     * Builds one tag TextView and appends it to the flow layout; flag "common" draws it unselected
     * and any other value draws it highlighted. The click listener captures this tag's own name
     * and id, so a tap reports them even after typeNames and typeIds change.
     */
    private void addTagView(String name, String id, String flag) {
        TextView textView = new TextView(this);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setText(TextFormatter.getInstance().format(name));
        textView.setTag(name);
        if ("common".equals(flag)) {
            textView.setBackgroundResource(R.drawable.bg_clan_company_un_select);
            textView.setTextColor(ContextCompat.getColor(this, com.hyphenate.easeui.R.color.gray_normal));
        } else {
            textView.setBackgroundResource(R.drawable.bg_more_menu_button);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_back_white));
        }
        // Padding is given in raw pixels, not dp.
        textView.setPadding(20, 2, 20, 2);
        textView.setMinimumHeight((int) BitmapScaler.dpToPx(this, 24f));
        textView.setGravity(Gravity.CENTER);
        textView.setHeight(textView.getLineCount() * textView.getLineHeight());
        // getDimension already returns pixels for the current density, so the size is applied in
        // px to avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(25, 25);
        textView.setLayoutParams(params);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            textView.setElevation(2);
        }
        textView.setOnClickListener(v -> {
            onTagClick(name, id, v);
        });
        flClanCompany.addView(textView);
    }

    /**
     * highlightTag removes every tag, including v, and adds fresh ones, so v is no longer in the
     * layout after this call.
     */
    private void onTagClick(String name, String id, View v) {
        selectedIndustry = name;
        selectedIndustryId = id;
        highlightTag(name);
    }

    @Override
    protected void setData() {

    }

    /**
     * Replaces the tags with the children of the category at position. typeNames and typeIds are
     * cleared first so highlightTag only sees the current category; without that, names from the
     * previous category would reappear on the next tag tap. The job branch leaves the tags empty
     * when the list or the child list is missing.
     */
    private void onTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        typeNames.clear();
        typeIds.clear();
        flClanCompany.removeAllViews();
        if ("industryOccupation".equals(type)) {
            if (jobTypeList != null && jobTypeList.get(position) != null && jobTypeList.get(position).getChildList() != null) {
                for (int i = 0; i < jobTypeList.get(position).getChildList().size(); i++) {
                    selectedJobChild = jobTypeList.get(position).getChildList().get(i);
                    typeNames.add(selectedJobChild.getDictName());
                    typeIds.add(selectedJobChild.getDictId());
                    addTagView(selectedJobChild.getDictName(), selectedJobChild.getDictId(), "common");
                }
            }

        } else {
            for (int i = 0; i < companyTypeList.get(position).getChildList().size(); i++) {
                selectedCompanyChild = companyTypeList.get(position).getChildList().get(i);
                typeNames.add(selectedCompanyChild.getDictName());
                typeIds.add(selectedCompanyChild.getDictId());
                addTagView(selectedCompanyChild.getDictName(), selectedCompanyChild.getDictId(), "common");
            }
        }
        // Tells the adapter which row is chosen, then redraws the whole category list.
        typeAdapter.setSelectedPosition(position);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.company_category));
        titleView.setTvSaveText(getString(R.string.sure));
        titleView.showTvSave();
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
                // For "clan" this activity stays open beneath the company list; for any other type
                // the result Bundle is wrapped under the "bundle" extra with the keys "industry"
                // and "id".
                if ("clan".equals(type)) {
                    ClanCompanyListActivity.start(ClanCompanyActivity.this, orgId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("industry", selectedIndustry);
                    bundle.putString("id", selectedIndustryId);
                    Intent intent = new Intent();
                    intent.putExtra("bundle", bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        // typeAdapter is created in initData, so setListener has to run after it.
        typeAdapter.setOnItemClickListener((adapter, view, i) -> {
            onTypeItemClick(adapter, view, i);
        });
    }

    /**
     * flag becomes the "type" extra that initData and the confirm button read.
     */
    public static void start(Activity activity, String flag, String orgId) {
        Intent intent = new Intent(activity, ClanCompanyActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("type", flag);
        activity.startActivity(intent);
    }

    // Rebuilds the tags, marking the one matching the selection
    private void highlightTag(String selected) {
        flClanCompany.removeAllViews();
        for (int i = 0; i < typeNames.size(); i++) {
            // Matching is by name, so if two children share a name, both are highlighted.
            if (selected.equals(typeNames.get(i))) {
                addTagView(typeNames.get(i), typeIds.get(i), "especially");
            } else {
                addTagView(typeNames.get(i), typeIds.get(i), "common");
            }
        }
    }
}
