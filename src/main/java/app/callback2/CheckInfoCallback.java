/*
 * Receives one CheckMoneyBean.CheckInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.draneto.mywallet.bean.CheckMoneyBean;

public interface CheckInfoCallback {
    void onLoaded(CheckMoneyBean.CheckInfo checkInfo);
}
