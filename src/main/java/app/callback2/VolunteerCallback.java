/*
 * Receives a list of VolunteerBean.PersonInfo, or a no-argument onFail.
 */
package app.callback2;

import com.galnero.org.model.VolunteerBean;

import java.util.List;

public interface VolunteerCallback {
    void onLoaded(List<VolunteerBean.PersonInfo> personInfos);
    void onFail();
}
