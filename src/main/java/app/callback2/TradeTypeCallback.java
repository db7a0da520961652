/*
 * Receives a TradeRecordTypeBean.TradeTypeInfo list, or a no-argument onFail.
 */
package app.callback2;

import com.draneto.mywallet.bean.TradeRecordTypeBean;

import java.util.List;

public interface TradeTypeCallback {
    void onLoaded(List<TradeRecordTypeBean.TradeTypeInfo> tt);
    void onFail();
}
