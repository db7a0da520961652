/*
 * Wraps any RecyclerView adapter so that one header view, one footer view, one empty view and an
 * optional load-more row appear around its items. setAdapter installs a LoadMoreAdapter, which
 * reads the outer view's fields directly to count and type these extra rows. Once a load-more
 * listener is set, a scroll listener calls it when the user scrolls down to the last row. The
 * loading flag stops repeat calls while a load is pending.
 */
package com.common.widght.gloriousrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alronor.app.alronor.R;

public class GloriousRecyclerView extends RecyclerView {
    /**
     * This is the wrapper given to the RecyclerView. It is null until setAdapter runs, so
     * addHeaderView and setEmptyView must come after it.
     */
    private LoadMoreAdapter adapter;
    private View headerView;
    private View footerView;
    private View emptyView;
    /**
     * Only setLoadMoreListener sets this. It adds the load-more row to the item count and arms the
     * scroll trigger.
     */
    private boolean loadMoreEnabled;
    private LoadMoreListener loadMoreListener;
    /**
     * Set before each onLoadMore call, so neither scrolling nor a click can start a second load
     * while one is pending.
     */
    private boolean loadingMore;
    private int loadMoreTextVisibility;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    private View loadMoreView;
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Starts loading once the list is scrolled down to its last row
            if (loadMoreEnabled && !loadingMore && dy > 0 && findLastVisiblePosition() == adapter.getItemCount() - 1) {
                // dy > 0 limits this to downward scrolls. The last index counts header, footer and
                // load-more rows: 10 items with a header and a load-more row make 12 rows, so it
                // fires when position 11 is the last visible one. The flag is set before the call,
                // so the next scroll event is ignored.
                loadingMore = true;
                loadMoreListener.onLoadMore();
            }
        }
    };

    public GloriousRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Asks the layout manager for the highest visible adapter position. Any other layout manager
     * is treated as showing every item.
     */
    private int findLastVisiblePosition() {
        int lastPosition = 0;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // Each staggered span reports its own last visible item, so the largest of these is
            // the list's last.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastPosition = findMaxPosition(lastPositions);
        } else {
            lastPosition = getLayoutManager().getItemCount() - 1;
        }
        return lastPosition;
    }

    /**
     * Starts from 0, so an empty array, or one whose entries are all negative such as NO_POSITION,
     * gives 0. For example, {5, 7, -1} gives 7.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = 0;
        for (int position : lastPositions) {
            max = Math.max(max, position);
        }
        return max;
    }

    /**
     * Only the first non-null header is kept, and later calls are ignored. The header takes
     * wrapper position 0, which is why the insert notice goes there.
     */
    public void addHeaderView(View view) {
        if (view != null && headerView == null) {
            headerView = view;
            adapter.notifyItemInserted(0);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter != null) {
            // The RecyclerView only ever receives the wrapper. The wrapper hands real rows to the
            // caller's adapter.
            this.adapter = new LoadMoreAdapter(adapter);
        }
        super.setAdapter(this.adapter);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // This is a full refresh because, when the wrapped adapter has no items, the empty view
        // changes both the row count and every row type.
        adapter.notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
            loadMoreEnabled = true;
            // The scroll trigger is attached only here, so without a listener, scrolling never
            // starts a load.
            addOnScrollListener(scrollListener);
        }
    }

    public GloriousRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When non-empty, this replaces the loading text on a newly created load-more row.
     */
    private String overrideText;

    public GloriousRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within this styleable. A missing colour falls back to a
        // fixed default, and the text size falls back to a dimension resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GloriousRecyclerView);
        loadMoreAttrEnabled = typedArray.getBoolean(0, false);
        loadMoreTextColor = typedArray.getColor(5, Color.GRAY);
        loadMoreTextSize = typedArray.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.load_more_text_size));
        loadMoreBackgroundColor = typedArray.getColor(2, Color.WHITE);
        int loadMoreIndicatorId = typedArray.getResourceId(4, 0);
        if (loadMoreIndicatorId != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadMoreIndicator = getResources().getDrawable(loadMoreIndicatorId, context.getTheme());
            } else {
                loadMoreIndicator = getResources().getDrawable(loadMoreIndicatorId);
            }
        }
        loadingMoreText = typedArray.getString(7);
        loadMoreFailedText = typedArray.getString(3);
        noMoreDataText = typedArray.getString(1);
        // TextUtils.isEmpty treats a null (absent) attribute as missing, so each text falls back
        // to its string resource.
        if (TextUtils.isEmpty(loadingMoreText)) {
            loadingMoreText = getResources().getString(R.string.glorious_recyclerview_loading_more);
        }
        if (TextUtils.isEmpty(loadMoreFailedText)) {
            loadMoreFailedText = getResources().getString(R.string.glorious_recyclerview_load_more_failed);
        }
        if (TextUtils.isEmpty(noMoreDataText)) {
            noMoreDataText = getResources().getString(R.string.glorious_recyclerview_no_more_data);
        }
        // This must come after every read, because a recycled TypedArray may not be used again.
        typedArray.recycle();
    }

    private boolean loadMoreAttrEnabled;
    private int loadMoreTextColor;
    private float loadMoreTextSize;
    private int loadMoreBackgroundColor;
    private Drawable loadMoreIndicator;
    private String loadingMoreText;
    private String loadMoreFailedText;
    private String noMoreDataText;

    // Wraps the given adapter and adds header, footer, empty and load-more rows
    private class LoadMoreAdapter extends Adapter<RecyclerView.ViewHolder> {
        /**
         * The caller's adapter, which supplies every row that is not a header, footer, empty or
         * load-more row.
         */
        private Adapter wrapped;

        public LoadMoreAdapter(Adapter wrapped) {
            this.wrapped = wrapped;
        }

        /**
         * The load-more row sits just above the footer when there is one, and is last otherwise.
         * For example, 3 items with a header, a footer and load-more make 6 rows: load-more is at
         * 4 and the footer at 5.
         */
        private int getLoadMorePosition() {
            if (footerView == null) {
                return getItemCount() - 1;
            } else {
                return getItemCount() - 2;
            }
        }

        /**
         * Maps a wrapper position to the caller's adapter by skipping the header row, so position
         * 1 becomes 0 when a header exists.
         */
        private int toWrappedPosition(int location) {
            if (headerView != null) {
                return location - 1;
            }
            return location;
        }

        @Override
        public int getItemCount() {
            // The header and footer each add one row. The empty row and the load-more row exclude
            // each other, and the empty row wins whenever the wrapped adapter has no items. For
            // example, 0 items with an empty view, a header and a load-more listener make 2 rows.
            int itemCount = wrapped.getItemCount();
            if (headerView != null) {
                itemCount++;
            }
            if (footerView != null) {
                itemCount++;
            }
            if (emptyView != null && wrapped.getItemCount() == 0) {
                itemCount++;
            } else if (loadMoreEnabled) {
                itemCount++;
            }
            return itemCount;
        }

        // Kept clear of the wrapped adapter's own types, which its rows carry.
        private int TYPE_HEADER = Integer.MIN_VALUE;
        private int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        private int TYPE_EMPTY = Integer.MIN_VALUE + 2;
        private int TYPE_LOAD_MORE = Integer.MIN_VALUE + 3;

        @Override
        public int getItemViewType(int position) {
            // The order of checks matters. The header and footer win at their ends. Then an empty
            // wrapped adapter turns every other position into the empty row, before the load-more
            // slot is checked.
            if (headerView != null && position == 0) {
                return TYPE_HEADER;
            } else if (footerView != null && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else if (emptyView != null && wrapped.getItemCount() == 0) {
                return TYPE_EMPTY;
            } else if (loadMoreEnabled && position == getLoadMorePosition()) {
                return TYPE_LOAD_MORE;
            } else {
                return wrapped.getItemViewType(toWrappedPosition(position));
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            // The extra rows show fixed views, so only rows from the wrapped adapter are bound.
            if ((itemViewType != TYPE_HEADER) &&
                    (itemViewType != TYPE_FOOTER) &&
                    (itemViewType != TYPE_EMPTY) &&
                    (itemViewType != TYPE_LOAD_MORE)) {
                int wrappedPosition = toWrappedPosition(position);
                wrapped.onBindViewHolder(holder, wrappedPosition);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // Header, empty and footer views are used as the row view itself rather than
                // inflated, so each is a single shared instance.
                return new LoadMoreViewHolder(headerView);
            } else if (viewType == TYPE_EMPTY) {
                return new LoadMoreViewHolder(emptyView);
            } else if (viewType == TYPE_FOOTER) {
                return new LoadMoreViewHolder(footerView);
            } else if (viewType == TYPE_LOAD_MORE) {
                // Each creation inflates a fresh row and points the outer fields at it. It then
                // applies the colours, size, indicator and text read in the constructor.
                loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.glorious_recyclerview_layout_load_more, parent, false);
                loadMoreView.setBackgroundColor(loadMoreBackgroundColor);
                loadMoreText = loadMoreView.findViewById(R.id.tv_loading_more);
                loadMoreProgress = loadMoreView.findViewById(R.id.pb_loading_more);
                if (loadMoreIndicator != null) {
                    loadMoreProgress.setIndeterminateDrawable(loadMoreIndicator);
                }
                loadMoreText.getPaint().setTextSize(loadMoreTextSize);
                loadMoreText.setTextColor(loadMoreTextColor);
                loadMoreText.setText(loadingMoreText);
                loadMoreView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row retries a load only when none is running, and it
                        // restores the progress bar and loading text first.
                        if (!loadingMore) {
                            loadingMore = true;
                            loadMoreProgress.setVisibility(View.VISIBLE);
                            loadMoreText.setText(loadingMoreText);
                            loadMoreText.setVisibility(View.VISIBLE);
                            loadMoreListener.onLoadMore();
                        }
                    }
                });
                // A non-empty override text replaces the loading text, and the progress bar takes
                // the stored visibility value.
                if (!TextUtils.isEmpty(overrideText)) {
                    loadMoreText.setText(overrideText);
                    loadMoreProgress.setVisibility(loadMoreTextVisibility);
                }
                if (loadMoreViewListener != null) {
                    // Notified only after the row's styling and click handling are in place.
                    loadMoreViewListener.onViewCreated();
                }
                return new LoadMoreViewHolder(loadMoreView);
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            LoadMoreViewHolder(View itemView) {
                super(itemView);
            }
        }

        private LoadMoreViewListener loadMoreViewListener;
    }

    public interface LoadMoreListener {
        /**
         * Called when the list is scrolled to its last row or the load-more row is tapped, each
         * time with the loading flag newly set.
         */
        void onLoadMore();
    }

}
