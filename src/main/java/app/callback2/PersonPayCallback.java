/*
 * Receives balance and leadMoney strings plus a PayPersonalBean.PersonInfo list, with no failure
 * hook.
 */
package app.callback2;

import com.draneto.mywallet.bean.PayPersonalBean;

import java.util.List;

public interface PersonPayCallback {
    void onLoaded(String balance, String leadMoney, List<PayPersonalBean.PersonInfo> personInfos);
}
