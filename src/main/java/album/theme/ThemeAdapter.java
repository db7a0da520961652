/*
 * Binds MakeAlbumBean items into square cells, each a fifth of the screen wide, for a
 * delegate-based RecyclerView adapter. The border image marks the position equal to
 * AlbumAdapter.getMaxSelected(). When AlbumAdapter.getSelectedCount() is 1, the picture comes from
 * the built-in theme drawables; otherwise it comes from the item's local file through Universal
 * Image Loader.
 */
package album.theme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;
import app.common.DisplayOptions;
import app.relative.album.ui.AlbumAdapter;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.alronor.app.alronor.R;
import com.bribevel.album.bean.MakeAlbumBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ThemeAdapter implements ItemViewDelegate<MakeAlbumBean> {
    float density = 0;
    int screenWidth = 0;

    public ThemeAdapter(Context context) {
        super();
        screenWidth = DisplayUtil.getInstance().getScreenWidth(context);
        density = DisplayUtil.getInstance().getWidthScale(screenWidth);
    }

    @Override
    public void convert(CommonViewHolder holder, final List<MakeAlbumBean> lists, final int position, final int viewType) {

        final MakeAlbumBean item = lists.get(position);

        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rel);


        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
        // Example: a screen 1080 px wide gives cells of 216 by 216 px.
        layoutParams.width = layoutParams.height = (screenWidth / 5);

        layout.setLayoutParams(layoutParams);

        RelativeLayout bottomRel = (RelativeLayout) holder.getView(R.id.rel_bottom);
        TextView name = (TextView) holder.getView(R.id.name);
        // mutate gives this view its own drawable state, so the alpha of 150 out of 255 does not
        // change other views that share the same background resource.
        bottomRel.getBackground().mutate().setAlpha(150);
        name.setText(TextFormatter.getInstance().format(item.getStyle()));

        ImageView checkBox = (ImageView) holder.getView(R.id.borderImage);


        if (position == AlbumAdapter.getMaxSelected()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }


        ImageView img = (ImageView) holder.getView(com.callanix.utils.R.id.image);


        if (AlbumAdapter.getSelectedCount() == 1) {
            // The drawables repeat by position modulo six, so position 7 shows the second one.
            img.setImageResource(themeImages[position % themeImages.length]);
        } else {
            String url = item.getUrl();

            // The tag holds the last URL loaded into this recycled view, so binding the same item
            // again skips a new load.
            if (!url.equals(img.getTag())) {
                ImageLoader.getInstance().displayImage("file://" + url, img, DisplayOptions.noShowOptions);
                img.setTag(url);
            }
        }
    }

    @Override
    public boolean isForViewType(List<MakeAlbumBean> item, int position) {
        // Returning true makes this delegate handle every position.
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.select_theme_item;
    }

    private int[] themeImages = new int[]{R.drawable.wuyinyue, R.drawable.happy, R.drawable.relaxed, R.drawable.funny, R.drawable.excited, R.drawable.empty};

}
