/*
 * Receives an int total first, then a PhotoAlbum list, or a no-argument failure.
 */
package app.callback2;

import com.galnero.familyalbum.model.PhotoAlbumEntity;

import java.util.List;

public interface PhotoAlbumCallback {
    void onLoaded(int totals,List<PhotoAlbumEntity.PhotoAlbum> datas);
    void onFail();
}
