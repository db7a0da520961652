/*
 * Binds one transaction row. It shows the formatted time, the type name, the amount colored by its
 * income type code, the balance with a localized label, and a divider on every row but the last.
 * isForViewType claims every position.
 */
package wallet.adapter;

import android.view.View;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import com.milario.application.MyApplication;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.ChargeDetailBean;
import wallet.util.DateTextUtils;

import java.util.List;

/**
 * 交易记录列表适配器
 */

public class ChargeDetailAdapter implements ItemViewDelegate<ChargeDetailBean.ChargeInfo> {

    @Override
    public void convert(CommonViewHolder holder, List<ChargeDetailBean.ChargeInfo> data, int position, int viewType) {
        TextView detial_title = holder.getView(R.id.detial_title);
        TextView detial_time = holder.getView(R.id.detial_time);
        TextView detial_balance = holder.getView(R.id.detial_balance);
        TextView detial_money = holder.getView(R.id.detial_money);
        // The divider id comes from a different R class than the other views in this row.
        TextView bottom_line = holder.getView(com.bclc.picture.R.id.bottom_line);
        ChargeDetailBean.ChargeInfo info = data.get(position);
        // DateTextUtils first splits the create time, and the split result is then formatted as
        // month, day and time.
        detial_time.setText(DateTextUtils.formatMonthDayTime(DateTextUtils.splitDateTime(info.getCreateTime())));
        detial_title.setText(info.getTypeName());
        //amount: String  incomeType: String   0 收入 1 提现

        String amount = info.getAmount();
        String incomeType = info.getIncomeType();

        // incomeType must not be null, since equals is called on it. Any code other than "0" or
        // "1", including an empty string, falls through to the black color.
        if (incomeType.equals("0")) {
            detial_money.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years1));
        } else if (incomeType.equals("1")) {
            detial_money.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years2));
        } else {

            detial_money.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        }
        detial_money.setText(amount);
        // Builds text such as "<balance label>: 12.50" from the raw balance value, with no
        // rounding or formatting of its own.
        detial_balance.setText(MyApplication.getAppContext().getString(R.string.balance) + ": " + info.getBalance());


        // The else branch is needed because holders are recycled: a holder that was last before
        // would otherwise keep its divider GONE.
        if (position == data.size() - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {

            bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isForViewType(List<ChargeDetailBean.ChargeInfo> data, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.wallet_item_wallet_detial;
    }
}
