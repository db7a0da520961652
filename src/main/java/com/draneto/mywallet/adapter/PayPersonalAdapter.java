/*
 * Adapts the list of people offered as transfer recipients, with PayPersonAdapter registered as
 * the only item view delegate; all other behaviour is inherited from AdapterItemClickHelper.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.mywallet.bean.PayPersonalBean;

import wallet.adapter.PayPersonAdapter;

import java.util.List;

/**
 * 选择转赠个人适配器
 */
public class PayPersonalAdapter extends AdapterItemClickHelper<PayPersonalBean.PersonInfo> {


    public PayPersonalAdapter(Context context, List<PayPersonalBean.PersonInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new PayPersonAdapter() );

    }
}
