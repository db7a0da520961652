/*
 * Serves the organisation, volunteer, news and company screens from one object: each query method
 * forwards to an OrgRequester, and each parse method turns a JSON response into model beans with
 * JsonParser and hands the result to the callback view registered through its setter. Parse
 * methods substitute empty lists and zero totals when parts of the response are missing, and each
 * delivery checks its view for null, so unregistered screens are skipped. Default-org and org-info
 * responses, as well as a confirmed org change, are persisted into AppPrefs. updateOrg has to
 * precede onUpdateSuccess, because the success path reads the org that updateOrg stored.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.common.widght.popwindow.LoadingPopWindow;
import com.galnero.org.activity.OrgActivity;
import com.galnero.org.model.CompanyBean;
import com.galnero.org.model.DefaultOrgBean;
import com.galnero.org.model.OrgBean;
import com.galnero.org.model.OrgInfoBean;
import com.galnero.org.model.VolunteerBean;
import com.galnero.org.model.VolunteerListBean;
import com.galnero.org.model.ZongqinNewsBean;
import com.alronor.app.alronor.R;

import app.callback2.CompanyListCallback;
import app.callback2.MyOrgCallback;
import app.callback2.NewsCallback;
import app.callback2.PairResultCallback;
import app.callback2.StringSuccessOnlyCallback;
import app.callback2.VolunteerCallback;
import app.callback2.VolunteerListCallback;
import app.callback2.VolunteerPersonCallback;
import app.chat.AppPrefs;
import app.chat.util.JsonParser;
import app.clan.request2.OrgRequester;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.common.UrlNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgPresenter {

    /**
     * Used for toasts, finishing the screen, the loading popup and navigation; release() nulls it,
     * and the submit and update success paths check it before use.
     */
    Activity activity;
    private OrgRequester request;
    private PairResultCallback orgInfoView = null;
    private MyOrgCallback volunteerView = null;
    private VolunteerListCallback categoryView = null;
    private VolunteerCallback personView = null;
    private NewsCallback newsView = null;
    private CompanyListCallback companyView = null;
    private StringSuccessOnlyCallback auditView = null;
    private LoadingPopWindow loadingPopup = null;
    /**
     * Org chosen in updateOrg, kept until onUpdateSuccess writes it to AppPrefs.
     */
    private OrgBean.MyOrgInfo selectedOrg = null;
    private VolunteerPersonCallback partnerView = null;

    public OrgPresenter(Activity activity) {
        this.activity = activity;
        // The requester receives this presenter along with the activity.
        request = new OrgRequester(activity, this);
    }

    public void setOrgInfoView(PairResultCallback view) {
        orgInfoView = view;
    }

    public void setVolunteerView(MyOrgCallback view) {
        volunteerView = view;
    }

    public void setCategoryView(VolunteerListCallback view) {
        categoryView = view;
    }

    public void setPersonView(VolunteerCallback view) {
        personView = view;
    }

    public void setNewsView(NewsCallback view) {
        newsView = view;
    }

    public void setCompanyView(CompanyListCallback view) {
        companyView = view;
    }

    public void setAuditView(StringSuccessOnlyCallback view) {
        auditView = view;
    }

    public void setPartnerView(VolunteerPersonCallback view) {
        partnerView = view;
    }

    public void queryAudit(String data) {
        request.queryMyVolunteerStatus(data);
    }

    public void parseAudit(String data) {
        VolunteerBean bean = JsonParser.parse(data, VolunteerBean.class);
        String audit = "";
        if (bean != null && bean.getData() != null) {
            audit = bean.getData().getAudit();
        }
        // A missing or empty audit value ends here without notifying the view, so the screen only
        // hears about a non-empty audit.
        if (TextUtils.isEmpty(audit)) {
            return;
        }
        if (auditView != null) {
            auditView.onSuccess(audit);
        }
    }

    public void release() {
        activity = null;
    }

    public void submitOrg(HashMap<String, String> map) {
        showLoading();
        request.applyVolunteer(map);
    }

    public void onSubmitSuccess(String data) {
        hideLoading();
        if (activity != null) {
            ToastHelper.getInstance().showNormal(activity.getString(R.string
                    .your_info_alread_submit));
        }
        // The refresh event is posted whether or not the activity is still attached, and before
        // the screen finishes.
        EventPoster.getInstance().postVolunteerStateRefresh();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onSubmitHidden() {
        hideLoading();
    }

    public void parseVolunteerList(String data) {
        List<VolunteerBean.PersonInfo> list = new ArrayList<>();
        int total = 0;
        VolunteerListBean bean = JsonParser.parse(data, VolunteerListBean.class);
        if (bean != null) {
            VolunteerListBean.VolunteerInfo info = bean.getData();
            if (info != null) {
                // The count text becomes the total, e.g. "25" gives 25; an absent or empty count
                // leaves 0.
                if (!TextUtils.isEmpty(info.getCount())) {
                    total = Integer.valueOf(info.getCount());
                }
                // The list from the response replaces the empty default and is passed on as the
                // bean returns it.
                list = info.getList();
            }
        }
        if (partnerView != null) {
            partnerView.onLoaded(list, total);
        }
    }

    public void notifyPartnerLoaded() {
        if (partnerView != null) {
            partnerView.onFail();
        }
    }


    public void updateOrg(OrgBean.MyOrgInfo selectedOrg) {
        showLoading();
        // Stored before the request so the success callback knows which org to save.
        this.selectedOrg = selectedOrg;
        request.setDefaultOrg(selectedOrg);
    }

    public void onUpdateSuccess(String s) {
        hideLoading();
        if (activity != null) {
            ToastHelper.getInstance().showNormal(activity.getString(R.string.alter_success));
        }
        // The four preference values are copied from the org chosen in updateOrg, and are written
        // even if the activity has already been released.
        AppPrefs.setOrgName(selectedOrg.getOrgName());
        AppPrefs.setOrgId(selectedOrg.getOrgId());
        AppPrefs.setSurnameId(selectedOrg.getSurnameId());
        AppPrefs.setContributionFlag(selectedOrg.getContributionFlag());

        if (activity == null) {
            return;
        }
        // RESULT_OK tells the calling screen that the default org changed.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void loadNewsDetail(String data) {
        request.queryThreeRecommendedCompanies(data);
    }

    public void parseCompanyList(String data) {
        List<CompanyBean.CompanyInfo> list = new ArrayList<>();
        CompanyBean bean = JsonParser.parse(data, CompanyBean.class);
        // A response without a data array delivers an empty list.
        if (bean != null && bean.getData() != null) {
            list = bean.getData();
        }
        if (companyView != null) {
            companyView.onLoaded(list);
        }
    }

    public void loadCompanyPage(int pageNo, String id) {
        request.queryVolunteers(pageNo, id);
    }

    public void notifyNewsLoaded() {
        if (newsView != null) {
            newsView.onFail();
        }
    }

    public void parseNews(String data) {
        List<ZongqinNewsBean.NewNewsInfo> list = new ArrayList<>();
        List<ZongqinNewsBean.NewNewsInfo> threePosts = new ArrayList<>();
        int total = 0;
        ZongqinNewsBean bean = JsonParser.parse(data, ZongqinNewsBean.class);
        if (bean != null) {
            ZongqinNewsBean.NewNewsInfos infos = bean.getData();
            if (infos != null) {
                // totalPage text becomes the page count; the regular posts and the three-post list
                // are delivered together in one call.
                if (!TextUtils.isEmpty(infos.getTotalPage())) {
                    total = Integer.valueOf(infos.getTotalPage());
                }
                list = infos.getPostsList();
                threePosts = infos.getThreePostsList();
            }
        }
        if (newsView != null) {
            newsView.onLoaded(list, total, threePosts);
        }
    }

    public void loadPersonPage(int pageNo, String id) {
        request.queryClanNews(pageNo, id);
    }

    public void parsePersonList(String data) {
        List<VolunteerBean.PersonInfo> list = new ArrayList<>();
        VolunteerListBean bean = JsonParser.parse(data, VolunteerListBean.class);
        // A response without data delivers an empty list; no total is reported to this view.
        if (bean != null && bean.getData() != null) {
            list = bean.getData().getList();
        }
        if (personView != null) {
            personView.onLoaded(list);
        }
    }

    public void submitVolunteer(HashMap<String, String> infos) {
        request.queryPersonnelCount(infos);
    }

    public void notifyPersonLoaded() {
        if (personView != null) {
            personView.onFail();
        }
    }

    public void parseVolunteerInfo(String data) {
        List<VolunteerBean.PersonInfo> personList = new ArrayList<>();
        List<VolunteerBean.CategoryInfo> categoryList = new ArrayList<>();
        List<VolunteerBean.PeriodInfo> periodList = new ArrayList<>();
        List<String> periodNameList = new ArrayList<>();
        List<String> categoryNameList = new ArrayList<>();
        int totalPage = 0;
        Map<String, String> categoryIdMap = new ArrayMap<>();
        VolunteerBean bean = JsonParser.parse(data, VolunteerBean.class);
        if (bean != null && bean.getData() != null) {
            VolunteerBean.VolunteerInfo info = bean.getData();
            // Each list replaces its empty default only when the response has at least one entry,
            // so null or empty lists reach the view as fresh empty lists.
            if (info.getPersonList() != null && info.getPersonList().size() > 0) {
                personList = info.getPersonList();
            }
            if (info.getCategoryList() != null && info.getCategoryList().size() > 0) {
                categoryList = info.getCategoryList();
                // Names are collected in response order; the map keys categories by name, so
                // duplicate names keep both entries in the name list but only the last id, e.g.
                // two categories "A" with ids 1 and 2 give names [A, A] and map {A=2}.
                for (int c = 0; c < categoryList.size(); c++) {
                    categoryNameList.add(categoryList.get(c).getCategoryName());
                    categoryIdMap.put(categoryList.get(c).getCategoryName(),
                            categoryList.get(c).getCategoryId());
                }
            }
            if (info.getPeriodList() != null && info.getPeriodList().size() > 0) {
                periodList = info.getPeriodList();
                for (int p = 0; p < periodList.size(); p++) {
                    periodNameList.add(periodList.get(p).getPeriodName());
                }
            }
            if (!TextUtils.isEmpty(info.getTotalPage())) {
                totalPage = Integer.valueOf(info.getTotalPage());
            }
        }

        // All seven results go to the category view in one call, with totalPage 0 when the
        // response has none.
        if (categoryView != null) {
            categoryView.onLoaded(personList, categoryList, periodList, periodNameList,
                    categoryNameList, categoryIdMap, totalPage);
        }
    }

    public void cancelRequest() {
        request.queryDefaultOrg();
    }

    public void parseDefaultOrg(String data) {
        DefaultOrgBean bean = JsonParser.parse(data, DefaultOrgBean.class);
        // With no default org in the response, the user is sent to OrgActivity instead of the view
        // being notified.
        if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
            OrgActivity.start(activity);
            return;
        }
        // Only the first entry is used when the server returns several.
        DefaultOrgBean.DefaultOrgInfo info = bean.getData().get(0);
        String orgName = info.getOrgName();
        String orgId = info.getOrgId();
        AppPrefs.setOrgName(orgName);
        AppPrefs.setOrgId(orgId);
        AppPrefs.setSurnameId(info.getSurnameId());
        AppPrefs.setContributionFlag(info.getContributionFlag());
        if (orgInfoView != null) {
            orgInfoView.onLoaded(orgName, orgId);
        }
    }

    public void queryOrgDetail(String data) {
        request.queryOrgDetail(data);
    }

    public void parseOrgInfo(String data) {
        OrgInfoBean bean = JsonParser.parse(data, OrgInfoBean.class);
        // An unparseable response or one without data opens OrgActivity, as for a missing default
        // org.
        if (bean == null || bean.getData() == null) {
            OrgActivity.start(activity);
            return;
        }
        OrgInfoBean.OrgInfo info = bean.getData();
        String orgName = info.getOrgName();
        String orgId = info.getOrgId();
        // The same four preferences as in parseDefaultOrg are overwritten from the single org in
        // the response.
        AppPrefs.setOrgName(orgName);
        AppPrefs.setOrgId(orgId);
        AppPrefs.setSurnameId(info.getSurnameId());
        AppPrefs.setContributionFlag(info.getContributionFlag());
        if (orgInfoView != null) {
            orgInfoView.onLoaded(orgName, orgId);
        }
    }


    public void queryMyOrgs(int pageNo, String orgName) {
        request.searchOrgs(pageNo, orgName);
    }

    public void notifyVolunteerLoaded() {
        if (volunteerView != null) {
            volunteerView.onFail();
        }
    }

    public void parseOrgList(String data) {
        List<OrgBean.MyOrgInfo> list = new ArrayList<>();
        int totalPage = 0;
        OrgBean bean = JsonParser.parse(data, OrgBean.class);
        if (bean != null) {
            OrgBean.MyOrgInfos info = bean.getData();
            if (info != null) {
                // totalPage text becomes the page count, e.g. "4" gives 4; missing data yields an
                // empty list and 0.
                if (!TextUtils.isEmpty(info.getTotalPage())) {
                    totalPage = Integer.valueOf(info.getTotalPage());
                }
                list = info.getOrgList();
            }
        }
        if (volunteerView != null) {
            volunteerView.onLoaded(list, totalPage);
        }
    }

    public void loadOrgPage(int pageNo, String id) {
        request.queryOrgMembers(pageNo, id);
    }

    public void onVolunteerStatusFailed() {
    }

    public void onOrgMembersFailed() {
    }

    public void showLoading() {
        // Each call replaces the popup reference, so hideLoading dismisses only the latest one.
        loadingPopup = new LoadingPopWindow(activity);
        loadingPopup.showIfAlive();
    }

    public void hideLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismissIfAlive();
        }
    }

    public void showMessage(String messageId, String senderId) {
        // Opens the post detail for the given message and sender ids from the current activity.
        UrlNavigator.openPostDetail(activity, messageId, senderId);
    }
}
