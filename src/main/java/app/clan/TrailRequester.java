/*
 * Offers two operations. addTrail POSTs a new trail record and ignores every response. loadTree
 * requests tree data through a ClanTreeRequester that reports back through this object's listener
 * methods. The only results that reach the optional TrailCallback come from loadTree.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.listener.TreeActionListener;
import app.tree.request.ClanTreeRequester;

import com.milario.domain.RequestTreeDataParameter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 足迹数据请求者
 */

public class TrailRequester implements TreeActionListener {

    private final Context context;
    private final ClanTreeRequester treeHelper;

    /**
     * Set through setCallback and read when the requester reports back; if it is null, tree
     * results are dropped.
     */
    private TrailCallback callback;

    public TrailRequester(Context context) {
        this.context = context;
        // Passes itself as the listener. Only onAdd (reported as success with the result) and
        // onRefresh (reported as an error) reach the callback.
        treeHelper = new ClanTreeRequester(this, context);
    }

    /**
     * 添加新足迹
     * @param clanBranchId 支系ID
     * @param clanPersonCode 人员代码
     */
    public void addTrail(String clanBranchId, String clanPersonCode, int index) {
        // This is the full request URL; all data goes in the JSON body.
        String baseUrl = AppPrefs.getInstance().getSiteWebUrl()
                + "/rest/v1.0/trails/latest-trails";

        JSONObject param = new JSONObject();
        try {
            param.put("clanBranchesId", clanBranchId);
            param.put("clanPersonCode", clanPersonCode);
            // index is sent as a JSON string, not a number, e.g. 1 becomes "1".
            param.put("index", String.valueOf(index));
        } catch (JSONException e) {
            // If building the body throws, the trace is printed and the POST is still sent with
            // whatever fields were added.
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(baseUrl, true);
        ApiHelper.postRequest(baseUrl, param.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onSuccess(String response) {

            }
        }, context, "添加新足迹");

    }

    /**
     * 加载树数据
     */
    public void loadTree(String personCode, String branchId) {
        RequestTreeDataParameter parameter = new RequestTreeDataParameter();
        parameter.setPersonCode(personCode);
        // Seek-roots and filtering are both fixed at "0", and no tree type or other-clan flag is
        // set, unlike AncestralBranchLoader.loadTreeData.
        parameter.setEnableSeekRoots("0");
        parameter.setClanBranchId(branchId);
        parameter.setIsFilter("0");
        if (treeHelper != null) {
            treeHelper.requestTreeData(parameter);
        }
    }

    public void setCallback(TrailCallback callback) {
        this.callback = callback;
    }

    // --- TreeActionListener 实现 ---
    @Override
    public void onCancel() {

    }

    @Override
    public void onAdd(String result, String personCode) {
        if (callback != null) {
            // personCode is dropped. TrailCallback.onSuccess receives only the result.
            callback.onSuccess(result);
        }
    }

    @Override
    public void onEdit(String result, String personCode) {

    }

    @Override
    public void onRefresh() {
        if (callback != null) {
            // A refresh signal from the requester is reported to the callback as an error.
            callback.onError();
        }
    }

    @Override
    public void onUpdate(String result, String personCode) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onRename(String result, String personCode) {

    }

    @Override
    public void onClose() {

    }


    /**
     * 足迹数据回调接口
     */
    public interface TrailCallback {
        void onSuccess(String result);
        void onError();
    }


}
