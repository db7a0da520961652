/*
 * Recycler adapter for group entries that renders every item with one GroupListItemDelegate,
 * registered in the constructor before any binding.
 */
package app.contact.adapter;

import android.content.Context;

import com.bribevel.grouplist.model.GroupInfoBean;

import java.util.List;

import app.group.delegate.GroupListItemDelegate;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;

public class GroupListAdapter extends AdapterItemClickHelper<GroupInfoBean.DataBean> {

    public GroupListAdapter(Context context, List<GroupInfoBean.DataBean> datas) {
        super(context, datas);
        addItemViewDelegate(new GroupListItemDelegate());
    }
}
