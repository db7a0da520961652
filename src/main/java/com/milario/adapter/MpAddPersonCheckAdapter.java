/*
 * Binds rows of persons awaiting a check: name, a relatives line, a line saying who created the
 * row and when, an avatar, and a button. The relatives line depends on nodeType. Clicks on the
 * button go to the base adapter's item-child click listener.
 */
package com.milario.adapter;

import android.widget.TextView;

import app.chat.AvatarHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.MpCheckBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import java.util.List;

public class MpAddPersonCheckAdapter extends BaseQuickAdapter<MpCheckBean.ListBean, BaseViewHolder> {
    public MpAddPersonCheckAdapter(int layoutResId, List<MpCheckBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MpCheckBean.ListBean item) {
        helper.setText(R.id.tv_mp_add_person_name, item.getPersonName());
        String nodeType = item.getNodeType();
        String fatherPerson;
        // A nodeType of "0" shows the mate's name after the "伴侣：" prefix, or nothing if the mate
        // name is empty; the mate name must be non-null. Any other nodeType shows father and
        // grandfather instead. For example, father "A" and grandfather "B" give "父亲：A 爷爷：B".
        if ("0".equals(nodeType)) {
            if (item.getMatePersonName().length() > 0) {
                fatherPerson = "伴侣：" + item.getMatePersonName();
            } else {
                fatherPerson = "";
            }
        } else {
            fatherPerson = item.getFatherName();
            if (fatherPerson != null && fatherPerson.length() > 0) {
                fatherPerson = "父亲：" + fatherPerson;
            }
            // When the father name is empty, the grandfather part starts with the leading space in
            // " 爷爷：".
            String grandFatherPerson = item.getGrandFatherName();
            if (grandFatherPerson != null && grandFatherPerson.length() > 0) {
                fatherPerson += " 爷爷：" + grandFatherPerson;
            }
        }
        helper.setText(R.id.tv_mp_add_person_father_name, fatherPerson);
        String creatorName = item.getCreatePersonName();
        // With a creator name, the line reads name + "添加于" + time. Otherwise it reads "于" + time +
        // "创建".
        if (creatorName != null && creatorName.length() > 0) {
            helper.setText(R.id.tv_mp_add_person_creator, creatorName+"添加于"+item.getCreateTime());
        } else {
            helper.setText(R.id.tv_mp_add_person_creator, "于" + item.getCreateTime() + "创建");
        }
        // Registers the button so that its clicks reach the base adapter's child click listener
        // together with this row's position.
        helper.addOnClickListener(R.id.tv_mp_add_person_button);
        CircleImageView portraitView = helper.getView(R.id.cv_mp_add_person);
        TextView nameView = helper.getView(R.id.tv_mp_add_person_name_end);
        AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(), portraitView, item.getGender(), nameView, item.getPersonName());
    }
}
