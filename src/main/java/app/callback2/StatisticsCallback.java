/*
 * Declares onStatisticsLoaded, which receives one AllStatisticsBean.AllStatisticsInfo object per
 * call.
 */
package app.callback2;

import com.valtato.bean.AllStatisticsBean;

/**
 * 统计回调
 */
public interface StatisticsCallback {


    void onStatisticsLoaded(AllStatisticsBean.AllStatisticsInfo info);
}
