/*
 * Receives an int count first, then a DeleteBean.DeleteInfoChild list, or a failure.
 */
package app.callback2;

import com.galnero.familyalbum.model.DeleteBean;

import java.util.List;

public interface DeleteInfoCallback {
    void onLoaded(int count, List<DeleteBean.DeleteInfoChild> datas);
    void onFail();
}
