/*
 * Receives one ChargeBean.ChargeInfo through onLoaded, or a no-argument onFail.
 */
package app.callback2;

import com.valtato.bean.ChargeBean;

public interface ChargeCallback {
    void onLoaded(ChargeBean.ChargeInfo datas);
    void onFail();
}
