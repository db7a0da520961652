package app.core.mvp.view;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面：登录流程的各个结果。
 */
public interface LoginView {

    /**
     * The account has no clan region yet; regionId tells where the choice comes from.
     */
    void onError(String regionId);

    /**
     * Code 303: log in with a password or code on the next page.
     */
    void onWarning(String regionId);

    /**
     * Organisations the invited user can join.
     */
    void onLoaded(List<Map<String, Object>> list, HashMap<String, String> map, boolean isInvite);

    /**
     * The invitation was declined: register instead.
     */
    void onFinish();

    /**
     * Code 400: the account must be registered.
     */
    void onRegisterRequired();
}
