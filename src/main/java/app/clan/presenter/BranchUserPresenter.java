package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.BranchUserRequest;
import app.clan.callback.UserSearchCallback;

import com.milario.domain.BranchUserBean;
import com.milario.domain.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分支用户展示层类，负责协调分支用户数据模型与视图之间的交互。
 * 该类通过回调的方式从分支用户数据模型中获取数据，并将其展示到视图上。
 */
public class BranchUserPresenter {

    /**
     * 分支用户数据模型，负责与数据源进行交互。
     */
    private BranchUserRequest model;

    /**
     * 视图接口，用于更新UI。
     */
    private UserSearchCallback view;

    /**
     * 构造函数，初始化分支用户数据模型。
     *
     * @param context 上下文对象，用于初始化数据模型。
     */
    public BranchUserPresenter(Context context) {
        model = new BranchUserRequest(context);
    }

    /**
     * 加载分支用户数据。
     * 调用模型方法从数据源获取数据，并通过回调更新视图。
     */
    public void loadBranchUsers(String codes) {
        if (model != null){
            model.queryBranchUsers(codes);
            model.setCallback(new BranchUserRequest.BranchUserCallback() {
                @Override
                public void onError() {
                    // A failed query is reported as onUserSearchEmpty, since this path has no
                    // separate error callback on the view.
                    if (view != null)
                        view.onUserSearchEmpty();
                }

                @Override
                public void onSuccess(String response) {
                    BranchUserBean branchUserBean = JsonParser.fromJson(response, BranchUserBean.class);
                    // When the response does not parse, the view still receives onUsersFound, with
                    // an empty list.
                    List<UserBean> users = new ArrayList<>();
                    if (branchUserBean != null)
                        users.addAll(branchUserBean.getData());
                    if (view != null)
                        view.onUsersFound(users);
                }
            });
        }
    }

    /**
     * 释放资源：在视图销毁时调用，防止内存泄漏，
     * 并确保后续不再引用视图。
     */
    public void release() {
        // Clearing the view stops pending callbacks from reaching it. Clearing the model makes
        // later loads do nothing.
        if (view != null)
            view = null;
        if (model != null)
            model = null;
    }

    /**
     * 设置视图接口，用于更新UI。
     *
     * @param callback 视图接口实例。
     */
    public void setView(UserSearchCallback callback) {
        this.view = callback;
    }
}
