/*
 * Binds administrator rows in a multi-type list: each item's type picks one of four row layouts,
 * and the row is filled with name, phone, managed range and avatar. Unless simple mode is on, it
 * also shows the area and the nominator. The mode flag is read on every bind, so enableSimpleMode
 * should be called before rows are shown, or the list refreshed afterwards. Rows for the signed-in
 * user hide the call button, and every row reports taps on its container through the adapter's
 * child-click listener.
 */
package com.milario.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.AdminBean;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 上下级管理员adapter
 */
public class ClanAdminAdapter extends BaseMultiItemQuickAdapter<AdminBean, BaseViewHolder> {
    private final Context context;
    private boolean simpleMode = false;

    public ClanAdminAdapter(Context context, List data) {
        super(data);
        this.context = context;
        // Item types 1 to 4 map to these layouts; an AdminBean whose getItemType returns any other
        // value has no registered layout.
        addItemType(1, R.layout.item_clan_admin);
        addItemType(2, R.layout.item_clan_admin_without_title);
        addItemType(3, R.layout.item_clan_admin_create);
        addItemType(4, R.layout.item_clan_admin_without_title_create);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminBean item) {
        // Only type 1 rows get a title; an idType of 1 picks the whole-clan heading and any other
        // idType picks the branch heading.
        if (item.getItemType() == 1) {
            if (item.getIdType() == 1) {
                helper.setText(R.id.tv_admin_title, context.getResources().getString(R.string.all_clan_admin));
            } else {
                helper.setText(R.id.tv_admin_title, context.getResources().getString(R.string.branch_clan_admin));
            }
        }
        helper.setText(R.id.tv_admin_name, TextFormatter.getInstance().format(item.getPersonName()));
        helper.setText(R.id.tv_admin_phone, item.getTel());
        String range = context.getResources().getString(R.string.admin_range) + item.getManageRange();
        helper.setText(R.id.tv_admin_range, TextFormatter.getInstance().format(range));
        AvatarHelper.setAvatar(item.getAdditionalInfo(), helper.getView(R.id.pv_admin_header),
                item.getGender(), helper.getView(R.id.tv_admin_name_icon), item.getPersonName());

        if (!simpleMode) {
            // getManageRegion must be non-null since length() is called on it; when the region is
            // empty the area line falls back to the managed range, so the label is still followed
            // by some value.
            if (item.getManageRegion().length() > 0) {
                String area = context.getResources().getString(R.string.admin_area) + item.getManageRegion();
                helper.setText(R.id.tv_admin_local, TextFormatter.getInstance().format(area));
            } else {
                String area = context.getResources().getString(R.string.admin_area) + item.getManageRange();
                helper.setText(R.id.tv_admin_local, TextFormatter.getInstance().format(area));
            }
            String nominator = context.getResources().getString(R.string.nominator) + item.getAppointPersonName();
            helper.setText(R.id.tv_admin_nominator, TextFormatter.getInstance().format(nominator));
        }
        // Hidden when the row's user id equals the stored id of the current user; getUserId must
        // be non-null because equals is called on it.
        helper.setVisible(R.id.tv_admin_call, !item.getUserId().equals(AppPrefs.getInstance().getUserId()));
        // Taps on the row container go to the adapter's item-child click listener, not the plain
        // item click listener.
        helper.addOnClickListener(R.id.ll_clan_admin);
    }

    public void enableSimpleMode() {
        this.simpleMode = true;
    }

    @Override
    public void setNewData(List<AdminBean> data) {
        super.setNewData(data);
    }
}
