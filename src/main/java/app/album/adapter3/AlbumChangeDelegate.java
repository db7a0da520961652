/*
 * Binds one row of an album-switching list from a PhotoAlbum: cover image, picture count and
 * title, plus a divider that is hidden under the last row. isForViewType accepts every position,
 * so this delegate draws every row of any list it is registered on.
 */
package app.album.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import java.util.List;

/**
 * @Description: 切换相册
 */
public class AlbumChangeDelegate implements ItemViewDelegate<PhotoAlbumEntity.PhotoAlbum> {

    private Context context;

    public AlbumChangeDelegate(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void convert(CommonViewHolder holder, List<PhotoAlbumEntity.PhotoAlbum> data, int position, int itemType) {
        ImageView imageView = holder.getView(R.id.iv_change_album_cover);
        TextView change_album_count = holder.getView(R.id.tv_change_album_count);
        TextView change_album_title = holder.getView(R.id.tv_change_album_title);
        PhotoAlbumEntity.PhotoAlbum photoAlbum = data.get(position);
        AvatarLoader.loadListImage(photoAlbum.getAdditionalInfo(), imageView, "1");
        // The count is turned into text and passed as the only argument to the picture_number
        // format string, so a count of 12 becomes "12".
        change_album_count.setText(String.format(context.getResources().getString(R.string.picture_number),String.valueOf(photoAlbum.getCount())));
        change_album_title.setText(TextFormatter.getInstance().format(photoAlbum.getPhotoAlbumName()));
        View bottomLine = holder.getView(R.id.bottom_line);
        // Only the final row hides its divider. The else branch shows it again because a recycled
        // holder may still be GONE from an earlier last-row binding.
        if (position == data.size() - 1) {
            bottomLine.setVisibility(View.GONE);
        }else{
            bottomLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isForViewType(List<PhotoAlbumEntity.PhotoAlbum> item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_album_item;
    }
}
