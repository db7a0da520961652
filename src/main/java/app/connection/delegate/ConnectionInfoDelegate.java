/*
 * Binds one work-history row by filling five text views with formatted strings: industry, company,
 * position, a time span and a place. Empty end times and places are replaced with fixed Chinese
 * placeholders. isForViewType accepts every position.
 */
package app.connection.delegate;

import android.text.TextUtils;

import app.chat.util.TextFormatter;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.bribevel.connection.bean.ConnectionInfoBean;

import java.util.List;

public class ConnectionInfoDelegate implements ItemViewDelegate<ConnectionInfoBean.Connection> {

    @Override
    public void convert(CommonViewHolder holder, List<ConnectionInfoBean.Connection> data, int position, int itemType) {
        ConnectionInfoBean.Connection info = data.get(position);
        holder.setText(R.id.hangye, TextFormatter.getInstance().format(info.getIndustry()));
        holder.setText(R.id.mingcheng, TextFormatter.getInstance().format(info.getCompany()));
        holder.setText(R.id.zhiwei, TextFormatter.getInstance().format(info.getPosition()));
        String shijian, didian;
        // An empty or null end time is replaced by "今", so start "2015.03" with no end reads
        // "2015.03 至 今".
        String adcode = !TextUtils.isEmpty(info.getEndTime()) ? info.getEndTime() : "今";
        shijian = info.getStartTime() + " 至 " + adcode;
        holder.setText(R.id.shijian, TextFormatter.getInstance().format(shijian));
        // An empty or null workplace is shown as the placeholder "未填".
        String workPlace = !TextUtils.isEmpty(info.getWorkPlace()) ? info.getWorkPlace() : "未填";
        didian = workPlace;
        holder.setText(R.id.didian, TextFormatter.getInstance().format(didian));

    }

    @Override
    public boolean isForViewType(List<ConnectionInfoBean.Connection> item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_connectioninfo;
    }
}
