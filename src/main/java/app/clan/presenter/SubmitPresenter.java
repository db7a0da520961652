package app.clan.presenter;

import android.content.Context;

import app.chat.AppPrefs;
import app.clan.SmsCodeRequest;
import app.presenter.VerifyCodeManager;
import app.callback2.SuccessWithFailCallback;

/**
 * 提交功能的Presenter，负责验证码处理和提交流程控制
 */
public class SubmitPresenter {
    /** 验证码标识符，用于标识提交请求的操作类型 */
    private static final String CODE = "04";
    
    /** 提交操作监听器，用于回调提交结果 */
    private SubmitListener listener;
    
    /** 短信验证码模型，负责发送验证码 */
    private SmsCodeRequest model;
    
    /** 验证码管理模型，负责验证验证码 */
    private final VerifyCodeManager paymentModel;
    
    /** 验证码校验时附带的标识 */
    private final String userId;
    
    public SubmitPresenter(Context context) {
        model = new SmsCodeRequest(context);
        paymentModel = new VerifyCodeManager(context);
        // The admin web URL from AppPrefs is what reportCode receives as its third argument.
        userId = AppPrefs.getInstance().getAdminWebUrl();
    }
    
    /**
     * 释放资源，在不再需要时调用
     */
    public void release() {
        if (model != null)
            model = null;
    }
    
    /**
     * 发送短信验证码，先经过验证码校验流程
     * @param phoneNumber 手机号码
     * @param areaCode 区号
     */
    public void sendSmsCode(String phoneNumber, String areaCode) {
        // Both models must be present. After release, model is null and nothing is checked or
        // sent.
        if (model != null && paymentModel != null) {
            // The number is checked first, with operation type CODE. The SMS step runs only after
            // this check succeeds.
            paymentModel.reportCode(areaCode, phoneNumber, userId, CODE);
            paymentModel.setCallback(new SuccessWithFailCallback() {
                @Override
                public void onFail() {
                    // 验证失败时通知监听器
                    if (listener != null)
                        listener.onError();
                }

                // The SMS send reuses the same phone number, areaCode and CODE. A failure at
                // either step gives listener.onError, so the caller cannot tell which step failed.
                @Override
                public void onSuccess() {
                    // 验证成功后发送短信验证码
                    model.sendSmsCode(phoneNumber, areaCode, CODE);
                    model.setCallback(new SmsCodeRequest.SmsCallback() {
                        @Override
                        public void onError() {
                            // 发送短信失败时通知监听器
                            if (listener != null)
                                listener.onError();
                        }

                        @Override
                        public void onSuccess() {
                            // 发送短信成功时通知监听器
                            if (listener != null)
                                listener.onSuccess();
                        }
                    });
                }
            });
        }
    }
    
    /**
     * 设置提交监听器
     * @param listener 提交操作监听器
     */
    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }
    
    /**
     * 提交操作监听器接口
     * 用于接收提交操作的结果回调
     */
    public interface SubmitListener {
        /**
         * 提交操作成功时的回调
         */
        void onSuccess();
        
        /**
         * 提交操作失败时的回调
         */
        void onError();
    }
}
