/*
 * Shows a clan association home: a title with the organisation name, a grid of companies loaded
 * through OrgPresenter, and a set of entry buttons that open related screens. On start it loads
 * the org named in the intent or, when none is given, the current one. A PairResultCallback then
 * sets the title and requests that org's companies, and the results refill the adapter's list.
 * Most buttons read the org id from AppPrefs and send the user to OrgActivity when it is empty,
 * and a result with request code 6 refreshes the title and the company list.
 */
package com.galnero.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.activity.ClanCompanyActivity;
import com.milario.activity.ClanDedicationActivity;
import com.milario.activity.ClanExerciseActivity;
import com.milario.activity.ClanLongevityActivity;
import com.milario.activity.ClanStudentsActivity;
import com.milario.activity.ContactUsActivity;
import com.milario.activity.PublicWebViewWithTitleActivity;
import com.milario.view.MyGridView;
import com.common.widght.TitleView;
import com.galnero.org.adapter.CompanyAdapter;
import com.galnero.org.model.CompanyBean;
import com.alronor.app.alronor.R;

import app.common.SettingsStore;
import app.callback2.PairResultCallback;
import app.presenter.OrgPresenter;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ClanAssociationActivity extends BaseActivity {
    /**
     * Set to this in initView and used as the Context elsewhere, so initView must run before
     * initData builds the adapter.
     */
    private ClanAssociationActivity activity;
    @BindView(R.id.title_view_clan_association)
    TitleView titleView;
    @BindView(R.id.company_gv)
    MyGridView mGvCompany;

    private String orgTitle = null;
    /**
     * The adapter is built on this exact list instance; showCompanies edits it in place so the
     * adapter sees the changes.
     */
    private List<CompanyBean.CompanyInfo> companies = null;
    private CompanyAdapter companyAdapter = null;
    private String orgId = null;
    private OrgPresenter presenter = null;
    @Override
    protected void initData() {
        orgId = getIntent().getStringExtra("orgId");
        companies = new ArrayList<>();
        companyAdapter = new CompanyAdapter(activity, companies);
        mGvCompany.setAdapter(companyAdapter);

        // A null or empty intent id takes the current-org path; otherwise the given id is queried.
        if (TextUtils.isEmpty(orgId)) {
            loadCurrentOrg();
        } else {
            loadOrg(orgId);
        }
    }

    private void loadCurrentOrg() {
        ensurePresenter();

        // The callback stores the title for the member and volunteer screens, shows it, and then
        // loads the companies for the returned company id.
        presenter.setOrgInfoView(new PairResultCallback() {
            @Override
            public void onLoaded(String title, String companyId) {
                orgTitle = title;
                titleView.setTitleText(title);
                loadCompanies(companyId);
            }
        });

        presenter.cancelRequest();
    }

    private void loadCompanies(String companyId) {
        ensurePresenter();

        // The company callback replaces the list through showCompanies each time results arrive.
        presenter.loadNewsDetail(companyId);
        presenter.setCompanyView(list -> showCompanies(list));
    }

    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new OrgPresenter(this);
        }
    }

    /**
     * Clears and refills the list the adapter holds, then notifies it, so the grid shows exactly
     * the latest result; an empty result empties the grid.
     */
    private void showCompanies(List list) {
        companies.clear();
        companies.addAll(list);
        companyAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes the same list the adapter shows, so it maps to the tapped company; the
     * local orgId here holds that company's id.
     */
    private void onCompanyClicked(AdapterView<?> parent, View view, int position, long id) {
        final List<CompanyBean.CompanyInfo> thisCompanies = companies;
        if (thisCompanies == null) {
            return;
        }

        String orgId = thisCompanies.get(position).getCompanyId();
        String urlFormat = SettingsStore.getInstance().getClanCompanyDetail();
        // The URL is the detail address plus companyId and Authorization query values, the second
        // being the stored authorization string without its first six characters; for company id
        // 12 the tail is "?companyId=12&Authorization=" followed by that shortened value.
        String url = urlFormat + "?companyId=" + orgId + "&" + "Authorization=" + AppPrefs.getInstance().getAuthorization().substring(6);
        Intent intent = new Intent(activity, PublicWebViewWithTitleActivity.class);
        intent.putExtra("title", getString(R.string.clan_company));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public static void start(Activity activity, String orgId) {
        // The screen opens only when ClickThrottle.isRapidClick() returns false, so a tap it
        // reports as rapid does nothing.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, ClanAssociationActivity.class);
            intent.putExtra("orgId", orgId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        activity = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 6 triggers a refresh; the title is read back from
        // AppPrefs and the company list is reloaded with the org id stored there.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            refreshTitle();
            loadCompanies(AppPrefs.getOrgId(activity));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_association);

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releasePresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void releasePresenter() {
        // release is skipped when no load path ever created the presenter.
        if (presenter != null) {
            presenter.release();
        }
    }

    public void loadOrg(String orgId) {
        ensurePresenter();

        presenter.setOrgInfoView(new PairResultCallback() {
            @Override
            public void onLoaded(String title, String companyId) {
                orgTitle = title;
                titleView.setTitleText(title);
                loadCompanies(companyId);
            }
        });
        // The callback is set before queryOrgDetail runs, so the result handler is already in
        // place when the query is issued.
        presenter.queryOrgDetail(orgId);
    }

    public void refreshTitle() {
        orgTitle = AppPrefs.getOrgName(activity);
        // With no saved org name, the title falls back to the generic clan association string;
        // orgTitle keeps the empty or null value either way.
        if (TextUtils.isEmpty(orgTitle)) {
            titleView.setTitleText(getString(R.string.clan_association));
        } else {
            titleView.setTitleText(orgTitle);
        }
    }

    @Override
    protected void setData() {
        // The save text slot is shown with the change label; setListener makes a tap on it open
        // OrgActivity.
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.change));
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
                OrgActivity.start(activity);
            }

            @Override
            public void onSaveImageClick() {

            }
        });

        // Grid taps are forwarded to onCompanyClicked with the tapped position.
        mGvCompany.setOnItemClickListener((parent, view, position, id) -> {
            onCompanyClicked(parent, view, position, id);
        });
    }

    @OnClick({R.id.tv_clan_ass_news, R.id.tv_clan_ass_member, R.id.tv_clan_ass_volunteer, R.id.tv_clan_ass_clan_activity,
            R.id.tv_clan_ass_contact_us, R.id.tv_contribution, R.id.tv_student, R.id.tv_longevity, R.id.rl_company})
    public void onViewClicked(View view) {
        // The org id comes from AppPrefs on each click, not from the intent, so it follows the
        // currently saved org.
        String orgId = AppPrefs.getOrgId(activity);
        Intent intent = null;
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_clan_ass_news:
                // Every entry except rl_company sends the user to OrgActivity when no org id is
                // saved, instead of opening its screen.
                if (TextUtils.isEmpty(orgId)) {
                    OrgActivity.start(activity);
                } else {
                    NewsActivity.start(activity, orgId);
                }
                break;
            case R.id.tv_clan_ass_member:
                if (TextUtils.isEmpty(orgId)) {
                    OrgActivity.start(activity);
                } else {
                    // orgTitle is whatever the last org load or refreshTitle stored; before either
                    // one completes it is still null.
                    OrganizationMemberActivity.start(activity, orgTitle, orgId);
                }
                break;
            case R.id.tv_clan_ass_volunteer:
                if (TextUtils.isEmpty(orgId)){
                    OrgActivity.start(activity);
                }else {
                    VolunteerActivity.launch(this, orgTitle, orgId, false);
                }
                break;
            case R.id.tv_clan_ass_clan_activity:
                if (TextUtils.isEmpty(orgId)) {
                    OrgActivity.start(activity);
                } else {
                    intent = new Intent(activity, ClanExerciseActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_clan_ass_contact_us:
                if (TextUtils.isEmpty(orgId)) {
                    OrgActivity.start(activity);
                } else {
                    intent = new Intent(activity, ContactUsActivity.class);
                    intent.putExtra("flagType", "us");
                    startActivity(intent);
                }
                break;
            case R.id.tv_contribution:
                if (TextUtils.isEmpty(orgId)){
                    OrgActivity.start(activity);
                }else {
                    ClanDedicationActivity.start(activity, orgId);
                }
                break;
            case R.id.tv_student:
                if (TextUtils.isEmpty(orgId)) {
                    OrgActivity.start(activity);
                }else {
                    ClanStudentsActivity.launch(activity, orgId);
                }
                break;
            case R.id.tv_longevity:
                if (TextUtils.isEmpty(orgId)){
                    OrgActivity.start(activity);
                }else {
                    ClanLongevityActivity.start(activity, orgId);
                }
                break;
            case R.id.rl_company:
                // The company entry has no empty-id check and passes the "clan" type with orgId as
                // it is, even when it is empty.
                ClanCompanyActivity.start(activity, "clan", orgId);
                break;
        }
    }
}
