/*
 * Binds the user's albums and videos. Type "1" rows show a play overlay, the video name and a
 * minutes:seconds duration, and all other rows show the album name and a photo count. Every row
 * also shows a visibility summary, a thumbnail, and a divider that is hidden on the last row.
 */
package com.milario.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import app.common.VisibilityTextBuilder;
import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;

import java.util.List;

/**
 * 主页我的相册主标签适配器
 */
public class SelfAlbumPrimaryAdapter extends BaseQuickAdapter<PhotoAlbumEntity.PhotoAlbum, BaseViewHolder> {
    /**
     * Taken once from the list size in the constructor. Items added or removed later do not change
     * it, so the divider rule keeps following the original count.
     */
    private int albumCount;

    public SelfAlbumPrimaryAdapter(int layoutResId, List<PhotoAlbumEntity.PhotoAlbum> data) {
        super(layoutResId, data);
        albumCount = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoAlbumEntity.PhotoAlbum album) {
        // Built for every row but used only for albums.
        String countFormat = mContext.getString(R.string.total_pager);
        String countText = String.format(countFormat, String.valueOf(album.getCount()));
        RelativeLayout mRelPlay = helper.getView(R.id.rel_play);

        if ("1".equals(album.getType())) {//视屏
            mRelPlay.setVisibility(View.VISIBLE);
            helper.setText(R.id.name, TextFormatter.getInstance().format(album.getVideoName()));
            if (!TextUtils.isEmpty(album.getVideoTime())) {
                // The video time is in milliseconds and parseFloat throws on non-numeric text.
                // Example: "83500" gives 83.5 seconds, so minutes 1 and second 23 show as "1:23".
                // "65000" gives second 5, which is padded to "1:05".
                float temp = Float.parseFloat(album.getVideoTime()) / 1000;
                int second = (int) (temp % 60);
                if (second < 10) {
                    helper.setText(R.id.count, ((int) (temp / 60) + ":" + "0" + second));
                } else {
                    helper.setText(R.id.count, ((int) (temp / 60) + ":" + second));
                }
            } else {
                helper.setText(R.id.count, "");
            }
        } else {//相册
            mRelPlay.setVisibility(View.GONE);
            helper.setText(R.id.name, TextFormatter.getInstance().format(album.getPhotoAlbumName()));
            helper.setText(R.id.count, countText);
        }

        // Built from the type list and person list for albums and videos alike.
        helper.setText(R.id.primary, VisibilityTextBuilder.getInstance().buildVisibilityTextFromValues(album.getTypeList(), album.getPersonList()));

        ImageView imageView = helper.getView(R.id.circle_image);
        TextView bottom_line = helper.getView(com.bclc.picture.R.id.bottom_line);
        AvatarHelper.displayImage(album.getThumbnailUrlSmall(), imageView);
        // Example: with three albums, only position 2 hides the line.
        if (helper.getAdapterPosition() == albumCount - 1) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }

}
