/*
 * Receives one PageExistBean.PageExistInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.syvevex.bean.PageExistBean;

public interface PageExistCallback {
    void onLoaded(PageExistBean.PageExistInfo pageInfo);

}
