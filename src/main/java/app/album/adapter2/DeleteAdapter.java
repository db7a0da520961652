/*
 * Backs a grid of square thumbnails with checkboxes. Selection lives in a static map from position
 * to checked flag, so every instance shares it. setItems rebuilds the map, and updateItems only
 * appends entries. getView reads the map for each position, so initSelection, setItems or
 * updateItems must run before the first draw.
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
import com.galnero.familyalbum.model.DeleteBean;
import com.alronor.app.alronor.R;

import java.util.HashMap;
import java.util.List;

public class DeleteAdapter extends BaseAdapter {

	private Context context;
	private List<DeleteBean.DeleteInfoChild> items;
	/**
	 * Keyed by list position, not by item, so checked flags stay on positions when the list
	 * changes.
	 */
	private static HashMap<Integer, Boolean> checkedItems;
	private int screenWidth = 0;
	
	public DeleteAdapter(Context applicationContext, List<DeleteBean.DeleteInfoChild> items) {
		this.context = applicationContext;
		this.items = items;
		screenWidth = DisplayUtil.getInstance().getScreenWidth(applicationContext);
	}

	public static HashMap<Integer, Boolean> getCheckedItems() {
		return checkedItems;
	}

	public void initSelection() {
		if (checkedItems == null) {
			checkedItems = new HashMap<Integer, Boolean>(16);
		}
		// Clearing before refilling drops flags left by an earlier list, even a longer one.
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
			// Adds unchecked entries only past the current map size and keeps existing flags. For
			// example, a map of 3 entries and a list of 5 gains positions 3 and 4. A shorter list
			// leaves the extra entries in place.
			if(i >= checkedItems.size()) {
				checkedItems.put(i, false);
			}
		}
	}

	public void setItems(List<DeleteBean.DeleteInfoChild> items) {
		this.items = items;
		initSelection();
		notifyDataSetChanged();
	}

	   public void updateItems(List<DeleteBean.DeleteInfoChild> items) {
	        this.items = items;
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
		DeleteHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_deal, parent, false);
			holder = new DeleteHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DeleteHolder) convertView.getTag();
		}

		AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.container.getLayoutParams();
		// Square cells a third of the screen wide: a 1080 px screen gives 360 x 360.
		params.height = params.width = screenWidth / 3;
		holder.container.setLayoutParams(params);


        AvatarLoader.loadListImage(items.get(position).getAdditionalInfo(), holder.thumbnail, "1");

		// Unboxes the stored flag, so this position needs a map entry.
		holder.checkBox.setChecked(getCheckedItems().get(position));
		return convertView;
	}

	public static class DeleteHolder {
		ImageView thumbnail;
		public CheckBox checkBox;
		RelativeLayout container;
		
		public DeleteHolder(View convertView) {
			thumbnail = (ImageView) convertView.findViewById(R.id.iv_album_item);
			checkBox = (CheckBox) convertView.findViewById(R.id.ckb_image_select);
			container = (RelativeLayout) convertView.findViewById(R.id.rel);
		}
	}
}
