/*
 * Declares three hooks: a SnatchPersonInfo list with an int total, a single SnatchInfo detail, and
 * a no-argument failure.
 */
package app.callback2;

import com.draneto.redpacket.bean.RedpSnatchBean;

import java.util.List;

public interface SnatchCallback {
    void onLoaded(List<RedpSnatchBean.SnatchPersonInfo> datas, int totals);
    void onDetail(RedpSnatchBean.SnatchInfo snatchInfo);
    void onFail();
}
