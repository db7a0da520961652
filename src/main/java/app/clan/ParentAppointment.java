/*
 * Looks up the spouses of a person's father and appoints a person's mother. It chooses between
 * customer-service and regular endpoints from flags in the Bundle given at construction.
 * queryFatherMates issues a GET with type, tree code and optional task parameters, then passes the
 * raw text to FatherMatesCallback. appointMother sends a PUT with a JSON body and reports only
 * success or failure. Both requests map server error codes and transport failures to onError. The
 * Bundle is read without a null check, so it must not be null when either method runs.
 */
package app.clan;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import com.alronor.app.alronor.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class ParentAppointment {

    private final Context context;
    private FatherMatesCallback fatherMatesCallback;
    private MotherCallback motherCallback;
    /**
     * Holds the service_clan, collect_lan and agent_user flags and the orgId string that the
     * request methods read.
     */
    private Bundle args;

    public ParentAppointment(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    public void queryFatherMates(String personCode, String type) {
        String dataUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        Map<String, String> params = new ArrayMap<String, String>(16);
        // The caller's type is the default and may be overwritten below; on the non-service path
        // it is sent unchanged.
        params.put("type", type);

        String treeCode;
        if (args.getBoolean("service_clan")) {
            // When collect_lan and agent_user are both set, agent_user wins because it is checked
            // last: type becomes "0" and then "1", while taskId and orgId stay in the map.
            if (args.getBoolean("collect_lan")) {
                params.put("type", "0");
                params.put("taskId", AppPrefs.getInstance().getTaskId());
                params.put("orgId", args.getString("orgId"));
            }
            if (args.getBoolean("agent_user"))
                params.put("type", "1");
            dataUrl += "/rest/v1.0/customer-service-operate/father-mates/" + personCode;
            // In service mode the tree code comes from the service tree code; otherwise it comes
            // from the regular clan tree code.
            treeCode = AppPrefs.getServiceClanTreeCode();
        } else {
            dataUrl += "/rest/v1.0/clan-persons/father-mates/" + personCode;
            treeCode = AppPrefs.getClanTreeCode();
        }

        // An empty tree code is sent as an empty string, so clanTreeCode is always present.
        if (treeCode.length() > 0)
            params.put("clanTreeCode", treeCode);
        else
            params.put("clanTreeCode", "");
        String dataUrl2 = UrlBuilder.buildUrl(dataUrl, params);
        ApiHelper.setErrorToastEnabled(dataUrl2, true);
        ApiHelper.getRequest(dataUrl2, new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (fatherMatesCallback != null) fatherMatesCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (fatherMatesCallback != null) fatherMatesCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (fatherMatesCallback != null) fatherMatesCallback.onSuccess(result);
            }
        }, context, "查询父亲配偶");
    }

    public void setFatherMatesCallback(FatherMatesCallback callback) {
        this.fatherMatesCallback = callback;
    }

    public void setMotherCallback(MotherCallback callback) {
        this.motherCallback = callback;
    }

    public void appointMother(String treeCode, String branchId) {
        JSONObject param = new JSONObject();
        try {
            // The first argument is sent as clanPersonCode and the second as motherCode, whatever
            // names the parameters carry.
            param.put("clanPersonCode", treeCode);
            param.put("motherCode", branchId);
            param.put("type", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String treeUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        if (args.getBoolean("service_clan")) {
            treeUrl += "/rest/v1.0/customer-service-operate/appoint-mother";
        } else {
            treeUrl += "/rest/v1.0/edit-clan-pedigree/appoint-mother";
        }
        ApiHelper.setErrorToastEnabled(treeUrl, true);
        ApiHelper.putRequest(treeUrl, param.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String errorCode, String errorMessage) {
                if (motherCallback != null) motherCallback.onError();
            }

            @Override
            public void onFailure(Throwable ex) {
                if (motherCallback != null) motherCallback.onError();
            }

            @Override
            public void onSuccess(String result) {
                if (motherCallback != null) motherCallback.onSuccess();
            }
        }, context, context.getString(R.string.upload_select_mother));
    }

    public interface MotherCallback {
        void onSuccess();
        void onError();
    }

    public interface FatherMatesCallback {
        void onSuccess(String result);
        void onError();
    }
}
