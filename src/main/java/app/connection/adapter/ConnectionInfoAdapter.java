/*
 * List adapter for work-history entries. It hands the context and list to AdapterItemClickHelper
 * and registers ConnectionInfoDelegate, which accepts every position and so renders each row.
 */
package app.connection.adapter;

import android.content.Context;

import app.connection.delegate.ConnectionInfoDelegate;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.connection.bean.ConnectionInfoBean;

import java.util.List;

public class ConnectionInfoAdapter extends AdapterItemClickHelper<ConnectionInfoBean.Connection> {
    public ConnectionInfoAdapter(Context mContext, List<ConnectionInfoBean.Connection> item) {
        super(mContext, item);
        addItemViewDelegate(new ConnectionInfoDelegate());
    }
}
