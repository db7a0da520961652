/*
 * List adapter for person-detail rows. It hands the context and list to AdapterItemClickHelper and
 * registers PersonDetailDelegate, which accepts every position and so draws each row.
 */
package app.connection.adapter;

import android.content.Context;

import app.connection.delegate.PersonDetailDelegate;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.connection.bean.PersonDetailBean;

import java.util.List;

public class PersonDetailAdapter extends AdapterItemClickHelper<PersonDetailBean.PersonInfo> {
    public PersonDetailAdapter(Context mContext, List<PersonDetailBean.PersonInfo> item) {
        super(mContext, item);
        addItemViewDelegate(new PersonDetailDelegate());
    }
}
