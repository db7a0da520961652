/*
 * Binds one square tile of a theme-picker strip for album making. What the tile shows depends on
 * static state read from MakeAlbumAdapter on every bind. The picked count decides whether the
 * bottom style label appears and whether the tile shows a built-in theme drawable. isSelectAll
 * selects a remote cover image, and otherwise a local file from the bean is shown. getPickLimit
 * marks which position gets the highlight border.
 */
package app.album.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.album.adapter2.MakeAlbumAdapter;
import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;
import app.common.AvatarLoader;
import app.common.DisplayOptions;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MakeAlbumBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description: 制作相册主题选择列表项
 */
public class ThemeSelectDelegate implements ItemViewDelegate<MakeAlbumBean> {
    float scaleFactor = 0;
    /**
     * Built-in theme images, chosen by position modulo the array length of 6 when the picked count
     * is 1.
     */
    private int[] themeDrawables = new int[]{R.drawable.wuyinyue, R.drawable.happy, R.drawable.relaxed, R.drawable.funny, R.drawable.excited, R.drawable.empty};


    int screenWidth = 0;

    public ThemeSelectDelegate(Context mContext) {
        screenWidth = DisplayUtil.getInstance().getScreenWidth(mContext);
        scaleFactor = DisplayUtil.getInstance().getWidthScale(screenWidth);
    }

    @Override
    public void convert(CommonViewHolder holder, List<MakeAlbumBean> data, int position, int itemType) {
        MakeAlbumBean data1 = data.get(position);

        RelativeLayout rel = holder.getView(R.id.rel);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rel.getLayoutParams();
        // Square tile one fifth of the screen wide, so five fit across. On a 1080px screen each
        // tile is 216px.
        layoutParams.width = screenWidth / 5;
        layoutParams.height = layoutParams.width;
        rel.setLayoutParams(layoutParams);
        RelativeLayout rel_bottom = holder.getView(R.id.rel_bottom);
        TextView name = (TextView) holder.getView(R.id.name);
        // When the picked count is 4, the label is hidden and the name text is left unchanged.
        if (MakeAlbumAdapter.getPickedCount() == 4) {
            rel_bottom.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(data1.getStyle())) {
                rel_bottom.setVisibility(View.VISIBLE);
                // mutate() gives this view its own copy of the background, so the alpha of 150 out
                // of 255 does not also change other views sharing that drawable's state.
                rel_bottom.getBackground().mutate().setAlpha(150);
            } else {
                rel_bottom.setVisibility(View.GONE);
            }
            name.setText(TextFormatter.getInstance().format(data1.getStyle()));
        }
        ImageView borderImage = (ImageView) holder.getView(R.id.borderImage);
        // The border marks exactly one position, the one equal to getPickLimit(). Every other tile
        // has its border cleared.
        if (position == MakeAlbumAdapter.getPickLimit()) {
            borderImage.setVisibility(View.VISIBLE);
        } else {
            borderImage.setVisibility(View.GONE);
        }

        ImageView image = holder.getView(R.id.image);
        if (MakeAlbumAdapter.getPickedCount() == 1) {
            // Modulo wraps positions past the array, so position 7 uses index 1. Clearing the tag
            // lets the file branch reload this view later.
            image.setImageResource(themeDrawables[position%themeDrawables.length]);
            image.setTag(null);

        }else if(MakeAlbumAdapter.isSelectAll()){
            AvatarLoader.loadListImage(data1.getAdditionalInfo(), image, "1");
        }else {
            String file = data1.getFile().getAbsolutePath();
            // The tag caches the path already shown, so a recycled view with the same file skips a
            // new load through ImageLoader.
            if (!file.equals(image.getTag())) {
                ImageLoader.getInstance().displayImage("file://" + file, image, DisplayOptions.noShowOptions);
                image.setTag(file);
            }
        }

    }

    @Override
    public boolean isForViewType(List<MakeAlbumBean> item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.select_theme_item;
    }
}
