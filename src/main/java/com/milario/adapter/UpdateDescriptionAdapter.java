/*
 * Binds update description strings, one per item, into the tv_description view after formatting
 * each through TextFormatter.
 */
package com.milario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

/**
 * 更新说明
 *
 */
public class UpdateDescriptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_description, TextFormatter.getInstance().format(item));
    }

    /**
     * The constructor is protected, so only classes in this package or subclasses can create the
     * adapter.
     */
    protected UpdateDescriptionAdapter() {
        super(0);
    }
}
