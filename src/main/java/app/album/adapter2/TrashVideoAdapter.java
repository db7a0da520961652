/*
 * Backs a grid of trashed videos, each cell showing a thumbnail, a name, an m:ss duration and a
 * checkbox. Checked flags sit in a static position-keyed map shared by all instances. setItems
 * rebuilds the map and updateItems only appends to it, and getView reads a flag for every row. The
 * holder's constructor makes the bottom bar's background semi-transparent once per inflated view.
 */
package app.album.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.DisplayUtil;
import app.common.AvatarLoader;
import app.chat.util.TextFormatter;
import com.galnero.familyalbum.model.PhotoAlbumEntity.PhotoAlbum;
import com.alronor.app.alronor.R;

import java.util.HashMap;
import java.util.List;

public class TrashVideoAdapter extends BaseAdapter {

    /**
     * Static and keyed by position, so every TrashVideoAdapter instance reads and writes the same
     * flags.
     */
    private static HashMap<Integer, Boolean> checkedItems;
    private Context context;
    private List<PhotoAlbum> items;
    private int screenWidth;

    public TrashVideoAdapter(Context context, List<PhotoAlbum> items) {
        this.context = context;
        this.items = items;
        screenWidth = DisplayUtil.getInstance().getScreenWidth(context);
    }

    public static HashMap<Integer, Boolean> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Clears all flags, then marks every current position unchecked.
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
            // Only positions at or past the current map size get a new unchecked entry, so earlier
            // flags survive an update. A shrunken list keeps its old trailing entries.
            if (i >= checkedItems.size()) {
                checkedItems.put(i, false);
            }
        }
    }

    public void setItems(List<PhotoAlbum> items) {
        this.items = items;
        // Replacing the list resets the whole selection.
        initSelection();
        notifyDataSetChanged();
    }

    public void updateItems(List<PhotoAlbum> items) {
        this.items = items;
        // Appending keeps existing checked positions.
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
        TrashVideoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trashvideo, parent, false);
            holder = new TrashVideoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TrashVideoHolder) convertView.getTag();
        }

        AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.container.getLayoutParams();
        // Square cells a third of the screen wide, for example 360 px on a 1080 px screen.
        params.height = params.width = screenWidth / 3;
        holder.container.setLayoutParams(params);

        PhotoAlbum album = items.get(position);
        AvatarLoader.loadListImage(album.getAdditionalInfo(), holder.thumbnail, "3");
        // The value must parse as a number. Seconds are truncated and padded, e.g. "9000" gives
        // 0:09 and "125000" gives 2:05. An empty value clears the text.
        if (!TextUtils.isEmpty(album.getVideoTime())) {
            // video time is in milliseconds; shown as m:ss
            float time = Float.parseFloat(album.getVideoTime()) / 1000;
            // Truncates the fractional seconds. For example, 125.7 s gives 5 seconds here and 2
            // minutes below.
            int second = (int) (time % 60);
            if (second < 10) {
                holder.timeText.setText((int)(time / 60) + ":0" + second);
            } else {
                holder.timeText.setText((int)(time / 60) + ":" + second);
            }
        } else {
            holder.timeText.setText("");
        }
        holder.nameText.setText(TextFormatter.getInstance().format(album.getVideoName()));
        // The flag is unboxed, so this position must already have a map entry.
        holder.checkBox.setChecked(getCheckedItems().get(position));
        return convertView;
    }

    public static class TrashVideoHolder {
        ImageView thumbnail;
        TextView nameText, timeText;
        public CheckBox checkBox;
        RelativeLayout container;
        LinearLayout bottomBar;

        /**
         * The view ids come from three different R classes, so the layout must define each of
         * them.
         */
        public TrashVideoHolder(View convertView) {
            thumbnail = (ImageView) convertView.findViewById(com.callanix.utils.R.id.image);
            nameText = (TextView) convertView.findViewById(R.id.name);
            timeText = (TextView) convertView.findViewById(butterknife.R.id.time);
            checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            container = (RelativeLayout) convertView.findViewById(R.id.rel);
            bottomBar = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            // mutate() gives this view its own drawable state, so setting alpha 150 of 255 does
            // not change other views that share the same background.
            bottomBar.getBackground().mutate().setAlpha(150);
        }
    }
}
