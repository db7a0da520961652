/*
 * Shows a pull-to-refresh, paged list of video news items loaded through NewsPresenter, without a
 * banner. onCreateView keeps one root view across view recreation, detaches it from any old
 * parent, rebinds it, and then starts again from page 1 with a new list and adapter. loadNews
 * installs a callback and requests currentPage; pull-down resets to page 1, and pull-up advances
 * the page until totalPage. A `destroyed` flag makes callbacks that arrive after onDestroyView
 * skip all view updates.
 */
package com.galnero.org.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.fragment.BaseFragment;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.galnero.org.adapter.VideoNewsAdapter;
import com.galnero.org.model.ZongqinNewsBean;
import com.alronor.app.alronor.R;

import app.callback2.NewsCallback;
import app.core.news.presenter.NewsPresenter;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener{
    private View rootView=null;


    @BindView( R.id.video_lv)
    ListView listView;

    Unbinder unbinder;
    @BindView( R.id.pfl)
    PullRefreshLayout pfl;

    @BindView(R.id.no_content)
    TextView noContent;

    @BindView(R.id.header)
    BaseHeaderView headerView;

    @BindView(R.id.footer)
    BaseFooterView footerView;

    private VideoNewsAdapter videoAdapter=null;
    private int currentPage=1;//当前页，初始默认1
    private int totalPage=0;//总页数
    private List<ZongqinNewsBean.NewNewsInfo> videoList = null;


    /**
     * Set in onDestroyView and cleared in onCreateView; the callback checks it before touching
     * bound views, which are null after unbind.
     */
    private boolean destroyed=false;
    private NewsPresenter presenter = null;//presenter


    private void loadNews(){
        ensurePresenter();
        presenter.setNewsCallback(new NewsCallback() {
            @Override
            public void onFail() {
                // The rollback runs before the destroyed check, so currentPage is corrected even
                // when the view is already gone.
                if (currentPage>1){currentPage=currentPage-1;}
                if(destroyed)return;
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onLoaded(List<ZongqinNewsBean.NewNewsInfo> news, int pageCount, List<ZongqinNewsBean.NewNewsInfo> banners) {
                // the view is gone once the fragment has been destroyed
                if(destroyed)return;
                headerView.stopRefresh();
                footerView.stopLoad();
                // Page 1 (first load or refresh) replaces the list; later pages append to it.
                if (currentPage==1){videoList.clear();}
                if (news!=null && news.size()>0){
                    videoList.addAll(news);
                }
                videoAdapter.notifyDataSetChanged();
                // loadMore compares currentPage with this value; it stays 0 until a response sets
                // it.
                totalPage=pageCount;
                if (videoList.size()>0){
                    noContent.setVisibility(View.GONE);
                    pfl.setVisibility(View.VISIBLE);
                }else{
                    pfl.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }


            }
        });
        presenter.requestNews(currentPage,"0004");


    }
    private void ensurePresenter(){
        if (presenter==null){
            presenter = new NewsPresenter(getActivity());
        }
    }

    private void loadMore(){
        // Example: currentPage 2 with totalPage 2 shows the no-more toast; with totalPage 5 it
        // requests page 3.
        if (currentPage==totalPage||totalPage==0){
            ToastHelper.getInstance().show(getString(R.string.no_more_news));
            footerView.stopLoad();
        }else{
            currentPage=currentPage+1;
            loadNews();
        }
    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected void initData() {
        currentPage=1;
        videoList=new ArrayList<>();
        videoAdapter=new VideoNewsAdapter(getActivity(),videoList);
        listView.setAdapter(videoAdapter);
        loadNews();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ensurePresenter();
                // There is no header row here, so the clicked position indexes videoList directly.
                presenter.openNewsDetail(videoList.get(position).getPostsId(),videoList.get(position).getForumId());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept after onDestroyView, so a recreated view reuses the same inflated
        // layout.
        if (rootView == null) {
            rootView = inflater.inflate( R.layout.fragment_video, container, false);
        }
        ViewGroup vp = (ViewGroup) rootView.getParent();

        if (vp != null) {
            // An Android view can have only one parent, so the kept root is detached before it is
            // returned again.
            vp.removeView( rootView );
        }

        unbinder = ButterKnife.bind( this, rootView );
        destroyed=false;
        // Creates a new list and adapter, so items from the previous view are dropped and page 1
        // is requested again.
        initData();
        setListeners();
        return rootView;
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage=1;
                loadNews();
            }
        },100);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        footerView.postDelayed(()-> loadMore(),100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the presenter is released and the views are unbound, so any later callback
        // returns early.
        destroyed=true;
        if (presenter!=null){
            presenter.release();
            presenter=null;
        }
        if (unbinder!=null){unbinder.unbind();}

    }
}
