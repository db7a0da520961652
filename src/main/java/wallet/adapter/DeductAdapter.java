/*
 * Binds one row per deduction entry. It fills the payer name into a format string, shows the time
 * unchanged, and prefixes the amount with a plus sign, followed by a currency string. The last row
 * hides its divider.
 */
package wallet.adapter;

import android.view.View;
import android.widget.TextView;

import com.milario.application.MyApplication;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.DeductBean;

import java.util.List;

/**
 * 分钱管理列表适配器
 */

public class DeductAdapter implements ItemViewDelegate<DeductBean.DeductInfo> {


    @Override
    public void convert(CommonViewHolder holder, List<DeductBean.DeductInfo> data, int position, int viewType) {

        TextView pay_personName = holder.getView(R.id.pay_personName);
        TextView pay_time = holder.getView(R.id.pay_time);
        TextView deduct_money = holder.getView(R.id.deduct_money);
        TextView bottom_line = holder.getView(com.bclc.picture.R.id.bottom_line);

        DeductBean.DeductInfo info = data.get(position);
        // String.format puts the payer name into the pay_person_name string, so that resource
        // needs a matching placeholder.
        pay_personName.setText(String.format(MyApplication.getAppContext().getString(R.string.pay_person_name), info.getPayPersonName()));
        pay_time.setText(info.getTime());
        // For amount 20 this shows "+20 " followed by the yuan string.
        deduct_money.setText("+" + info.getAmount() + " " + MyApplication.getAppContext().getString(R.string.yuan));


        // Setting VISIBLE in the else branch undoes GONE on recycled holders that were the last
        // row earlier.
        if (position == data.size() - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {

            bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isForViewType(List<DeductBean.DeductInfo> data, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.wallet_item_clan_deduct;
    }
}
