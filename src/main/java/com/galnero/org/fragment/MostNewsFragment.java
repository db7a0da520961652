/*
 * Shows a pull-to-refresh, paged list of news items, with an auto-advancing image banner added as
 * the list's first row once banners arrive. onCreateView binds the views, then runs initViews,
 * initData and setListeners in that order, because initData uses the pager views that initViews
 * looks up. loadNews installs a NewsCallback on the NewsPresenter and requests currentPage; the
 * callback clears the lists on page 1, appends news and banners, and switches between the list and
 * the empty-state text. A `loading` flag keeps currentPage fixed while a request is pending. The
 * banner pager maps its very large page range onto bannerList with modulo, and a Handler started
 * in onResume and cleared in onPause steps it forward.
 */
package com.galnero.org.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milario.fragment.BaseFragment;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.galnero.org.adapter.NewsAdapter;
import com.galnero.org.model.ZongqinNewsBean;
import com.alronor.app.alronor.R;

import app.callback2.NewsCallback;
import app.core.news.presenter.NewsPresenter;
import app.chat.util.TextFormatter;
import app.common.AvatarLoader;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own banner page listener (registered in initData) and its own refresh and
 * load-more listener (registered in setListeners).
 */
public class MostNewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener,BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener{

    private View rootView=null;

    @BindView(R.id.video_lv)
    ListView listView;

    @BindView( R.id.pfl)
    PullRefreshLayout pfl;

    @BindView(R.id.no_content)
    TextView noContent;

    @BindView(R.id.header)
    BaseHeaderView headerView;

    @BindView( R.id.footer)
    BaseFooterView footerView;

    Unbinder unbinder;
    private ViewPager viewPager;
    private RelativeLayout pagerLayout;
    private TextView pagerTitle, pagerIndex, pagerTotal;
    /**
     * One-based banner number shown in pagerIndex, computed as pager position % bannerList.size()
     * + 1; for example, position 7 with 5 banners gives 3.
     */
    int bannerIndex = 1;
    View bannerHeader;
    private NewsAdapter newsAdapter = null;//适配器..
    private int currentPage=1;//当前页，默认1.
    private int totalPage=0;//总页数
    /**
     * Set to true just before requestNews and cleared in both callback branches; reloadFirstPage
     * and loadMore return early while it is true.
     */
    private boolean loading=false;
    /**
     * The same instance is handed to NewsAdapter in initData, and the code only changes it in
     * place (clear, addAll) before calling notifyDataSetChanged.
     */
    private List<ZongqinNewsBean.NewNewsInfo> newsList = null;
    /**
     * Read by the pager adapter, the banner handler and onPageSelected, each through position %
     * size, so it must not be used for indexing when empty.
     */
    private List<ZongqinNewsBean.NewNewsInfo> bannerList = null;

    // advances the banner every two seconds
    Handler bannerHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The pager reports Integer.MAX_VALUE pages, so current + 1 does not run past the end
            // in practice.
            int current = viewPager.getCurrentItem();
            viewPager.setCurrentItem(current + 1);
            // Example: with the pager on item 7 and 5 banners, the step moves to 8, and 8 % 5 + 1
            // gives 4.
            bannerIndex = bannerList.isEmpty() ? 1 : viewPager.getCurrentItem() % bannerList.size() + 1;
            // With an empty list the index is 1 and the size is 0, so the else branch shows 1.
            if (bannerIndex <= bannerList.size()) {
                pagerIndex.setText("" + bannerIndex);
            } else {
                bannerIndex = 1;
                pagerIndex.setText("" + bannerIndex);
            }
            // Each message schedules the next one, so only one is pending at a time; onPause
            // removes it and onResume starts the chain again.
            bannerHandler.sendEmptyMessageDelayed(1,2000);
        }
    };

    private boolean headerAdded=false;
    private NewsPresenter presenter = null;//presenter

    /**
     * While a request is pending, only the header spinner is stopped, so currentPage is not reset
     * underneath the running request.
     */
    private void reloadFirstPage(){
        if (loading){
            if (headerView!=null) headerView.stopRefresh();
            return;
        }
        currentPage=1;
        loadNews();
    }
    /**
     * When the banner header is present, list rows are shifted down by one; for example, row 3
     * opens newsList.get(2).
     */
    private void onNewsItemClick(AdapterView<?> parent, View view, int position, long id){
        ensurePresenter();
        // the banner header takes the first row of the list
        if (headerAdded){
            if (position==0){
                return;
            }
            presenter.openNewsDetail(newsList.get(position-1).getPostsId(),newsList.get(position-1).getForumId());
        }else{
            presenter.openNewsDetail(newsList.get(position).getPostsId(), newsList.get(position).getForumId());
        }

    }

    /**
     * Releases the presenter and clears it, so ensurePresenter builds a new one on next use.
     */
    private void releasePresenter(){
        if (presenter!=null){
            presenter.release();
            presenter=null;
        }
    }
    /**
     * Builds a new anonymous PagerAdapter each time it is called; page positions map onto
     * bannerList by modulo, so position Integer.MAX_VALUE / 2 = 1073741823 with 5 banners shows
     * bannerList.get(3).
     */
    private void setupBannerAdapter() {
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // effectively endless banner
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates its own ImageView, which destroyItem removes from the
                // container again.
                ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.viewpager_item, null);
               // bannerList is empty after a refresh that returned no banners.
               if (!bannerList.isEmpty()) {
               AvatarLoader.loadListImage(bannerList.get(position % bannerList.size()).getAdditionalInfo(), imageView, "2");
               }
                container.addView(imageView);
                // The click handler keeps the page position it was created for and resolves it by
                // modulo when clicked.
                imageView.setOnClickListener(v -> onBannerClick(position,v));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
            private void onBannerClick(int position,View v){
                // bannerList is empty after a refresh that returned no banners.
                if (MostNewsFragment.this.bannerList.isEmpty()) {
                    return;
                }
                MostNewsFragment.this.ensurePresenter();
                MostNewsFragment.this.presenter.openNewsDetail(MostNewsFragment.this.bannerList.get(position % MostNewsFragment.this.bannerList.size()).getPostsId(), MostNewsFragment.this.bannerList.get(position % MostNewsFragment.this.bannerList.size()).getForumId());
            }
        });
    }
    /**
     * Replaces the callback on every call, so only the latest request's handler is installed; the
     * callback reads currentPage when the response arrives, not when the request is sent.
     */
    private void loadNews(){
        ensurePresenter();
        presenter.setNewsCallback(new NewsCallback() {
            @Override
            public void onFail() {
                stopRefreshing();
                loading=false;
                // Undoes the increment made by loadMore, so the next pull-up asks for the same
                // page again.
                if (currentPage>1){currentPage=currentPage-1;}
            }

            @Override
            public void onLoaded(List<ZongqinNewsBean.NewNewsInfo> news, int pageCount, List<ZongqinNewsBean.NewNewsInfo> banners) {
                stopRefreshing();
                loading=false;
                // Page 1 covers both the first load and a pull-down refresh, so both lists start
                // over; later pages append.
                if (currentPage==1){newsList.clear();bannerList.clear();}
                if (banners.size()>0) {
                    // The header is added once per ListView; onDestroyView resets headerAdded so a
                    // recreated list gets it again.
                    if (!headerAdded) {
                        if (listView!=null) {
                            listView.addHeaderView(bannerHeader);
                            headerAdded = true;
                        }

                    }
                    bannerList.addAll(banners);
                    // A fresh adapter is set on each success, after bannerList is filled. The
                    // shown item is kept, and the first adapter starts mid-range.
                    int shownItem = viewPager.getCurrentItem();
                    setupBannerAdapter();
                    // Starting mid-range leaves about a billion pages on each side, so swiping in
                    // either direction does not reach an end.
                    viewPager.setCurrentItem(shownItem > 0 ? shownItem : Integer.MAX_VALUE / 2, false);
                    // Shows the total as " /N" next to the pagerIndex number.
                    pagerTotal.setText(" " + "/" + bannerList.size());
                    // Matches the pager's current item.
                    if (bannerList.get(viewPager.getCurrentItem() % bannerList.size()).getTitle() != null) {
                        pagerTitle.setText(bannerList.get(viewPager.getCurrentItem() % bannerList.size()).getTitle());
                    } else {
                        pagerTitle.setText("");
                    }
                }
                if (news.size()>0){
                    newsList.addAll(news);
                }

                newsAdapter.notifyDataSetChanged();
                // loadMore compares currentPage against this value to decide whether another page
                // exists.
                totalPage=pageCount;
                // These bound views are null after unbind, so a response that arrives after the
                // view is destroyed skips the visibility switch.
                if (noContent!=null&&pfl!=null) {
                    if (newsList.size()>0){
                        noContent.setVisibility(View.GONE);
                        pfl.setVisibility(View.VISIBLE);
                    }else{
                        pfl.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                }



            }
        });
        // Set before the request is sent, so a refresh or load-more arriving in the meantime is
        // turned away.
        loading=true;
        presenter.requestNews(currentPage,"0007");


    }

    /**
     * Null checks are needed because callbacks can run after the bound views have been cleared.
     */
    private void stopRefreshing(){
        if (headerView!=null)
        headerView.stopRefresh();
        if (footerView!=null)
        footerView.stopLoad();
    }
    /**
     * Creates the presenter lazily, for the first request or click after creation or after
     * releasePresenter.
     */
    private void ensurePresenter(){
        if (presenter==null){
            presenter = new NewsPresenter(getActivity());
        }
    }
    private void loadMore(){
        // currentPage must not change while a request is pending.
        if (loading){
            footerView.stopLoad();
            return;
        }
        // totalPage stays 0 until a response sets it; for example, currentPage 3 with totalPage 3
        // shows the no-more toast instead of requesting.
        if (currentPage==totalPage||totalPage==0){
            ToastHelper.getInstance().show(getString(R.string.no_more_news));
            footerView.stopLoad();
        }else{
            // The page is advanced before the request, so the request asks for the new page;
            // onFail rolls it back.
            currentPage=currentPage+1;
            loadNews();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title goes through TextFormatter here, but it is set directly when loaded in
        // onLoaded.
        if (bannerList.size()>0){
            pagerTitle.setText(TextFormatter.getInstance().format(bannerList.get(position%bannerList.size()).getTitle()));
            bannerIndex = position % bannerList.size() + 1;
            pagerIndex.setText("" + bannerIndex);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void initViews() {
        // Inflated without a parent; it joins the list only when the first non-empty banner
        // response arrives.
        bannerHeader= LayoutInflater.from(getActivity()).inflate(R.layout.header_news_viewpager,null);
        viewPager = (ViewPager) bannerHeader.findViewById(R.id.news_viewpager);
        pagerLayout=(RelativeLayout) bannerHeader.findViewById(R.id.rel_pager);
        // mutate gives this layout its own drawable state, so setting alpha to 150 of 255 does not
        // change other users of the same background.
        pagerLayout.getBackground().mutate().setAlpha(150);
        pagerTitle = (TextView) bannerHeader.findViewById(R.id.tv_pager_name);
        pagerIndex = (TextView) bannerHeader.findViewById(R.id.tv_pager_size);
        pagerTotal = (TextView) bannerHeader.findViewById(R.id.tv_pager_allsize);
    }

    @Override
    protected void initData() {
        // Uses pagerIndex and viewPager, so it requires initViews to have run first.
        pagerIndex.setText(bannerIndex + "");
        currentPage = 1;
        newsList = new ArrayList<>();
        bannerList = new ArrayList<>();
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        listView.setAdapter(newsAdapter);
        viewPager.setCurrentItem((Integer.MAX_VALUE / 2));
        viewPager.setOnPageChangeListener(this);
        loadNews();
    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected void setListeners() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        // Passes the raw list position; onNewsItemClick does the header offset.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id)->onNewsItemClick(parent, view, position, id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new root view is inflated on every call, so the header and adapter are rebuilt for the
        // new ListView.
        rootView = inflater.inflate( R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind( this, rootView );
        initViews();
        initData();
        setListeners();
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null) {
            unbinder.unbind();
        }
        // The next view has a new ListView without the banner header, so the flag must start over.
        headerAdded=false;
        releasePresenter();
    }


    @Override
    public void onPause() {
        super.onPause();
        bannerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerHandler.sendEmptyMessageDelayed(1,2000);
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        // The reload is posted 100 ms later on the header view rather than run inside the listener
        // call.
        headerView.postDelayed(() ->reloadFirstPage(),100);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // loadMore is also posted 100 ms later on the footer view.
        footerView.postDelayed(()->loadMore(),100);
    }
}
