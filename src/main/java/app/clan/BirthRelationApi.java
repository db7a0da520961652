/*
 * Wraps three clan-tree REST calls. Each is sent through ApiHelper with a ResponseCallback that
 * forwards the outcome to one listener field. loadBirthRelations issues a GET, uploadTreeData
 * issues a PUT to a path the caller supplies, and editCustomAppellation issues a PUT with a
 * two-field JSON body. Each listener field is read when the response arrives, not when the request
 * starts, so the listener set at that moment is the one called. With no listener set, the result
 * is dropped. Error codes and transport failures both map to the same onError call.
 */
package app.clan;

import android.content.Context;

import org.json.JSONObject;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

public class BirthRelationApi {

    /**
     * Passed to ApiHelper with every request and held for the life of this object.
     */
    private final Context context;

    public BirthRelationApi(Context context) {
        this.context = context;
    }

    public void loadBirthRelations() {
        // The host is read from the agent-admin web URL in AppPrefs on each call, so a change to
        // that preference applies from the next call on.
        String url = AppPrefs.getInstance().getAgentAdminWebUrl() + "/rest/v1.0/clan-persons/birth-relations";
        // Called with the exact URL string that the GET below uses.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                // The server's error code and message are discarded; the listener only learns that
                // the call failed.
                if (birthListListener != null) {
                    birthListListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (birthListListener != null) {
                    birthListListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (birthListListener != null) {
                    birthListListener.onSuccess(result);
                }
            }
        }, context, "\u83b7\u53d6\u51fa\u8eab\u5217\u8868");
    }

    /**
     * Receives the raw response body of loadBirthRelations as a String; parsing is left to the
     * implementer.
     */
    public interface BirthListListener {
        void onSuccess(String response);

        void onError();
    }

    //上传族谱资料
    public interface UploadListener {
        void onSuccess(String response);

        void onError();
    }

    //修改自定义称呼
    public interface AppellationListener {
        void onSuccess();

        void onError();
    }

    /**
     * These stay null until their setter is called, and every callback in this class checks for
     * null before using them.
     */
    private BirthListListener birthListListener;
    private UploadListener uploadListener;
    private AppellationListener appellationListener;

    public void setBirthListListener(BirthListListener birthListListener) {
        this.birthListListener = birthListListener;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setAppellationListener(AppellationListener appellationListener) {
        this.appellationListener = appellationListener;
    }

    /**
     * path is used as the full request URL: unlike the other two calls, it gets no base URL from
     * AppPrefs, and params is sent unchanged as the PUT body.
     */
    public void uploadTreeData(String path, String params) {
        ApiHelper.setErrorToastEnabled(path, true);
        ApiHelper.putRequest(path, params, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (uploadListener != null) {
                    uploadListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (uploadListener != null) {
                    uploadListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (uploadListener != null) {
                    uploadListener.onSuccess(result);
                }
            }
        }, context, "\u65cf\u8c31\u8d44\u6599\u4e0a\u4f20\u6240\u6709\u7f16\u8f91\u6570\u636e");
    }

    public void editCustomAppellation(String personCode, String customAppellation) {
        // Uses the site web URL, not the agent-admin URL that the other two calls in this class
        // use.
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/custom-appellation";
        ApiHelper.setErrorToastEnabled(url, true);
        JSONObject object = new JSONObject();
        // If a put throws, the exception is only printed and the request still goes out with
        // whatever fields were already set.
        try {
            object.put("personCode", personCode);
            object.put("customAppellation", customAppellation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.putRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String message) {
                if (appellationListener != null) {
                    appellationListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (appellationListener != null) {
                    appellationListener.onError();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (appellationListener != null) {
                    // The response body is not passed on, because this listener's onSuccess takes
                    // no arguments.
                    appellationListener.onSuccess();
                }
            }
        }, context, "\u4fee\u6539\u81ea\u5b9a\u4e49\u79f0\u547c");
    }
}
