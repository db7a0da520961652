package app.clan.presenter;

import android.content.Context;

import app.clan.BranchAdminRequest;

/**
 * 分支管理员Presenter类
 * 作为MVP模式中的Presenter层，负责协调BranchAdminRequest模型和视图之间的交互
 * 主要处理分支管理员的删除操作和分页查询
 */
public class BranchAdminPresenter {
    
    /** 区域监听器 */
    private AreaCallback listener;
    
    /** 二级地区监听器 */
    private DistrictListener districtListener;
    
    /** 分支管理员请求模型 */
    private BranchAdminRequest model;

    /**
     * 构造函数
     * @param context Android上下文
     */
    public BranchAdminPresenter(Context context) {
        // 初始化分支管理员请求模型
        model = new BranchAdminRequest(context);
    }

    /**
     * 处理二级地区数据的方法
     * 接收二级地区数据并通过监听器传递给视图层
     * 
     * @param response 服务器返回的二级地区数据
     */
    private void notifyArea(String response) {
        // The response is passed on unparsed. With no district listener set, it is dropped.
        if (districtListener != null)
            districtListener.onSuccess(response);
    }

    /**
     * 删除分支管理员
     * 
     * @param userId 管理员用户ID
     */
    public void deleteBranchAdmin(String userId) {
        // Calls deleteBranchAdmin on the model for userId. The outcome goes to the AreaCallback
        // listener, never to the district listener.
        if (model != null){
            // 调用模型删除分支管理员
            model.deleteBranchAdmin(userId);
            model.setDeleteCallback(new BranchAdminRequest.DeleteCallback() {
                @Override
                public void onError() {
                    if (listener != null)
                        listener.onError();
                }

                @Override
                public void onSuccess() {
                    if (listener != null)
                        listener.onSuccess();
                }
            });
        }
    }

    /**
     * 查询分支管理员
     * 按区域ID和页码分页查询分支管理员
     * 
     * @param regionIds 区域ID
     * @param currPage 页码
     */
    public void queryBranchAdmins(String regionIds, int currPage) {
        if (model != null){
            // 调用模型查询分支管理员
            model.queryBranchAdmins(regionIds, currPage);
            // The query callback takes only a response, so this path reports no error. Only
            // responses are forwarded, through notifyArea.
            model.setQueryCallback(response -> notifyArea(response));
        }
    }

    /**
     * 释放资源
     * 清理模型实例，防止内存泄漏
     */
    public void release() {
        // Only the model is cleared. Both listeners keep their references, and later loads do
        // nothing.
        if (model != null)
            model = null;
    }

    /**
     * 设置区域监听器
     * 用于接收区域操作的回调（成功、失败）
     * 
     * @param listener 区域监听器
     */
    public void setAreaListener(AreaCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置二级地区监听器
     * 用于接收二级地区数据的回调
     * 
     * @param listener 二级地区监听器
     */
    public void setDistrictListener(DistrictListener listener) {
        districtListener = listener;
    }

    /**
     * 区域操作回调接口
     * 定义区域操作的成功和失败回调方法
     */
    public interface AreaCallback {
        /**
         * 操作失败回调
         */
        void onError();
        
        /**
         * 操作成功回调
         */
        void onSuccess();
    }
    
    /**
     * 二级地区回调接口
     * 定义二级地区数据返回的回调方法
     */
    public interface DistrictListener{
        /**
         * 数据加载成功回调
         * 
         * @param response 二级地区数据
         */
        void onSuccess(String response);
    }
}
