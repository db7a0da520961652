/*
 * Adapts a list of deduction records by registering a single item view delegate.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.mywallet.bean.DeductBean;

import java.util.List;

/**
 * 提成记录列表适配器
 */
public class DeductAdapter extends AdapterItemClickHelper<DeductBean.DeductInfo> {


    public DeductAdapter(Context context, List<DeductBean.DeductInfo> datas) {
        super(context, datas);
        // The delegate is named in full because its simple name, DeductAdapter, is the same as
        // this class's.
        addItemViewDelegate(new wallet.adapter.DeductAdapter() );

    }
}
