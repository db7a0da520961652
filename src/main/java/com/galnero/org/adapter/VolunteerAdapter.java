/*
 * Builds a volunteer list on the shared item-click adapter, where a single delegate,
 * VolunteerPersonItem, renders every PersonInfo row. Click handling and binding come from the base
 * class and that delegate.
 */
package com.galnero.org.adapter;

import android.content.Context;

import app.volunteer.adapter.VolunteerPersonItem;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.galnero.org.model.VolunteerBean;

import java.util.List;

/**
 * Description: 志愿者列表显示
 */

public class VolunteerAdapter extends AdapterItemClickHelper<VolunteerBean.PersonInfo> {
    public VolunteerAdapter(Context context, List<VolunteerBean.PersonInfo> list) {
        super(context, list);
        addItemViewDelegate(new VolunteerPersonItem());
    }
}
