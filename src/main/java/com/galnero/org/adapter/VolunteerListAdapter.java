/*
 * Builds a volunteer contribution list over the same PersonInfo data, with
 * VolunteerContributionItem as its only delegate. Rows therefore render differently from
 * VolunteerAdapter while sharing its base and click handling.
 */
package com.galnero.org.adapter;

import android.content.Context;

import app.volunteer.adapter.VolunteerContributionItem;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.galnero.org.model.VolunteerBean;

import java.util.List;

public class VolunteerListAdapter extends AdapterItemClickHelper<VolunteerBean.PersonInfo> {
    public VolunteerListAdapter(Context context, List<VolunteerBean.PersonInfo> list) {
        super(context, list);
        addItemViewDelegate(new VolunteerContributionItem());
    }
}
