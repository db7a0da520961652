package app.core.session;

import app.http.ApiHelper;
import app.http.OkHttpApi;

/**
 * 当前登录会话：登录成功、保存新账号之前清掉上一个会话留在内存里的状态（缓存的授权头、
 * 重新登录标记）；进入主页时记下会话开始。
 */
public class AppSession {

    private static AppSession instance;

    private boolean launched = false;
    private long launchTime = 0L;

    private AppSession() {
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * Forgets the previous session: OkHttpApi reads the new authorization from AppPrefs again.
     */
    public void clearLoginState() {
        OkHttpApi.authToken = null;
        ApiHelper.reLoginPending = false;
        launched = false;
        launchTime = 0L;
    }

    /**
     * The logged-in session starts (the main screen opens).
     */
    public void onLaunch() {
        launched = true;
        launchTime = System.currentTimeMillis();
    }

    public boolean isLaunched() {
        return launched;
    }

    public long getLaunchTime() {
        return launchTime;
    }
}
