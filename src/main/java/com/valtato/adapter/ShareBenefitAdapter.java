/*
 * Binds profit-share records, formatting the date, the entry and book-purchase amounts with their
 * counts, the share amount and the data share amount through TextFormatter.
 */
package com.valtato.adapter;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.ShareBenefitBean;

import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 分润Adapter
 */
public class ShareBenefitAdapter extends BaseQuickAdapter<ShareBenefitBean.ShareBenefitInfo, BaseViewHolder> {
    public ShareBenefitAdapter(int layoutResId, List<ShareBenefitBean.ShareBenefitInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBenefitBean.ShareBenefitInfo item) {
        // The unqualified R here is butterknife's R, from the import, while the other ids are
        // fully qualified to the app's R.
        helper.setText(R.id.time, TextFormatter.getInstance().format("分润时间 : " + item.getPayDate()));
        // Example: addPersonFee 50 and addPersonCount 1 give 入谱金额 : 50元（1人）, with full-width
        // parentheses where the other adapters use ASCII ones.
        helper.setText(com.alronor.app.alronor.R.id.add_person_fee, TextFormatter.getInstance().format("入谱金额 : " + item.getAddPersonFee() + "元（" + item.getAddPersonCount() + "人）"));
        helper.setText(com.alronor.app.alronor.R.id.bug_book_fee, TextFormatter.getInstance().format("购谱金额 : " + item.getBookFee() + "元（" + item.getBookCount() + "）"));
        helper.setText(com.alronor.app.alronor.R.id.share_money, TextFormatter.getInstance().format("分润金额 : " + item.getAmount() + "元"));
        helper.setText(com.alronor.app.alronor.R.id.person_data_share_money, TextFormatter.getInstance().format("资料分润金额 : " + item.getDetailFee() + "元"));
    }
}
