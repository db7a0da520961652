/*
 * Lists and restores people held in a clan tree's recycle bin on the agent admin server.
 * loadRecycleBin pages through the bin for the branch stored in AppPrefs, filtered by name, and
 * passes the raw page to RecycleListener. restorePerson sends a PUT for one person. On success, it
 * returns the caller's list position and the person's code, mate and node type through
 * RestoreListener, with no data taken from the response. releaseContext clears the context that
 * later requests pass to ApiHelper.
 */
package app.clan;

import android.content.Context;
import android.util.ArrayMap;

import com.milario.bean.ClanRecycleBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 描述：族谱回收站相关网络请求
 */
public class RecycleBinRequest {

    /**
     * Not final, because releaseContext can null it. Requests made after that call pass null as
     * the context.
     */
    private Context context;
    private RecycleListener recycleListener;
    private RestoreListener restoreListener;

    public RecycleBinRequest(Context context) {
        this.context = context;
    }

    public void setListener(RecycleListener recycleListener) {
        this.recycleListener = recycleListener;
    }

    public void setRestoreListener(RestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    public void loadRecycleBin(String searchName, int currPage) {
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        String url = baseUrl + "/rest/v1.0/clan-persons/recycle-person";
        String clanBranchId = AppPrefs.getClanBranchId(context);

        Map<String, String> map = new ArrayMap<>();
        map.put("clanBranchId", clanBranchId);
        map.put("personName", searchName);
        // currPage is sent as text, so 2 becomes "2". searchName is sent unchecked.
        map.put("currPage", "" + currPage);
        String newUrl = UrlBuilder.build(url, map);

        // 提示错误消息
        ApiHelper.setErrorToastEnabled(newUrl, true);
        ApiHelper.getRequest(newUrl, new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (recycleListener != null) {
                    recycleListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (recycleListener != null) {
                    recycleListener.onSuccess(response);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (recycleListener != null) {
                    recycleListener.onError();
                }
            }
        }, context, "查询族谱回收站");
    }

    public void releaseContext() {
        if (context != null) {
            context = null;
        }
    }

    /**
     * position is not sent. Like personCode, mate and nodeType, it is captured in a final local
     * and returned unchanged through onRestored.
     */
    public void restorePerson(final int position, final ClanRecycleBean.PersonInfo personInfo) {
        String baseUrl = AppPrefs.getInstance().getAgentAdminWebUrl();
        final String personCode = personInfo.getClanPersonCode();
        final String nodeType = personInfo.getNodeType();
        final String mate = personInfo.getMate();
        String url = baseUrl + "/rest/v1.0/clan-persons/recovery/" + personCode;

        // Builds a nested payload, and personCode also forms the last URL path segment. For code
        // P1, the body has a single param field whose value is the text of an object holding
        // referencePersonCode "", type "" and clanPersonCode "P1". The inner object is therefore
        // sent as a string, not as an object, and its key order follows HashMap iteration.
        Map<String, String> params = new HashMap<>(16);
        params.put("referencePersonCode", "");
        params.put("type", "");
        params.put("clanPersonCode", personCode);
        JSONObject jsonObject = new JSONObject(params);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("param", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, jsonParams.toString(), new ResponseCallback() {
            @Override
            public void onFailure(Throwable cause) {
                if (restoreListener != null) {
                    restoreListener.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (restoreListener != null) {
                    restoreListener.onRestored(position, personCode, mate, nodeType);
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (restoreListener != null) {
                    restoreListener.onError();
                }
            }
        }, context, "恢复节点人员");
    }

    public interface RecycleListener {
        void onSuccess(String response);

        void onError();
    }

    public interface RestoreListener {
        void onRestored(int position, String personCode, String mate, String nodeType);

        void onError();
    }
}
