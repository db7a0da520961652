package app.main.init;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import app.chat.AppPrefs;

/**
 * 启动页（已同意协议后）运行一次的初始化：把已保存的账号记为崩溃统计（Bugly）的用户标识。
 */
public class AppInitializer {

    private static AppInitializer instance;

    private AppInitializer() {
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void initialize() {
        String account = AppPrefs.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            CrashReport.setUserId(account);
        }
    }
}
