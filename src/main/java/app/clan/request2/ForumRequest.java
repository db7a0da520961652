/*
 * Wraps three forum endpoints under the forum base URL: listing categories, listing posts for a
 * category page and creating a post. Each method sends one ApiHelper request with the error toast
 * enabled for its URL and routes success or an error code into a ForumSortPresenter callback,
 * while every onFailure is empty. queryForumPosts takes the caller's category list and a position,
 * where position 0 means no filter, and createPost forwards an arbitrary key map as the JSON body.
 */
package app.clan.request2;

import android.content.Context;

import com.galnero.forum.model.ForumSortModel;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.common.ToastHelper;
import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.presenter.ForumSortPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumRequest {

    private Context context;
    private ForumSortPresenter view;

    /**
     * Context is passed to every request and is also used by createPost to resolve its warning
     * text.
     */
    public ForumRequest(Context context, ForumSortPresenter forumSortPresenter) {
        this.context = context;
        this.view = forumSortPresenter;
    }

    //查询圈子分类
    public void queryForumCategories() {
        String url = AppPrefs.getInstance().getForumBaseUrl() + "/rest/v1.0/mini-program-categories";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // An error code calls clearState; success passes the raw body to
                        // onForumSortResult.
                        view.clearState();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onForumSortResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询圈子分类");
    }

    //查询论坛列表
    public void queryForumPosts(int position, int currentPage, List<ForumSortModel> mForumSortModels) {
        String targetCategory = "";
        String findExt = "";

        // Position 0 sends an empty category with findExt "1"; any other position sends that
        // model's category with findExt "0", so the list must have an entry at position, for
        // example position 2 reading element 2.
        if (position != 0) {
            targetCategory = mForumSortModels.get(position).getCategory();
            findExt = "0";
        } else {
            targetCategory = "";
            findExt = "1";
        }

        String url = AppPrefs.getInstance().getForumBaseUrl() + "/rest/v1.0/mini-programs/for-send-posts";
        HashMap<String, String> parameter = new HashMap<String, String>(16);
        parameter.put("currPage", "" + currentPage);
        parameter.put("category", targetCategory);
        parameter.put("findExt", findExt);

        String mRequestUrl = UrlBuilder.buildUrl(url, parameter);
        ApiHelper.setErrorToastEnabled(mRequestUrl, true);
        ApiHelper.getRequest(mRequestUrl
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        view.notifyQuanSortEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onQuanSortResult(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "查询论坛列表");
    }

    //发帖
    public void createPost(HashMap<String, Object> messageMap) {
        if (messageMap == null)
            return;

        JSONObject parameter = new JSONObject();
        // Every entry is copied unchanged; an entry whose put throws is printed and skipped while
        // the rest are still sent.
        for (Map.Entry<String, Object> entry : messageMap.entrySet()) {
            try {
                parameter.put(entry.getKey(), entry .getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String url = AppPrefs.getInstance().getForumBaseUrl() + "/rest/v1.0/posts";
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.postRequest(url, parameter.toString()
                , new ResponseCallback() {
                    @Override
                    public void onErrorCode(String errorCode, String message) {
                        // On an error code a warning from R.string.post_send_err is shown before
                        // notifyForumSuccessEmpty, so context must be able to resolve resources
                        // when the response arrives.
                        ToastHelper.getInstance().showWarning(context.getString(R.string.post_send_err));
                        view.notifyForumSuccessEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onForumSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }
                , context, "发帖");
    }

}
