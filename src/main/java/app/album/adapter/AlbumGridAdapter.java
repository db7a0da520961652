/*
 * Binds a list of image items into a grid of square thumbnails, each with a selection check box.
 * The screen width is read once, in the constructor. getView reuses cached holder views, sizes
 * each thumbnail from that width and reloads an image only when its path changed. It also copies
 * each item's selected flag onto the check box.
 */
package app.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alronor.app.alronor.R;

import app.album.model.ImageBucket.ImageItem;
import app.chat.DisplayUtil;
import app.common.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片视频选择的GridView的adapter
 *
 *
 */
public class AlbumGridAdapter extends BaseAdapter {
	
	private List<ImageItem> items;
	private LayoutInflater inflater;
	private int screenWidth;
	/**
	 * The list is held by reference, so changes the caller makes to it show up after a data-set
	 * notification.
	 */
	public AlbumGridAdapter(List<ImageItem> items, Context context) {
		super();
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		screenWidth = DisplayUtil.getInstance().getScreenWidth(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_grid_item, parent, false);
			holder = new GridViewHolder();
			holder.thumbnail = convertView.findViewById(R.id.iv_album_item);
			holder.checkBox = convertView.findViewById(R.id.ckb_image_select1);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		//把缩略图的尺寸设置为屏幕宽度的四分之一
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		// A quarter of the screen width gives four columns. For example, 1080 px gives a 270 px
		// square, and integer division drops any remainder.
		params.width = screenWidth / 4;
		params.height = screenWidth / 4 ;
		holder.thumbnail.setLayoutParams(params);

		ImageItem item = items.get(position);
		String path = item.getImagePath();
		// Calling equals on the path lets a fresh view, whose tag is null, load on its first bind.
		// The tag then records the path, so rebinding the same item skips the reload.
		if (!path.equals(holder.thumbnail.getTag())) {
			ImageLoader.getInstance().displayImage("file://" + path, holder.thumbnail, DisplayOptions.noShowOptions);
			holder.thumbnail.setTag(path);
		}
		/** 根据图片的选中状态对checkBox进行赋值 */
		holder.checkBox.setChecked(item.isSelected());
		return convertView;
	}
	
	public static class GridViewHolder {
		ImageView thumbnail;		//显示缩略图
		public CheckBox checkBox;
	}

}
