/*
 * Binds one row per payer with the name, a gender label and an amount followed by a currency
 * string. There is no divider handling.
 */
package wallet.adapter;

import android.widget.TextView;

import com.milario.application.MyApplication;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.PayPersonalBean;

import java.util.List;

/**
 * 回款人列表适配器
 */

public class PayPersonAdapter implements ItemViewDelegate<PayPersonalBean.PersonInfo> {


    @Override
    public void convert(CommonViewHolder holder, List<PayPersonalBean.PersonInfo> data, int position, int viewType) {
        PayPersonalBean.PersonInfo info = data.get(position);
        TextView name = holder.getView(R.id.name);
        TextView gender = holder.getView(R.id.gender);
        TextView money = holder.getView(R.id.money);
        name.setText(info.getPersonName());
        // getGender must not be null. Only "1" picks the man label; every other value, an empty
        // string included, shows the woman label.
        if (info.getGender().equals("1")) {
            gender.setText(MyApplication.getAppContext().getResources().getString(R.string.man));
        } else {
            gender.setText(MyApplication.getAppContext().getString(R.string.woman));
        }
        // No separator is added, so amount 50 shows "50" directly followed by the yuan string.
        money.setText(info.getAmount() + MyApplication.getAppContext().getResources().getString(R.string.yuan));
    }

    @Override
    public boolean isForViewType(List<PayPersonalBean.PersonInfo> data, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.wallet_item_clan_deduct_info;
    }
}
