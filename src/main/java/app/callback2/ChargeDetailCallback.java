/*
 * Receives an int total first, then a ChargeDetailBean.ChargeInfo list, or a failure.
 */
package app.callback2;

import com.draneto.mywallet.bean.ChargeDetailBean;

import java.util.List;

public interface ChargeDetailCallback {
    void onLoaded(int total,List<ChargeDetailBean.ChargeInfo> chargeInfos);
    void onFail();
}
