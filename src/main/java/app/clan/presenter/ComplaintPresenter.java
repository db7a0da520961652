package app.clan.presenter;

import android.content.Context;

import app.clan.ComplaintRequest;

import java.util.Map;

/**
 * 投诉相关的Presenter类
 * 作为MVP模式中的Presenter角色，负责协调View层和Model层的交互
 */
public class ComplaintPresenter {
    /** 投诉请求加载器 */
    private ComplaintRequest loader;
    /** 监听器，用于通知调用者操作结果 */
    private ComplaintListener listener;
    
    /**
     * 构造函数
     * @param context Android上下文
     */
    public ComplaintPresenter(Context context) {
        // 初始化投诉请求加载器
        loader = new ComplaintRequest(context);
    }
    
    /**
     * 提交投诉
     * @param files 文件路径数组
     * @param params 请求参数映射
     */
    public void submitComplaint(String[] files, Map<String, String> params) {
        // After release the loader is null, so this call does nothing and no listener is notified.
        if (loader != null) {
            // 提交投诉请求
            loader.submitComplaint(files, params);
            // 设置请求结果回调
            loader.setCallback(new ComplaintRequest.ComplaintCallback() {
                @Override
                public void onError() {
                    // 请求失败时通知监听器
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
                
                // The result string from the request is dropped; the listener only learns that it
                // succeeded.
                @Override
                public void onSuccess(String result) {
                    // 请求成功时通知监听器
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        }
    }
    
    /**
     * 释放资源
     * 清理loader引用，帮助垃圾回收
     */
    public void release() {
        // Only the loader is cleared. The listener set earlier keeps its reference.
        if (loader != null) {
            loader = null;
        }
    }
    
    /**
     * 投诉操作监听器接口
     * 用于在操作完成时通知调用者
     */
    public interface ComplaintListener {
        /**
         * 操作成功回调
         */
        void onSuccess();

        /**
         * 操作失败回调
         */
        void onFailure();
    }
    
    /**
     * 设置监听器
     * @param listener 监听器实例
     */
    public void setListener(ComplaintListener listener) {
        this.listener = listener;
    }
}
