/*
 * Manages a clan person's work experience records through the agent admin service: add with POST,
 * list with GET, update with PUT and remove with DELETE. Add and update send a body string the
 * caller has already built, while delete builds its own JSON body from the person code and branch
 * id. The query sends those same two values as URL parameters. Each operation has its own listener
 * field, read when the response arrives. Add, delete and update report a bare success or error,
 * and the query passes on the raw body.
 */
package app.clan;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import com.milario.util.LogUtil;

public class WorkExperienceApi {

    /**
     * Context passed to ApiHelper with every request.
     */
    private final Context context;

    private QueryCallback queryCallback;

    private DeleteCallback deleteCallback;

    private AddCallback addCallback;

    /**
     * Listener used only by updateWorkExperience.
     */
    private ModifyCallback modifyCallback;

    public WorkExperienceApi(Context context) {
        this.context = context;
    }

    /**
     * The body is posted exactly as given, so the caller is responsible for its JSON shape.
     */
    public void addWorkExperience(String body) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-persons/work-experiences";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, body, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (addCallback != null) {
                    addCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (addCallback != null) {
                    addCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (addCallback != null) {
                    addCallback.onSuccess();
                }
            }
        }, context, "添加工作经历");
    }

    public void deleteWorkExperience(String id, String clanPersonCode, String clanBranchId) {
        // Delete uses the v1.0 path, while add, query and update use v1.1. The record id is
        // appended as the last segment.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-persons/work-experiences/" + id;
        // The DELETE request carries a JSON body with clanPersonCode and clanBranchId. A null
        // value is dropped by org.json's put.
        JSONObject object = new JSONObject();
        try {
            object.put("clanPersonCode", clanPersonCode);
            object.put("clanBranchId", clanBranchId);
        } catch (JSONException e) {
            // A JSONException is printed and the request still goes out with any fields already
            // set.
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.deleteRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (deleteCallback != null) {
                    deleteCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (deleteCallback != null) {
                    deleteCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (deleteCallback != null) {
                    deleteCallback.onSuccess();
                }
            }
        }, context, "删除工作经历");
    }

    public void getWorkExperiences(String personCode, String clanBranchId) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-persons/work-experiences";
        // The person code and branch id are sent as query parameters here rather than in a body.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("clanPersonCode", personCode);
        map.put("clanBranchId", clanBranchId);
        url = UrlBuilder.buildUrl(url, map);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (queryCallback != null) {
                    queryCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (queryCallback != null) {
                    queryCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                // The full response body is logged before it is handed to the listener.
                LogUtil.log("获取个人工作经历：" + responseString);
                if (queryCallback != null) {
                    queryCallback.onSuccess(responseString);
                }
            }
        }, context, "获取个人工作经历");
    }

    /**
     * Each setter replaces the single listener for its operation.
     */
    public void setAddCallback(AddCallback addCallback) {
        this.addCallback = addCallback;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public void setQueryCallback(QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    public void setModifyCallback(ModifyCallback modifyCallback) {
        this.modifyCallback = modifyCallback;
    }

    /**
     * The key becomes the last path segment, and the caller's body is sent unchanged with PUT.
     */
    public void updateWorkExperience(String key, String body) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-persons/work-experiences/" + key;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, body, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (modifyCallback != null) {
                    modifyCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (modifyCallback != null) {
                    modifyCallback.onError();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                if (modifyCallback != null) {
                    modifyCallback.onSuccess();
                }
            }
        }, context, "修改工作经历");
    }

    /**
     * Add, delete and modify listeners report only success or error; only QueryCallback receives
     * the response body.
     */
    public interface AddCallback {
        void onSuccess();

        void onError();
    }

    public interface DeleteCallback {

        void onSuccess();

        void onError();
    }

    public interface ModifyCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Receives the raw body of getWorkExperiences, which is logged just before this callback runs.
     */
    public interface QueryCallback {

        void onSuccess(String responseString);

        void onError();
    }

}
