package app.wallet.redpacket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.draneto.redpacket.bean.RedpSnatchBean;
import com.milario.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.common.AvatarLoader;
import app.event.AlbumSelection;

/**
 * 红包领取详情列表：头像、姓名、领取时间、金额、手气最佳和留言。
 * 自己领取（type 为 "0"）且还能留言（leavingMessageFlag 为 "1"）的一行显示“留言”，
 * 点击后发出 "sendLeaveMessage" 事件，pageSize 为该行位置。
 */
public class RedpacketSnatchAdapter extends RecyclerView.Adapter<RedpacketSnatchAdapter.SnatchHolder> {

    private final Context context;
    private final List<RedpSnatchBean.SnatchPersonInfo> persons;

    public RedpacketSnatchAdapter(Context context, List<RedpSnatchBean.SnatchPersonInfo> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public SnatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_packet_item_snatch, parent, false);
        return new SnatchHolder(view);
    }

    @Override
    public void onBindViewHolder(final SnatchHolder holder, int position) {
        RedpSnatchBean.SnatchPersonInfo info = persons.get(position);
        AvatarLoader.loadAvatar(info.getThumbnailUrlSmall(), holder.ivHeader, info.getGender());
        holder.tvName.setText(info.getPersonName());
        holder.tvTime.setText(info.getGrabTime());
        holder.tvMoney.setText(info.getMoney() + context.getString(R.string.yuan));
        holder.tvBestLuck.setVisibility("1".equals(info.getLucky()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(info.getLeavingMessage())) {
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(info.getLeavingMessage());
        } else {
            holder.tvMessage.setVisibility(View.GONE);
        }
        boolean canLeaveMessage = "0".equals(info.getType()) && "1".equals(info.getLeavingMessageFlag())
                && TextUtils.isEmpty(info.getLeavingMessage());
        holder.tvLeaveMessage.setVisibility(canLeaveMessage ? View.VISIBLE : View.GONE);
        holder.tvLeaveMessage.setOnClickListener(v -> {
            AlbumSelection event = new AlbumSelection();
            event.setAlbumName("sendLeaveMessage");
            event.setPageSize(holder.getAdapterPosition());
            EventBus.getDefault().post(event);
        });
    }

    @Override
    public int getItemCount() {
        return persons == null ? 0 : persons.size();
    }

    static class SnatchHolder extends RecyclerView.ViewHolder {
        final CircleImageView ivHeader;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvMoney;
        final TextView tvBestLuck;
        final TextView tvMessage;
        final TextView tvLeaveMessage;

        SnatchHolder(View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_snatch_header);
            tvName = itemView.findViewById(R.id.tv_snatch_name);
            tvTime = itemView.findViewById(R.id.tv_snatch_time);
            tvMoney = itemView.findViewById(R.id.tv_snatch_money);
            tvBestLuck = itemView.findViewById(R.id.tv_best_luck);
            tvMessage = itemView.findViewById(R.id.tv_leaving_message);
            tvLeaveMessage = itemView.findViewById(R.id.tv_leave_message);
        }
    }
}
