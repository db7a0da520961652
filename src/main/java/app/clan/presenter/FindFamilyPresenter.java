/*
 * Drives several TrailApi requests around finding and joining clan families: adding another
 * region's clan, loading clans by login region or by region name, loading and adding
 * organizations, and loading a join tip. Each public load or add method starts its request, then
 * registers a matching TrailApi listener. That listener forwards the outcome, parsing JSON where a
 * reply carries data, to one of six separately set callback fields, and a callback that is unset
 * when the reply arrives is skipped. buildTitleInfo groups person lists into titled sections for
 * the two family loads. release nulls the model, so all later requests are ignored.
 */
package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.TrailApi;
import com.milario.domain.FindFamilyBean;
import com.milario.domain.FindFamilyInfo;
import com.milario.domain.FindFamilyTitleInfo;
import com.milario.domain.FindOrgBean;
import com.milario.domain.FindOrgInfo;
import com.milario.domain.TipWhenJoinFamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class FindFamilyPresenter {

    /**
     * Set to null by release; every request method checks it before doing anything.
     */
    private TrailApi model;
    /**
     * Receives loadFindFamily results and errors.
     */
    private FamilyGroupListener groupListener;
    /**
     * Receives loadFindFamilyByName results; this interface has no error callback.
     */
    private FamilyListListener listListener;
    /**
     * Receives loadFindOrg results and errors.
     */
    private OrgListListener orgListener;
    /**
     * Receives the outcome of addOrg.
     */
    private CompleteCallback completeListener;
    /**
     * Receives the outcome of addOtherRegionClan.
     */
    private SimpleCallback simpleListener;
    /**
     * Receives the loadJoinTip result and errors.
     */
    private JoinTipListener joinTipListener;

    public FindFamilyPresenter(Context context) {
        model = new TrailApi(context);
    }
    public void addOtherRegionClan(String regionId) {
        if (model != null) {
            model.addOtherRegionClan(regionId);
            model.setOtherRegionListener(new TrailApi.OtherRegionListener() {
                @Override
                public void onError() {
                    if (simpleListener != null) {
                        simpleListener.onError();
                    }
                }
                @Override
                public void onSuccess() {
                    if (simpleListener != null) {
                        simpleListener.onSuccess();
                    }
                }
            });
        }
    }
    /**
     * stateFlag is passed straight to the model's login-region request. The reply is split into up
     * to three same-generation sections, plus a separate third-generation section for other clans.
     */
    public void loadFindFamily(boolean stateFlag) {
        if (model != null) {
            model.loadLoginRegionClan(stateFlag);
            model.setLoginRegionClanListener(new TrailApi.LoginRegionClanListener() {
                @Override
                public void onSuccess(String data) {
                    // These defaults reach groupListener when the reply does not parse: an empty
                    // region name, otherClanFlag "0", no sections and a null other-clan section.
                    String regionName = "";
                    String otherClanFlag = "0";
                    FindFamilyInfo info = JsonParser.fromJson(data, FindFamilyInfo.class);
                    List<FindFamilyTitleInfo> infoList = new ArrayList<>();
                    FindFamilyTitleInfo otherInfo3 = null;
                    if (info != null) {
                        FindFamilyInfo.DataBean dataBean = info.getData();
                        // Each generation list becomes a section only if it is non-empty, so
                        // infoList keeps the order 1, 2, 3 with empty generations skipped. For
                        // example, lists of sizes 0, 4 and 2 give two sections, for generations 2
                        // and 3.
                        FindFamilyTitleInfo titleInfo1 = buildTitleInfo(dataBean.getOneGenPersonList(), 1);
                        FindFamilyTitleInfo titleInfo2 = buildTitleInfo(dataBean.getTwoGenPersonList(), 2);
                        FindFamilyTitleInfo titleInfo3 = buildTitleInfo(dataBean.getThreeGenPersonList(), 3);
                        // The other-clan list reuses the third-generation title and is passed to
                        // the listener separately rather than appended to infoList.
                        otherInfo3 = buildTitleInfo(dataBean.getOtherThreeGenPersonList(), 3);
                        otherClanFlag = dataBean.getOtherClanFlag();
                        regionName = dataBean.getRegionName();
                        if (titleInfo1 != null) {
                            infoList.add(titleInfo1);
                        }
                        if (titleInfo2 != null) {
                            infoList.add(titleInfo2);
                        }
                        if (titleInfo3 != null) {
                            infoList.add(titleInfo3);
                        }
                    }
                    if (groupListener != null) {
                        groupListener.onGroupData(infoList, regionName, otherInfo3, otherClanFlag);
                    }
                }
                @Override
                public void onError() {
                    if (groupListener != null) {
                        groupListener.onError();
                    }
                }
            });
        }
    }

    /**
     * Works like loadFindFamily but for a named region: there is no other-clan section, and the
     * reply's isMyRegion value is passed on in place of the other-clan flag.
     */
    public void loadFindFamilyByName(String regionName) {
        if (model != null) {
            model.loadRegionClan(regionName);
            model.setRegionClanListener(new TrailApi.RegionClanListener() {
                @Override
                public void onError() {
                }
                @Override
                public void onSuccess(String data) {
                    // This local shadows the parameter. It starts empty and takes the region name
                    // from the reply, so the listener reports the server's name, not the one
                    // requested.
                    String regionName = "";
                    String isMyRegion = "";
                    FindFamilyInfo info = JsonParser.fromJson(data, FindFamilyInfo.class);
                    List<FindFamilyTitleInfo> infoList = new ArrayList<>();
                    // A parsed reply without a data object is treated like an unparsed one, so the
                    // listener gets an empty list and empty strings.
                    if (info != null && info.getData() != null) {
                        FindFamilyInfo.DataBean dataBean = info.getData();
                        FindFamilyTitleInfo titleInfo1 = buildTitleInfo(dataBean.getOneGenPersonList(), 1);
                        FindFamilyTitleInfo titleInfo2 = buildTitleInfo(dataBean.getTwoGenPersonList(), 2);
                        FindFamilyTitleInfo titleInfo3 = buildTitleInfo(dataBean.getThreeGenPersonList(), 3);
                        regionName = dataBean.getRegionName();
                        isMyRegion = dataBean.getIsMyRegion();
                        if (titleInfo1 != null) {
                            infoList.add(titleInfo1);
                        }
                        if (titleInfo2 != null) {
                            infoList.add(titleInfo2);
                        }
                        if (titleInfo3 != null) {
                            infoList.add(titleInfo3);
                        }
                    }
                    if (listListener != null) {
                        listListener.onListData(infoList, regionName, isMyRegion);
                    }
                }
            });
        }
    }

    /**
     * Loads organizations for a region code and reports the list, the region name and two
     * replacement counts, which are strings.
     */
    public void loadFindOrg(String regionCode) {
        if (model != null) {
            model.loadRegionOrg(regionCode);
            model.setRegionOrgListener(new TrailApi.RegionOrgListener() {
                @Override
                public void onError() {
                    if (orgListener != null) {
                        orgListener.onError();
                    }
                }
                @Override
                public void onSuccess(String data) {
                    FindOrgInfo info = JsonParser.fromJson(data, FindOrgInfo.class);
                    List<FindOrgBean> list = new ArrayList<>();
                    String regionName = "";
                    // Both counts default to "0", and the list defaults to empty, when the reply
                    // does not parse.
                    String userReplaceOrgCount = "0";
                    String defaultReplaceOrgCount = "0";
                    if (info != null) {
                        list = info.getData().getOrgList();
                        regionName = info.getData().getRegionName();
                        userReplaceOrgCount = info.getData().getUserReplaceOrgCount();
                        defaultReplaceOrgCount = info.getData().getDefaultReplaceOrgCount();
                    }
                    if (orgListener != null) {
                        orgListener.onOrgData(list, regionName, userReplaceOrgCount, defaultReplaceOrgCount);
                    }
                }
            });
        }
    }

    /**
     * Returns null for a null or empty list so callers can skip that section. Index 1, 2 or 3
     * selects the generation title, and any other index leaves the title unset. The count text
     * embeds the list size, so three persons give a string containing 3, and itemType is always
     * set to 1.
     */
    private FindFamilyTitleInfo buildTitleInfo(List<FindFamilyBean> list, int index) {
        if (list != null && list.size() > 0) {
            FindFamilyTitleInfo titleInfo = new FindFamilyTitleInfo();
            switch (index) {
                case 1:
                    titleInfo.setTitle("一代相同");
                    break;
                case 2:
                    titleInfo.setTitle("二代相同");
                    break;
                case 3:
                    titleInfo.setTitle("三代相同");
                    break;
            }
            titleInfo.setCount("共" + list.size() + "个结果");
            titleInfo.itemType = 1;
            titleInfo.setList(list);
            return titleInfo;
        }
        return null;
    }

    /**
     * Adds the organization with the given id and reports success or failure to completeListener.
     */
    public void addOrg(String orgId) {
        if (model != null) {
            model.addOrg(orgId);
            model.setAddOrgListener(new TrailApi.AddOrgListener() {
                @Override
                public void onSuccess() {
                    if (completeListener != null) {
                        completeListener.onSuccess();
                    }
                }
                @Override
                public void onError() {
                    if (completeListener != null) {
                        completeListener.onError();
                    }
                }
            });
        }
    }

    /**
     * Fetches the tip for joining a family and hands the data object of the parsed reply to
     * joinTipListener.
     */
    public void loadJoinTip() {
        if (model != null) {
            model.loadRegionBranch();
            model.setRegionBranchListener(new TrailApi.RegionBranchListener() {
                @Override
                public void onSuccess(String data) {
                    TipWhenJoinFamilyInfo info = JsonParser.fromJson(data, TipWhenJoinFamilyInfo.class);
                    if (joinTipListener != null) {
                        joinTipListener.onTip(info.getData());
                    }
                }
                @Override
                public void onError() {
                    if (joinTipListener != null) {
                        joinTipListener.onError();
                    }
                }
            });
        }
    }

    /**
     * Only the model is cleared; all six callback fields stay set.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
    }

    public void setSimpleListener(SimpleCallback simpleListener) {
        this.simpleListener = simpleListener;
    }
    public void setOrgListener(OrgListListener orgListener) {
        this.orgListener = orgListener;
    }
    public void setCompleteListener(CompleteCallback completeListener) {
        this.completeListener = completeListener;
    }
    public void setGroupListener(FamilyGroupListener groupListener) {
        this.groupListener = groupListener;
    }
    public void setListListener(FamilyListListener listListener) {
        this.listListener = listListener;
    }
    public void setJoinTipListener(JoinTipListener listener) {
        this.joinTipListener = listener;
    }

    /**
     * SimpleCallback and CompleteCallback have the same shape: the first serves addOtherRegionClan
     * and the second serves addOrg.
     */
    public interface SimpleCallback {
        void onSuccess();
        void onError();
    }

    public interface OrgListListener {
        void onOrgData(List<FindOrgBean> list, String regionName, String userReplaceOrgCount, String defaultReplaceOrgCount);
        void onError();
    }

    public interface CompleteCallback {
        void onSuccess();
        void onError();
    }

    /**
     * otherThreeInfo is null when the other-clan list is empty or the reply did not parse.
     */
    public interface FamilyGroupListener {
        void onGroupData(List<FindFamilyTitleInfo> list, String regionName, FindFamilyTitleInfo otherThreeInfo, String otherClanFlag);
        void onError();
    }

    public interface FamilyListListener {
        void onListData(List<FindFamilyTitleInfo> list, String regionName, String isMyRegion);
    }

    public interface JoinTipListener {
        void onTip(TipWhenJoinFamilyInfo.DataBean data);
        void onError();
    }

}
