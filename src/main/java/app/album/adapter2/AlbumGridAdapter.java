/*
 * Feeds a list or grid with album tiles. getView inflates layout_photo only when no recycled view
 * is passed in, and keeps its child views in an AlbumGridHolder stored as the view's tag. It then
 * sizes the cover to half the screen width in a 3:4 portrait shape, loads the cover image, and
 * fills in the count, name and visibility text. The album list is stored as given, so later
 * changes to it show up on the next redraw.
 */
package app.album.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.DisplayUtil;
import app.common.DisplayOptions;
import app.common.ImageUrlHelper;
import app.common.VisibilityTextBuilder;
import app.chat.util.TextFormatter;
import app.image.loader.core.ImageLoader;
import com.galnero.familyalbum.model.PhotoAlbumEntity.PhotoAlbum;
import com.alronor.app.alronor.R;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
	Context context;
	List<PhotoAlbum> albums;
	private int screenWidth;
	
	public AlbumGridAdapter(Context c, List<PhotoAlbum> albums) {
		this.context = c;
		this.albums = albums;
		screenWidth = DisplayUtil.getInstance().getScreenWidth(c);
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlbumGridHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_photo,
				parent, false);
			// Built once per inflated view; recycled views reuse it through the tag.
			holder = new AlbumGridHolder(convertView);
			
			convertView.setTag(holder);
		}
		else {
			holder = (AlbumGridHolder) convertView.getTag();
		}

		final PhotoAlbum album = albums.get(position);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
		// Multiplying before dividing keeps integer truncation to one step: a 1080 px screen gives
		// width 540 and height 540*4/3 = 720.
		params.width = screenWidth / 2;
		params.height = params.width * 4/3 ;
		holder.coverImage.setLayoutParams(params);

		// This adapter never shows the play icon, so a recycled view always has it hidden.
		holder.playIcon.setVisibility(View.GONE);
		
		String url = ImageUrlHelper.getBestUrlOfFirst (album.getAdditionalInfo());
		if(!TextUtils.isEmpty (url)) {
            // The tag holds the URL last loaded into this ImageView, so a recycled view already
            // showing the same cover skips the reload.
            if(!url.equals(holder.coverImage.getTag())) {
				ImageLoader.getInstance().displayImage( url,
						holder.coverImage, DisplayOptions.noShowOptions);
				holder.coverImage.setTag( url);
            }
        }
		else {
			// A fixed marker tag for the placeholder avoids resetting the drawable, and it never
			// equals a real URL, so a later cover always loads.
			String placeTag = "position1";
			if(!placeTag.equals(holder.coverImage.getTag())) {
				holder.coverImage.setImageResource(R.drawable.photo);
				holder.coverImage.setTag (placeTag);
			}
        }
		
        // The count is joined with a fixed suffix before formatting.
        holder.countText.setText(TextFormatter.getInstance().format(album.getCount() + "张"));
        holder.nameText.setText(TextFormatter.getInstance().format(album.getPhotoAlbumName()));
        holder.permissionText.setText(VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(album.getTypeList(), album.getPersonList()));
		
		return convertView;
	}

	public static class AlbumGridHolder {
		ImageView coverImage;
		TextView nameText, countText, permissionText;
		ImageView playIcon;
		
		public AlbumGridHolder(View convertView) {
			coverImage  =(ImageView) convertView.findViewById(R.id.cover);
			nameText = (TextView) convertView.findViewById(R.id.name);
			countText = (TextView) convertView.findViewById(R.id.number);
			permissionText = (TextView) convertView.findViewById(R.id.permission);	
			playIcon = (ImageView) convertView.findViewById(R.id.video_play);	
		}
	}
}
