/*
 * Receives one ShareBenefitBean.ShareBenefitData through onLoaded, or a no-argument onFail.
 */
package app.callback2;

import com.valtato.bean.ShareBenefitBean;

public interface ShareBenefitCallback {
    void onLoaded(ShareBenefitBean.ShareBenefitData shareBenefitBean);
    void onFail();
}
