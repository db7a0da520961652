/*
 * Grid adapter for the image picker with two row kinds: when showTakePhoto is set, position 0 is a
 * take-photo button, and every other position is an image thumbnail. Thumbnails load through the
 * shared ImageLoader. In multi-select mode a check icon shows whether the image path is in
 * SelectedImages.selectedPaths, the static set of chosen paths shared with the preview pager.
 * Clicks and checks go to one ImageSelectListener.
 */
package app.imageselector.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.imageselector.bean.Image;
import com.common.imageselector.config.ISListConfig;
import com.alronor.app.alronor.R;

import app.imageselector.ImageLoader;
import app.imageselector.common.ImageSelectListener;
import app.imageselector.common.SelectedImages;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ImageAdapter extends EasyRVAdapter<Image> {

    private Context context;
    private ISListConfig config;
    /**
     * multiSelect and showTakePhoto are read only while binding, so after changing them the caller
     * must refresh the list for rows already on screen.
     */
    private boolean multiSelect;
    private boolean showTakePhoto;
    private ImageSelectListener listener;

    public ImageAdapter(Context context, List<Image> images, ISListConfig config) {
        super(context, images, R.layout.item_img_sel, R.layout.item_img_sel_take_photo);
        this.context = context;
        this.config = config;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final Image item) {
        // The take-photo button reports onItemClick with position 0 and the item bound there, the
        // same call a thumbnail tap makes.
        if (position == 0 && showTakePhoto) {
            // 第一个item为拍照按钮
            ImageView ivTakePhoto = holder.getView(R.id.ivTakePhoto);
            ivTakePhoto.setImageResource(R.drawable.ic_take_photo);
            ivTakePhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
        } else {
            if (multiSelect) {// 对选择事件的监听
                holder.getView(R.id.ivPhotoCheaked).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            // Only a result of 1 redraws the icon, re-reading selectedPaths after
                            // the listener has changed it; any other result leaves the icon as it
                            // was.
                            if (listener.onItemCheck(position, item) == 1) {
                                if (SelectedImages.selectedPaths.contains(item.path)) {
                                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_checked);
                                } else {
                                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_uncheck);
                                }
                            }
                        }
                    }
                });
            }
            // 对图片点击事件的监听
            holder.setOnItemViewClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });

            ImageView ivImage = holder.getView(R.id.ivImage);
            ImageLoader.getInstance().display(context, item.path, ivImage);

            // 根据选择模式来调整选择图标显示类型
            if (multiSelect) {
                holder.setVisible(R.id.ivPhotoCheaked, true);
                // Set on every bind because holders are reused; without the else branch a recycled
                // row would keep the previous image's checked icon.
                if (SelectedImages.selectedPaths.contains(item.path)) { // 判断图片的路径是否是已经选择的图片路径 如果是就使用选中的样式
                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_checked);
                } else {
                    holder.setImageResource(R.id.ivPhotoCheaked, R.drawable.ic_uncheck);
                }
            } else {
                // In single-select mode the icon is hidden and no check listener is set on this
                // bind.
                holder.setVisible(R.id.ivPhotoCheaked, false);
            }
        }
    }

    //判断相应位置上要用的布局类型
    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the take-photo row and 0 an image row. Both depend on showTakePhoto, so
        // this method and onBindData agree on which row is the button.
        if (position == 0 && showTakePhoto) {
            return 1;
        }
        return 0;
    }

    //改变是否多选的状态
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    //设置 ImageSelectListener 监听，判断选择
    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    public void setShowTakePhoto(boolean showTakePhoto) {
        this.showTakePhoto = showTakePhoto;
    }
}
