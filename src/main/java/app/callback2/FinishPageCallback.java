/*
 * Receives an int pagecount, a FinishPageInfo list and a recording boolean, or a failure.
 */
package app.callback2;

import com.syvevex.bean.FinishPageBean;

import java.util.List;

public interface FinishPageCallback {
    void onLoaded(int pagecount, List<FinishPageBean.FinishPageInfo> finPage, boolean recording);

    void onFail();
}
