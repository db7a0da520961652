/*
 * Receives a PhotoEntity.PhotoListBean list with an int total, or a no-argument onFail.
 */
package app.callback2;

import com.galnero.familyalbum.model.PhotoEntity;

import java.util.List;

public interface PhotoListCallback {
    void onLoaded(List<PhotoEntity.PhotoListBean> list, int totals);
    void onFail();
}
