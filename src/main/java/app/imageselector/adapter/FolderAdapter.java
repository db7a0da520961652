/*
 * List adapter for the folder picker. Row 0 is drawn as an all-images entry whose count sums every
 * folder, and every other row shows its own folder name and size. A tap on any row goes through
 * selectFolder, which notifies the listener, records the new index and redraws, so only that row
 * shows the indicator.
 */
package app.imageselector.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.imageselector.bean.Folder;
import com.common.imageselector.config.ISListConfig;
import com.alronor.app.alronor.R;

import app.imageselector.ImageLoader;
import app.imageselector.common.FolderSelectListener;

import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

// 图片文件夹适配器
public class FolderAdapter extends EasyLVAdapter<Folder> {
    private List<Folder> folders;
    private Context context;
    private ISListConfig config;
    private FolderSelectListener listener;
    /**
     * Row 0 starts selected, so tapping it does nothing until another folder has been chosen.
     */
    private int selectedIndex = 0;

    public FolderAdapter(Context context, List<Folder> folders, ISListConfig config) {
        super(context, folders, R.layout.item_img_sel_folder);
        this.context = context;
        this.folders = folders;
        this.config = config;
    }

    private int countAllImages() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                // Sums over every folder, item 0 included; e.g. folders of 3 and 5 images give
                // 共8张. A null or empty list gives 0.
                count = count + folder.images.size();
            }
        }
        return count;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, Folder item) {
        if (position == 0){
                holder.setText(R.id.tvFolderName, "所有图片")
                      .setText(R.id.tvImageNum, "共" + countAllImages() + "张");
            ImageView ivFolder = holder.getView(R.id.ivFolder);
                if (folders.size() > 0){
                    // Row 0 uses its own item's cover as the all-images thumbnail.
                    ImageLoader.getInstance().display(context, item.cover.path, ivFolder);
                }
        } else {
            holder.setText(R.id.tvFolderName, item.name).setText(R.id.tvImageNum, "共" + item.images.size() + "张");
            ImageView ivFolder = holder.getView(R.id.ivFolder);
                if (folders.size() > 0){
                    ImageLoader.getInstance().display(context, item.cover.path, ivFolder);
                }
        }
        if (selectedIndex == position){
                holder.setVisible(R.id.indicator, true);
            } else {
                holder.setVisible(R.id.indicator, false);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFolder(position);
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    public void selectFolder(int position) {
        // A repeat tap on the selected row returns early, so the listener is not called twice for
        // the same folder.
        if (selectedIndex == position) {
            return;
        }
        //回调接口 通知选择了第 position 个文件夹
        if (listener != null) {
            // The listener runs before selectedIndex changes, so during the callback
            // getSelectedIndex still returns the previous row.
            listener.onFolderSelected(position, folders.get(position));
        }
        selectedIndex = position;
        notifyDataSetChanged();
    }
}
