/*
 * Lists the members of a code-detail result in a clickable recycler list, with each CodeDetail row
 * drawn by a ContactItemDelegate.
 */
package com.bribevel.addfriend.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.contact.list.ContactItemDelegate;

import java.util.List;

/**
 * 云联码 成员列表 适配器
 */
public class CodeDetailAdapter extends AdapterItemClickHelper<CodeDetailBean.CodeDetail> {

    /**
     * The data list is handed to the helper base class, which owns it from here on.
     */
    public CodeDetailAdapter(Context context, List<CodeDetailBean.CodeDetail> data) {
        super(context, data);
        // Without a registered delegate the base adapter has no way to create or bind a row for a
        // CodeDetail item.
        addItemViewDelegate(new ContactItemDelegate());
    }
}
