/*
 * Renders a list of trades, one row per trade, with an optional header slot at position 0. Each
 * TradeViewHolder colours the amount by income type and picks an icon by business type. It also
 * builds a status line from type-specific amounts and shows a divider only between two trades of
 * the same month. Row taps and delete taps are passed out by position through two optional
 * listeners, set with setItemClickListener and setDeleteListener. The trades list is kept as the
 * reference passed in, not copied.
 */
package com.draneto.mywallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.TextFormatter;
import app.chat.ChatShareHelper;
import wallet.util.DateTextUtils;

import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.TradRecordBean;

import java.util.List;

public class TradeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TradRecordBean.Trade> trades;
    private Context context;
    private View headerView; //头部视图

    public TradeRecordAdapter(Context context, List<TradRecordBean.Trade> trades) {
        this.context = context;
        this.trades = trades;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an error.
        return trades == null ? 0 : trades.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 is the header, which has no trade data to bind.
        int posi = getItemViewType(position);
        if (posi == 0) {
            return;
        }
        // The trade is looked up by the holder's layout position, not by the position argument.
        int p = getHolderPosition(holder);
        if (holder instanceof TradeViewHolder) {
            ((TradeViewHolder) holder).bindData(p);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is a trade of type 1; with a header, only position 0 is type
        // 0.
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) {
            // The header holder wraps headerView itself rather than inflating a layout.
            return new HeaderViewHolder(headerView);
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.wallet_item_trading_record, parent, false);
        return new TradeViewHolder(layout);
    }

    private int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class TradeViewHolder extends RecyclerView.ViewHolder {

        private TextView moneyView, timeView, typeView, bottomLineView;
        private ImageView iconView;
        LinearLayout itemLayout;
        TextView deleteView, stateView;

        private TradeViewHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.trade_money);
            timeView = itemView.findViewById(R.id.trade_time);
            typeView = itemView.findViewById(R.id.trade_type);
            iconView = itemView.findViewById(R.id.trade_img);
            bottomLineView = itemView.findViewById(com.bclc.picture.R.id.bottom_line);
            deleteView = itemView.findViewById(R.id.delete);
            itemLayout = itemView.findViewById(R.id.itemView);
            stateView = itemView.findViewById(R.id.trade_state);
        }

        /**
         * Both click helpers forward the position captured at bind time and do nothing while their
         * listener is null.
         */
        private void onDeleteClicked(int position, View view) {
            if (deleteListener != null) {
                deleteListener.onDeleteClick(position);
            }

        }

        private void onItemClicked(int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }

        }

        public void bindData(int position) {
            List<String> date = null;
            String nearDate = null;

            String currentMonth = null;
            // Stays empty for the last row, whose divider is hidden anyway.
            String nearMonth = "";


            final TradRecordBean.Trade trade = trades.get(position);
            // The creation time is split and turned into a year-month key, which is used only to
            // compare this row with the next one.
            date = DateTextUtils.splitDateTime(trade.getCreateTime());
            currentMonth = DateTextUtils.formatYearMonth(date);
            //判断是否为列表最后一项，若不是最后一项则获取下一个item的月份
            if (position != trades.size() - 1) {
                nearDate = trades.get(position + 1).getCreateTime();
                nearMonth = DateTextUtils.formatYearMonth(DateTextUtils.splitDateTime(nearDate));
            }
            String money = trade.getAmount();
            String incomeType = trade.getIncomeType();
            // Income type 1 and income type 0 each pick their own colour, and any other value
            // falls back to black; the colour is set on every bind because holders are recycled.
            if (incomeType.equals("1")) {
                moneyView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years2));
            } else if (incomeType.equals("0")) {
                moneyView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years1));
            } else {
                moneyView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            }
            moneyView.setText(money);
            timeView.setText(TextFormatter.getInstance().format(DateTextUtils.formatMonthDayTime(date)));
            typeView.setText(TextFormatter.getInstance().format(trade.getRemark()));
            // The divider shows only when the next trade is in the same month. If rows 3 and 4
            // share a month, row 3 gets a line; if row 4 is in a different month, row 3 has none,
            // which marks the month break. The last row never has a line.
            if (position == trades.size() - 1) {
                bottomLineView.setVisibility(View.GONE);
            } else if (currentMonth.equals(nearMonth)) {
                bottomLineView.setVisibility(View.VISIBLE);
            } else {
                bottomLineView.setVisibility(View.GONE);
            }

            String bizType = trade.getBizType();
            String isDeduction = trade.getIsDeduction();
            // Business types 05, 09 and 11 share one icon. Types 06 and 07 switch to the deduction
            // icon when isDeduction is "1", using "1".equals so a null flag takes the other
            // branch. Unknown types get a default image.
            switch (bizType) {
                case "01":
                    iconView.setImageResource(R.drawable.icon_pay);
                    break;
                case "02":
                    iconView.setImageResource(R.drawable.icon_withdraw);
                    break;
                case "03":
                    iconView.setImageResource(R.drawable.icon_donation);
                    break;
                case "05":
                case "09":
                case "11":
                    iconView.setImageResource(R.drawable.icon_redbag);
                    break;
                case "06":
                    if ("1".equals(isDeduction)) {
                        iconView.setImageResource(R.drawable.icon_deduction);
                    } else {
                        iconView.setImageResource(R.drawable.icon_clan_open);
                    }
                    break;
                case "07":
                    if ("1".equals(isDeduction)) {
                        iconView.setImageResource(R.drawable.icon_deduction);
                    } else {
                        iconView.setImageResource(R.drawable.icon_add_person_cai);
                    }
                    break;
                case "12":
                    iconView.setImageResource(R.drawable.open_admin_logo);
                    break;
                default:
                    iconView.setImageResource(R.drawable.my_bg);
                    break;
            }

            // Every branch sets both the text and the colour, because a recycled holder would
            // otherwise keep the previous row's status.
            switch (bizType) {
                case "05":
                    String back_money = trade.getRedPacketRefundAmount();
                    // A non-empty amount is shown as it is, in one colour. When it is empty or
                    // null, the row falls back to the grey trade text, shown only if isShow() is
                    // true.
                    if (!TextUtils.isEmpty(back_money)) {
                        stateView.setText(back_money);
                        stateView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years2));
                    } else {
                        stateView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
                        if (trade.isShow()) {
                            stateView.setText(TextFormatter.getInstance().format(trade.getText()));
                        } else {
                            stateView.setText("");
                        }
                    }
                    break;
                case "03":
                case "06":
                    // A deduction amount of 2.50 is shown as 提成 2.50; an empty amount takes the
                    // same grey fallback as type 05.
                    String precent = trade.getDeductionAmount();
                    if (!TextUtils.isEmpty(precent)) {
                        stateView.setText(TextFormatter.getInstance().format((new StringBuilder()).append("提成 ").append(precent).toString()));
                        stateView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years1));
                    } else {
                        stateView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
                        if (trade.isShow()) {
                            stateView.setText(TextFormatter.getInstance().format(trade.getText()));
                        } else {
                            stateView.setText("");
                        }
                    }
                    break;
                case "07":
                    String refundText = trade.getRefundText();
                    String refundAmount = trade.getRefundTotalAmount();
                    // Only the refund text is checked: with text R and an amount of 10, the line
                    // reads R( ¥10).
                    if (!TextUtils.isEmpty(refundText)) {
                        stateView.setText(TextFormatter.getInstance().format((new StringBuilder()).append(refundText).append( "( ¥" ).append(refundAmount).append(")").toString()));
                        stateView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.years2));
                    } else {
                        stateView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
                        if (trade.isShow()) {
                            stateView.setText(TextFormatter.getInstance().format(trade.getText()));
                        } else {
                            stateView.setText("");
                        }
                    }
                    break;
                // Types without a special amount always use the grey trade text, or an empty
                // string when isShow() is false.
                default:
                    stateView.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
                    if (trade.isShow()) {
                        stateView.setText(TextFormatter.getInstance().format(trade.getText()));
                    } else {
                        stateView.setText("");
                    }
                    break;
            }


            // Both listeners are replaced on each bind and capture the position passed in, so a
            // tap reports the index from the latest bind.
            itemLayout.setOnClickListener(view -> onItemClicked(position, view));
            deleteView.setOnClickListener(view -> onDeleteClicked(position, view));

        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read at tap time, not at bind time, so setItemClickListener may be called before or after
     * rows are bound.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Also read at tap time; a null value makes delete taps do nothing.
     */
    private OnDeleteClickListener deleteListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

}
