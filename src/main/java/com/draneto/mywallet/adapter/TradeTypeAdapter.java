/*
 * Adapts the trade record type list and keeps the selected row index in a static field.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.mywallet.bean.TradeRecordTypeBean;

import java.util.List;

/**
 * 交易记录类型列表适配器
 */
public class TradeTypeAdapter extends AdapterItemClickHelper<TradeRecordTypeBean.TradeTypeInfo> {

    /**
     * Shared by all instances because it is static; it starts at 0, and setSelectedPosition
     * overwrites it as it is.
     */
    public static int selectedPosition = 0;

    public TradeTypeAdapter(Context context, List<TradeRecordTypeBean.TradeTypeInfo> datas) {
        super(context, datas);
        // The delegate takes the context and is named in full because its simple name equals this
        // class's.
        addItemViewDelegate(new wallet.adapter.TradeTypeAdapter(context));
    }

    public void setSelectedPosition(int selIndex) {
        selectedPosition = selIndex;
    }

}
