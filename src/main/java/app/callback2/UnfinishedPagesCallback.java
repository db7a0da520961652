/*
 * Receives an int pagecount first, then an UnFinishPageInfo list, or a no-argument failure.
 */
package app.callback2;

import com.syvevex.bean.UnFinishPageBean;

import java.util.List;

public interface UnfinishedPagesCallback {
    void onLoaded(int pagecount, List<UnFinishPageBean.UnFinishPageInfo> unFinPage);
    void onFail();
}
