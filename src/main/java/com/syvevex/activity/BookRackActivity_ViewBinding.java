/*
 * Connects BookRackActivity's annotated view fields to the views in an inflated layout, and
 * releases them again on unbind.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.pulltorefresh.layout.PullRefreshLayout;
import com.common.widght.pulltorefresh.view.BaseFooterView;
import com.common.widght.pulltorefresh.view.BaseHeaderView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class BookRackActivity_ViewBinding implements Unbinder {
    private BookRackActivity target;

    /**
     * Looks up each id under source and assigns it to the matching field. findRequiredViewAsType
     * throws when a view is missing or of another type, naming the field in its message. A layout
     * lacking any of these nine ids therefore fails here instead of at first use.
     */
    public BookRackActivity_ViewBinding(BookRackActivity target, View source) {
        this.target = target;

        target.bookRv = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'bookRv'", MyRecyclerView.class);
        target.newBookRv = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'newBookRv'", MyRecyclerView.class);

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", BaseHeaderView.class);
        target.footerView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerView'", BaseFooterView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.tvNewBookList = Utils.findRequiredViewAsType(source, R.id.tv_new_book_list, "field 'tvNewBookList'", TextView.class);
        target.tvBookList = Utils.findRequiredViewAsType(source, R.id.tv_book_list, "field 'tvBookList'", TextView.class);
        target.pf = Utils.findRequiredViewAsType(source, R.id.pf, "field 'pf'", PullRefreshLayout.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);

    }

    @Override
    public void unbind() {
        BookRackActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops this object's hold on the activity, then nulls every field that the constructor
        // set.
        this.target = null;

        target.bookRv = null;
        target.newBookRv = null;

        target.headerView = null;
        target.footerView = null;

        target.titleView = null;
        target.tvNewBookList = null;
        target.tvBookList = null;
        target.pf = null;
        target.noContent = null;
    }
}
