package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.clan.OrgPersonnelRequest;

import com.milario.domain.ClanContactUsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们Presenter类
 * 作为MVP模式中的Presenter，负责协调Model和View之间的交互
 * 处理联系我们信息的加载和显示逻辑
 */
public class ContactUsPresenter {
    
    /** 联系我们View接口 */
    private ContactUsView view;
    
    /** 组织人员请求模型 */
    private OrgPersonnelRequest model;

    /**
     * 构造函数
     * 初始化组织人员请求模型
     * 
     * @param context   Android上下文
     */
    public ContactUsPresenter(Context context) {
        model = new OrgPersonnelRequest(context);
    }

    /**
     * 处理联系我们信息回调
     * 解析响应数据并传递给View
     * 
     * @param response  服务器响应数据
     */
    private void onContactInfo(String response) {
        // 格式化响应数据并解析为ClanContactUsInfo对象
        ClanContactUsInfo clanContactUsInfo = JsonParser.fromJson(TextFormatter.getInstance().format(response),ClanContactUsInfo.class);
        // A fresh DataBean is the default, so the view never gets a null dataBean even when the
        // response does not parse.
        ClanContactUsInfo.DataBean dataBean = new ClanContactUsInfo.DataBean();
        List<ClanContactUsInfo.MapDean> mapDeans = new ArrayList<>();
        
        // 提取数据
        if (clanContactUsInfo != null && clanContactUsInfo.getData() != null) {
            // When data is present, its Lmap list is passed on exactly as the response holds it.
            dataBean = clanContactUsInfo.getData();
            mapDeans = dataBean.getLmap();
        }
        
        // 更新View显示
        if (view != null)
            view.showContactUs(dataBean, mapDeans);
    }

    /**
     * 加载联系我们信息
     * 调用Model请求组织信息数据
     */
    public void loadContactUs() {
        if (model != null){
            model.requestOrgInfo();
            // Every response goes through onContactInfo, which runs the text through TextFormatter
            // before parsing it.
            model.setCallback(response -> onContactInfo(response));
        }
    }

    /**
     * 释放资源
     * 清除Model引用，避免内存泄漏
     */
    public void release() {
        // Only the model is cleared; the view stays attached.
        if (model != null)
            model = null;
    }

    /**
     * 设置View接口
     * 
     * @param view  联系我们View接口
     */
    public void setView(ContactUsView view) {
        this.view = view;
    }

    /**
     * 联系我们View接口
     * 用于更新联系我们的信息显示
     */
    public interface ContactUsView{
        /**
         * 显示联系我们信息
         * 
         * @param dataBean  联系我们的基本信息
         * @param maps      联系我们的地图信息列表
         */
        void showContactUs(ClanContactUsInfo.DataBean dataBean, List<ClanContactUsInfo.MapDean> maps);
    }
}
