/*
 * Receives one BindingBean.BindInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.draneto.mywallet.bean.BindingBean;

public interface BindingCallback {
    void onLoaded(BindingBean.BindInfo bindInfo);

}
