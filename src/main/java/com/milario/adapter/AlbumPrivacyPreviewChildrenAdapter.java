/*
 * Renders one album or video inside a privacy preview row. Items of type "1" show the play
 * overlay, the video name and a minutes:seconds duration. Any other type hides the overlay and
 * shows the album name and picture count. The thumbnail is loaded for both kinds.
 */
package com.milario.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;

import java.util.List;

public class AlbumPrivacyPreviewChildrenAdapter extends BaseQuickAdapter<PhotoAlbumEntity.PhotoAlbum, BaseViewHolder> {

  public AlbumPrivacyPreviewChildrenAdapter(int layoutResId, List<PhotoAlbumEntity.PhotoAlbum> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, PhotoAlbumEntity.PhotoAlbum item) {
    RelativeLayout rel = holder.getView(R.id.rel_play);
    if ("1".equals(item.getType())) {
      rel.setVisibility(View.VISIBLE);
      holder.setText(R.id.name, TextFormatter.getInstance()
          .format(item.getVideoName()));
      if (!TextUtils.isEmpty(item.getVideoTime())) {
        // videoTime is divided by 1000 into seconds. For "75000" that gives 75 s, which is 1
        // minute and 15 seconds, shown as "1:15". For "65000" it gives 5 seconds, padded to
        // "1:05".
        float time = Float.parseFloat(item.getVideoTime()) / 1000;
        int i = (int) (time % 60);
        if (i < 10) {
          holder.setText(R.id.count, (int) (time / 60) + ":0" + i);
        } else holder.setText(R.id.count, (int) (time / 60) + ":" + i);
      } else {
        // A missing duration clears the text, so a recycled row does not show an old value.
        holder.setText(R.id.count, "");
      }
    } else {
      rel.setVisibility(View.GONE);
      holder.setText(R.id.name, TextFormatter.getInstance()
          .format(item.getPhotoAlbumName()));
      holder.setText(R.id.count,
          String.format(mContext.getString(R.string.total_pager), String.valueOf(item.getCount())));
    }

    ImageView iv = holder.getView(R.id.iv);
    AvatarHelper.displayImage(item.getThumbnailUrlSmall(), iv);
  }
}
