/*
 * Shows genealogy search results with a name, a member badge when the node has a user id, and a
 * line that names the mate for spouse nodes or the father or mother for other nodes. Each row also
 * has an avatar and an icon built from gender and alive state. The vagueSearch flag given at
 * construction combines with each item's own vague flag to choose the avatar style.
 */
package com.milario.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.UserBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;

import java.util.List;

/**
 * 家谱搜索结果界面适配器
 */
public class TreeNodeSearchAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime. Only when it is true can items marked vague be drawn as
     * vague.
     */
    private final boolean vagueSearch;

    public TreeNodeSearchAdapter(int layoutResId, List data, boolean vagueSearch) {
        super(layoutResId, data);
        this.vagueSearch = vagueSearch;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBean item) {
        String fatherName = item.getFatherName();
        holder.setText(R.id.tv_clan_person_name, item.getPersonName());
        // A non-empty user id marks a registered person; the id must not be null.
        boolean isRegister = item.getUserId().length() > 0;
        holder.setVisible(R.id.iv_clan_vip, isRegister);

        TextView tv_father_name = holder.getView(R.id.tv_clan_father_name);

        // For a spouse node the line shows the mate label plus the mate's name, and it is cleared
        // when that name is null.
        if ("0".equals(item.getNodeType())) { //如果是配偶节点
            if (item.getMatePersonName() != null) {
                String lifePartner = mContext.getResources().getString(R.string.mate) + item.getMatePersonName();
                tv_father_name.setText(lifePartner);
            } else {
                tv_father_name.setText("");
            }
        } else {
            if (fatherName != null && fatherName.length() > 0) {
                String father;
                // Father gender "0" picks the mother label and anything else picks the father
                // label.
                if ("0".equals(item.getFatherGender())) {
                    father = mContext.getResources().getString(R.string.mather) + fatherName;
                } else {
                    father = mContext.getResources().getString(R.string.father) + fatherName;
                }
                tv_father_name.setText(father);
            } else {
                tv_father_name.setText("");
            }
        }

        // The check control in this layout is always hidden for search results.
        holder.setVisible(R.id.rb_clan_check, false);

        // The last argument is true only when both the item and the adapter are flagged vague.
        AvatarHelper.setRoundAvatar(item.getAdditionalInfo(), (CircleImageView) holder.getView(R.id.iv_clan_portrait),
                item.getGender(), (TextView) holder.getView(R.id.tv_clan_name), item.getPersonName(),
                item.isVague() && vagueSearch);

        String isDead = item.getIsAlive();
        // The icon is chosen from the gender and the alive value together.
        holder.setImageBitmap(R.id.iv_clan_live, AvatarHelper.getGenderBitmap(item.getGender(), isDead));
    }
}
