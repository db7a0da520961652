/*
 * Lists pending member identification requests with a formatted name, an avatar, and pass and
 * remove buttons. Taps on those buttons go to the adapter's child click listener. The caller marks
 * the final row through setLastPosition so its bottom line is hidden.
 */
package com.milario.adapter;

import android.widget.TextView;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.identification.bean.IdentificationBean;

import java.util.List;

public class FamilyMemberApproveAdapter extends BaseQuickAdapter<IdentificationBean.DataBean, BaseViewHolder> {

    /**
     * Defaults to 0, so until setLastPosition is called the first row, not the last, loses its
     * divider.
     */
    private int lastPosition;

    public FamilyMemberApproveAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdentificationBean.DataBean item) {
        helper.setText(R.id.tv_family_member_approve_name, TextFormatter.getInstance().format(item.getPersonName()));
        AvatarHelper.setAvatar(item.getAdditionalInfo(), (CircleImageView) helper.getView(R.id.iv_family_member_approve_icon), item.getGender(), (TextView) helper.getView(R.id.tv_family_member_approve_header_name), item.getPersonName());
        if (helper.getLayoutPosition() == lastPosition) {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            helper.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
        // Both buttons report to the single child click listener on this adapter.
        helper.addOnClickListener(R.id.tv_family_member_approve_pass);
        helper.addOnClickListener(R.id.tv_family_member_approve_remove);
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
}
