package app.clan.presenter;

import android.content.Context;
import android.os.Bundle;

import app.clan.PedigreeAppointment;
import app.clan.callback.TreeCallback;

/**
 * 族谱设置演示层类
 * 作为MVP模式中的Presenter层，协调Model层和View层的交互
 * 
 * 功能：
 * - 搜索父亲信息
 * - 任命祖先
 * - 任命父亲
 */
public class ClanSettingsPresenter {

    /**
     * 族谱设置模型对象
     * 负责处理数据获取和业务逻辑
     */
    private PedigreeAppointment model;
    
    /**
     * 视图回调接口
     * 用于将处理结果返回给View层进行显示
     */
    private TreeCallback view;

    /**
     * 构造函数
     * 
     * @param context 应用上下文
     * @param bundle 页面参数
     */
    public ClanSettingsPresenter(Context context, Bundle bundle) {
        // The page Bundle is handed to the model once, at construction, not on each call.
        model = new PedigreeAppointment(context, bundle);
    }

    /**
     * 释放资源
     * 清理所有引用，避免内存泄漏
     */
    public void release() {
        // Clearing both references makes later calls do nothing and keeps pending callbacks away
        // from the view.
        if (view != null)
            view = null;
        if (model != null)
            model = null;
    }

    /**
     * 搜索父亲信息
     * 向服务器提交搜索请求
     * 
     * @param personName 搜索的姓名
     * @param clanPersonCode 人员编码
     * @param categoryId 关系类型
     */
    public void searchFather(String personName, String clanPersonCode, String categoryId) {
        if (model != null){
            // Calls searchFather with personName, clanPersonCode and categoryId in that order.
            // Failure maps to onFatherSearchFailed, and success passes the raw response to
            // onFathersFound.
            model.searchFather(personName,clanPersonCode,categoryId);
            model.setSearchCallback(new PedigreeAppointment.SearchCallback() {
                @Override
                public void onError() {
                    if (view != null)
                        view.onFatherSearchFailed();
                }

                @Override
                public void onSuccess(String response) {
                    if (view != null)
                        view.onFathersFound(response);
                }
            });
        }
    }

    /**
     * 设置视图回调
     * 
     * @param view 视图回调接口
     */
    public void setView(TreeCallback view) {
        this.view = view;
    }

    /**
     * 任命祖先
     * 向服务器提交任命祖先请求
     * 
     * @param clanPersonCode 人员编码
     * @param ancestorClanPersonCode 祖先的人员编码
     */
    public void appointAncestor(String clanPersonCode, String ancestorClanPersonCode) {
        if (model != null){
            // Issues appointAncestor with the person and ancestor codes. Failure maps to
            // onAncestorAppointFailed and success to onAncestorAppointed.
            model.appointAncestor(clanPersonCode,ancestorClanPersonCode);
            model.setAncestorCallback(new PedigreeAppointment.AncestorCallback() {
                @Override
                public void onError() {
                    if (view != null)
                        view.onAncestorAppointFailed();
                }

                @Override
                public void onSuccess() {
                    if (view != null)
                        view.onAncestorAppointed();
                }
            });
        }
    }

    /**
     * 任命父亲
     * 向服务器提交任命父亲请求
     * 
     * @param clanPersonCode 人员编码
     * @param newFatherCode 新父亲的人员编码
     */
    public void appointFather(String clanPersonCode, String newFatherCode) {
        if (model != null){
            // Issues appointFather with the person and new father codes. Failure maps to
            // onFatherAppointFailed and success to onFatherAppointed.
            model.appointFather(clanPersonCode,newFatherCode);
            model.setFatherCallback(new PedigreeAppointment.FatherCallback() {
                @Override
                public void onError() {
                    if (view != null)
                        view.onFatherAppointFailed();
                }

                @Override
                public void onSuccess() {
                    if (view != null)
                        view.onFatherAppointed();
                }
            });
        }
    }
}
