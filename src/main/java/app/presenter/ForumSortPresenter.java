/*
 * Connects a screen's Context to a ForumRequest that is constructed with this presenter. Request
 * methods forward to that request object. Result methods parse response JSON into forum category
 * models or right-side post lists, then call the listener set through the matching setter.
 * Category results are parsed by hand with org.json and post lists through JsonParser; empty and
 * success notifications go to a listener's onFail or onSuccess.
 */
package app.presenter;

import android.content.Context;

import com.galnero.forum.model.ForumSortModel;
import com.galnero.forum.model.QuanSortRightBean;

import app.callback2.ActionSuccessCallback;
import app.callback2.ForumSortCallback;
import app.callback2.QuanSortRightCallback;
import app.chat.util.JsonParser;
import app.clan.request2.ForumRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumSortPresenter {

    /**
     * Package-private and set to null by releaseContext; the request object is handed this context
     * only once, in the constructor.
     */
    Context context;

    private ForumRequest model = null;
    private ForumSortCallback sortListener = null;
    private QuanSortRightCallback quanSortListener = null;
    private ActionSuccessCallback forumSuccessListener = null;

    public ForumSortPresenter(Context context) {
        this.context = context;
        this.model = new ForumRequest(context, this);
    }

    /*获取分类*/
    public void requestSortCategories() {
        model.queryForumCategories();
    }

    /**
     * Builds one ForumSortModel per element of data.categoryList, copying categoryName and
     * category with optString. A missing data object or an empty array still reaches the listener
     * with an empty list. A body that is not valid JSON is caught, and then the listener is not
     * called.
     */
    public void onForumSortResult(String result) {
        List<ForumSortModel> sortList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONObject data = jsonObj.optJSONObject("data");
            if (data != null) {
                JSONArray categoryList = data.optJSONArray("categoryList");
                if (categoryList != null && categoryList.length() > 0) {
                    for (int i = 0; i < categoryList.length(); i++) {
                        JSONObject object = categoryList.getJSONObject(i);
                        ForumSortModel info = new ForumSortModel();
                        info.setCategoryName(object.optString("categoryName"));
                        info.setCategory(object.optString("category"));
                        sortList.add(info);
                    }
                }
            }
            if (sortListener != null) {
                sortListener.onLoaded(sortList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*门户右侧列表*/
    public void requestQuanSort(int pageIndex, int pageSize, List<ForumSortModel> sortList) {
        // Passes the page index, page size and current category list unchanged to queryForumPosts.
        model.queryForumPosts(pageIndex, pageSize, sortList);
    }

    public void notifyQuanSortEmpty() {
        if (quanSortListener != null) {
            quanSortListener.onFail();
        }
    }

    /**
     * Parses the total page count straight from the data's string, so "3" gives 3, and copies the
     * posts into a new list. The listener gets 0 and an empty list when parsing fails or data is
     * missing.
     */
    public void onQuanSortResult(String result) {
        List<QuanSortRightBean.QuanSortRightInfo> forumList = new ArrayList<>();
        int totalPage = 0;
        QuanSortRightBean info = JsonParser.parse(result, QuanSortRightBean.class);
        if (info != null) {
            QuanSortRightBean.ForumListInfo forumInfo = info.getData();
            if (forumInfo != null) {
                totalPage = Integer.valueOf(forumInfo.getTotalPage());
                forumList.addAll(forumInfo.getForumList());
            }
        }
        if (quanSortListener != null) {
            quanSortListener.onLoaded(totalPage, forumList);
        }
    }

    public void releaseContext() {
        this.context = null;
    }

    public void setSortListener(ForumSortCallback sortListener) {
        this.sortListener = sortListener;
    }

    public void setQuanSortListener(QuanSortRightCallback quanSortListener) {
        this.quanSortListener = quanSortListener;
    }

    public void requestForumPost(HashMap<String, Object> params) {
        model.createPost(params);
    }

    /**
     * Reports to the same listener as onForumSuccess, but through onFail.
     */
    public void notifyForumSuccessEmpty() {
        if (forumSuccessListener != null) {
            forumSuccessListener.onFail();
        }
    }

    /**
     * Calls onSuccess without passing the result string.
     */
    public void onForumSuccess(String result) {
        if (forumSuccessListener != null) {
            forumSuccessListener.onSuccess();
        }
    }

    public void setForumSuccessListener(ActionSuccessCallback forumSuccessListener) {
        this.forumSuccessListener = forumSuccessListener;
    }

    public void clearState() {

    }
}
