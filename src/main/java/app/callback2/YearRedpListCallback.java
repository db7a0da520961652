/*
 * Receives a YearRedpListBean.ItemInfo list with an int total, or a no-argument onFail.
 */
package app.callback2;

import com.draneto.redpacket.bean.YearRedpListBean;

import java.util.List;

public interface YearRedpListCallback {
    void onLoaded(List<YearRedpListBean.ItemInfo> datas,int totals);
    void onFail();
}
