/*
 * Backs a list of contacts to pick for a new group chat, each row showing an avatar, name,
 * checkbox and separator. The constructor makes a new static map of position to checked state and
 * marks every contact unchecked, so a new instance discards selections made through an earlier
 * one. Other classes read the selections through getCheckedItems, keyed by row position.
 * updateCodeDetails swaps the list without touching the map, so each position the new list binds
 * needs an entry already made in the constructor.
 */
package app.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import java.util.HashMap;
import java.util.List;

public class NewGroupChatAdapter extends BaseAdapter {

    private List<CodeDetailBean.CodeDetail> codeDetails;
    private Context context;

    /**
     * Static and replaced by each constructor call, so only the latest instance's selections are
     * kept.
     */
    private static HashMap<Integer, Boolean> checkedItems;

    public static HashMap<Integer, Boolean> getCheckedItems() {
        return checkedItems;
    }

    public NewGroupChatAdapter(Context context, List<CodeDetailBean.CodeDetail> codeDetails) {
        this.context = context;
        this.codeDetails = codeDetails;
        // The map is built before resetChecked runs, which needs it; resetChecked also needs a
        // non-null list, so the constructor cannot take null.
        checkedItems = new HashMap<>();
        resetChecked();
    }

    private void resetChecked() {
        for (int i = 0; i < codeDetails.size(); i++) {
            checkedItems.put(i, false);
        }
    }

    private void bindView(NewGroupChatHolder holder, int position) {
        CodeDetailBean.CodeDetail codeDetail = codeDetails.get(position);

        // The stored Boolean is unboxed, so this position must have a map entry.
        holder.checkBox.setChecked(getCheckedItems().get(position));

        // Passes the small thumbnail URL along with gender and name, with the header text view for
        // the loader to use when no picture is shown.
        AvatarLoader.loadAvatarOrDefault(codeDetail.getThumbnailUrlSmall(),
                holder.avatar, codeDetail.getGender(),holder.headerName,codeDetail.getPersonName());
        holder.nameView.setText(TextFormatter.getInstance().format(
                codeDetail.getPersonName()));

        // Only the last row hides its separator line.
        if (position == codeDetails.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void updateCodeDetails(List<CodeDetailBean.CodeDetail> codeDetails) {
        // The map keeps its size and values here, so checked states stay attached to positions
        // even if the contacts at those positions changed.
        this.codeDetails = codeDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return codeDetails == null ? 0 : codeDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return codeDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewGroupChatHolder holder;
        // Recycled rows reuse the holder saved in the tag, so lookups run once per inflated row.
        if (convertView == null) {
            holder = new NewGroupChatHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_group_chat, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.imageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.bottomLine = (TextView) convertView.findViewById(com.bclc.picture.R.id.bottom_line);
            holder.headerName = (TextView) convertView.findViewById(R.id.header_name);
            convertView.setTag(holder);
        } else {
            holder = (NewGroupChatHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public static class NewGroupChatHolder {
        public CheckBox checkBox;
        public CircleImageView avatar;
        public TextView nameView;
        public TextView bottomLine;
        private TextView headerName;

    }
}
