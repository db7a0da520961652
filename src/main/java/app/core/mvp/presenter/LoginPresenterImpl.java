package app.core.mvp.presenter;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.SearchResultCallback;
import app.clan.request2.UserAccountApi;
import app.core.mvp.view.LoginView;
import app.presenter.LoginFlow;

/**
 * 登录页的 presenter：账号校验、登录和邀请注册交给 LoginFlow，结果转给 LoginView。
 */
public class LoginPresenterImpl {

    private LoginFlow loginFlow;
    private UserAccountApi accountApi;
    private LoginView view;

    public LoginPresenterImpl(Activity activity) {
        loginFlow = new LoginFlow(activity);
        accountApi = new UserAccountApi(activity, loginFlow);
    }

    public void attachView(LoginView loginView) {
        this.view = loginView;
        loginFlow.setView(new SearchResultCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.onRegisterRequired();
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.onFinish();
                }
            }

            @Override
            public void onLoaded(List<Map<String, Object>> list, HashMap<String, String> params, boolean isMore) {
                if (view != null) {
                    view.onLoaded(list, params, isMore);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.onError(errorMsg);
                }
            }

            @Override
            public void onWarning(String warningMsg) {
                if (view != null) {
                    view.onWarning(warningMsg);
                }
            }
        });
    }

    public void setCheckAccountListener(LoginFlow.StageListener listener) {
        loginFlow.setStageListener(listener);
    }

    /**
     * Asks the server about the account (stage: "0" = not registered); the answer reaches the
     * check-account listener.
     */
    public void checkAccount(String config, String areaCode, String account) {
        accountApi.checkAccountStage(config, areaCode, account);
    }

    public void beginLogin(HashMap<String, String> params) {
        loginFlow.beginLogin(params);
    }

    public void registerOrJoin(String regionId, String orgId, boolean isShow) {
        loginFlow.registerOrJoin(regionId, orgId, isShow);
    }

    public void unSubscribe() {
        view = null;
        loginFlow.cancelPending();
        accountApi.releaseContext();
    }
}
