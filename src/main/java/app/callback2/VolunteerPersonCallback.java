/*
 * Receives a VolunteerBean.PersonInfo list with an int dstotals, or a no-argument failure.
 */
package app.callback2;

import com.galnero.org.model.VolunteerBean;

import java.util.List;

public interface VolunteerPersonCallback {
    void onLoaded(List<VolunteerBean.PersonInfo> personlist,int dstotals);
    void onFail();
}
