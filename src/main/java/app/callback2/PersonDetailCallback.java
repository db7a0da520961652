/*
 * Receives a PersonDetailBean.PersonInfo list with an int dstotals, or a no-argument failure.
 */
package app.callback2;

import com.bribevel.connection.bean.PersonDetailBean;

import java.util.List;

public interface PersonDetailCallback {
    void onLoaded(List<PersonDetailBean.PersonInfo> person_infos,int dstotals);
    void onFail();

}
