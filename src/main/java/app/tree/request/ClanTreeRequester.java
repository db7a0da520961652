/*
 * Builds requests to the clan tree endpoints through ApiHelper and hands each response body to a
 * TreeActionListener method chosen by the kind of request. Each kind also has its own listener
 * method for errors. Generation, default tree type and mate show type are copied from AppPrefs by
 * loadConfig at construction and reused until loadConfig runs again; normalFlag and the one-shot
 * skipMd5 are set by the caller. Two static methods need no listener: they fetch member range data
 * and store it in SettingsStore. detachCallback cuts off delivery, because every handler checks
 * the listener for null first.
 */
package app.tree.request;

import android.content.Context;
import android.util.ArrayMap;

import app.chat.AppPrefs;
import app.common.SettingsStore;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.chat.util.UrlBuilder;
import app.listener.TreeActionListener;
import app.pedigree.TreeDataCache;

import com.milario.application.MyApplication;
import com.milario.domain.RequestTreeDataParameter;
import com.milario.util.ClanDataHelper;
import com.milario.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家谱网络请求器。
 * <p>通过 {@link TreeActionListener} 回调请求结果。</p>
 */
public class ClanTreeRequester {

    /**
     * Not final, so that detachCallback can clear it; each handler reads it when the reply
     * arrives, not when the request is sent.
     */
    private TreeActionListener callback;
    private final Context context;

    /**
     * Site URL captured once at construction. requestTreeData and requestMateTree build on it,
     * while requestLostRegionTree reads the site URL again on each call.
     */
    private final String baseUrl;
    private String generation;
    private String defaultTreeType;
    /**
     * normalFlag is set only through setNormalFlag; when it is null or empty, requestTreeData
     * sends isNormal "0".
     */
    private String normalFlag, mateShowType;
    // true --> skip request md5 to get tree again, default is false
    private boolean skipMd5 = false;

    public ClanTreeRequester(TreeActionListener callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.baseUrl = AppPrefs.getInstance().getSiteWebUrl();
        loadConfig();
    }

    /**
     * 查询家庭树所有成员范围
     */
    public static void requestAllMemberRange() {
        // Error codes and failures are ignored, error toasts are turned off for this URL, and on
        // success the reply's data string is stored as is in SettingsStore.
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/relative-nodes/filters/003";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
            }
            @Override
            public void onFailure(Throwable e) {
            }
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject responseObject = new JSONObject(result);
                    // A reply without a data field throws JSONException, which is only printed,
                    // and the stored codes stay unchanged.
                    String data = responseObject.getString("data");
                    SettingsStore.getInstance().setRelativeCodes(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, MyApplication.getInstance(), "查询家庭树所有成员范围");
    }

    /**
     * 请求亲戚范围数据
     */
    public static void requestRelativeRange() {
        // Follows the same silent pattern as requestAllMemberRange, but data is itself JSON
        // holding relativesMd5 and relatives.
        String url = AppPrefs.getInstance().getAdminWebUrl() + "/rest/v1.0/relative-nodes/filters/002";
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {}
            @Override
            public void onFailure(Throwable e) {}
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject responseObject = new JSONObject(result);
                    String data = responseObject.getString("data");
                    // data is parsed a second time because the two relatives values are nested
                    // inside it.
                    JSONObject dataObject = new JSONObject(data);
                    String relativesMd5 = dataObject.getString("relativesMd5");
                    String relatives = dataObject.getString("relatives");
                    // Both fields are read before either is stored, so a missing one aborts with
                    // nothing stored. The ClanDataHelper calls run only after both new values are
                    // saved.
                    SettingsStore.getInstance().setRelativesMd5(relativesMd5);
                    SettingsStore.getInstance().setRelatives(relatives);
                    ClanDataHelper.clearRelationNames();
                    ClanDataHelper.pruneRelativeSelection();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, MyApplication.getInstance(), "查询家庭树成员范围");
    }

    /**
     * 此方法通过调用getClanBranchId来获取分支id
     * request all users for family tree page
     *
     * @param param 请求数据参数
     */
    public void requestTreeData(RequestTreeDataParameter param) {
        // params
        final String personCode = param.getPersonCode();
        String enableSeekRoots = param.getEnableSeekRoots();
        String clanBranchId = param.getClanBranchId();
        String codeDetailMd5 = param.getCodeDetailMd5();
        String codeGenMd5 = param.getCodeGenMd5();
        String codeMd5 = param.getCodeMd5();
        String headMd5 = param.getHeadMd5();
        String md5 = param.getMd5();
        String clanTreeCode = param.getClanTreeCode();
        String treeType = param.getTreeType();
        String otherType = param.getOtherType();
        String codeFlag = param.getCodeFlag();
        String isOtherClanTree = param.getIsOtherClanTree();

        // headMd5, clanTreeCode, codeDetailMd5, codeGenMd5 and codeMd5 must be non-null. Their
        // length() is read directly and only JSONException is caught, so a null one throws
        // NullPointerException before any request goes out.
        final JSONObject json = new JSONObject();
        try {
            json.put("queryPersonCode", TreeDataCache.stripCodeFlag(personCode));
            json.put("queryGeneration", generation);
            json.put("nodeType", "1");
            // The two branches differ only in treeType: the parameter's value when it is
            // non-empty, otherwise defaultTreeType from loadConfig. Both send isNormal from
            // normalFlag or "0", and headMd5, or the placeholder "md5" when it is empty.
            if (treeType != null && treeType.length() > 0) {
                json.put("treeType", treeType);
                if (normalFlag != null && normalFlag.length() != 0) {
                    json.put("isNormal", normalFlag);
                } else {
                    json.put("isNormal", "0");
                }
                json.put("headMd5", headMd5.length() > 0 ? headMd5 : "md5");
            } else {
                json.put("treeType", defaultTreeType);
                if (normalFlag != null && normalFlag.length() != 0) {
                    json.put("isNormal", normalFlag);
                } else {
                    json.put("isNormal", "0");
                }
                json.put("headMd5", headMd5.length() > 0 ? headMd5 : "md5");
            }
            // skipMd5 is one-shot: it sends an empty md5 once and resets itself, so only the next
            // call after setSkipMd5(true) is affected. Otherwise a null or empty md5 is replaced
            // with the placeholder "md5".
            if (skipMd5) {
                skipMd5 = false;
                json.put("md5", "");
            } else {
                json.put("md5", md5 == null || md5.equals("") ? "md5" : md5);
            }
            json.put("enableSeekRoots", enableSeekRoots);
            json.put("clanBranchId", clanBranchId);
            json.put("mateShowType", mateShowType);

            json.put("clanTreeCode", clanTreeCode.length() > 0 ? clanTreeCode : "");
            // 分支md5标识
            if (codeDetailMd5.length() > 0) {
                // Each branch md5 is sent only when non-empty; an empty one leaves its key out of
                // the body.
                json.put("codeDetailMd5", codeDetailMd5);
            }
            if (codeGenMd5.length() > 0) {
                json.put("codeGenMd5", codeGenMd5);
            }
            if (codeMd5.length() > 0) {
                json.put("codeMd5", codeMd5);
            }
            json.put("isFilter", param.getIsFilter());
            // isOtherChild is always "1" here, while isOtherClanTree, otherType and codeFlag are
            // added only when non-empty.
            json.put("isOtherChild", "1");
            json.put("otherParentCodes", param.getOtherParentCodes());
            if (isOtherClanTree != null && isOtherClanTree.length() > 0) {
                json.put("isOtherClanTree", isOtherClanTree);
            }
            if (otherType != null && otherType.length() > 0) {
                json.put("otherType", otherType);
            }
            if (codeFlag != null && codeFlag.length() > 0) {
                json.put("codeFlag", codeFlag);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the request is still posted with whatever fields were
            // added before it.
            e.printStackTrace();
        }
        LogUtil.log("获取树的参数：" + json.toString());
        String url = baseUrl + "/rest/v1.0/clan-trees/persons";
        ApiHelper.setErrorToastEnabled(url, true);
        // On success, onAdd receives the body and the original personCode, not the stripped one
        // put in the body. A server error code and a transport failure both go to onRefresh, with
        // no details.
        ApiHelper.postRequest(url, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onAdd(result, personCode);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.onRefresh();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        }, context, "获取族谱数据");
    }

    /**
     * request lost regions
     *
     * @param personCode   person code
     * @param clanBranchId branch id
     * @param surnameId    surname id
     * @param clanTreeCode clanTreeCode
     */
    public void requestLostRegionTree(final String personCode, String clanBranchId,
                                      String surnameId, String clanTreeCode) {
        // Sends a GET, with UrlBuilder appending the parameters to the URL.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.1/clan-trees/lost-region-tree";

        ArrayMap<String, String> params = new ArrayMap<>(16);
        params.put("queryPersonCode", personCode);
        params.put("enableSeekRoots", "0");

        // A null branch id or surname id is left out of the query, and clanTreeCode is also left
        // out when empty.
        if (clanBranchId != null) {
            params.put("clanBranchId", clanBranchId);

        }
        if (surnameId != null) {
            params.put("surnameId", surnameId);
        }
        // 分支标识字段
        if (clanTreeCode != null && clanTreeCode.length() > 0) {
            params.put("clanTreeCode", clanTreeCode);
        }
        String requestUrl = UrlBuilder.build(url, params);
        // Error toasts are keyed by the full request URL, query included.
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Success goes to onRename with the queried personCode; error codes and failures
                // go to onClose.
                if (callback != null) {
                    callback.onRename(result, personCode);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.onClose();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        }, context, "获取地域待连接点数据");
    }

    /**
     * 请求族谱伴侣树数据
     *
     * @param param 参数
     */
    public void requestMateTree(RequestTreeDataParameter param) {
        final String personCode = param.getPersonCode();
        String otherMainClanPersonCode = param.getOtherMainClanPersonCode();
        String otherClanPersonCode = param.getOtherClanPersonCode();
        String codeDetailMd5 = param.getCodeDetailMd5();
        String codeGenMd5 = param.getCodeGenMd5();
        String codeMd5 = param.getCodeMd5();
        String headMd5 = param.getHeadMd5();
        String md5 = param.getMd5();
        // Unlike requestTreeData, this body ignores skipMd5, normalFlag and the parameter's tree
        // type, and it sends mateShowType as an empty string. Only a null md5 is replaced with
        // "md5", so an empty md5 is sent as empty.
        JSONObject json = new JSONObject();
        try {
            json.put("queryPersonCode", personCode);
            json.put("queryGeneration", generation);
            json.put("nodeType", "1");
            json.put("treeType", defaultTreeType);
            json.put("md5", md5 == null ? "md5" : md5);
            json.put("otherMainClanPersonCode", otherMainClanPersonCode);
            json.put("otherClanPersonCode", otherClanPersonCode);
            json.put("enableSeekRoots", "0");
            json.put("mateShowType", "");
            // codeDetailMd5, codeGenMd5, codeMd5 and headMd5 must be non-null here as well,
            // because their length() is read directly.
            if (codeDetailMd5.length() > 0) {
                json.put("codeDetailMd5", codeDetailMd5);
            }
            if (codeGenMd5.length() > 0) {
                json.put("codeGenMd5", codeGenMd5);
            }
            if (codeMd5.length() > 0) {
                json.put("codeMd5", codeMd5);
            }
            json.put("headMd5", headMd5.length() > 0 ? headMd5 : "md5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = baseUrl + "/rest/v1.1/clan-trees";
        ApiHelper.setErrorToastEnabled(url, true);
        // Success goes to onUpdate, and error codes and failures go to onClear.
        ApiHelper.postRequest(url, json.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onUpdate(result, personCode);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.onClear();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onClear();
                }
            }
        }, context, "获取族谱伴侣树数据");
    }

    /**
     * @param personCode      person code
     * @param baseUrl         url to request
     * @param name            last name
     * @param clanBranchesId  clan branch id
     */
    public void requestRegisterTree(final String personCode, String baseUrl, String name,
                                    String clanBranchesId) {
        // The baseUrl parameter hides the field of the same name, so this request goes to the host
        // the caller gives. treeType is fixed to "2" and enableSeekRoots to "0".
        ArrayMap<String, String> params = new ArrayMap<>(16);
        params.put("lastName", name);
        params.put("queryGeneration", generation);
        params.put("queryPersonCode", personCode);
        params.put("clanBranchesId", clanBranchesId);
        params.put("treeType", "2");
        params.put("enableSeekRoots", "0");
        String url = baseUrl + "/rest/v1.1/register/clan-tree";
        String requestUrl = UrlBuilder.build(url, params);
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        // Success goes to onEdit, and error codes and failures go to onCancel.
        ApiHelper.getRequest(requestUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onEdit(result, personCode);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }, context, "注册获取族谱树信息");
    }

    /**
     * Re-reads the three settings from AppPrefs; only requests built after this call see the new
     * values.
     */
    public void loadConfig() {
        generation = AppPrefs.getGenerationShowType();
        defaultTreeType = AppPrefs.getPersonShowType();
        mateShowType = AppPrefs.getMateShowType();
    }

    public void detachCallback() {
        // Replies to requests already sent are then dropped, because each handler checks for null.
        this.callback = null;
    }

    public void setNormalFlag(String normalFlag) {
        this.normalFlag = normalFlag;
    }

    public void setSkipMd5(boolean skipMd5) {
        // Used and reset by the next requestTreeData; requestMateTree does not read it.
        this.skipMd5 = skipMd5;
    }

}
