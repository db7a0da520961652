/*
 * Adapts the second-level trade type list, with TradeSubTypeItemAdapter as the item delegate, and
 * records the index of the chosen row.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.mywallet.bean.TradeRecordTypeBean;

import wallet.adapter.TradeSubTypeItemAdapter;

import java.util.List;

/**
 * 交易二级分类列表适配器
 */
public class TradeSubTypeAdapter extends AdapterItemClickHelper<TradeRecordTypeBean.TradeTypeInfo> {

    /**
     * Static, so one index is shared by every instance and outlives any single adapter; it starts
     * at 0, and setSelectedPosition stores the given value as it is.
     */
    public static int selectedPosition = 0;

    public TradeSubTypeAdapter(Context context, List<TradeRecordTypeBean.TradeTypeInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new TradeSubTypeItemAdapter());
    }

    public void setSelectedPosition(int selIndex) {
        selectedPosition = selIndex;
    }

}
