package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.FatherListRequest;

import com.milario.domain.AdoptionBean;
import com.milario.domain.OtherFatherBean;
import com.milario.domain.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他父亲信息演示层类
 * 作为MVP模式中的Presenter层，协调Model层和View层的交互
 * 
 * 功能：
 * - 加载并显示其他父亲信息
 * - 处理收养关系的加载和显示
 */
public class OtherFatherPresenter {

    /**
     * 其他父亲信息模型对象
     * 负责处理数据获取和业务逻辑
     */
    private FatherListRequest model;
    
    /**
     * 其他父亲信息显示监听器
     */
    private OtherFatherListener otherFatherListener;
    
    /**
     * 收养关系监听器
     */
    private AdoptionListener adoptionListener;
    
    /**
     * 构造函数
     * 初始化Model实例
     * 
     * @param context 应用上下文
     */
    public OtherFatherPresenter(Context context) {
        model = new FatherListRequest(context);
    }

    /**
     * 加载其他父亲信息
     * 向Model发起数据请求，并处理返回结果
     * 
     * @param fatherUUID 父亲UUID
     */
    public void loadOtherFathers(String fatherUUID) {
        // After release the model is null, and nothing is requested or reported.
        if (model != null){
            model.requestOtherFathers(fatherUUID);
            model.setOtherFatherCallback(new FatherListRequest.OtherFatherCallback() {

                @Override
                public void onError() {
                    // OtherFatherListener has no error method, so a failed other-father request is
                    // reported through adoptionListener.onError. With no adoption listener set,
                    // the failure is silent.
                    if (adoptionListener != null)
                        adoptionListener.onError();
                }

                @Override
                public void onSuccess(String response) {
                    // 解析JSON数据
                    OtherFatherBean otherFatherBean = JsonParser.fromJson(response, OtherFatherBean.class);
                    // 初始化默认值
                    List<OtherFatherBean.OtherFatherListBean> otherFatherListBeans = new ArrayList<>();
                    // 提取数据
                    if (otherFatherBean != null) {
                        // Only the parsed bean is checked for null before its data is read. An
                        // unparsable response leaves the empty default list.
                        otherFatherListBeans = otherFatherBean.getData().getOtherFatherList();
                    }
                    // 显示其他父亲信息
                    if (otherFatherListener != null)
                        otherFatherListener.showOtherFathers(otherFatherListBeans);
                }
            });
        }
    }

    /**
     * 加载收养关系
     * 向Model发起数据请求，并处理返回结果
     * 
     * @param childUUID 子女UUID
     */
    public void loadAdoptions(String childUUID) {
        // The child UUID goes to requestFathersByCodes. Its result comes back through the
        // FilterCallback set next, not the other-father callback.
        if (model != null){
            model.requestFathersByCodes(childUUID);
            model.setFilterCallback(new FatherListRequest.FilterCallback() {
                @Override
                public void onError() {
                    if (adoptionListener != null)
                        adoptionListener.onError();
                }

                @Override
                public void onSuccess(String response) {
                    // 解析JSON数据
                    AdoptionBean adoptionBean = JsonParser.fromJson(response, AdoptionBean.class);
                    // 初始化默认值
                    List<UserBean> adoptions = new ArrayList<>();
                    // 提取数据
                    if (adoptionBean != null) {
                        // An unparsable response leaves adoptions as the empty default list, so
                        // showAdoptions receives a list on that path rather than null.
                        adoptions = adoptionBean.getData().getList();
                    }
                    // 显示收养关系
                    if (adoptionListener != null){
                        adoptionListener.showAdoptions(adoptions);
                    }
                }
            });
        }
    }

    /**
     * 释放资源
     * 清理Model引用，避免内存泄漏
     */
    public void release() {
        // Only the model is cleared; both listeners keep their references.
        if (model != null)
            model = null;
    }

    /**
     * 其他父亲信息显示监听器接口
     * 用于将处理结果返回给View层进行显示
     */
    public interface OtherFatherListener{
        /**
         * 显示其他父亲信息
         * 
         * @param beans 其他父亲信息列表
         */
        void showOtherFathers(List<OtherFatherBean.OtherFatherListBean> beans);
    }

    /**
     * 收养关系监听器接口
     * 用于将处理结果返回给View层进行显示
     */
    public interface AdoptionListener{
        /**
         * 显示收养关系
         * 
         * @param beans 收养关系列表
         */
        void showAdoptions(List<UserBean> beans);
        
        /**
         * 显示错误信息
         */
        void onError();
    }

    /**
     * 设置收养关系监听器
     * 
     * @param onFatherChange 收养关系监听器
     */
    public void setAdoptionListener(AdoptionListener onFatherChange) {
        this.adoptionListener = onFatherChange;
    }

    /**
     * 设置其他父亲信息显示监听器
     * 
     * @param otherFatherChange 其他父亲信息显示监听器
     */
    public void setOtherFatherListener(OtherFatherListener otherFatherChange) {
        this.otherFatherListener = otherFatherChange;
    }
}
