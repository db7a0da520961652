/*
 * Receives a list of BuyBookPersonBean.PersonInfo, or a no-argument onFail.
 */
package app.callback2;

import com.valtato.bean.BuyBookPersonBean;

import java.util.List;

public interface BuyBookPersonCallback {
    void onLoaded(List<BuyBookPersonBean.PersonInfo> personInfos);
    void onFail();
}
