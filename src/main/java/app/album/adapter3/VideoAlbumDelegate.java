/*
 * Lays out one cell of a two-column video grid. The cell shows the owner's name, an avatar with a
 * label, a cover and a time string. isForViewType claims only items whose genre is "1", the
 * counterpart of AlbumDelegate's "0", so both can split one PhotoAlbum list. convert resizes the
 * cell on every bind before filling it.
 */
package app.album.adapter3;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.chat.DisplayUtil;
import app.chat.util.DimenUtil;
import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import com.milario.view.CircleImageView;
import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import java.util.List;

public class VideoAlbumDelegate implements ItemViewDelegate<PhotoAlbumEntity.PhotoAlbum> {

    /**
     * Holds the full screen width from the constructor, not a single column's width.
     */
    private int columnWidth = 0;
    private Context context;

    public VideoAlbumDelegate(Context mContext) {
        this.context = mContext;
        columnWidth = DisplayUtil.getInstance().getScreenWidth(mContext);
    }

    @Override
    public void convert(CommonViewHolder holder, List<PhotoAlbumEntity.PhotoAlbum> data, int position, int itemType) {
        RelativeLayout video_rel = holder.getView(R.id.video_rel);
        TextView nameTitle = holder.getView(R.id.name);
        CircleImageView header = holder.getView(R.id.header);
        TextView headerName = holder.getView(R.id.header_name);
        ImageView cover = holder.getView(R.id.label);
        TextView time = holder.getView(R.id.time);

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) video_rel.getLayoutParams();
        // Screen width minus a 4dp gap, split between two columns. With 1080px and a 12px gap,
        // each cell is 534px wide.
        layoutParams.width = (columnWidth - DimenUtil.dp2px(context, 4.0f)) / 2;
        // Height is four thirds of the width, multiplied first so integer division keeps the
        // ratio: 534 * 4 / 3 = 712.
        layoutParams.height = layoutParams.width * 4 / 3;
        video_rel.setLayoutParams(layoutParams);
        PhotoAlbumEntity.PhotoAlbum data1 = data.get(position);
        nameTitle.setText(TextFormatter.getInstance().format(data1.getPersonName()));
        AvatarLoader.loadAvatarWithLabel(data1.getHeadPicture(), header, data1.getGender(), headerName, data1.getPersonName());
        AvatarLoader.loadListImage(data1.getAdditionalInfo(), cover, "1");
        time.setText(data1.getTime());

    }

    @Override
    public boolean isForViewType(List<PhotoAlbumEntity.PhotoAlbum> item, int position) {
        // Comparing on the literal makes a null genre return false rather than throw.
        if ("1".equals(item.get(position).getGenre())) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.album_video_item;
    }
}
