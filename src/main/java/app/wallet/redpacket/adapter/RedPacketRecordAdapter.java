package app.wallet.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.draneto.redpacket.bean.YearRedpListBean;

import java.util.List;

/**
 * 红包记录列表：收到的红包显示发包人、领取时间和领取金额；
 * 发出的红包显示领取个数、发出时间和总金额。
 */
public class RedPacketRecordAdapter extends RecyclerView.Adapter<RedPacketRecordAdapter.RecordHolder> {

    private final Context context;
    private final List<YearRedpListBean.ItemInfo> records;
    /** "receiver" 收到的红包，"send" 发出的红包 */
    private String recordType = "receiver";
    private AdapterItemClickHelper.ItemClickListener itemClickListener;

    public RedPacketRecordAdapter(Context context, List<YearRedpListBean.ItemInfo> records) {
        this.context = context;
        this.records = records;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setOnItemClickListener(AdapterItemClickHelper.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_packet_item_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecordHolder holder, int position) {
        YearRedpListBean.ItemInfo info = records.get(position);
        if ("send".equals(recordType)) {
            holder.tvName.setText(String.format(context.getString(R.string.red_packet_grab_count),
                    info.getGrabCount(), info.getTotalCount()));
            holder.tvTime.setText(info.getCreateTime());
            holder.tvMoney.setText(info.getTotalMoney() + context.getString(R.string.yuan));
        } else {
            holder.tvName.setText(info.getRpPersonName());
            holder.tvTime.setText(info.getGrabTime());
            holder.tvMoney.setText(info.getMoney() + context.getString(R.string.yuan));
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> itemClickListener != null
                && itemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvMoney;

        RecordHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_record_name);
            tvTime = itemView.findViewById(R.id.tv_record_time);
            tvMoney = itemView.findViewById(R.id.tv_record_money);
        }
    }
}
