package app.clan.presenter;

import android.content.Context;
import android.os.Bundle;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.RegionRequest;

import com.milario.domain.SelectDistrictBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域的Presenter，负责协调模型和视图之间的交互
 * 实现MVP模式中的Presenter层，处理业务逻辑而不涉及UI实现
 */
public class SelectDistrictPresenter {
    /** 区域选择监听器，用于通知区域选择结果 */
    private DistrictView districtView;
    
    /** 区域操作监听器，用于通知区域操作(如提交)结果 */
    private ActionCallback actionListener;
    
    /** 选择区域数据模型，负责区域数据的获取和提交 */
    private RegionRequest model;
    
    public SelectDistrictPresenter(Context context) {
        model = new RegionRequest(context);
    }
    
    /**
     * 加载区域列表数据
     * 从模型中获取区域列表并通过监听器回调
     *
     * @param orgId 组织标识
     */
    public void loadDistricts(String orgId) {
        if (model != null){
            // After release the model is null, and no request or callback happens.
            model.fetchRegionData(orgId);
            model.setFetchCallback(new RegionRequest.FetchCallback() {

                @Override
                public void onError() {
                    // A failed fetch reaches the view through DistrictView.onError. Submit
                    // failures go to ActionCallback instead.
                    if (districtView != null)
                        districtView.onError();
                }

                @Override
                public void onSuccess(String response) {
                    // 解析JSON响应并回调给视图层
                    SelectDistrictBean selectDistrictBean = JsonParser.fromJson(TextFormatter.getInstance().format(response), SelectDistrictBean.class);
                    // The response was run through TextFormatter before parsing. When parsing
                    // yields null, the view gets an empty list rather than null.
                    List<SelectDistrictBean.DataBean> dataBeans = new ArrayList<>();
                    if (selectDistrictBean != null)
                        dataBeans = selectDistrictBean.getData();
                    if (districtView != null)
                        districtView.showDistricts(dataBeans);
                }
            });
        }
    }
    
    /**
     * 释放资源
     * 清理模型引用，帮助垃圾回收
     */
    public void release() {
        // Only the model is cleared; districtView and actionListener stay set.
        if (model != null)
            model = null;
    }
    
    /**
     * 设置区域选择监听器
     *
     * @param listener 区域选择监听器实例
     */
    public void setDistrictView(DistrictView listener) {
        this.districtView = listener;
    }
    
    /**
     * 设置区域操作监听器
     *
     * @param listener 区域操作监听器实例
     */
    public void setActionListener(ActionCallback listener) {
        this.actionListener = listener;
    }
    
    /**
     * 提交区域信息
     * 将区域信息提交到服务器
     *
     * @param name 区域名称
     * @param userUUID 用户标识
     * @param content 区域内容
     */
    public void submitDistrict(String name,String userUUID,Bundle content) {
        if (model != null){
            // name, userUUID and the Bundle go to uploadRegion unchanged. The response text of a
            // successful upload is dropped, and only onSuccess is reported.
            model.uploadRegion(name, userUUID, content);
            model.setUploadCallback(new RegionRequest.UploadCallback() {
                @Override
                public void onError() {
                    if (actionListener != null)
                        actionListener.onError();
                }

                @Override
                public void onSuccess(String response) {
                    if (actionListener != null)
                        actionListener.onSuccess();
                }
            });
        }
    }
    
    /**
     * 区域选择监听器接口
     * 用于回调区域列表加载结果
     */
    public interface DistrictView {
        /**
         * 区域列表加载成功
         *
         * @param dataBeans 区域列表数据
         */
        void showDistricts(List<SelectDistrictBean.DataBean> dataBeans);

        /**
         * 区域列表加载失败
         */
        void onError();
    }
    
    /**
     * 区域操作监听器接口
     * 用于回调区域操作(如提交)结果
     */
    public interface ActionCallback {
        /**
         * 区域操作成功
         */
        void onSuccess();
        
        /**
         * 区域操作失败
         */
        void onError();
    }
}
