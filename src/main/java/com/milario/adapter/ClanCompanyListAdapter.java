/*
 * Binds company rows with name, description, address and a medium thumbnail, and hides the divider
 * under the final row. The final row is found from itemCount, which the host must set to the row
 * count before binding.
 */
package com.milario.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.ClanCompanyInfo;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;
import app.image.loader.core.ImageLoader;

import java.util.List;

/**
 * 企业列表
 */
public class ClanCompanyListAdapter extends BaseQuickAdapter<ClanCompanyInfo.CompanyListBean, BaseViewHolder> {
    /**
     * With the default 0 the check compares against -1, so every row shows its divider.
     */
    private int itemCount;

    public ClanCompanyListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanCompanyInfo.CompanyListBean item) {
        helper.setText(R.id.tv_clan_company_name, TextFormatter.getInstance().format(item.getCompanyName()));
        helper.setText(R.id.tv_clan_company_content, TextFormatter.getInstance().format(item.getDescription()));
        helper.setText(R.id.tv_clan_company_address, TextFormatter.getInstance().format(item.getAddress()));

        ImageView imageView = helper.getView(R.id.iv_clan_company_pic);
        String url = AvatarHelper.getMediumThumbnailUrl(item.getAdditionalInfo());
        // Without a URL the image is cleared, so a recycled row does not keep another company's
        // picture.
        if (url != null && url.length() > 0) {
            ImageLoader.getInstance().display(url, imageView);
        } else {
            imageView.setImageDrawable(null);
        }

        // Example: setItemCount(3) hides the line only at layout position 2.
        if (helper.getLayoutPosition() == itemCount - 1) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
