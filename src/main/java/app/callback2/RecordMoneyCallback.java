/*
 * Receives one RecordBean.RecordMoneyInfo through onLoaded, or a no-argument onFail.
 */
package app.callback2;

import com.valtato.bean.RecordBean;

public interface RecordMoneyCallback {
    void onLoaded(RecordBean.RecordMoneyInfo info);
    void onFail();
}
