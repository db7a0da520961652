/*
 * Registers a lost family member as a node attached to a reference person. It posts a JSON body
 * built from the typed clue text and the Bundle passed in. Bundle flags decide both the body and
 * the endpoint: service_clan switches to the customer-service path, collect_lan adds orgId, taskId
 * and type, and agent_user sets type. The result goes to an optional NodeAddListener, and failures
 * and error codes both become onError.
 */
package app.clan;

import android.app.Activity;
import android.os.Bundle;

import com.milario.application.MyApplication;
import com.alronor.app.alronor.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：家族失散节点加入相关接口请求
 */
public class LostNodeRequest {

    private Activity activity;
    private NodeAddListener listener;

    public LostNodeRequest(Activity activity) {
        this.activity = activity;
    }

    public void setListener(NodeAddListener listener) {
        this.listener = listener;
    }

    public void addLostNode(String clues, Bundle args) {
        JSONObject node = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        // Declared outside the try so the URL choice below can read it. If a JSONException happens
        // before it is assigned, it stays false and the clan-persons path is used.
        boolean serviceClan = false;
        try {
            node.put("nodeType", "lost");
            node.put("referencePersonCode", args.getString("personCode"));
            node.put("clues", clues);
            node.put("personName", args.getString("personName"));
            jsonParams.put("node", node);
            // getClanTreeCodeOther must return non-null, since length() is called on it. Both
            // branches end up sending the stored value, so an empty code is sent as "".
            String clanTreeCode = AppPrefs.getClanTreeCodeOther();
            if (clanTreeCode.length() > 0) {
                jsonParams.put("clanTreeCode", clanTreeCode);
            } else {
                jsonParams.put("clanTreeCode", "");
            }
            jsonParams.put("clanBranchId", AppPrefs.getClanBranchIdOther(activity));
            boolean collectLan = args.getBoolean("collect_lan", false);
            serviceClan = args.getBoolean("service_clan", false);
            boolean agentUser = args.getBoolean("agent_user", false);
            if (collectLan) {
                jsonParams.put("orgId", args.getString("orgId"));
                jsonParams.put("taskId", AppPrefs.getInstance().getTaskId());
                jsonParams.put("type", "0");
            }
            // This runs after the collect_lan block, so when both flags are true, type ends as "1"
            // and overwrites the "0".
            if (agentUser) {
                jsonParams.put("type", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url;
        if (serviceClan) {
            url = baseUrl + "/rest/v1.0/customer-service-operate";
        } else {
            url = baseUrl + "/rest/v1.1/clan-persons";
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, jsonParams.toString(), new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError();
                }
            }
        }, activity, MyApplication.getInstance().getString(R.string.add_wait_connect_node));
    }

    public interface NodeAddListener {
        void onSuccess(String response);

        void onError();
    }
}
