package app.clan;

import android.content.Context;

import app.http.ApiHelper;
import app.http.ResponseCallback;

/**
 * 个人资料数据处理类
 * 封装与API服务器交互的网络请求和数据处理逻辑
 */
public class ProfileModel {

    /**
     * Held for the lifetime of this model and passed as the context argument of every ApiHelper
     * request it makes.
     */
    private final Context context;
    /**
     * Only success is reported through this listener. Load errors and failures reach no listener
     * at all.
     */
    private ProfileLoadListener profileListener;
    private ProfileResultListener pictureListener;

    /**
     * 构造函数
     * @param context 上下文环境
     */
    public ProfileModel(Context context) {
        this.context = context;
    }

    /**
     * 个人资料加载监听器接口
     */
    public interface ProfileLoadListener {
        /**
         * 个人资料加载成功回调
         */
        void onSuccess();
    }

    /**
     * 加载个人资料
     * @param url 请求URL
     */
    public void loadProfile(String url) {
        // Error toasts are switched on for this exact URL string before the GET is issued with the
        // same string.
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.getRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The response body is dropped, so the listener only learns that loading
                // succeeded. With no listener set, the result is ignored.
                if (profileListener != null) {
                    profileListener.onSuccess();
                }
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                // 错误处理为空实现
            }

            @Override
            public void onFailure(Throwable t) {
                // 失败处理为空实现
            }
        }, context, "获取个人资料");
    }

    /**
     * 设置个人资料加载监听器
     * @param listener 监听器回调接口
     */
    public void setProfileListener(ProfileLoadListener listener) {
        this.profileListener = listener;
    }

    /**
     * 结果回调监听器接口
     */
    public interface ProfileResultListener {
        /**
         * 操作成功回调
         */
        void onSuccess();

        /**
         * 操作失败回调
         */
        void onError();
    }

    /**
     * 更新大图
     * @param url 请求URL
     * @param content 请求内容
     */
    public void updateBigPicture(String url, String content) {
        ApiHelper.setErrorToastEnabled(url, true);
        ApiHelper.putRequest(url, content, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (pictureListener != null) {
                    pictureListener.onSuccess();
                }
            }

            // Server error codes and transport failures both map to onError. The code, message and
            // Throwable are discarded, so the listener cannot tell them apart.
            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (pictureListener != null) {
                    pictureListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (pictureListener != null) {
                    pictureListener.onError();
                }
            }
        }, context, "修改大图");
    }

    /**
     * 设置结果回调监听器
     * @param listener 监听器回调接口
     */
    public void setPictureListener(ProfileResultListener listener) {
        this.pictureListener = listener;
    }
}
