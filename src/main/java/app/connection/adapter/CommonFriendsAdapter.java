/*
 * List adapter for common-friend rows. It passes the context and list to AdapterItemClickHelper
 * and registers CommonFriendsDelegate, whose isForViewType accepts every position, so that
 * delegate draws each row.
 */
package app.connection.adapter;

import android.content.Context;

import app.connection.delegate.CommonFriendsDelegate;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.connection.bean.CommonFriendsBean;

import java.util.List;

public class CommonFriendsAdapter extends AdapterItemClickHelper<CommonFriendsBean.CommonFriends> {
    public CommonFriendsAdapter(Context mContext, List<CommonFriendsBean.CommonFriends> item) {
        super(mContext, item);
        addItemViewDelegate(new CommonFriendsDelegate());
    }
}
