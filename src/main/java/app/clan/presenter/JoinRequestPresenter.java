package app.clan.presenter;

import android.content.Context;

import app.clan.BindTelRequest;
import app.clan.callback.StatusCallback;

/**
 * Presenter类，管理加入族谱请求流程
 * 作为MVP模式中的Presenter层，协调BindTelRequest和视图回调
 */
public class JoinRequestPresenter {

    /** 加入族谱请求模型 */
    private BindTelRequest model;
    
    /** 界面回调接口 */
    private StatusCallback view;

    /**
     * 构造函数
     * 初始化模型
     * 
     * @param context Android上下文，用于初始化模型
     */
    public JoinRequestPresenter(Context context) {
        model = new BindTelRequest(context);
    }

    /**
     * 发送加入族谱请求
     * 将加入请求发送到服务器并处理响应
     *
     * @param name 用户姓名
     * @param phoneNumber 手机号码
     * @param verificationCode 验证码
     */
    public void sendJoinRequest(String name, String phoneNumber, String verificationCode) {
        if (model != null){
            model.bindTel(name,phoneNumber,verificationCode);
            model.setBindCallback(new BindTelRequest.BindCallback() {
                @Override
                public void onError() {
                    // The bind result maps onto StatusCallback methods: failure calls onEmpty and
                    // success calls onDelete. The response text is dropped.
                    if (view != null)
                        view.onEmpty();
                }

                @Override
                public void onSuccess(String response) {
                    if (view != null)
                        view.onDelete();
                }
            });
        }
    }

    /**
     * 释放资源
     * 清理模型引用，防止内存泄漏
     */
    public void release() {
        // Both references are cleared, so later calls do nothing and pending callbacks skip the
        // view.
        if (model != null)
            model = null;
        if (view != null)
            view = null;
    }

    /**
     * 发送验证码请求到服务器并处理响应
     *
     * @param EMAIL 用户邮箱
     * @param WEBSITE 用户网址
     */
    public void cancelRequest(String EMAIL, String WEBSITE) {
        if (model != null){
            // Sends the verification code with EMAIL and WEBSITE. Success maps to onRetry and
            // failure to onError on the view.
            model.sendVerificationCode(EMAIL,WEBSITE);
            model.setSendCodeCallback(new BindTelRequest.SendCodeCallback() {
                @Override
                public void onError() {
                    if (view != null)
                        view.onError();
                }

                @Override
                public void onSuccess(String response) {
                    if (view != null)
                        view.onRetry();
                }
            });
        }
    }

    /**
     * 设置界面回调
     *
     * @param callback 界面回调接口实例
     */
    public void setView(StatusCallback callback) {
        view = callback;
    }
}
