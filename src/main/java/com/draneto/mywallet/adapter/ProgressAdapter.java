/*
 * Adapts the progress steps of one trade record, registering TradeProgressAdapter as the only item
 * view delegate; all other behaviour is inherited from AdapterItemClickHelper.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.mywallet.bean.TradRecordBean;

import wallet.adapter.TradeProgressAdapter;

import java.util.List;

/**
 * 交易进度列表适配器
 */
public class ProgressAdapter extends AdapterItemClickHelper<TradRecordBean.ProgressInfo> {

    public ProgressAdapter(Context context, List<TradRecordBean.ProgressInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new TradeProgressAdapter());
    }

}
