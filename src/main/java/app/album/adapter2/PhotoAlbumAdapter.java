/*
 * Recycler adapter over PhotoAlbum items, built on the AdapterItemClickHelper base, that registers
 * an album delegate and then a video album delegate to draw the rows.
 */
package app.album.adapter2;

import android.content.Context;

import app.album.adapter3.AlbumDelegate;
import app.album.adapter3.VideoAlbumDelegate;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.galnero.familyalbum.model.PhotoAlbumEntity.PhotoAlbum;

import java.util.List;

public class PhotoAlbumAdapter extends AdapterItemClickHelper<PhotoAlbum> {

	public PhotoAlbumAdapter(Context context, List<PhotoAlbum> mDatas) {
		super(context, mDatas);
		addDelegate(new AlbumDelegate(context));
		addDelegate(new VideoAlbumDelegate(context));
	}
}
