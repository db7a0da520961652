/*
 * Receives a NotifyInfoBean.NotifyInfo list with an int total, or a no-argument onFail.
 */
package app.callback2;

import com.message.model.NotifyInfoBean;

import java.util.List;

public interface NotifyInfoCallback {
    void onLoaded(List<NotifyInfoBean.NotifyInfo> notifyInfos, int totals);
    void onFail();
}
