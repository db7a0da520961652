/*
 * Receives one RankBean.RankData through onLoaded, or a no-argument onFail.
 */
package app.callback2;

import com.valtato.bean.RankBean;

public interface RankDataCallback {
    void onLoaded(RankBean.RankData data);
    void onFail();
}
