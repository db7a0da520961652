/*
 * Receives an OrgBean.MyOrgInfo list with an int total, or a no-argument onFail.
 */
package app.callback2;

import com.galnero.org.model.OrgBean;

import java.util.List;

public interface MyOrgCallback {
    void onLoaded(List<OrgBean.MyOrgInfo> datas,int totals);
    void onFail();
}
