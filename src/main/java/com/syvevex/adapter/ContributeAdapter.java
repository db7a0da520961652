/*
 * Wraps contribution entries in AdapterItemClickHelper and registers ContributTopDelegate and
 * ContributRankDelegate as its item delegates.
 */
package com.syvevex.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.syvevex.bean.ContributBean;

import app.syvevex.adapter.ContributRankDelegate;
import app.syvevex.adapter.ContributTopDelegate;

import java.util.List;

/**
 * 贡献列表适配器
 */
public class ContributeAdapter extends AdapterItemClickHelper<ContributBean.Contribute> {

    public ContributeAdapter(Context context, List<ContributBean.Contribute> data) {
        super(context, data);
        addItemDelegate(new ContributTopDelegate());
        addItemDelegate(new ContributRankDelegate());
    }

}
