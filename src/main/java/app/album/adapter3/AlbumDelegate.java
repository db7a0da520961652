/*
 * Lays out one cell of a two-column album grid. The cell shows the owner's name, an avatar with a
 * label, a cover image and a time string. isForViewType claims only items whose genre is "0", so
 * this delegate can share an adapter with VideoAlbumDelegate, which claims genre "1". convert
 * resizes the cell on every bind before filling it.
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

public class AlbumDelegate implements ItemViewDelegate<PhotoAlbumEntity.PhotoAlbum> {
    /**
     * Despite its name, this holds the full screen width read in the constructor, not a per-column
     * width.
     */
    private int columnWidth = 0;
    Context context;

    public AlbumDelegate(Context mContext) {
        this.context = mContext;
        columnWidth = DisplayUtil.getInstance().getScreenWidth(mContext);
    }

    @Override
    public void convert(CommonViewHolder holder, List<PhotoAlbumEntity.PhotoAlbum> data, int position, int itemType) {
        RelativeLayout rel = holder.getView(R.id.album_rel);
        TextView albumName = holder.getView(R.id.name);
        CircleImageView header = holder.getView(R.id.header);
        TextView headerName = holder.getView(R.id.header_name);
        ImageView label = holder.getView(R.id.label);
        TextView albumCount = holder.getView(R.id.time);
        PhotoAlbumEntity.PhotoAlbum data1 = data.get(position);
        //更改相册封面布局宽高
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rel.getLayoutParams();
        // Two columns share the screen width minus a 4dp gap. On a 1080px screen where 4dp is
        // 12px, each cell is (1080 - 12) / 2 = 534px wide.
        layoutParams.width = (columnWidth - DimenUtil.dp2px(context, 4.0f)) / 2;
        // Multiplying before dividing keeps the 4:3 ratio under integer math: 534 * 4 / 3 = 712.
        // Writing width * (4 / 3) would give just the width.
        layoutParams.height = layoutParams.width * 4 / 3;
        rel.setLayoutParams(layoutParams);

        albumName.setText(TextFormatter.getInstance().format(data1.getPersonName()));
        AvatarLoader.loadAvatarWithLabel(data1.getHeadPicture(), header, data1.getGender(), headerName, data1.getPersonName());
        AvatarLoader.loadListImage(data1.getAdditionalInfo(), label, "3");
        albumCount.setText(data1.getTime());

    }

    @Override
    public boolean isForViewType(List<PhotoAlbumEntity.PhotoAlbum> item, int position) {
        // equals is called on the literal, so a null genre returns false instead of throwing.
        if ("0".equals(item.get(position).getGenre())) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.album_album_item;
    }
}
