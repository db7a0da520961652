/*
 * Binds each organisation record, held as a string-keyed map, into a list row of three texts and a
 * join button, and reports the tapped row's "orgId" to an optional listener. The listener can be
 * set through the setter or the public field. Rows read the field at click time, so a listener set
 * after binding still receives the clicks.
 */
package com.login.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alronor.app.alronor.R;

import java.util.List;
import java.util.Map;

public class CanJoinOrgAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    /**
     * Null until set; a click with no listener does nothing.
     */
    public OnOrgClickListener orgClickListener = null;

    public CanJoinOrgAdapter(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, Object> item) {
        TextView orgName = (TextView) helper.getView(R.id.org_name);
        TextView clanName = (TextView) helper.getView(R.id.clan_name);
        TextView location = (TextView) helper.getView(R.id.location);
        TextView joinTv = (TextView) helper.getView(R.id.tv_join);

        // Each value is cast to String, and an absent key leaves that view's current text as it
        // was.
        if (item.containsKey("orgName")) {
            orgName.setText((String) item.get("orgName"));
        }
        if (item.containsKey("clanPedigreeName")) {
            clanName.setText((String) item.get("clanPedigreeName"));
        }
        if (item.containsKey("address")) {
            location.setText((String) item.get("address"));
        }

        joinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orgClickListener != null) {
                    orgClickListener.onOrgSelected((String) item.get("orgId"));
                }
            }
        });
    }

    public void setOnOrgClickListener(OnOrgClickListener orgClickListener) {
        this.orgClickListener = orgClickListener ;
    }

    public interface OnOrgClickListener {
        void onOrgSelected(String orgId);
    }
}
