package app.core.mvp.presenter;

import android.content.Context;

import java.util.HashMap;

import app.callback2.ViewCallback;
import app.presenter.AlbumPresenter;

/**
 * 相册信息（背景音乐、风格、封面）提交：即 AlbumPresenter 的相册设置更新，
 * 成功回调 onAlbumSettingsUpdated，失败回调 onFinish。
 */
public class AlbumInfoPresenter extends AlbumPresenter {

    public AlbumInfoPresenter(Context context) {
        super(context);
    }

    public void setAlbumDetailListener(ViewCallback listener) {
        setDetailListener(listener);
    }

    public void submitAlbumInfo(HashMap<String, Object> params) {
        updateAlbumSettings(params);
    }
}
