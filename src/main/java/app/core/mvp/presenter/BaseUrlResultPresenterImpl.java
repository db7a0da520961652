package app.core.mvp.presenter;

import android.app.Activity;

import app.callback2.TextCallback;
import app.core.mvp.view.BaseUrlView;
import app.presenter.SessionManager;

/**
 * 启动配置的 presenter：读 config.json 得到管理端地址，读 H5 地址得到用户协议地址（app.presenter.SessionManager）。
 */
public class BaseUrlResultPresenterImpl {

    private SessionManager sessionManager;

    public BaseUrlResultPresenterImpl(Activity activity) {
        sessionManager = new SessionManager(activity);
    }

    public void setBaseUrlListener(BaseUrlView listener) {
        sessionManager.setBaseUrlListener(listener);
    }

    public void setAgreementListener(TextCallback listener) {
        sessionManager.setAgreementListener(listener);
    }

    /**
     * Reads config.json; mode 0 stores the admin address and reports it through onHint (onShow
     * with the default address when the read fails).
     */
    public void requestConfig(int mode) {
        sessionManager.retryWithType(mode);
    }

    public void loadAgreementUrl(String config) {
        sessionManager.handleResult(config);
    }

    public void onDestroy() {
        sessionManager.setBaseUrlListener(null);
        sessionManager.setAgreementListener(null);
        sessionManager.release();
    }
}
