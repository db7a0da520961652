/*
 * Delivers seven values in one onLoaded call: person, category and period lists, time_segments and
 * rolevals string lists, a nowVolunteer string map, and an int total last; there is no failure
 * hook.
 */
package app.callback2;

import com.galnero.org.model.VolunteerBean;

import java.util.List;
import java.util.Map;

public interface VolunteerListCallback {
    void onLoaded(List<VolunteerBean.PersonInfo> datas,List<VolunteerBean.CategoryInfo> categoryInfos,List<VolunteerBean.PeriodInfo> periodInfos ,List<String> time_segments,List<String> rolevals,Map<String,String> nowVolunteer,int totals);
}
