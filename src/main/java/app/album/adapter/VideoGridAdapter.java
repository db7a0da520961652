/*
 * Binds video entries into a grid of square thumbnails, each with a minutes-and-seconds duration
 * label and an optional check box. Selection flags live in a static map keyed by list position,
 * shared by every instance and exposed through getSelectionStates. The constructor resets the flag
 * to false for each current index. getView reads the map to set each check box, so code that
 * toggles a selection must write into this map and then refresh the grid.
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
import android.widget.TextView;

import com.milario.domain.VideoInfoBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;
import app.common.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 视频选择GridView适配器
 * 
 */
@SuppressWarnings("ALL")
public class VideoGridAdapter extends BaseAdapter {

    /**
     * Because the map is static, it outlives any single adapter. Keys left over from an earlier,
     * longer list stay in it, since only indices 0 to size-1 are reset.
     */
    private static HashMap<Integer, Boolean> selectionStates;

    public static HashMap<Integer, Boolean> getSelectionStates() {
        return selectionStates;
    }

    static class VideoViewHolder {
        ImageView thumbnail;
        TextView duration;
        public CheckBox checkBox;

        public VideoViewHolder(View container) {
            thumbnail = container.findViewById(R.id.iv_video_thumbnail);
            duration = container.findViewById(R.id.tv_video_dur);
            checkBox = container.findViewById(R.id.ckb_image_select1);
        }
    }
    private boolean showCheckBox;//是否显示多选框

	private Context context;

	private List<VideoInfoBean> videos;

	private int itemSize = 0;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param videos 视频集合
	 * @param showCheckBox 是否显示多选框
	 */
	public VideoGridAdapter(Context context, List<VideoInfoBean> videos, boolean showCheckBox) {
		this.showCheckBox = false;
		this.context = context;
		this.videos = videos;
        this.showCheckBox = showCheckBox;
        // This holds the full screen width. getView derives the cell size from it.
        itemSize = DisplayUtil.getInstance().getScreenWidth(context);
        initSelection();
	}

	private void initSelection() {
	    // The map is created once, lazily. The capacity of 16 is only an initial size.
	    if (selectionStates == null) {
	        selectionStates = new HashMap<>(16);
        }
        // Building a new adapter clears the selections at these positions. videos must be non-null
        // here, even though getCount tolerates null.
        for (int i=0; i<videos.size(); i++) {
            selectionStates.put(i, false);
        }
    }

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int location) {
		return videos.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_video, parent, false);
			holder = new VideoViewHolder(convertView);
			// Visibility is fixed when the view is inflated. showCheckBox never changes after
			// construction, so recycled views keep the right state.
			if (showCheckBox){
			    holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder)convertView.getTag();
		}

		VideoInfoBean video = videos.get(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		// A third of the screen width gives three columns. For example, 1080 px gives a 360 px
		// square.
		params.height = params.width = itemSize / 3;
        holder.thumbnail.setLayoutParams(params);
		if (!holder.thumbnail.getTag().equals(video.data)) {
			ImageLoader.getInstance().displayImage("file://" + video.data, holder.thumbnail, DisplayOptions.noShowOptions);
			// Tagging the view with the file path lets a rebind of the same video skip reloading
			// its thumbnail.
			holder.thumbnail.setTag(video.data);
		}

		long dur = videos.get(location).duration;
		// The duration is in milliseconds. For example, 125000 gives 2 minutes and 5 seconds.
		// Minutes are not capped, so 3725000 shows 62 minutes and 5 seconds.
		int min = (int) (dur / 1000 / 60);
		int sec = (int) (dur / 1000 % 60);
		holder.duration.setText(TextFormatter.getInstance().format(min + "分" + sec + "秒"));

		// The Boolean is unboxed, so every bound position needs a map entry. initSelection
		// supplies one for each index of the current list.
		if (getSelectionStates().get(location)) {
		    holder.checkBox.setChecked(true);
        } else {
		    holder.checkBox.setChecked(false);
        }
		return convertView;
	}

}
