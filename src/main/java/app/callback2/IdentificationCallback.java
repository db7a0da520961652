/*
 * Receives a list of IdentificationBean.DataBean, or a no-argument onFail.
 */
package app.callback2;

import com.bribevel.identification.bean.IdentificationBean;

import java.util.List;

public interface IdentificationCallback {
    void onLoaded(List<IdentificationBean.DataBean> list);
    void onFail();
}
