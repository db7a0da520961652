/*
 * Receives one IdCardBean.IdCardInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.draneto.mywallet.bean.IdCardBean;

public interface IdCardCallback {
    void onLoaded(IdCardBean.IdCardInfo idCardInfo);
}
