/*
 * Receives one BindingBean.BindInfo through onLoaded, the same shape as BindingCallback.
 */
package app.callback2;

import com.draneto.mywallet.bean.BindingBean;

public interface BindingResultCallback {
    void onLoaded(BindingBean.BindInfo bindInfo);
}
