/*
 * Receives a ConnectionInfoBean.Connection list, a nowCircle string and an int total, or a
 * no-argument failure.
 */
package app.callback2;

import com.bribevel.connection.bean.ConnectionInfoBean;

import java.util.List;

public interface ConnectionListCallback {
    void onLoaded(List<ConnectionInfoBean.Connection> data,String nowCircle,int totals);
    void onFail();


}
