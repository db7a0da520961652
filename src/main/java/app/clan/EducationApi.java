/*
 * Provides create, read, update and delete calls for a clan person's education experiences, each
 * sent through ApiHelper and reported to its own listener field. Add and the list load use the
 * v1.1 collection path. Update and delete append the record id to the path, update under v1.1 and
 * delete under v1.0. Add and update send a JSON string the caller has already built, while delete
 * and load build their own parameters from the person code and branch id. Only the load call
 * forwards the response body; the others report success with no data.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class EducationApi {

    private final Context context;

    public EducationApi(Context context) {
        this.context = context;
    }

    /**
     * params is sent unchanged as the POST body; this class neither builds nor checks it.
     */
    public void addEducation(String params) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-persons/education-experiences";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, params, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (addListener != null) {
                    addListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (addListener != null) {
                    addListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (addListener != null) {
                    addListener.onSuccess();
                }
            }
        }, context, "\u6dfb\u52a0\u4e2a\u4eba\u6559\u80b2\u7ecf\u5386");
    }

    public interface AddListener {
        void onSuccess();

        void onError();
    }

    private AddListener addListener;

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    //删除具体的某一条数据
    public void deleteEducation(String clanPersonCode, String clanBranchId, String educationId) {
        // educationId is appended as a path segment without encoding, so it must be URL-safe. A
        // null id becomes the text "null" in the path.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-persons/education-experiences/" + educationId;

        ApiHelper.setErrorToastEnabled(url, true);
        // This DELETE carries a JSON body holding the person code and branch id, in addition to
        // the id in the path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clanPersonCode", clanPersonCode);
            jsonObject.put("clanBranchId", clanBranchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.deleteRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (deleteListener != null) {
                    deleteListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (deleteListener != null) {
                    deleteListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (deleteListener != null) {
                    deleteListener.onSuccess();
                }
            }
        }, context, "\u5220\u9664\u67d0\u6761\u6559\u80b2\u7ecf\u5386");
    }

    public interface DeleteListener {
        void onSuccess();

        void onError();
    }

    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    //获取列表
    public void loadEducation(String clanPersonCode, String clanBranchId) {
        // Same v1.1 path as addEducation, but read with a GET that carries both ids in the query
        // string.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-persons/education-experiences";
        Map<String, String> params = new ArrayMap<>();
        params.put("clanPersonCode", clanPersonCode);
        params.put("clanBranchId", clanBranchId);
        url = UrlBuilder.buildUrl(url, params);
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (loadListener != null) {
                    loadListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (loadListener != null) {
                    loadListener.onSuccess(result);
                }
            }
        }, context, "\u83b7\u53d6\u4e2a\u4eba\u6559\u80b2\u7ecf\u5386");
    }

    /**
     * The only listener in this class that receives the response body.
     */
    public interface LoadListener {
        void onSuccess(String response);

        void onError();
    }

    private LoadListener loadListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    //修改教育经历
    public void updateEducation(String educationId, String params) {
        // Uses the same id-in-path form as deleteEducation, but under v1.1 and with a PUT whose
        // body is the caller's params string.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.1/clan-persons/education-experiences/" + educationId;
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, params, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (updateListener != null) {
                    updateListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (updateListener != null) {
                    updateListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (updateListener != null) {
                    updateListener.onSuccess();
                }
            }
        }, context, "\u4fee\u6539\u6559\u80b2\u7ecf\u5386");
    }

    public interface UpdateListener {
        void onSuccess();

        void onError();
    }

    private UpdateListener updateListener;

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
