/*
 * Recycler adapter over PhotoAlbum items that draws every row through one AlbumChangeDelegate
 * registered with the AdapterItemClickHelper base.
 */
package app.album.adapter2;

import android.content.Context;

import app.album.adapter3.AlbumChangeDelegate;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.galnero.familyalbum.model.PhotoAlbumEntity.PhotoAlbum;

import java.util.List;

public class VideoAlbumAdapter extends AdapterItemClickHelper<PhotoAlbum> {

    public VideoAlbumAdapter(Context context, List<PhotoAlbumEntity.PhotoAlbum> mDatas) {
        super(context, mDatas);
        addDelegate(new AlbumChangeDelegate(context));
    }
}
