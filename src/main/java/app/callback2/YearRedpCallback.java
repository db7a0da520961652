/*
 * Receives one YearRedpBean.YearRedpInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.draneto.redpacket.bean.YearRedpBean;

public interface YearRedpCallback {
    void onLoaded(YearRedpBean.YearRedpInfo info);
}
