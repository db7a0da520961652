/*
 * Renders a single-choice list of ClanPrivateBean options, each showing its formatted value. The
 * row at selectedPosition gets a visible check image and blue text, and every other row gets black
 * text with the image hidden. The caller supplies both size and selectedPosition through the
 * setters, and changes show only after the affected rows are bound again.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.bean.ClanPrivateBean;

import java.util.List;

public class ClanPrivateSettingInfoAdapter extends BaseQuickAdapter<ClanPrivateBean, BaseViewHolder> {

    /**
     * Defaults to 0, so until setSize is called no position equals size - 1 and every row keeps
     * its divider.
     */
    private int size = 0;

    /**
     * Starts at 0, so the first row shows as chosen before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;


    public ClanPrivateSettingInfoAdapter(int layoutResId, List<ClanPrivateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanPrivateBean item) {
        TextView title = helper.getView(R.id.text);
        ImageView ok = helper.getView(com.alronor.app.alronor.R.id.imageView);
        TextView bottomLine = helper.getView(com.alronor.app.alronor.R.id.bottom_line_one);
        title.setText(TextFormatter.getInstance().format(item.getValue()));
        int pos = helper.getAdapterPosition();

        if (pos == size - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        if (pos == selectedPosition) {
            ok.setVisibility(View.VISIBLE);
            title.setTextColor(ChatShareHelper.getInstance().getColor(com.alronor.app.alronor.R.color.color_back_Blue));
        } else {
            ok.setVisibility(View.GONE);
            title.setTextColor(ChatShareHelper.getInstance().getColor(com.alronor.app.alronor.R.color.color_back_Black));
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
