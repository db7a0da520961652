/*
 * Declares onOrderLoaded taking OrderBean.OrderData, plus a no-argument onRefresh.
 */
package app.callback2;

import com.valtato.bean.OrderBean;

public interface OrderCallback {


    void onOrderLoaded(OrderBean.OrderData orderData);

    void onRefresh();
}
