/*
 * Shows family admins with a name, an avatar and an optional remark label. The label is looked up
 * by clan person code in the chat data manager's remarkNames map. loadAppellations must run before
 * binding for labels to appear, and setSize tells the adapter which row is last.
 */
package com.milario.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import app.chat.AvatarHelper;
import app.chat.ChatDataManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.FamilyAdminBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import java.util.List;

public class FamilyAdminListAdapter extends BaseQuickAdapter<FamilyAdminBean.UserInfo, BaseViewHolder> {

    private int size = 0;

    /**
     * Stays null until loadAppellations is called, and while it is null every appellation label is
     * hidden.
     */
    private ArrayMap<String, String> appellations;

    public FamilyAdminListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyAdminBean.UserInfo item) {
        TextView admin_name = helper.getView(R.id.tv_family_admin_name);
        TextView tvName = helper.getView(R.id.tv_family_admin_header_name);
        CircleImageView headImg = helper.getView(R.id.cv_family_admin_header);
        TextView appellation = helper.getView(R.id.tv_family_admin_appellation);
        if (appellations != null) {
            String appellat = appellations.get(item.getClanPersonCode());
            // An empty remark is treated like a missing one. The selected state is set only when
            // the gender is "0".
            if (appellat != null && appellat.length() > 0) {
                appellation.setText(appellat);
                appellation.setVisibility(View.VISIBLE);
                appellation.setSelected("0".equals(item.getGender()));
            } else {
                appellation.setVisibility(View.GONE);
            }
        } else {
            appellation.setVisibility(View.GONE);
        }
        int pos = helper.getLayoutPosition();
        TextView bottomLine = helper.getView(R.id.tv_family_admin_bottom_line);
        // With size 3, rows 0 and 1 show the bottom line and row 2 hides it; with size 0 every
        // line is hidden.
        if (pos < size - 1) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
        admin_name.setText(item.getPersonName());
        AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(),
                headImg,
                item.getGender(),
                tvName,
                item.getPersonName());
    }

    public void loadAppellations() {
        // Only a reference to the map is stored, so later changes to that map show on the next
        // bind.
        appellations = ChatDataManager.getInstance().remarkNames;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
