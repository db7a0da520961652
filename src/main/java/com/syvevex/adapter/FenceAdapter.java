/*
 * Wraps fence entries in AdapterItemClickHelper and registers three item delegates,
 * BookInfoCover14Delegate, BookInfoCover25Delegate and NewBookInfoItem, each built with the given
 * context.
 */
package com.syvevex.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.syvevex.bean.NewBookInfoBean;

import app.syvevex.adapter.BookInfoCover14Delegate;
import app.syvevex.adapter.BookInfoCover25Delegate;
import app.syvevex.adapter.NewBookInfoItem;

import java.util.List;

public class FenceAdapter extends AdapterItemClickHelper<NewBookInfoBean.NewBookFence> {
    public FenceAdapter(Context context, List<NewBookInfoBean.NewBookFence> data) {
        super(context, data);
        addItemDelegate(new BookInfoCover14Delegate(context));
        addItemDelegate(new BookInfoCover25Delegate(context));
        addItemDelegate(new NewBookInfoItem(context));
    }
}
