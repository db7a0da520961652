/*
 * ButterKnife binding for BookInformationActivity. The constructor finds the title bar, the five
 * text fields and the list in the given view and writes them into the activity, and fails with the
 * field name if one is missing or of another type. It wires the iv_to_ebook_contribut view to
 * onViewClicked through DebouncingOnClickListener, which drops further clicks until the first has
 * been handled. unbind throws if called twice, clears the fields and removes the click listener
 * before dropping the view.
 */
package com.syvevex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class BookInformationActivity_ViewBinding implements Unbinder {

    private BookInformationActivity target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View contributView;

    public BookInformationActivity_ViewBinding(BookInformationActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.book_info_name, "field 'name'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.book_info_number, "field 'number'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.book_info_version, "field 'version'", TextView.class);
        target.editor = Utils.findRequiredViewAsType(source, R.id.book_info_editor, "field 'editor'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.book_info_location, "field 'location'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.book_info_rv, "field 'rv'", MyRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_to_ebook_contribut, "method 'onViewClicked'");
        contributView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BookInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.name = null;
        target.number = null;
        target.version = null;
        target.editor = null;
        target.location = null;
        target.rv = null;

        this.contributView.setOnClickListener(null);
        this.contributView = null;
    }
}
