/*
 * Receives a list of ContributBean.Contribute through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.syvevex.bean.ContributBean;

import java.util.List;

public interface ContributeCallback {
    void onLoaded( List<ContributBean.Contribute> datas);
}
