/*
 * Item decoration that sets only left and right outer offsets, never top or bottom.
 */
package album.media;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的分割线，第一个item前面添加间隔，
 * 如果item数量大于10，第后一个item后面添加间隔
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
	private int itemCount;
	private int edgeSpace;

	public ItemSpaceDecoration(int edgeSpace, int itemCount) {
		super();
		this.edgeSpace = edgeSpace;
		this.itemCount = itemCount;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		int position = parent.getChildAdapterPosition(view);

		if (position == 0) {
			outRect.left = edgeSpace;
			outRect.right = 0;
		} else {
			// itemCount is the value given at construction, not the adapter's live count. With
			// itemCount 12, position 11 gets a right offset; with 8 items, the last one gets none.
			if (itemCount > 10 && position == itemCount - 1) {
				outRect.left = 0;
				outRect.right = edgeSpace;
			} else {
				outRect.left = 0;
				outRect.right = 0;
			}
		}
	}
}
