/*
 * Binds a grid of locally picked image paths, in which the item "placeholder" stands for the add
 * tile. The add tile shows a bitmap decoded once in the constructor and hides the mark icon. Real
 * entries are loaded from disk and show the mark.
 */
package com.milario.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.common.widght.imageview.XCRoundRectImageView;
import com.alronor.app.alronor.R;

import app.common.DisplayOptions;
import app.image.loader.core.ImageLoader;

import java.util.List;

public class ClanHelpAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Bitmap placeholderBitmap;

    public ClanHelpAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Decoded once from the application resources and shared by every add tile, rather than
        // decoded on each bind.
        placeholderBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.add_background);
    }

    @Override
    protected void convert(BaseViewHolder helper, String imagePath) {
        XCRoundRectImageView photo = helper.getView(R.id.iv_clan_advise);
        ImageView photoMark = helper.getView(R.id.iv_clan_mark);
        //判断是否为占位图
        if ("placeholder".equals(imagePath)) {
            photo.setImageBitmap(placeholderBitmap);
            photoMark.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayWithOptions("file://" + imagePath, photo, DisplayOptions.noShowOptions);
            photoMark.setVisibility(View.VISIBLE);
        }
    }
}
