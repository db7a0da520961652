/*
 * Shows withdrawal progress steps (TradRecordBean.ProgressInfo) in a list. It passes the data to
 * the AdapterItemClickHelper base and registers a single WithdrawProgressAdapter as the item view
 * delegate.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.mywallet.bean.TradRecordBean;

import java.util.List;

import wallet.adapter.WithdrawProgressAdapter;

public class WithdrawProgressListAdapter extends AdapterItemClickHelper<TradRecordBean.ProgressInfo> {
    public WithdrawProgressListAdapter(Context context, List<TradRecordBean.ProgressInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new WithdrawProgressAdapter());
    }
}
