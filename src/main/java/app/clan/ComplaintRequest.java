/*
 * Submits a complaint or feedback entry by POSTing a JSON body to the business web URL's
 * complaints endpoint. submitComplaint joins the attached file ids with commas and copies fields
 * from the params map. It clears the respondent fields unless the complaint type is "01" or "02".
 * The raw response goes to ComplaintCallback.onSuccess, and error codes and failures both become
 * onError.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintRequest {
    private final Context context;
    private ComplaintCallback callback;

    public interface ComplaintCallback {
        void onSuccess(String result);
        void onError();
    }

    public ComplaintRequest(Context context) {
        this.context = context;
    }

    public void submitComplaint(String[] fileIds, Map<String, String> params) {
        // Joins the ids with commas and no trailing comma, so {"a","b","c"} gives "a,b,c" and a
        // single id gives just that id. A null or empty array leaves the builder empty.
        StringBuilder fileBuilder = new StringBuilder();
        if (fileIds != null) {
            for (int i = 0; i < fileIds.length; i++) {
                if (i < fileIds.length - 1) {
                    fileBuilder.append(fileIds[i]).append(",");
                } else {
                    fileBuilder.append(fileIds[i]);
                }
            }
        }

        // params must contain complaintType, because equals is called on it below.
        String complaintType = params.get("complaintType");
        JSONObject obj = new JSONObject();
        try {
            obj.put("complaintContentOther", params.get("complaintContentOther"));
            obj.put("complaintType", complaintType);

            // Only types "02" and "01" carry a respondent target and a content type. Any other
            // type sends both as empty strings.
            if (complaintType.equals("02") || complaintType.equals("01")) {
                obj.put("respondentTargetId", params.get("respondentTargetId"));
                obj.put("complaintContentType", params.get("complaintContentType"));
            } else {
                obj.put("respondentTargetId", "");
                obj.put("complaintContentType", "");
            }

            if (fileBuilder.length() != 0) {
                // org.json writes a StringBuilder value as its quoted text, so the body carries
                // the joined string, for example "a,b,c".
                obj.put("userFileIds", fileBuilder);
            } else {
                obj.put("userFileIds", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = AppPrefs.getInstance().getBusinessWebUrl() + "/rest/v1.0/complaints";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, obj.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) callback.onError();
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) callback.onError();
            }
        }, context, "意见与反馈");
    }

    public void setCallback(ComplaintCallback callback) {
        this.callback = callback;
    }
}
