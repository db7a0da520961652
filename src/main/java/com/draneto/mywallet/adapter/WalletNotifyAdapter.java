/*
 * Binds a list of wallet notification records to RecyclerView rows. onCreateViewHolder inflates
 * one row layout, and NotifyViewHolder looks up its eight text views once. onBindViewHolder then
 * fills in the record's time, amount and text, and chooses the title, money-type label and payee
 * text from the record's business type code. A click on the trade-info view or a long press on the
 * row is forwarded, with the row position, to a listener registered through one of the two
 * setters. When no listener is registered, the event goes nowhere.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.TextFormatter;
import com.message.model.NotifyInfoBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class WalletNotifyAdapter extends RecyclerView.Adapter<WalletNotifyAdapter.NotifyViewHolder> {

    /**
     * Read by position in onBindViewHolder. getItemCount treats a null list as empty.
     */
    private List<NotifyInfoBean.NotifyInfo> notifications;
    /**
     * Used both to inflate rows and to resolve the string resource for the title of code 12.
     */
    private Context context;

    public WalletNotifyAdapter(Context context, List<NotifyInfoBean.NotifyInfo> notifications) {
        this.context = context;
        this.notifications = notifications;
    }
    @Override
    public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while inflating
        // against parent still applies the layout params from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_item_wallet_notification, parent, false);
        return new NotifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotifyViewHolder holder, final int position) {
        // RecyclerView supplies a position in the range 0 to getItemCount()-1, so the get cannot
        // go out of range for a list that has not changed.
        NotifyInfoBean.NotifyInfo info = notifications.get(position);
        NotifyInfoBean.NotifyParams params = info.getParams();
        // Time, amount and trade text are set for every record, whatever its type, so a recycled
        // row never shows these values from an earlier record.
        holder.timeView.setText(info.getCreateTime());
        String amount = params.getAmount();
        holder.moneyView.setText(amount);
        String content = params.getText();
        holder.tradeStateView.setText(TextFormatter.getInstance().format(content));
        String bizType = params.getBizType();
        String isDeduction = params.getIsDeduction();//是否是提成，如果是1 代表是提成,0或者空代表不是提成
        // Only codes 01, 02, 03, 05, 06, 07, 11 and 12 set the title, money type and payee views.
        // Any other code clears those views.
        switch (bizType){
            case "01":
                holder.titleView.setText(TextFormatter.getInstance().format("余额充值"));
                holder.moneyTypeView.setText(TextFormatter.getInstance().format("支付金额"));
                holder.payeeView.setText(TextFormatter.getInstance().format("充值对象"));
                holder.payeeTextView.setText(TextFormatter.getInstance().format("账户余额"));
                break;
            case "02":
                holder.titleView.setText(TextFormatter.getInstance().format("余额转出"));
                holder.moneyTypeView.setText(TextFormatter.getInstance().format("支付金额"));
                holder.payeeView.setText(TextFormatter.getInstance().format("转出到"));
                // The payee text depends on the payout channel. payWay "02" gets the Alipay prefix
                // and "01" the WeChat prefix. The phone number is appended in parentheses only
                // when it is non-empty. For example, nickName "abc" with tel "555" gives "支付宝 abc
                // (555)", and with an empty tel gives just "支付宝 abc".
                String payWay = params.getPayWay();
                String tel = params.getTel();
                String nickName = params.getNickName();
                if (payWay.equals("02")){//支付宝
                    if (!TextUtils.isEmpty(tel)){
                        holder.payeeTextView.setText(TextFormatter.getInstance().format("支付宝 " + nickName + " (" + tel + ")"));
                    }else{
                        holder.payeeTextView.setText(TextFormatter.getInstance().format("支付宝 " + nickName));
                    }
                }else if (payWay.equals("01")){//微信
                    if (!TextUtils.isEmpty(tel)){
                        holder.payeeTextView.setText(TextFormatter.getInstance().format("微信 " + nickName + " (" + tel + ")"));
                    }else{
                        holder.payeeTextView.setText(TextFormatter.getInstance().format("微信 " + nickName));
                    }
                }
                break;
            // Codes 03, 06 and 07 follow one pattern. When isDeduction is "1", the title is
            // wrapped as 提成(...) and the money label becomes 提成金额. Otherwise the plain title is
            // paired with 支付金额. Because the comparison starts from the literal "1", a null flag
            // takes the non-commission branch.
            case "03":
                if ("1".equals(isDeduction)){
                    holder.titleView.setText(TextFormatter.getInstance().format("提成(捐款)"));
                    holder.moneyTypeView.setText(TextFormatter.getInstance().format("提成金额"));
                }else{
                    holder.titleView.setText(TextFormatter.getInstance().format("捐款"));
                    holder.moneyTypeView.setText(TextFormatter.getInstance().format("支付金额"));
                }
                holder.payeeView.setText(TextFormatter.getInstance().format("收款方"));
                // Unlike the fixed labels, bizName is shown as received, without passing through
                // TextFormatter.
                holder.payeeTextView.setText(params.getBizName());
                break;
            case "05":
                holder.titleView.setText(TextFormatter.getInstance().format("红包"));
                holder.moneyTypeView.setText(TextFormatter.getInstance().format("支付金额"));
                holder.payeeView.setText(TextFormatter.getInstance().format("收款方"));
                holder.payeeTextView.setText(params.getBizName());
                break;
            case "06":
                if ("1".equals(isDeduction)){
                    holder.titleView.setText(TextFormatter.getInstance().format("提成(族谱开通费)"));
                    holder.moneyTypeView.setText(TextFormatter.getInstance().format("提成金额"));
                }else{
                    holder.titleView.setText(TextFormatter.getInstance().format("族谱开通费"));
                    holder.moneyTypeView.setText(TextFormatter.getInstance().format("支付金额"));
                }
                holder.payeeView.setText(TextFormatter.getInstance().format("收款方"));
                holder.payeeTextView.setText(params.getBizName());
                break;
            case "07":
                if ("1".equals(isDeduction)){
                    holder.titleView.setText(TextFormatter.getInstance().format("提成(入谱费)"));
                    holder.moneyTypeView.setText(TextFormatter.getInstance().format("提成金额"));
                }else{
                    holder.titleView.setText(TextFormatter.getInstance().format("入谱费"));
                    holder.moneyTypeView.setText(TextFormatter.getInstance().format("支付金额"));
                }
                holder.payeeView.setText(TextFormatter.getInstance().format("收款方"));
                holder.payeeTextView.setText(params.getBizName());
                break;
            case "11":
                holder.titleView.setText(TextFormatter.getInstance().format("红包退款"));
                // For this refund record the money label switches to 退款金额 instead of a payment
                // label.
                holder.moneyTypeView.setText(TextFormatter.getInstance().format("退款金额"));
                holder.payeeView.setText(TextFormatter.getInstance().format("收款方"));
                holder.payeeTextView.setText(params.getBizName());
                break;
            case "12":
                // This is the only title that comes from a string resource rather than from a
                // literal passed through TextFormatter.
                holder.titleView.setText(context.getString(R.string.open_admin));
                holder.moneyTypeView.setText(TextFormatter.getInstance().format("支付金额"));
                holder.payeeView.setText(TextFormatter.getInstance().format("收款方"));
                holder.payeeTextView.setText(params.getBizName());
                break;
            default:
                holder.titleView.setText("");
                holder.moneyTypeView.setText("");
                holder.payeeView.setText("");
                holder.payeeTextView.setText("");
                break;
        }
        // The listeners are set again on every bind, so a recycled row reports the position it was
        // last bound to. Only the trade-info view reacts to clicks, while a long press anywhere on
        // the row counts.
        holder.tradeInfoView.setOnClickListener((view) -> handleItemClick(position, view));
        holder.itemView.setOnLongClickListener((view) -> handleItemLongClick(position, view));
    }

    /**
     * Returns true so the long press counts as handled even when no listener is registered.
     */
    private boolean handleItemLongClick(int pos, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(pos);
        }
        return true;
    }

    /**
     * Only the position is forwarded; the view that was clicked is not passed on.
     */
    private void handleItemClick(int pos, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(pos);
        }
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * payeeView holds the payee label and payeeTextView its value. In the same way, moneyTypeView
     * labels the amount shown in moneyView.
     */
    public class NotifyViewHolder extends RecyclerView.ViewHolder{
        private TextView timeView,titleView,moneyTypeView,payeeView,moneyView,payeeTextView,tradeStateView,tradeInfoView;
        public NotifyViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time);
            titleView = (TextView) itemView.findViewById(R.id.title);
            moneyTypeView = (TextView) itemView.findViewById(R.id.tv_money_type);
            moneyView = (TextView) itemView.findViewById(R.id.money);
            payeeTextView = (TextView) itemView.findViewById(R.id.tv_payee);
            tradeStateView = (TextView) itemView.findViewById(R.id.tv_trade_state);
            tradeInfoView = (TextView) itemView.findViewById(R.id.tv_trade_info);
            payeeView = (TextView) itemView.findViewById(R.id.payee);
        }
    }
    /**
     * Null until setOnItemClickListener is called, which is why handleItemClick checks it first.
     */
    private OnItemClickListener itemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
    private OnItemLongClickListener itemLongClickListener = null;

    /**
     * The handlers read this field when the event happens, so a listener set after rows were bound
     * still receives their long presses. Passing null stops forwarding.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    /**
     * Replaces any earlier listener, and already bound rows use the new one on their next click.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }
}
