/*
 * Generated ButterKnife binder for FriendsRequestAdapter.ViewHolder: for one inflated row it finds
 * the avatar, name, detail text, agree button, divider, header label and added-marker views by id
 * and stores them in the holder. unbind nulls all seven fields and the target reference, so a
 * second call throws IllegalStateException.
 */
package com.bribevel.addfriend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

public class FriendsRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FriendsRequestAdapter.ViewHolder target;

    public FriendsRequestAdapter$ViewHolder_ViewBinding(FriendsRequestAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each description string names the holder field and appears in the error raised when that
        // required view is missing or has another type.
        target.ivFriendsHeader = Utils.findRequiredViewAsType(source, R.id.iv_friends_header, "field 'ivFriendsHeader'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", TextView.class);
        target.bgLine = Utils.findRequiredViewAsType(source, R.id.bg_line, "field 'bgLine'", TextView.class);
        target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
        target.hasAdd = Utils.findRequiredViewAsType(source, R.id.tv_has_add, "field 'hasAdd'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendsRequestAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFriendsHeader = null;
        target.tvName = null;
        target.tvTel = null;
        target.btnAgree = null;
        target.bgLine = null;
        target.headerName = null;
        target.hasAdd = null;
    }
}
