/*
 * Receives one RankTopBean.DataBean through onLoaded, or a no-argument onFail.
 */
package app.callback2;

import com.valtato.bean.RankTopBean;

public interface RankTopCallback {
    void onLoaded(RankTopBean.DataBean dataBean);
    void onFail();
}
