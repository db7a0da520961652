/*
 * Receives a DeductBean.DeductInfo list, an int totalCount and a warning string, or a failure.
 */
package app.callback2;

import com.draneto.mywallet.bean.DeductBean;

import java.util.List;

public interface DeductCallback {
    void onLoaded(List<DeductBean.DeductInfo> deductInfo, int totalCount, String warning);
    void onFail();
}
