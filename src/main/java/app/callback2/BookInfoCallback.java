/*
 * Receives a BookInfoBean.BookInfoBeans plus a share string through one onLoaded call.
 */
package app.callback2;

import com.syvevex.bean.BookInfoBean;

public interface BookInfoCallback {
    void onLoaded(BookInfoBean.BookInfoBeans bookInfoBean, String share);
}
