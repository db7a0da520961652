package app.clan.presenter;

import android.content.Context;

import app.chat.util.JsonParser;
import app.clan.StudentRollRequest;
import app.clan.callback.ClanHonorFilterCallback;

import com.milario.domain.ClanHonorBean;
import com.milario.domain.ClanStudentInfo;
import com.milario.domain.ClanListCategoryBean;
import com.milario.domain.YearBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 族人学生信息演示层类
 * 作为MVP模式中的Presenter层，协调Model层和View层的交互
 * 
 * 功能：
 * - 加载族人学生信息
 * - 处理族人荣誉筛选和搜索
 * - 管理族人学生分页加载
 */
public class ClanStudentPresenter{

    /**
     * 族人学生信息模型对象
     * 负责处理数据获取和业务逻辑
     */
    private StudentRollRequest model;
    
    /**
     * 视图回调接口
     * 用于将处理结果返回给View层进行显示
     */
    private ClanHonorFilterCallback view;

    /**
     * 构造函数
     * 初始化Model实例
     * 
     * @param context 应用上下文
     */
    public ClanStudentPresenter(Context context) {
        // The request is built with a reference back to this presenter as well as the context.
        model = new StudentRollRequest(context, this);
    }

    /**
     * 加载族人学生信息
     * 参数非空时请求数据
     * 
     * @param specs 请求参数
     */
    public void loadClanStudents(String specs) {
        // 校验参数有效性
        if (model == null || specs == null || specs.length() ==0)
            return;
        // 请求族人学生信息
        model.loadStudentRoll(specs);
    }

    /**
     * 显示族人学生信息
     * 解析JSON数据并通过view回调显示
     * 
     * @param response 服务器返回的JSON数据
     */
    public void showStudentInfo(String response) {
        // 解析JSON数据
        ClanStudentInfo clanStudentInfo = JsonParser.fromJson(response, ClanStudentInfo.class);
        // 初始化默认值
        List<ClanHonorBean> latestLists = new ArrayList<>();
        // These defaults are what the view receives when the response does not parse or carries no
        // data: empty lists and a total page count of 0.
        List<ClanHonorBean> list =new ArrayList<>();
        List<ClanListCategoryBean> lists =new ArrayList<>();
        List<YearBean> strings = new ArrayList<>();
        int totalPage = 0;
        // 提取数据
        if (clanStudentInfo != null && clanStudentInfo.getData() != null) {
            // When data is present, every value is taken from the response as is, replacing the
            // defaults above.
            totalPage = clanStudentInfo.getData().getTotalPage();
            latestLists = clanStudentInfo.getData().getLatestList();
            list = clanStudentInfo.getData().getStudentList();
            lists = clanStudentInfo.getData().getCategoryList();
            strings = clanStudentInfo.getData().getYear();
        }
        // 通过view回调返回结果
        if (view != null)
            view.onHonorsCategoryLoaded(totalPage,latestLists,list,lists,strings);
    }

    /**
     * 加载一页族人学生
     * 向服务器提交筛选条件
     * 
     * @param currPage 页码
     * @param category 类别ID
     * @param year 年份
     * @param select 为"select"时替换列表，为空串时追加
     */
    public void loadStudentPage(int currPage, String category,String year ,String select) {
        // 向服务器提交筛选条件
        if (model != null)
            model.loadStudentPage(currPage,category,year ,select);
    }

    /**
     * 显示族人荣誉信息
     * 解析JSON数据并通过view回调显示
     * 
     * @param response 服务器返回的JSON数据
     * @param select 为"select"时替换列表，为空串时追加
     */
    public void showHonorList(String response, String select) {
        // 解析JSON数据
        ClanStudentInfo clanStudentInfo = JsonParser.fromJson(response, ClanStudentInfo.class);
        // 初始化默认值
        List<ClanHonorBean> clanHonorBeans = new ArrayList<>();
        // totalPage stays 0 and the list stays empty when parsing yields nothing or data is
        // missing. select is passed through to the view unchanged.
        int totalPage = 0;
        // 提取数据
        if (clanStudentInfo != null && clanStudentInfo.getData() != null) {
            totalPage = clanStudentInfo.getData().getTotalPage();
            clanHonorBeans = clanStudentInfo.getData().getStudentList();
        }
        // 通过view回调返回结果
        if (view != null)
            view.onHonorsSearched(clanHonorBeans,select, totalPage);
    }

    /**
     * 按姓名搜索族人学生
     * 
     * @param keywords 搜索的姓名
     */
    public void searchStudents(String keywords) {
        // 向服务器提交请求
        if (model != null)
            model.searchStudents(keywords);
    }

    /**
     * 显示族人学生列表
     * 解析JSON数据并通过view回调显示
     * 
     * @param response 服务器返回的JSON数据
     */
    public void showStudentList(String response) {
        // 解析JSON数据
        ClanStudentInfo clanStudentInfo = JsonParser.fromJson(response, ClanStudentInfo.class);
        // 初始化默认值
        List<ClanHonorBean> clanHonorBeans = new ArrayList<>();
        // 提取数据
        if (clanStudentInfo != null && clanStudentInfo.getData() != null) {
            // The student list is copied into a fresh list rather than handed to the view
            // directly.
            clanHonorBeans.addAll(clanStudentInfo.getData().getStudentList());
        }
        // 通过view回调返回结果
        if (view != null)
            view.onHonorsFiltered(clanHonorBeans);
    }

    /**
     * 释放资源
     * 清理所有引用，避免内存泄漏
     */
    public void release() {
        // loadClanStudents also returns early on null or empty specs. Clearing both references
        // makes later load calls do nothing and later show calls skip the view.
        if (model != null)
            model = null;
        if (view != null)
            view = null;
    }

    /**
     * 设置视图回调
     * 
     * @param view 视图回调接口
     */
    public void setView(ClanHonorFilterCallback view) {
        this.view = view;
    }

}
