/*
 * Receives a list of ConnectionBean.TypeBean, or a no-argument onFail.
 */
package app.callback2;

import com.bribevel.connection.bean.ConnectionBean;

import java.util.List;

public interface ConnectionTypeCallback {
    void onLoaded(List<ConnectionBean.TypeBean> typeBeans);
    void onFail();
}
