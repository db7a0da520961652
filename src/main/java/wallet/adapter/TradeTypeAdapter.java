/*
 * Binds one option in a trade-type list. The selected option gets the blue_corner_three background
 * and white text; the others get a gray corner background and black text. Selection is decided by
 * comparing the position with a static selectedPosition.
 */
package wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.TradeRecordTypeBean;

import java.util.List;

/**
 * 交易类型
 */

public class TradeTypeAdapter implements ItemViewDelegate<TradeRecordTypeBean.TradeTypeInfo> {

    Context context;

    public TradeTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, List<TradeRecordTypeBean.TradeTypeInfo> data, int position, int viewType) {
        TextView tv_type = holder.getView(R.id.tv_type);

        // The fully qualified name refers to a different class with the same simple name, and
        // selection is read from that class's field.
        if (position == com.draneto.mywallet.adapter.TradeTypeAdapter.selectedPosition) {
            tv_type.setBackground(ChatShareHelper.getInstance().getDrawable(R.drawable.blue_corner_three));
            tv_type.setTextColor(ChatShareHelper.getInstance().getColor(R.color.colorWhite));
        } else {
            // The unselected background drawable comes from a different R class.
            tv_type.setBackground(ChatShareHelper.getInstance().getDrawable(com.hyphenate.easeui.R.drawable.gray_three_corner));
            tv_type.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        }
        // The text is set on every bind, whatever the selection.
        tv_type.setText(data.get(position).getDictName());
    }

    @Override
    public boolean isForViewType(List<TradeRecordTypeBean.TradeTypeInfo> data, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.wallet_select_trade_type_pop_item;
    }
}
