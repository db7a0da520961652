/*
 * Receives a list of QueryPersonBean.DataBean, or a no-argument onFail.
 */
package app.callback2;

import com.bribevel.addfriend.bean.QueryPersonBean;

import java.util.List;

public interface QueryPersonCallback {
    void onLoaded(List<QueryPersonBean.DataBean> data);
    void onFail();
}
