package app.clan.presenter;

import android.content.Context;

import app.clan.PasswordRequest;

/**
 * 成员邀请Presenter类，负责处理成员邀请和加入族谱的业务逻辑
 */
public class MemberInvitePresenter {

    /** 成员邀请数据模型实例 */
    private PasswordRequest model;
    
    /** 成员邀请监听器，用于通知邀请操作结果 */
    private InviteListener inviteListener;
    
    /** 加入族谱监听器，用于通知加入操作结果 */
    private JoinListener joinListener;
    
    /**
     * 构造函数
     * 初始化成员邀请数据模型
     *
     * @param context Android上下文，用于创建数据模型实例
     */
    public MemberInvitePresenter(Context context) {
        // One PasswordRequest serves both the invite and the join flow, each with its own
        // callback.
        model = new PasswordRequest(context);
    }

    /**
     * 发送成员邀请
     * 向指定目标发送成员邀请
     *
     * @param visitor 访问者信息
     * @param operation 操作信息
     * @param type 邀请类型
     */
    public void sendInvite(String visitor, String operation, String type) {
        // 调用模型发送成员邀请
        model.changePassword(visitor, operation, type);
        
        // 设置邀请结果回调
        model.setPasswordCallback(new PasswordRequest.PasswordCallback() {
            // changePassword carries the invite with visitor, operation and type in that order.
            // Its outcome is relayed to inviteListener and dropped if none is set.
            @Override
            public void onError() {
                // 邀请失败时通知监听器
                if (inviteListener != null) {
                    inviteListener.onError();
                }
            }

            @Override
            public void onSuccess() {
                // 邀请成功时通知监听器
                if (inviteListener != null) {
                    inviteListener.onSuccess();
                }
            }
        });
    }

    /**
     * 请求加入族谱
     * 向指定族谱发送加入请求
     *
     * @param shareUrl 分享链接
     */
    public void requestJoin(String shareUrl) {
        // 调用模型发送加入族谱请求
        model.sendResetCode(shareUrl);
        
        // 设置加入结果回调
        model.setCodeCallback(new PasswordRequest.CodeCallback() {
            // sendResetCode with the share URL carries the join request. Its outcome goes only to
            // joinListener, never to inviteListener.
            @Override
            public void onError() {
                // 加入失败时通知监听器
                if (joinListener != null) {
                    joinListener.onError();
                }
            }

            @Override
            public void onSuccess() {
                // 加入成功时通知监听器
                if (joinListener != null) {
                    joinListener.onSuccess();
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
     * 设置成员邀请监听器
     *
     * @param listener 成员邀请监听器实例
     */
    public void setInviteListener(InviteListener listener) {
        this.inviteListener = listener;
    }

    /**
     * 设置加入族谱监听器
     *
     * @param listener 加入族谱监听器实例
     */
    public void setJoinListener(JoinListener listener) {
        this.joinListener = listener;
    }

    /**
     * 成员邀请监听器接口
     * 用于在成员邀请操作完成后通知调用者
     */
    public interface InviteListener {
        /**
         * 成员邀请成功时调用
         */
        void onSuccess();

        /**
         * 成员邀请失败时调用
         */
        void onError();
    }

    /**
     * 加入族谱监听器接口
     * 用于在加入族谱操作完成后通知调用者
     */
    public interface JoinListener {
        /**
         * 加入族谱成功时调用
         */
        void onSuccess();

        /**
         * 加入族谱失败时调用
         */
        void onError();
    }
}
