/*
 * Reads and writes a person's settings for which other parents are shown. loadDisplaySettings
 * sends a GET to a URL supplied by the caller and passes the raw response to a
 * DisplayLoadCallback. saveDisplaySettings sends a JSON body with a PUT to a fixed endpoint and
 * reports the outcome to a DisplaySaveCallback. Both calls turn error toasts off for their URL, so
 * errors surface only through the callbacks, which are optional and read when the response
 * arrives.
 */
package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼祧显示设置
 */

public class ParentDisplaySettings {
    private final Context mContext;
    private DisplaySaveCallback displaySaveCallback;
    private DisplayLoadCallback displayLoadCallback;

    public ParentDisplaySettings(Context context) {
        this.mContext = context;
    }

    public void loadDisplaySettings(String url) {
        // With toasts off, the load callback's onError is the only sign of a server error code.
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                if (displayLoadCallback != null) {
                    displayLoadCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onSuccess(String response) {
                if (displayLoadCallback != null) {
                    displayLoadCallback.onSuccess(response);
                }
            }
        }, mContext, "获取兼祧显示设置数据");
    }

    /**
     * res is stored unchanged as noDisplayParentFlags; its format is up to the caller.
     */
    public void saveDisplaySettings( String perCode, String res) {
        String url = AppPrefs.getInstance().getAgentAdminWebUrl()
                + "/rest/v1.0/clan-persons/other-parents";

        JSONObject param = new JSONObject();
        try {
            param.put("clanPersonCode", perCode);
            param.put("noDisplayParentFlags",res);
        } catch (JSONException e) {
            // If building the body throws, the trace is printed and the PUT is still sent with
            // whatever fields were added.
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, false);
        ApiHelper.putRequest(url, param.toString(), new ResponseCallback() {
            @Override
            public void onErrorCode(String code, String msg) {
                if (displaySaveCallback != null) {
                    displaySaveCallback.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Unlike load, save reports both server error codes and transport failures to
                // onError.
                if (displaySaveCallback != null) {
                    displaySaveCallback.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (displaySaveCallback != null) {
                    // The save callback receives no response body, only the fact of success.
                    displaySaveCallback.onSuccess();
                }
            }
        }, mContext, "上传兼祧显示设置数据");
    }

    public void setDisplaySaveCallback(DisplaySaveCallback callback) {
        this.displaySaveCallback = callback;
    }

    public void setDisplayLoadCallback(DisplayLoadCallback callback) {
        this.displayLoadCallback = callback;
    }

    /**
     * 显示设置数据回调接口
     */
    public interface DisplaySaveCallback {
        void onSuccess();
        void onError();
    }

    /**
     * 显示设置加载回调接口
     */
    public interface DisplayLoadCallback {
        void onSuccess(String response);
        void onError();
    }
}
