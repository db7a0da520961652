/*
 * Recycler adapter that draws every MakeAlbumBean row through one ThemeSelectDelegate. It also
 * keeps a picked count, a pick limit and a select-all flag in static fields, which other code
 * reads through static getters without holding the adapter.
 */
package app.album.adapter2;

import android.content.Context;

import app.album.adapter3.ThemeSelectDelegate;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.album.bean.MakeAlbumBean;

import java.util.List;

public class MakeAlbumAdapter extends AdapterItemClickHelper<MakeAlbumBean> {

    public MakeAlbumAdapter(Context context, List<MakeAlbumBean> dataList) {
        super(context, dataList);
        addDelegate(new ThemeSelectDelegate(context));
    }

    /**
     * Static, so a setter call on any instance changes the values that every reader sees.
     */
    static int pickedCount;
    static boolean selectAll;
    static int pickLimit;

    public static int getPickedCount() {
    	return pickedCount;
    }
    public static int getPickLimit() {
    	return pickLimit;
    }
 	public static boolean isSelectAll() {
		return selectAll;
	}
    public void setPickedCount(int pickedCount) {
        MakeAlbumAdapter.pickedCount = pickedCount;
    }
	public void setSelectAll(boolean selectAll) {
		MakeAlbumAdapter.selectAll = selectAll;
	}
    public void setPickLimit(int pickLimit) {
    	MakeAlbumAdapter.pickLimit = pickLimit;
    }
}
