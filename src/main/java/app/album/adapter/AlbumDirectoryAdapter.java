/*
 * Backs a list of image buckets, one row per bucket, showing the bucket's first image as its
 * cover, its formatted name and its count. The list starts empty and setAlbums replaces it
 * wholesale. getView inflates a row only when no recycled row is offered, stores its three views
 * in a DirectoryViewHolder kept as the row's tag, and reuses them on later binds.
 */
package app.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alronor.app.alronor.R;

import app.album.model.ImageBucket;
import app.chat.util.TextFormatter;
import app.common.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视频选择的Director的adapter
 * 
 *
 */
public class AlbumDirectoryAdapter extends BaseAdapter {	
	
	private LayoutInflater inflater;
	private List<ImageBucket> albums;
	
	public AlbumDirectoryAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		albums = new ArrayList<>();
	}
	
	// 设置专辑列表
	public void setAlbums(List<ImageBucket> albums) {
		// The caller's list is kept by reference, and no refresh is triggered here. A null list
		// would make getCount throw.
		this.albums = albums;
	}
	
	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DirectoryViewHolder holder = null;
		if (convertView == null) {
			holder = new DirectoryViewHolder();
			convertView = inflater.inflate(R.layout.album_directory_item, parent, false);
			holder.cover = convertView.findViewById(R.id.iv_album_cover);
			holder.name = convertView.findViewById(R.id.tv_directory_name);
			holder.count = convertView.findViewById(R.id.tv_child_count);
			convertView.setTag(holder);
		} else {
			holder = (DirectoryViewHolder) convertView.getTag();
		}
		ImageBucket album = albums.get(position);
		// Prefixing "" turns the int count into text. An int passed directly to setText would be
		// read as a string resource id.
		holder.count.setText("" + album.getCount());
		holder.name.setText(TextFormatter.getInstance().format(album.getBucketName()));
		// An empty bucket leaves path null, so the cover tag stays null and the row loads its
		// cover again on every bind.
		String path = null;
		if (album.getImageList().size() > 0) {
			path = album.getImageList().get(0).getImagePath();
		}

		// The cover is reloaded when the view has no tag or a tag that differs from the path; on a
		// match the current image is kept.
		if (holder.cover.getTag() == null
				|| !holder.cover.getTag().equals(path)) {
			ImageLoader.getInstance().displayImage("file://" + path, holder.cover, DisplayOptions.noShowOptions);
			holder.cover.setTag(path);
		}
		return convertView;
	}

	public static class DirectoryViewHolder {
		TextView name;
		TextView count;
		ImageView cover;
	}
}
