/*
 * Binds honor-board rows whose meaning depends on honorType: students show their school, donation
 * rows show an amount scaled to units of ten thousand when above 10000, and longevity rows show
 * age. For the two "_all" boards the value label also gets a rank color by layout position. Every
 * row then sets the icon from the item's avatar or sex. setHonorType must be called with a
 * non-null value before binding, because convert switches on it.
 */
package com.milario.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.ClanHonorBean;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class ClanCommonAdapter extends BaseQuickAdapter<ClanHonorBean, BaseViewHolder> {
    /**
     * One of "student", "dedication_all", "dedication_last", "longevity_last" or "longevity_all";
     * any other non-null value leaves the text fields unbound and only sets the icon.
     */
    private String honorType;

    public ClanCommonAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    private void bindDedication(int position, BaseViewHolder helper, ClanHonorBean item) {
        if ("dedication_all".equals(honorType)) {
            setMoneyBackground(position, helper.getView(R.id.tv_honor_money));
        }
        String donorName = TextFormatter.getInstance().format(item.getDonorName());
        String nativePlace = TextFormatter.getInstance().format(item.getNativePlace());
        helper.setText(R.id.tv_honor_name, donorName);
        helper.setText(R.id.tv_honor_address, nativePlace);
        String money = item.getMoney();
        // 保留两位小数
        Double moneyDouble = Double.parseDouble(money);
        // Only values strictly above 10000 are scaled: 25000 becomes 2.5 and prints as "2.50" plus
        // the ten-thousand unit, while 10000 itself takes the plain branch.
        if (moneyDouble > 10000) {
            moneyDouble = moneyDouble / 10000;
            helper.setText(R.id.tv_honor_money, new DecimalFormat("#.00").format(moneyDouble) + mContext.getResources().getString(R.string.monetary_util_ten_thousand));
        } else {
            // The plain branch uses Double's own text form, so 500 prints as "500.0" followed by
            // the unit string.
            helper.setText(R.id.tv_honor_money, moneyDouble + mContext.getResources().getString(R.string.monetary_util));
        }
    }

    private void bindLongevity(int position, BaseViewHolder helper, ClanHonorBean item) {
        // 全族最长寿设置背景颜色
        if ("longevity_all".equals(honorType)) {
            setMoneyBackground(position, helper.getView(R.id.tv_honor_money));
        }
        helper.setText(R.id.tv_honor_name, TextFormatter.getInstance().format(item.getElderName()));
        helper.setText(R.id.tv_honor_address, TextFormatter.getInstance().format(item.getNativePlace()));
        AvatarHelper.setAvatarOrGender(item.getAdditionalInfo(), helper.getView(R.id.iv_honor_icon), item.getSex());
        helper.setText(R.id.tv_honor_money, item
                .getAge() + mContext.getResources().getString(R.string.age_util));
    }

    /**
     * Layout positions 1, 2 and 3 get purple, red and blue; every other position, including 0,
     * gets the default shape, which also clears a rank color left on a recycled view.
     */
    private void setMoneyBackground(int position, TextView textView) {
        switch (position) {
            case 1:
                textView.setBackgroundResource(R.drawable.shape_purple);
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.shape_red);
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.shape_blue);
                break;
            default:
                textView.setBackgroundResource(R.drawable.bg_relative_two_full);
        }
    }

    private void bindStudent(BaseViewHolder helper, ClanHonorBean item) {
        helper.setText(R.id.tv_honor_name, TextFormatter.getInstance().format(item.getStudentName()));
        helper.setText(R.id.tv_honor_address, TextFormatter.getInstance().format(item.getNativePlace()));
        helper.setText(R.id.tv_honor_money, TextFormatter.getInstance().format(item.getSchool()));
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanHonorBean item) {
        switch (honorType) {
            case "student":
                bindStudent(helper, item);
                break;
            case "dedication_all":
            case "dedication_last":
                bindDedication(helper.getLayoutPosition(), helper, item);
                break;
            case "longevity_last":
            case "longevity_all":
                bindLongevity(helper.getLayoutPosition(), helper, item);
                break;
            default:
                // no-op
        }
        //设置图像
        AvatarHelper.setAvatarOrGender(item.getAdditionalInfo(),
                helper.getView(R.id.iv_honor_icon), item.getSex());
    }

    public void setHonorType(String honorType) {
        this.honorType = honorType;
    }
}
