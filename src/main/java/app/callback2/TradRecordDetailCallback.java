/*
 * Receives one TradRecordBean.TradRecordInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.draneto.mywallet.bean.TradRecordBean;

public interface TradRecordDetailCallback {
    void onLoaded(TradRecordBean.TradRecordInfo data);
}
