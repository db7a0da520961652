/*
 * Receives one ChargeDetailInfoBean.ChargeInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.draneto.mywallet.bean.ChargeDetailInfoBean;

public interface ChargeInfoCallback {
    void onLoaded(ChargeDetailInfoBean.ChargeInfo chargeInfo);
}
