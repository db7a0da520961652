/*
 * Declares three hooks: a PhoneContactBean.UserInfo list, a boolean exist result, and a
 * no-argument failure.
 */
package app.callback2;

import com.bribevel.addfriend.bean.PhoneContactBean;

import java.util.List;

public interface PhoneContactCallback {
    void onLoaded(List<PhoneContactBean.UserInfo> phones);
    void onResult(boolean exist);
    void onFail();
}
