package app.clan.presenter;

import android.content.Context;

import app.clan.BindTelRequest;
import app.clan.callback.StatusCallback;

/**
 * Presenter类，管理绑定手机号流程
 * 作为MVP模式中的Presenter层，协调BindTelRequest和视图回调
 */
public class BindTelPresenter {

    /** 绑定手机号请求模型 */
    private BindTelRequest model;
    
    /** 界面回调接口 */
    private StatusCallback view;

    /**
     * 构造函数
     * 初始化模型
     * 
     * @param context Android上下文，用于初始化模型
     */
    public BindTelPresenter(Context context) {
        model = new BindTelRequest(context);
    }

    /**
     * 发送绑定手机号请求
     * 将绑定请求发送到服务器并处理响应
     *
     * @param code 验证码
     * @param tel 手机号码
     * @param areaCode 区号
     */
    public void bindTel(String code, String tel, String areaCode) {
        if (model != null){
            model.bindTel(code,tel,areaCode);
            model.setBindCallback(new BindTelRequest.BindCallback() {
                @Override
                public void onError() {
                    // The bind result maps onto StatusCallback methods: failure calls onBindFailed
                    // and success calls onTelBound. The response text is dropped.
                    if (view != null)
                        view.onBindFailed();
                }

                @Override
                public void onSuccess(String response) {
                    if (view != null)
                        view.onTelBound();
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
     * @param tel 手机号码
     * @param areaCode 区号
     */
    public void sendVerificationCode(String tel, String areaCode) {
        if (model != null){
            // Sends the verification code with tel and areaCode. Success maps to onCodeSent and
            // failure to onCodeSendFailed on the view.
            model.sendVerificationCode(tel,areaCode);
            model.setSendCodeCallback(new BindTelRequest.SendCodeCallback() {
                @Override
                public void onError() {
                    if (view != null)
                        view.onCodeSendFailed();
                }

                @Override
                public void onSuccess(String response) {
                    if (view != null)
                        view.onCodeSent();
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
