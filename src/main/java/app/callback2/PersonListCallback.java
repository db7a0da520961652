/*
 * Receives a list of OrderInfoBean.PersonInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.valtato.bean.OrderInfoBean;

import java.util.List;

public interface PersonListCallback {
    void onLoaded(List<OrderInfoBean.PersonInfo> personInfos);

}
