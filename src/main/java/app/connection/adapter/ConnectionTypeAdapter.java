/*
 * List adapter for ConnectionBean.TypeBean items. Its constructor passes the context and list to
 * AdapterItemClickHelper, then registers a DictTypeItemDelegate as the row delegate.
 */
package app.connection.adapter;

import android.content.Context;

import app.connection.delegate.DictTypeItemDelegate;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.connection.bean.ConnectionBean;

import java.util.List;

public class ConnectionTypeAdapter extends AdapterItemClickHelper<ConnectionBean.TypeBean> {
    public ConnectionTypeAdapter(Context mContext, List<ConnectionBean.TypeBean> item) {
        super(mContext, item);
        addItemViewDelegate(new DictTypeItemDelegate());
    }
}
