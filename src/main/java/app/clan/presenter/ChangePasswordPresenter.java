package app.clan.presenter;

import android.content.Context;

import app.clan.PasswordRequest;

/**
 * 修改密码Presenter类，负责处理修改密码和发送验证码的业务逻辑
 */
public class ChangePasswordPresenter {

    /** 修改密码数据模型实例 */
    private PasswordRequest model;
    
    /** 修改密码监听器，用于通知修改密码操作结果 */
    private PasswordListener passwordListener;
    
    /** 验证码监听器，用于通知发送验证码操作结果 */
    private CodeListener codeListener;
    
    /**
     * 构造函数
     * 初始化修改密码数据模型
     *
     * @param context Android上下文，用于创建数据模型实例
     */
    public ChangePasswordPresenter(Context context) {
        // One PasswordRequest serves both the password and the code flow, each with its own
        // callback.
        model = new PasswordRequest(context);
    }

    /**
     * 修改密码
     * 用验证码和新密码修改登录密码
     *
     * @param code 验证码
     * @param newPwd 新密码
     * @param newPwdConfirm 确认的新密码
     */
    public void changePassword(String code, String newPwd, String newPwdConfirm) {
        // 调用模型修改密码
        model.changePassword(code, newPwd, newPwdConfirm);
        
        // 设置修改密码结果回调
        model.setPasswordCallback(new PasswordRequest.PasswordCallback() {
            // The outcome is relayed to passwordListener and dropped if none is set.
            @Override
            public void onError() {
                // 修改密码失败时通知监听器
                if (passwordListener != null) {
                    passwordListener.onError();
                }
            }

            @Override
            public void onSuccess() {
                // 修改密码成功时通知监听器
                if (passwordListener != null) {
                    passwordListener.onSuccess();
                }
            }
        });
    }

    /**
     * 发送验证码
     * 请求发送修改密码所需的验证码
     *
     * @param type 验证码类型
     */
    public void sendResetCode(String type) {
        // 调用模型发送验证码
        model.sendResetCode(type);
        
        // 设置发送验证码结果回调
        model.setCodeCallback(new PasswordRequest.CodeCallback() {
            // The outcome goes only to codeListener, never to passwordListener.
            @Override
            public void onError() {
                // 发送验证码失败时通知监听器
                if (codeListener != null) {
                    codeListener.onError();
                }
            }

            @Override
            public void onSuccess() {
                // 发送验证码成功时通知监听器
                if (codeListener != null) {
                    codeListener.onSuccess();
                }
            }
        });
    }

    /**
     * 释放资源
     * 清理数据模型引用，避免内存泄漏
     */
    public void release() {
        // Only the model reference is cleared; both listeners are kept.
        if (model != null) {
            model = null;
        }
    }

    /**
     * 设置修改密码监听器
     *
     * @param listener 修改密码监听器实例
     */
    public void setPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    /**
     * 设置验证码监听器
     *
     * @param listener 验证码监听器实例
     */
    public void setCodeListener(CodeListener listener) {
        this.codeListener = listener;
    }

    /**
     * 修改密码监听器接口
     * 用于在修改密码操作完成后通知调用者
     */
    public interface PasswordListener {
        /**
         * 修改密码成功时调用
         */
        void onSuccess();

        /**
         * 修改密码失败时调用
         */
        void onError();
    }

    /**
     * 验证码监听器接口
     * 用于在发送验证码操作完成后通知调用者
     */
    public interface CodeListener {
        /**
         * 发送验证码成功时调用
         */
        void onSuccess();

        /**
         * 发送验证码失败时调用
         */
        void onError();
    }
}
