/*
 * Receives one OrderInfoBean.OrderInfoData through onLoaded, or a no-argument onFail.
 */
package app.callback2;

import com.valtato.bean.OrderInfoBean;

public interface OrderInfoSimpleCallback {
    void onLoaded(OrderInfoBean.OrderInfoData odi);
    void onFail();
}
