package app.core.mvp.presenter;

import android.app.Activity;

import app.presenter.InitDataHandler;

/**
 * 隐私设置读取的权限范围列表（permissionRangeList）由 InitDataHandler 在初始化数据时保存；
 * 这里以隐私页使用的名字取用同一份数据。
 */
public class PrivacyPresenter extends InitDataHandler {

    private PrivacyPresenter(Activity activity) {
        super(activity);
    }
}
