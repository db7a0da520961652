/*
 * Shows an organisation's e-paper books in two three-column grids: new books, fetched once, and a
 * paged bookrack list that grows as the footer loads more pages. initData reads orgId and builds
 * both adapters over lists this activity owns, then asks BookPresenter for both lists. The
 * callbacks append to those same lists, notify the adapters and call updateEmptyView. page and
 * totalPages are shared between loadMore, the load callback and the refresh event. Taps open
 * detail screens, and the title's save text, shown only without an orgId, opens the upload screen.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.recyclerview.base.UniformSpacingDecoration;
import com.syvevex.adapter.BookListAdapter;
import com.syvevex.adapter.NewBookAdapter;
import com.syvevex.bean.BookRackBean;
import com.syvevex.bean.NewBookBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.callback2.BookRackCallback;
import app.chat.util.ClickThrottle;
import app.common.ToastHelper;
import app.event.AlbumSelection;
import app.presenter.BookPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 电纸书列表
 */
public class BookRackActivity extends BaseActivity implements BaseFooterView.OnLoadListener, BaseHeaderView.OnRefreshListener {

    /**
     * Grid for myBooks, the paged bookrack list.
     */
    @BindView(R.id.rv1)
    MyRecyclerView bookRv;
    /**
     * Grid for newBooks; it is hidden whenever that list is empty.
     */
    @BindView(R.id.rv2)
    MyRecyclerView newBookRv;

    @BindView(R.id.header)
    BaseHeaderView headerView;

    @BindView(R.id.footer)
    BaseFooterView footerView;

    @BindView(R.id.no_content)
    TextView noContent;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.tv_new_book_list)
    TextView tvNewBookList;

    @BindView(R.id.tv_book_list)
    TextView tvBookList;
    /**
     * Scroll area holding both grids; updateEmptyView swaps it with noContent.
     */
    @BindView(R.id.pf)
    PullRefreshLayout pf;
    private NewBookAdapter newBookAdapter = null;
    /**
     * The same list instance is handed to newBookAdapter, so adding to it and then notifying is
     * enough to redraw the grid.
     */
    private List<NewBookBean.NewBookInfo> newBooks = null;


    /**
     * Shared with bookAdapter the same way; onDestroy nulls it, and onLoaded creates a fresh list
     * if a response arrives after that.
     */
    public List<BookRackBean.MyBook> myBooks = null;
    private BookListAdapter bookAdapter = null;

    /**
     * One-based page of the bookrack list that was last requested.
     */
    private int page = 1;
    /**
     * Zero until the first successful load, which makes loadMore refuse to page.
     */
    private int totalPages = 0;
    /**
     * The two empty flags start false, so the content stays visible until a callback reports an
     * empty list.
     */
    private boolean noNewBooks = false;
    private boolean noBooks = false;
    private BookPresenter bookApi = null;
    private Activity activity = null;
    private String orgId = null;
    /**
     * Static, so it can be read without an instance; onBookClick overwrites it with the tapped
     * book's lock status before opening the detail screen.
     */
    public static String lockStatus = "0";

    /**
     * Registers a fresh callback and then requests the current page. The callback must be set
     * first, because the request reports to whatever listener is set at that moment.
     */
    private void loadBooks() {
        if (null == bookApi) {
            return;
        }
        bookApi.setMyBookListener(new BookRackCallback() {
            @Override
            public void onFail() {
                // Rolls back the increment made by loadMore so the same page is asked for again
                // next time; for example, if page 3 fails, page returns to 2.
                if (page > 1) {
                    page -= 1;
                }
                hideFooter();
                hideHeader();
            }

            @Override
            public void onLoaded(List<BookRackBean.MyBook> myBooks, List<BookRackBean.MyBook> otherBooks, int totalPage) {
                hideFooter();
                hideHeader();
                if (null == BookRackActivity.this.myBooks) {
                    BookRackActivity.this.myBooks = new ArrayList<>();
                }
                // Page 1 replaces the list, as on first load or after a freshBookrack event; later
                // pages append, so page 2 adds after the page 1 items.
                if (page == 1) {
                    BookRackActivity.this.myBooks.clear();
                }
                // Both returned lists are shown in one grid, with the user's own books placed
                // before the others.
                BookRackActivity.this.myBooks.addAll(myBooks);
                BookRackActivity.this.myBooks.addAll(otherBooks);
                totalPages = totalPage;
                if (BookRackActivity.this.myBooks.size() > 0) {
                    noBooks = false;
                    tvBookList.setVisibility(View.VISIBLE);
                } else {
                    noBooks = true;
                    tvBookList.setVisibility(View.GONE);
                }
                if (null != bookAdapter) {
                    bookAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }
        });
        // The request asks for this page and org, with an empty first argument.
        bookApi.requestPageDownload("", page, orgId);
    }

    private void loadNewBooks() {
        if (null == bookApi) {
            return;
        }
        // The lambda forwards to showNewBooks, which accepts a raw List.
        bookApi.setNewBookListener(bookInfos -> showNewBooks(bookInfos));
        bookApi.requestBookDetail(orgId);
    }

    /**
     * Returns early once onDestroy has nulled newBooks, so a response that arrives late touches no
     * views. A null result adds nothing but still updates visibility.
     */
    private void showNewBooks(List bookInfos) {
        if (null == newBooks) {
            return;
        }
        if (null != bookInfos) {
            newBooks.addAll(bookInfos);
        }
        if (newBooks.size() > 0) {
            tvNewBookList.setVisibility(View.VISIBLE);
            newBookRv.setVisibility(View.VISIBLE);
            noNewBooks = false;
        } else {
            tvNewBookList.setVisibility(View.GONE);
            newBookRv.setVisibility(View.GONE);
            noNewBooks = true;
        }
        if (null != newBookAdapter) {
            newBookAdapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void loadMore() {
        // Example: with totalPages 3, page 2 becomes 3 and loads; at page 3, or before any load
        // succeeds (totalPages 0), only a toast is shown.
        if (page == totalPages || totalPages == 0) {
            hideFooter();
            ToastHelper.getInstance().showNormal(getString(R.string.no_more_book));
        } else {
            if (page < totalPages) {
                page += 1;
                loadBooks();
            }
        }
    }

    private void refreshHeader() {
        headerView.stopRefresh();
    }

    private void onBookClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Guards against a position beyond the current list, for example after a page-1 reload has
        // shrunk it.
        if (null == myBooks || position > (myBooks.size() - 1)) {
            return;
        }

        BookRackBean.MyBook book = myBooks.get(position);
        lockStatus = book.getLockStatus();
        String bookId = book.getEbookGroupId();

        BookInformationActivity.launch(activity, bookId);
    }

    /**
     * Throttled so a double tap does not start two screens. The orgId extra is added only when
     * non-empty; otherwise initData reads null and the upload action is shown.
     */
    public static void launch(Activity activity, String orgId) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, BookRackActivity.class);
        if (!TextUtils.isEmpty(orgId)) {
            intent.putExtra("orgId", orgId);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_book_list_activity);
        getWindow().setBackgroundDrawable(null);
        // Closes any dialog still shown through the DialogManager singleton when this screen
        // opens.
        DialogManager.getInstance().dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
        newBooks = null;
        myBooks = null;
        bookAdapter = null;
        newBookAdapter = null;
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        // Only the "freshBookrack" name is handled: it reloads from page 1, which clears the list
        // in onLoaded. Any other name is ignored.
        switch (albumSelection.getAlbumName()) {
            case "freshBookrack":
                page = 1;
                loadBooks();
                break;
        }
    }

    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        // Waits 100 ms before running loadMore, which either requests the next page or stops the
        // footer.
        baseFooterView.postDelayed(() -> loadMore(), 100);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        // orgId is set in initData from the intent; the upload text appears only when it is empty.
        if (TextUtils.isEmpty(orgId)) {
            titleView.showTvSave().setTvSaveText(getResources().getString(R.string.upload_pager_book));
        }
        titleView.setTitleText(getResources().getString(R.string.pager_book));
    }

    @Override
    protected void setListener() {
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);

        // Both adapters are created in initData, so this method relies on initData having run
        // first.
        newBookAdapter.setItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Ignores taps on positions past the end of newBooks.
                if (null == newBooks || position > (newBooks.size() - 1)) {
                    return;
                }

                String newBookId = newBooks.get(position).getNewBookId();
                NewBookInfoActivity.start(activity, newBookId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        bookAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onBookClick(baseQuickAdapter, view, position));

        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                NewCreateBookActivity.start(activity);
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    /**
     * The empty message replaces the content only when both lists are known to be empty; if either
     * list has items, the scroll area stays visible.
     */
    public void updateEmptyView() {
        if (noBooks && noNewBooks) {
            pf.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        } else {
            pf.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        orgId = getIntent().getStringExtra("orgId");
        bookApi = new BookPresenter(this);
        activity = this;

        bookRv.addItemDecoration(new UniformSpacingDecoration(10));
        newBookRv.addItemDecoration(new UniformSpacingDecoration(10));

        // Each grid gets its own layout manager, because a RecyclerView cannot share one.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        newBookRv.setLayoutManager(manager);
        newBooks = new ArrayList<>();
        newBookAdapter = new NewBookAdapter(this, newBooks);
        // Nested scrolling is turned off so both grids scroll together inside pf rather than each
        // on its own.
        newBookRv.setNestedScrollingEnabled(false);
        newBookRv.setAdapter(newBookAdapter);

        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        bookRv.setLayoutManager(manager2);
        myBooks = new ArrayList<>();
        bookAdapter = new BookListAdapter(R.layout.syvevex_item_bookrack, myBooks);
        bookRv.setNestedScrollingEnabled(false);
        bookRv.setAdapter(bookAdapter);

        // Both requests start together; each callback calls updateEmptyView with whatever flags
        // are known at that point.
        loadNewBooks();
        loadBooks();
    }

    /**
     * The null checks let late callbacks run safely after the views have been released.
     */
    public void hideFooter() {
        if (null != footerView) {
            footerView.stopLoad();
        }
    }

    public void hideHeader() {
        if (null != headerView) {
            headerView.stopRefresh();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        // After 100 ms this only stops the header's refresh indicator; it sends no new request.
        baseHeaderView.postDelayed(() -> refreshHeader(), 100);
    }

}
