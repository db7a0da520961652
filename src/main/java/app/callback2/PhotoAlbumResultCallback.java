/*
 * Receives a PhotoAlbum list first, then the int total, unlike PhotoAlbumCallback, or a failure.
 */
package app.callback2;

import com.galnero.familyalbum.model.PhotoAlbumEntity;

import java.util.List;

public interface PhotoAlbumResultCallback {
    void onLoaded(List<PhotoAlbumEntity.PhotoAlbum> datas,int totals);
    void onFail();
}
