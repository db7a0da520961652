package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.OperationLogRequest;

import com.milario.domain.FamilyAndClanLogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族日志服务类
 * 负责管理家族操作日志的显示和处理
 * 
 * 功能：
 * - 加载并显示家族操作日志
 * - 处理日志数据转换和格式化
 * - 提供日志操作回调接口
 */
public class FamilyLogPresenter {
    
    /**
     * 家族日志模型对象
     * 负责处理数据获取和业务逻辑
     */
    private OperationLogRequest model;
    
    /**
     * 视图层回调接口
     * 提供视图更新的方法
     */
    private FamilyLogView view;

    /**
     * 构造函数
     * 
     * @param context 应用上下文
     */
    public FamilyLogPresenter(Context context) {
        model = new OperationLogRequest(context);
    }

    /**
     * 加载家族操作日志
     * 请求日志数据，解析后交给视图显示
     * 
     * @param response 请求参数
     * @param treeId 族谱ID
     * @param pageNumber 页码
     */
    public void loadFamilyLog(String response , String treeId ,int pageNumber ) {
        // After release the model is null, and the call returns without requesting anything.
        if (model == null)
            return;
        // The response parameter here is the first request argument, not server data. The
        // callback's own response parameter shadows it.
        model.fetchOperationLog(response,treeId,pageNumber);
        model.setCallback(new OperationLogRequest.LogCallback() {
            @Override
            public void onError() {
                if (view != null)
                    view.onError();
            }

            @Override
            public void onSuccess(String response) {
                // 解析JSON数据
                FamilyAndClanLogInfo familyAndClanLogInfo = JsonParser.fromJson(response, FamilyAndClanLogInfo.class);
                // 转换日志数据
                List<FamilyAndClanLogInfo.OperationBean> operationBeans = new ArrayList<>();
                // totalPage stays 0 and the list stays empty unless the parsed info, its data and
                // its log map are all present.
                int totalPage = 0;
                //提取数据
                if (familyAndClanLogInfo != null && familyAndClanLogInfo.getData() != null && familyAndClanLogInfo.getData().getLogMap() != null ){
                    totalPage = familyAndClanLogInfo.getData().getTotalPage();
                    operationBeans = familyAndClanLogInfo.getData().getLogMap().getTreeOperationLogList();
                }
                if (view != null)
                    view.showFamilyLog(totalPage,operationBeans);
            }
        });
    }
    
    /**
     * 释放资源
     * 在Activity销毁时调用，避免内存泄漏
     */
    public void release() {
        // Only the model is cleared; the view stays attached.
        if (model != null)
            model = null;
    }


    /**
     * 视图回调接口
     * 由Activity或Fragment实现此接口
     */
    public interface FamilyLogView{
        /**
         * 显示家族日志列表
         * 
         * @param totalPage 总页数
         * @param beans 家族日志数据列表
         */
        void showFamilyLog(int totalPage,List<FamilyAndClanLogInfo.OperationBean> beans);

        /**
         * 显示错误信息
         */
        void onError();
    }

    /**
     * 设置视图回调
     * 
     * @param view 视图回调接口
     */
    public void setView(FamilyLogView view) {
        this.view = view;
    }
}
