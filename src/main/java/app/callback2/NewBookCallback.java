/*
 * Declares onNewBookLoaded, which receives one NewBookInfoBean.NewBook instance per call.
 */
package app.callback2;

import com.syvevex.bean.NewBookInfoBean;

public interface NewBookCallback {


    void onNewBookLoaded(NewBookInfoBean.NewBook newBook);
}
