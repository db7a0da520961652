/*
 * Wires a list of album themes into a recycler adapter whose single item delegate renders each
 * entry, and keeps a selected count and a selection limit.
 */
package app.relative.album.ui;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.album.bean.MakeAlbumBean;

import album.theme.ThemeAdapter;

import java.util.List;

/**
 * 数据适配器
 */
public class AlbumAdapter extends AdapterItemClickHelper<MakeAlbumBean> {

    /**
     * Both counters are static, so the instance setters below change the values seen by every
     * adapter instance and by the static getters; the last adapter to set them wins.
     */
    static int selectedCount;
    static int maxSelected;

    public static int getSelectedCount() {
        return selectedCount;
    }

    public static int getMaxSelected() {
        return maxSelected;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public AlbumAdapter(Context context, List<MakeAlbumBean> datas) {
        super(context, datas);

        addItemViewDelegate(new ThemeAdapter(context));
    }


}
