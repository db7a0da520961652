/*
 * Wraps ClanAdminQuery with one load method per admin request: apply rules, privileges, apply
 * text, full-spectrum admins, a page of branch admins and the caller's own admin status. Each load
 * starts the query and registers a callback. That callback parses the JSON string with JsonParser
 * into a bean and forwards selected fields to one of four listeners. The shared AdminListCallback
 * receives the admin search, branch page and status results, while the privilege, apply-rules and
 * apply-text callbacks each have their own setter. After release every load method returns without
 * doing anything.
 */
package app.clan.presenter;

import android.content.Context;

import com.milario.bean.AdminApplyRulesBean;
import com.milario.bean.AdminPrivilegeBean;
import com.milario.domain.AdminBean;
import com.milario.domain.AdminStatusBean;
import com.milario.domain.BranchAdminBean;
import com.milario.domain.FullSpectrumAdminBean;

import app.chat.util.JsonParser;
import app.clan.ClanAdminQuery;
import app.clan.callback.AdminListCallback;

import java.util.ArrayList;
import java.util.List;

public class AdminManagePresenter {
    public interface PrivilegeCallback {
        void onPrivileges(List<AdminPrivilegeBean.AdminPrivilegeInfo> data);
    }

    public interface ApplyRulesCallback {
        void onApplyRules(String data);
    }

    public interface ApplyTextCallback {
        void onApplyText(String text1, String text2);
    }

    /**
     * Set to null by release. Each load method checks it first, which is how release turns loads
     * into no-ops.
     */
    private ClanAdminQuery repository;

    /**
     * Shared by loadFullSpectrumAdmins, queryBranchAdmins and loadAdminStatus. Release clears it,
     * unlike the three narrower listeners.
     */
    private AdminListCallback listener;
    private PrivilegeCallback privilegeListener = null;
    private ApplyRulesCallback applyRulesListener = null;
    private ApplyTextCallback applyTextListener;

    public AdminManagePresenter(Context context) {
        repository = new ClanAdminQuery(context);
    }

    public void setListener(AdminListCallback listener) {
        this.listener = listener;
    }

    public void setApplyRulesListener(ApplyRulesCallback applyRulesListener) {
        this.applyRulesListener = applyRulesListener;
    }

    public void setPrivilegeListener(PrivilegeCallback privilegeListener) {
        this.privilegeListener = privilegeListener;
    }

    public void setApplyTextListener(ApplyTextCallback applyTextListener) {
        this.applyTextListener = applyTextListener;
    }

    /**
     * Parses the reply as AdminApplyRulesBean and passes on only its expire time as the rules
     * string. Nothing is reported when the bean or its data is null, or when the request fails.
     */
    public void loadApplyRules() {
        if (repository != null) {
            repository.queryAdminInfo();
            repository.setAdminInfoCallback(new ClanAdminQuery.AdminInfoCallback() {
                @Override
                public void onData(String data) {
                    AdminApplyRulesBean bean = JsonParser.fromJson(data, AdminApplyRulesBean.class);
                    if (bean != null && bean.getData() != null) {
                        if (applyRulesListener != null) {
                            applyRulesListener.onApplyRules(bean.getData().getExpireTime());
                        }
                    }
                }

                @Override
                public void onError() {
                    /* no-op */
                }
            });
        }
    }

    /**
     * The privilege list is forwarded whenever the bean parses, even if its data list is null. A
     * parse failure or request error reports nothing.
     */
    public void loadPrivileges() {
        if (repository != null) {
            repository.queryPermissions();
            repository.setPermissionCallback(new ClanAdminQuery.PermissionCallback() {
                @Override
                public void onData(String data) {
                    AdminPrivilegeBean bean = JsonParser.fromJson(data, AdminPrivilegeBean.class);
                    if (bean != null) {
                        if (privilegeListener != null) {
                            privilegeListener.onPrivileges(bean.getData());
                        }
                    }
                }

                @Override
                public void onError() {
                    /* no-op */
                }
            });
        }
    }

    /**
     * Reads the same AdminApplyRulesBean shape as loadApplyRules but takes text1 and text2 instead
     * of the expire time. Both the data object and the listener must be non-null for anything to
     * be reported.
     */
    public void loadApplyText() {
        if (repository != null) {
            repository.queryRules();
            repository.setRulesCallback(new ClanAdminQuery.RulesCallback() {
                @Override
                public void onData(String data) {
                    AdminApplyRulesBean bean = JsonParser.fromJson(data, AdminApplyRulesBean.class);
                    if (bean != null) {
                        AdminApplyRulesBean.AdminApplyRulesInfo info = bean.getData();
                        if (info != null && applyTextListener != null) {
                            applyTextListener.onApplyText(info.getText1(), info.getText2());
                        }
                    }
                }

                @Override
                public void onError() {
                    /* no-op */
                }
            });
        }
    }

    /**
     * branchId and lis go to the query unchanged. On success the listener gets the admin list plus
     * the isOrgData string, which stays empty when parsing fails. A request error calls
     * onAdminsEmpty instead.
     */
    public void loadFullSpectrumAdmins(String branchId, String lis) {
        if (repository != null) {
            repository.queryFullSpectrumAdmin(branchId, lis);
            repository.setFullSpectrumCallback(new ClanAdminQuery.FullSpectrumCallback() {
                @Override
                public void onSuccess(String data) {
                    FullSpectrumAdminBean bean = JsonParser.fromJson(data, FullSpectrumAdminBean.class);
                    List<AdminBean> adminsList = new ArrayList<>();
                    String isOrgData = "";
                    if (bean != null) {
                        // addAll copies the entries into a fresh ArrayList, so the listener's list
                        // is not the bean's own list object.
                        adminsList.addAll(bean.getData().getList());
                        isOrgData = bean.getData().getIsOrgData();
                    }
                    if (listener != null) listener.onAdminsSearched(adminsList, isOrgData);
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onAdminsEmpty();
                }
            });
        }
    }

    /**
     * Requests one page of branch admins for the given regions, org, branch and tree. The
     * response is handled by onBranchAdmins.
     */
    public void queryBranchAdmins(String regionIds, int currPage, String orgId, String branchId, String treeCode) {
        if (repository != null) {
            repository.queryBranchAdmins(regionIds, currPage, orgId, branchId, treeCode);
            repository.setBranchAdminCallback(data -> onBranchAdmins(data));
        }
    }

    /**
     * When the reply does not parse, the listener still receives an empty list and a total page
     * count of 0. totalPage is read from the top-level bean, not from its data object.
     */
    private void onBranchAdmins(String data) {
        BranchAdminBean respond = JsonParser.fromJson(data, BranchAdminBean.class);
        List<AdminBean> admins = new ArrayList<>();
        int totalPage = 0;
        if (respond != null) {
            admins.addAll(respond.getData().getList());
            totalPage = respond.getTotalPage();
        }
        if (listener != null) listener.onAdminsLoaded(admins, totalPage);
    }

    public void loadAdminStatus() {
        if (repository != null) {
            repository.queryMyAdminStatus();
            repository.setMyStatusCallback(data -> onAdminStatus(data));
        }
    }

    /**
     * Starts from a freshly constructed DataBean, so the listener gets a non-null object when
     * parsing fails. A parsed reply replaces it with the bean's own data.
     */
    private void onAdminStatus(String data) {
        AdminStatusBean respond = JsonParser.fromJson(data, AdminStatusBean.class);
        AdminStatusBean.DataBean info = new AdminStatusBean.DataBean();
        if (respond != null) {
            info = respond.getData();
        }
        if (listener != null) listener.onAdminStatusLoaded(info);
    }

    /**
     * Only the query and the shared list listener are cleared. The privilege, apply-rules and
     * apply-text listeners stay set.
     */
    public void release() {
        if (repository != null) repository = null;
        if (listener != null) listener = null;
    }


}
