/*
 * Wraps new book entries in AdapterItemClickHelper and registers three item delegates,
 * NewBookCover14Delegate, NewBookCover25Delegate and NewBookCover36Delegate, each built with the
 * given context.
 */
package com.syvevex.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.syvevex.bean.NewBookBean;

import app.syvevex.adapter.NewBookCover14Delegate;
import app.syvevex.adapter.NewBookCover25Delegate;
import app.syvevex.adapter.NewBookCover36Delegate;

import java.util.List;

/**
 * 新书目适配器
 */
public class NewBookAdapter extends AdapterItemClickHelper<NewBookBean.NewBookInfo> {
    public NewBookAdapter(Context context, List<NewBookBean.NewBookInfo> data) {
        super(context, data);
        addItemDelegate(new NewBookCover14Delegate(context));
        addItemDelegate(new NewBookCover25Delegate(context));
        addItemDelegate(new NewBookCover36Delegate(context));
    }
}
