/*
 * Receives an int total first, then a QuanSortRightInfo list, or a no-argument failure.
 */
package app.callback2;

import com.galnero.forum.model.QuanSortRightBean;

import java.util.List;

public interface QuanSortRightCallback {
    void onLoaded(int totals, List<QuanSortRightBean.QuanSortRightInfo> quanSort);
    void onFail();
}
