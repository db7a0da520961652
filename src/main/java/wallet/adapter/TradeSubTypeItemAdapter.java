/*
 * Binds one trade-type tab: the name text and an icon chosen by the type's dict value. The icon is
 * the selected or unselected form depending on whether the position equals the static
 * selectedPosition of TradeSubTypeAdapter. Selection lives only in that shared static field, so a
 * row changes its look only when it is bound again after the field changes.
 */
package wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.adapter.TradeSubTypeAdapter;
import com.draneto.mywallet.bean.TradeRecordTypeBean;

import java.util.List;

/**
 * 交易类型
 */

public class TradeSubTypeItemAdapter implements ItemViewDelegate<TradeRecordTypeBean.TradeTypeInfo> {


    @Override
    public void convert(CommonViewHolder holder, List<TradeRecordTypeBean.TradeTypeInfo> data, int position, int viewType) {
        TextView type = holder.getView(R.id.type);
        ImageView pay_top_image = holder.getView(R.id.pay_top_image);
        TradeRecordTypeBean.TradeTypeInfo info = data.get(position);
        type.setText(info.getDictName());//dictValue ： "" 交易 "01" 收入 "02" 提现

        int highLightColor = ChatShareHelper.getInstance().getColor(R.color.color_back_Blue);
        int grayColor = ChatShareHelper.getInstance().getColor(R.color.text_gray);
        String dictValue = info.getDictValue();
        // Example: with selectedPosition 1 and dictValue "01" at position 1, that row gets the
        // highlight text color and the selected income icon, while every other row is gray.
        if (position == TradeSubTypeAdapter.selectedPosition) {
            type.setTextColor(highLightColor);
            // "".equals and "01".equals make a null dictValue match nothing. A value other than
            // "", "01" or "02" sets no icon, so a recycled holder keeps its previous image.
            if ("".equals(dictValue)) {
                pay_top_image.setImageResource(R.drawable.icon_trade_details_all_select);
            } else if ("01".equals(dictValue)) {
                pay_top_image.setImageResource(R.drawable.icon_income_details_all_select);
            } else if ("02".equals(dictValue)) {
                pay_top_image.setImageResource(R.drawable.icon_cash_details_all_select);
            }
        } else {
            // Unselected rows use the same dict value mapping with the un_select drawables.
            type.setTextColor(grayColor);
            if ("".equals(dictValue)) {
                pay_top_image.setImageResource(R.drawable.icon_trade_details_all_un_select);
            } else if ("01".equals(dictValue)) {
                pay_top_image.setImageResource(R.drawable.icon_income_details_all_un_select);
            } else if ("02".equals(dictValue)) {
                pay_top_image.setImageResource(R.drawable.icon_cash_details_all_un_select);
            }
        }

    }

    @Override
    public boolean isForViewType(List<TradeRecordTypeBean.TradeTypeInfo> data, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_trade_type_two;
    }
}
