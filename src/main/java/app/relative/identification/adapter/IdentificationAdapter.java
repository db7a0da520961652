/*
 * Shows identification records in a recycler list, registering one binder that lays out every row
 * with the relative-approval item layout.
 */
package app.relative.identification.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.identification.bean.IdentificationBean;

import app.relative.identification.binder.IdentificationItemBinder;

import java.util.List;

public class IdentificationAdapter extends AdapterItemClickHelper<IdentificationBean.DataBean> {
    public IdentificationAdapter(Context context, List<IdentificationBean.DataBean> datas) {
        super(context, datas);
        addItemViewDelegate(new IdentificationItemBinder());
    }
}
