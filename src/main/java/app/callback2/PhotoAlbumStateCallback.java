/*
 * Declares a no-argument onEmpty hook and onLoaded with an int total and PhotoAlbum list.
 */
package app.callback2;

import com.galnero.familyalbum.model.PhotoAlbumEntity;

import java.util.List;

public interface PhotoAlbumStateCallback {
    void onEmpty();
    void onLoaded(int totals, List<PhotoAlbumEntity.PhotoAlbum> datas);
}
