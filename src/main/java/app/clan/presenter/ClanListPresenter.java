/*
 * Loads four kinds of clan list through AgentUserApi and hands each parsed result to its own
 * listener: joined clans, managed clans, a filtered list with a page count, and a Bundle query
 * with a page count and a total count. Each method starts the request, then registers a callback
 * that parses the JSON, falls back to an empty list when parsing gives null, and checks its
 * listener for null. Page and count fields arrive as strings and become 0 unless
 * RegexUtil.isInteger accepts them. release drops the repository so later calls send nothing;
 * listeners stay set.
 */
package app.clan.presenter;

import android.content.Context;
import android.os.Bundle;

import com.milario.domain.ChangeClanInfo;
import com.milario.domain.MoreClanInfo;
import com.milario.util.LogUtil;
import com.milario.util.RegexUtil;

import app.chat.util.JsonParser;
import app.clan.AgentUserApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClanListPresenter {

    private AgentUserApi repository;

    public interface ClanJoinedListener {
        void onSuccess(List<MoreClanInfo.ClanList> list);

        void onError();
    }

    public interface ClanManagedListener {
        void onSuccess(List<MoreClanInfo.ClanList> list);

        void onError();
    }

    public interface ClanListPageListener {
        void onSuccess(List<MoreClanInfo.ClanList> list, int totalPages);

        void onError();
    }

    public interface ClanPageListener {
        void onSuccess(List<MoreClanInfo.ClanList> list, int totalPages, int count);

        void onError();
    }

    private ClanJoinedListener joinedListener;
    private ClanManagedListener managedListener;
    /**
     * Holds the ClanListPageListener that setPageListener stores and that loadClanList notifies.
     */
    private ClanListPageListener conditionListener;
    /**
     * Holds the ClanPageListener that setConditionListener stores and that loadClansByCondition
     * notifies.
     */
    private ClanPageListener pageListener;

    public ClanListPresenter(Context context) {
        this.repository = new AgentUserApi(context);
    }

    public void setJoinedListener(ClanJoinedListener listener) {
        this.joinedListener = listener;
    }

    public void setManagedListener(ClanManagedListener listener) {
        this.managedListener = listener;
    }

    /**
     * Writes to pageListener, the field that loadClansByCondition reports to.
     */
    public void setConditionListener(ClanPageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Writes to conditionListener, the field that loadClanList reports to.
     */
    public void setPageListener(ClanListPageListener listener) {
        this.conditionListener = listener;
    }

    public void release() {
        if (repository != null) {
            this.repository = null;
        }
    }

    /**
     * The reply is parsed as ChangeClanInfo, whereas loadManagedClans parses MoreClanInfo. Both
     * give lists of MoreClanInfo.ClanList.
     */
    public void loadJoinedClans() {
        if (repository != null) {
            repository.queryCollectionOrgs();
            repository.setOrgsCallback(new AgentUserApi.OrgsCallback() {
                @Override
                public void onSuccess(String data) {
                    ChangeClanInfo changeClanInfo = JsonParser.fromJson(data, ChangeClanInfo.class);
                    List<MoreClanInfo.ClanList> list = new ArrayList<>();
                    if (changeClanInfo != null) {
                        list = changeClanInfo.getData().getList();
                    }
                    if (joinedListener != null) {
                        joinedListener.onSuccess(list);
                    }
                }

                @Override
                public void onError() {
                    if (joinedListener != null) {
                        joinedListener.onError();
                    }
                }
            });
        }
    }

    public void loadManagedClans() {
        if (repository != null) {
            repository.queryOtherClans();
            repository.setOtherClansCallback(new AgentUserApi.OtherClansCallback() {
                @Override
                public void onSuccess(String data) {
                    List<MoreClanInfo.ClanList> list = new ArrayList<>();
                    MoreClanInfo moreClanInfo = JsonParser.fromJson(data, MoreClanInfo.class);
                    if (moreClanInfo != null) {
                        list = moreClanInfo.getData().getList();
                    }
                    if (managedListener != null) {
                        managedListener.onSuccess(list);
                    }
                }

                @Override
                public void onError() {
                    if (managedListener != null) {
                        managedListener.onError();
                    }
                }
            });
        }
    }

    /**
     * Filters are passed as a Map and logged as JSON before the request is sent. The reply yields
     * the list and a page count.
     */
    public void loadClanList(Map<String, String> params) {
        if (repository != null) {
            LogUtil.log("参数：" + JsonParser.toJson(params));
            repository.queryAuthorizedOrgs(params);
            repository.setFilterCallback(new AgentUserApi.FilterCallback() {
                @Override
                public void onSuccess(String data) {
                    ChangeClanInfo changeClanInfo = JsonParser.fromJson(data, ChangeClanInfo.class);
                    List<MoreClanInfo.ClanList> list = new ArrayList<>();
                    if (changeClanInfo != null) {
                        list = changeClanInfo.getData().getList();
                    }
                    if (conditionListener != null) {
                        // The page count is 0 when the response does not parse or when
                        // RegexUtil.isInteger rejects totalPage.
                        conditionListener.onSuccess(list, changeClanInfo != null
                                && RegexUtil.isInteger(changeClanInfo.getData().getTotalPage())
                                ? Integer.parseInt(changeClanInfo.getData().getTotalPage()) : 0);
                    }
                }

                @Override
                public void onError() {
                    if (conditionListener != null) {
                        conditionListener.onError();
                    }
                }
            });
        }
    }

    /**
     * Takes the query as a Bundle rather than a Map. The reply yields the list, the total page
     * count and the item count.
     */
    public void loadClansByCondition(Bundle query) {
        if (repository != null) {
            repository.queryOrgs(query);
            repository.setOrgListCallback(new AgentUserApi.OrgListCallback() {
                @Override
                public void onSuccess(String data) {
                    ChangeClanInfo changeClanInfo = JsonParser.fromJson(data, ChangeClanInfo.class);
                    List<MoreClanInfo.ClanList> list = new ArrayList<>();
                    // Both numbers start at 0 and stay there when parsing gives null or when
                    // RegexUtil.isInteger rejects the matching string. This keeps rejected text
                    // away from Integer.parseInt.
                    int totalPages = 0;
                    int count = 0;
                    if (changeClanInfo != null) {
                        list = changeClanInfo.getData().getList();
                        String page = changeClanInfo.getData().getTotalPage();
                        String countStr = changeClanInfo.getData().getCount();
                        if (RegexUtil.isInteger(page)) {
                            totalPages = Integer.parseInt(page);
                        }
                        if (RegexUtil.isInteger(countStr)) {
                            count = Integer.parseInt(countStr);
                        }
                    }
                    if (pageListener != null) {
                        pageListener.onSuccess(list, totalPages, count);
                    }
                }

                @Override
                public void onError() {
                    if (pageListener != null) {
                        pageListener.onError();
                    }
                }
            });
        }
    }
}
