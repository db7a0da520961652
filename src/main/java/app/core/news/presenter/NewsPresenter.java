package app.core.news.presenter;

import android.app.Activity;

import app.callback2.NewsCallback;
import app.presenter.OrgPresenter;

/**
 * 宗亲资讯 (头条、视频) 的分页加载和详情跳转, 请求由 OrgPresenter 完成.
 */
public class NewsPresenter extends OrgPresenter {

    public NewsPresenter(Activity activity) {
        super(activity);
    }

    public void setNewsCallback(NewsCallback callback) {
        setNewsView(callback);
    }

    /** 加载第 page 页, newsType 为资讯类型编码. */
    public void requestNews(int page, String newsType) {
        loadPersonPage(page, newsType);
    }

    public void openNewsDetail(String postsId, String forumId) {
        showMessage(postsId, forumId);
    }
}
