package app.clan;

import android.content.Context;

import app.chat.AppPrefs;
import app.chat.util.UrlBuilder;
import app.http.ApiHelper;
import app.http.ResponseCallback;

import java.util.HashMap;

/**
 * 个人简介数据模型类
 * 处理与API服务器交互的网络请求和数据处理逻辑
 */
public class IntroModel {
    
    /**
     * 应用上下文，用于网络请求等操作
     */
    private final Context context;
    
    /**
     * 简介加载监听器
     * 用于通知简介数据加载成功
     */
    private IntroLoadListener introListener;
    
    /**
     * 操作结果监听器
     * 用于通知简介提交操作的成功或失败
     */
    private OperationResultListener operationListener;
    
    /**
     * 简介加载监听器接口
     * 用于通知外部简介数据加载成功
     */
    public interface IntroLoadListener {
        /**
         * 简介加载成功
         * @param result 加载到的简介内容数据
         */
        void onSuccess(String result);

    }

    /**
     * 操作结果监听器
     */
    public interface OperationResultListener {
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
     * 构造函数
     * @param context 上下文环境
     */
    public IntroModel(Context context) {
        this.context = context;
    }

    /**
     * 加载个人简介
     */
    public void loadIntro() {
        // 构建请求URL
        String requestUrl = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/filters/001";
        // 设置请求参数
        HashMap<String, String> params = new HashMap<>(16);
        // orgId from AppPrefs is the only query parameter. The toast flag and the GET below both
        // use the resulting fullUrl, so the two must stay the same string.
        params.put("orgId", AppPrefs.getOrgId(context));
        // 构建完整URL
        String fullUrl = UrlBuilder.build(requestUrl, params);

        // 设置请求带错误提示
        ApiHelper.setErrorToastEnabled(fullUrl, true);
        // 发起GET请求
        ApiHelper.getRequest(fullUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response text is forwarded unparsed. With no listener set, it is
                // dropped.
                if (introListener != null) {
                    introListener.onSuccess(response);
                }
            }

            // Error codes and failures are not forwarded, so an IntroLoadListener only ever hears
            // about successful loads.
            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                // 错误处理为空实现
            }

            @Override
            public void onFailure(Throwable t) {
                // 失败处理为空实现
            }
        }, context, "获取个人简介");
    }

    /**
     * 设置操作结果监听器
     * @param listener 监听器回调接口
     */
    public void setOperationListener(OperationResultListener listener) {
        this.operationListener = listener;
    }

    /**
     * 设置简介加载监听器
     * @param listener 监听器回调接口
     */
    public void setIntroListener(IntroLoadListener listener) {
        this.introListener = listener;
    }

    /**
     * 提交个人简介
     * @param introContent 简介内容
     */
    public void submitOperation(String introContent) {
        // 构建请求URL
        String requestUrl = AppPrefs.getInstance().getMallWebUrl() + "/rest/v1.0/orders/operations/001";
        // 设置请求带错误提示
        ApiHelper.setErrorToastEnabled(requestUrl, true);
        // 发起PUT请求
        ApiHelper.putRequest(requestUrl, introContent, new ResponseCallback() {
            // Unlike loadIntro, this PUT sends introContent unchanged to the operations URL and
            // adds no orgId parameter.
            @Override
            public void onSuccess(String response) {
                if (operationListener != null) {
                    operationListener.onSuccess();
                }
            }

            // Error codes and transport failures both become onError, and their details are
            // dropped, so the listener cannot tell which one happened.
            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                if (operationListener != null) {
                    operationListener.onError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (operationListener != null) {
                    operationListener.onError();
                }
            }
        }, context, "个人介绍");
    }
}
