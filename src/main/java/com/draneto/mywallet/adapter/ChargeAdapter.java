/*
 * Adapts a list of charge detail entries, registering ChargeDetailAdapter as the item view
 * delegate in the constructor; everything else is inherited from AdapterItemClickHelper.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.mywallet.bean.ChargeDetailBean;

import wallet.adapter.ChargeDetailAdapter;

import java.util.List;

/**
 * 收费明细列表适配器
 */
public class ChargeAdapter extends AdapterItemClickHelper<ChargeDetailBean.ChargeInfo> {
    public ChargeAdapter(Context context, List<ChargeDetailBean.ChargeInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ChargeDetailAdapter());
    }
}
