/*
 * Receives a TradRecordBean.Trade list, an int total and a Revenue list, in that order, or a
 * no-argument failure.
 */
package app.callback2;

import com.draneto.mywallet.bean.TradRecordBean;

import java.util.List;

public interface TradeRecordCallback {
    void onLoaded(List<TradRecordBean.Trade> trades, int total,List<TradRecordBean.Revenue> revenues);
    void onFail();
}
