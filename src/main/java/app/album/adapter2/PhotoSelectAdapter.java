/*
 * Backs a grid of photo thumbnails that can switch into a checkbox selection mode. Checked flags
 * sit in a static position-keyed map shared by all instances. setItems resets the map and
 * updateItems only appends to it. getView reads the map for every row, so the selection must be
 * set up before the first draw.
 */
package app.album.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.chat.DisplayUtil;
import app.common.AvatarLoader;
import com.galnero.familyalbum.model.PhotoEntity;
import com.alronor.app.alronor.R;

import java.util.HashMap;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {

	private Context context;
	private List<PhotoEntity.PhotoListBean> items;
	/**
	 * Keyed by list position, not by photo identity.
	 */
	private static HashMap<Integer, Boolean> checkedItems;
	private int screenWidth = 0;
	private float density;
    /**
     * Only controls checkbox visibility in getView. The setter does not refresh the list, so the
     * caller must trigger a redraw.
     */
    private boolean selectMode = false;
	
	public PhotoSelectAdapter(Context applicationContext, List<PhotoEntity.PhotoListBean> items) {
		this.context = applicationContext;
		this.items = items;
		screenWidth = DisplayUtil.getInstance().getScreenWidth(applicationContext);
		// Derived from the screen width and used only for the cell margin in getView.
		density = DisplayUtil.getInstance().getWidthScale(screenWidth);
	}

	public static HashMap<Integer, Boolean> getCheckedItems() {
		return checkedItems;
	}

	/**
	 * Clears the map and resets every current position to unchecked, reusing the existing map.
	 */
	public void initSelection() {
		if (checkedItems == null) {
			checkedItems = new HashMap<Integer, Boolean>(16);
		}
		checkedItems.clear();
		for (int i = 0; i < items.size(); i++) {
			checkedItems.put(i, false);
		}
	}
	
	public void syncSelection() {
		if (checkedItems == null) {
			checkedItems = new HashMap<Integer, Boolean>(16);
		}
		for (int i = 0; i < items.size(); i++) {
			// Appends unchecked entries for positions at or past the current map size and leaves
			// earlier flags untouched. For example, growing from 4 to 6 photos adds positions 4
			// and 5.
			if(i >= checkedItems.size()) {
				checkedItems.put(i, false);
			}
		}
	}

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
    
	public void setItems(List<PhotoEntity.PhotoListBean> items) {
		this.items = items;
		// A full replacement discards every earlier selection.
		initSelection();
		notifyDataSetChanged();
	}

	public void updateItems(List<PhotoEntity.PhotoListBean> items) {
        this.items = items;
        // An append-style update keeps existing flags on their positions.
        syncSelection();
        notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoSelectHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_deal, parent, false);
			holder = new PhotoSelectHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PhotoSelectHolder) convertView.getTag();
		}

        if(selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

		AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.container.getLayoutParams();
		// Subtracts four density units from the width before splitting it into three square cells.
		// A width of 1080 and a density of 3 give (1080 - 12) / 3 = 356.
		params.height = params.width = (int) ((screenWidth - density * 4) / 3);
		holder.container.setLayoutParams(params);


		AvatarLoader.loadListImage(items.get(position).getAdditionalInfo(), holder.thumbnail, "1");
		// The unboxed map value requires an entry for this position.
		holder.checkBox.setChecked(getCheckedItems().get(position));

		return convertView;
	}

	public static class PhotoSelectHolder {
		ImageView thumbnail;
		public CheckBox checkBox;
		private RelativeLayout container;

		public PhotoSelectHolder(View convertView) {
			thumbnail = (ImageView) convertView.findViewById(R.id.iv_album_item);
			checkBox = (CheckBox) convertView.findViewById(R.id.ckb_image_select);
			container = (RelativeLayout) convertView.findViewById(R.id.rel);
		}
	}
}
