/*
 * Posts relative-circle and jump-to-member requests to the site URL and passes each reply to a
 * TreeEventListener. Each request has one listener method for success and one shared by error
 * codes and failures. Generation, mate show type and tree type are copied from AppPrefs at
 * construction, and only generation can be reloaded, through refreshGeneration.
 */
package app.tree.request;

import android.content.Context;

import app.chat.AppPrefs;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.listener.TreeEventListener;

import com.milario.domain.RequestTreeDataParameter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲友树请求器：请求亲戚圈数据和跳转数据。
 * <p>通过 {@link TreeEventListener} 回调请求结果。</p>
 */
public class RelativeTreeRequester {

    private final TreeEventListener callback;
    private final Context context;
    private final String mateShowType;
    private String generation;
    private String treeType;

    public RelativeTreeRequester(TreeEventListener callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.generation = AppPrefs.getGenerationShowType();
        this.mateShowType = AppPrefs.getMateShowType();
        this.treeType = AppPrefs.getPersonShowType();
    }

    /**
     * 请求亲戚数据
     *
     * @param param 参数
     */
    public void requestRelativeCircle(RequestTreeDataParameter param) {
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/relative-trees";
        JSONObject request = new JSONObject();
        try {
            request.put("queryPersonCode", param.getPersonCode());
            request.put("queryGeneration", generation);
            // The md5 values are sent exactly as the parameter holds them, with no placeholder for
            // empty ones.
            request.put("codeMd5", param.getCodeMd5());
            request.put("md5", param.getMd5());
            request.put("headMd5", param.getHeadMd5());
            request.put("codeGenMd5", param.getCodeGenMd5());
            request.put("codeDetailMd5", param.getCodeDetailMd5());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        // Success goes to onSelect with the parameter's person code, which is read again when the
        // reply arrives; error codes and failures go to onFinish.
        ApiHelper.postRequest(url, request.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSelect(result, param.getPersonCode());
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, context, "获取亲戚圈数据");
    }

    /**
     * 请求跳转到某个成员的数据
     *
     * @param personCode  person code
     */
    public void requestJumpData(String personCode) {
        JSONObject request = new JSONObject();
        String url = AppPrefs.getInstance().getSiteWebUrl() + "/rest/v1.0/clan-trees/operations/001";
        try {
            request.put("queryPersonCode", personCode);
            request.put("queryGeneration", generation);
            // enableSeekRoots and isNormal are fixed at "1"; the other values come from the
            // snapshot taken at construction, except generation, which refreshGeneration can
            // reload.
            request.put("enableSeekRoots", "1");
            request.put("isNormal", "1");
            request.put("mateShowType", mateShowType);
            request.put("treeType", treeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.setErrorToastEnabled(url, true);
        // Success goes to onLoad with the body only; error codes and failures go to onStart.
        ApiHelper.postRequest(url, request.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onLoad(result);
                }
            }

            @Override
            public void onErrorCode(String code, String message) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }, context, "获取跳转数据");
    }

    public void refreshGeneration() {
        // mateShowType and treeType keep their construction values, so a change to those
        // preferences needs a new requester.
        this.generation = AppPrefs.getGenerationShowType();
    }

}
