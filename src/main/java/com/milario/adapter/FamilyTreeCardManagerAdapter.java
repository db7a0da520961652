/*
 * Shows menu cards with a formatted title and a badge. The badge number comes from static counters
 * in BadgeCounts, chosen by matching the raw menu text.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.TextView;

import app.common.BadgeCounts;
import app.chat.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.MenuCardInfo;
import com.alronor.app.alronor.R;

import java.util.List;

public class FamilyTreeCardManagerAdapter extends BaseQuickAdapter<MenuCardInfo, BaseViewHolder> {

    public FamilyTreeCardManagerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    //绑定通知的数量
    private void bindNotificationCount(TextView textView, String menuText) {
        //绑定数量
        if ((menuText != null) && (menuText.length() != 0)) {
            int countNotification = 0;
            // Each label appears in two spellings, and both map to the same counter. Text that
            // matches none of them leaves the count at 0, which hides the badge.
            switch (menuText) {
                case "亲戚通知":
                case "親戚通知":
                    countNotification = BadgeCounts.familyNumber;
                    break;
                case "族譜通知":
                case "族谱通知":
                    countNotification = BadgeCounts.clanNumber;
                    break;
                case "成员认证":
                case "成員認證":
                    countNotification = BadgeCounts.identifyNumber;
                    break;
            }
            // Negative counts are hidden like zero; with familyNumber at 7 the matching card's
            // badge reads "7".
            if (countNotification <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(countNotification + "");
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuCardInfo item) {

        // The unformatted menu text is used for the badge lookup, so matching depends on the raw
        // label rather than the formatted title; a null or empty label leaves the badge's
        // visibility as the recycled view had it.
        helper.setText(R.id.tv_card_name, TextFormatter.getInstance().format(item.getMenuText()));
        //绑定通知的数量
        bindNotificationCount(helper.getView(R.id.tv_card_notification_count), item.getMenuText());
    }
}
