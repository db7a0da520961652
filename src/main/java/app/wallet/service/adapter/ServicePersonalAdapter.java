package app.wallet.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.draneto.mywallet.bean.ServicePersonalBean;
import com.milario.view.CircleImageView;

import java.util.List;

import app.common.AvatarLoader;

/**
 * 服务人员列表：头像、姓名、服务类型与人员类别、服务内容、电话。
 */
public class ServicePersonalAdapter extends RecyclerView.Adapter<ServicePersonalAdapter.PersonHolder> {

    private final Context context;
    private final List<ServicePersonalBean.ServicePersonalInfo> persons;

    public ServicePersonalAdapter(Context context, List<ServicePersonalBean.ServicePersonalInfo> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_item_service_personal, parent, false);
        return new PersonHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonHolder holder, int position) {
        ServicePersonalBean.ServicePersonalInfo info = persons.get(position);
        AvatarLoader.loadAvatar(info.getThumbnailUrlSmall(), holder.ivHeader, info.getGender());
        holder.tvName.setText(info.getPersonName());
        holder.tvType.setText(info.getServiceType() + " " + info.getServicePersonType());
        holder.tvContent.setText(info.getServicePersonContent());
        holder.tvTel.setText(info.getTel());
    }

    @Override
    public int getItemCount() {
        return persons == null ? 0 : persons.size();
    }

    static class PersonHolder extends RecyclerView.ViewHolder {
        final CircleImageView ivHeader;
        final TextView tvName;
        final TextView tvType;
        final TextView tvContent;
        final TextView tvTel;

        PersonHolder(View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_service_header);
            tvName = itemView.findViewById(R.id.tv_service_name);
            tvType = itemView.findViewById(R.id.tv_service_type);
            tvContent = itemView.findViewById(R.id.tv_service_content);
            tvTel = itemView.findViewById(R.id.tv_service_tel);
        }
    }
}
