/*
 * Shows local media files in a RecyclerView grid, one image per item, with every image forced to
 * the width given to the constructor. Items are only ever appended through addItem, which notifies
 * just the new position so existing rows are not rebound.
 */
package app.relative.album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MakeAlbumBean;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<MakeAlbumBean> items = new ArrayList<MakeAlbumBean>();
    private int itemWidth;

    public VideoGridAdapter(Context context, int w) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = w;
    }


    public void addItem(MakeAlbumBean ims) {
        items.add(ims);
        notifyItemInserted(items.size() - 1);
    }


    /**
     * Overrides the image width from video_item with itemWidth; the cast requires the image's
     * parent in that layout to be a LinearLayout.
     */
    private final class VideoGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        VideoGridViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.id_image);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = itemWidth;
            image.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoGridViewHolder videoHolder = (VideoGridViewHolder) holder;
        Glide.with(context).load("file://" + items.get(position).getUrl()).into(videoHolder.image);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoGridViewHolder(inflater.inflate(R.layout.video_item, parent, false));
    }
}
