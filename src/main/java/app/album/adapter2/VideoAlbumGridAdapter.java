/*
 * Backs a grid of video album tiles laid out like the photo album grid: a half-width 3:4 cover
 * with the play icon shown. The count field shows the video length as m:ss. getView builds the
 * holder inline on first inflation and reuses it from the view tag afterwards.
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
import app.common.AvatarLoader;
import app.common.VisibilityTextBuilder;
import app.chat.util.TextFormatter;
import com.galnero.familyalbum.model.PhotoAlbumEntity.PhotoAlbum;
import com.alronor.app.alronor.R;

import java.util.List;

public class VideoAlbumGridAdapter extends BaseAdapter {
	private Context context;
	List<PhotoAlbum> albums;
	private int screenWidth;
	
	public VideoAlbumGridAdapter(Context c, List<PhotoAlbum> albums) {
		this.context = c;
		this.albums = albums;
		screenWidth = DisplayUtil.getInstance().getScreenWidth(c);
	}
	
	@Override
	public int getCount() {
		// There is no null check, so the album list must be non-null.
		return albums.size();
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
		VideoGridHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_photo,
				parent, false);
			// The holder has no constructor logic, so every field is assigned right below, once
			// per inflated view.
			holder = new VideoGridHolder();
			
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.number);
			holder.permissionText = (TextView) convertView.findViewById(R.id.permission);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.video_play);
			
			convertView.setTag(holder);
		}
		else {
			holder = (VideoGridHolder) convertView.getTag();
		}

		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
		params.width = screenWidth / 2;
		// Width times 4, then divided by 3: a 540 px width gives a 720 px height.
		params.height = params.width * 4/3 ;
		holder.coverImage.setLayoutParams(params);

		// Always visible here, marking every tile as a video.
		holder.playIcon.setVisibility(View.VISIBLE);
		
		final PhotoAlbum album = albums.get(position);
		AvatarLoader.loadListImage(album.getAdditionalInfo(), holder.coverImage, "3");
		if (!TextUtils.isEmpty(album.getVideoTime())) {
		    // video time is in milliseconds; shown as m:ss
		    float time = Float.parseFloat(album.getVideoTime()) / 1000;
            int second = (int) (time % 60);
		    if (second < 10) {
		        // The count field is reused to show the duration. For example, "65000" gives 1:05.
		        holder.countText.setText((int)(time / 60) + ":0" + second);
		    } else {
		        holder.countText.setText((int)(time / 60) + ":" + second);
		    }
		} else {
		    // An empty time clears any text left over from a recycled view.
		    holder.countText.setText("");
		}
		holder.nameText.setText(TextFormatter.getInstance().format(album.getVideoName()));

		// Builds the visibility label from the album's type and person lists.
		holder.permissionText.setText(VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(album.getTypeList(), album.getPersonList()));
		
		return convertView;
	}

	public static class VideoGridHolder {
		ImageView coverImage;
		ImageView playIcon;
		TextView countText;
		TextView nameText;
		TextView permissionText;
	}
}
