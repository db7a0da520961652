/*
 * Backs a list of group members, each row showing an avatar, name, checkbox, separator and, for
 * special groups, a region and occupation label. Checked states live in a static map keyed by
 * position, shared by every instance and read by others through getCheckedItems. replaceMembers
 * sets every position to unchecked, while updateMembers keeps existing states and only adds
 * entries for new positions. One of these must run before rows are bound, since the map is created
 * only there and bindView reads an entry per position. setShowCheckBox toggles checkbox visibility
 * for all rows at once.
 */
package app.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.activity.GroupInfoActivity;
import com.bribevel.grouplist.model.GroupUserInfo;

import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import java.util.HashMap;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    private Context context;

    /**
     * Static map of position to checked state; every instance of the adapter shares it.
     */
    private static HashMap<Integer, Boolean> checkedItems;
    private List<GroupUserInfo.GroupBean> members;
    private boolean showCheckBox = false;

    public GroupMemberAdapter(Context context, List<GroupUserInfo.GroupBean> members) {
        this.context = context;
        this.members = members;
    }

    public static HashMap<Integer, Boolean> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Clears first, so the map ends with exactly one unchecked entry per member.
     */
    private void resetChecked() {
        if (checkedItems == null) {
            checkedItems = new HashMap<>(16);
        }
        checkedItems.clear();
        for (int i = 0; i < members.size(); i++) {
            checkedItems.put(i, false);
        }
    }

    /**
     * Adds an unchecked entry only for positions at or past the map's size and leaves existing
     * states alone; for example a map of 3 entries and a list of 5 gains entries 3 and 4, while a
     * shorter list keeps all old entries.
     */
    private void syncChecked() {
        if (checkedItems == null) {
            checkedItems = new HashMap<>(16);
        }
        for (int i = 0; i < members.size(); i++) {
            if (i >= checkedItems.size()) {
                checkedItems.put(i, false);
            }
        }
    }

    private void bindView(GroupMemberHolder holder, int position) {
        // Visibility is set before the range check below, so even a row past the end of the list
        // gets the current checkbox mode.
        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // A position past the last member leaves the row's other content as it was and returns.
        if (position > members.size() - 1) {
            return;
        }
        GroupUserInfo.GroupBean member = members.get(position);

        // The stored Boolean is unboxed, so the map needs an entry for this position.
        holder.checkBox.setChecked(getCheckedItems().get(position));

        AvatarLoader.loadAvatarWithLabel(member.getUrlList(),
                holder.avatar, member.getGender(),holder.headerName,member.getPersonName());
        if (member.getPersonName() != null) {
            holder.nameView.setText(TextFormatter.getInstance().format(member.getPersonName()));
        } else {
            holder.nameView.setText("");
        }
        if (position == members.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // The label depends on a static flag of GroupInfoActivity, read afresh at each bind, so it
        // follows whatever that flag holds when the row is drawn.
        if (GroupInfoActivity.isSpecialGroup){
            holder.nickName.setVisibility(View.VISIBLE);
            String regionName = TextFormatter.getInstance().format(member.getRegionName());
            String occupationName = TextFormatter.getInstance().format(member.getOccupation());
            // Both parts give, for example, "(North + Teacher)"; only one gives "(North)" or
            // "(Teacher)"; neither leaves the label empty but still visible.
            if (regionName != null && !TextUtils.isEmpty(regionName) && occupationName != null && !TextUtils.isEmpty(occupationName)){
                holder.nickName.setText("(" +regionName+" + " + occupationName + ")");
            }else if (regionName != null && !TextUtils.isEmpty(regionName)){
                holder.nickName.setText("(" +regionName+")" );
            }else if (occupationName != null && !TextUtils.isEmpty(occupationName)){
                holder.nickName.setText("("+occupationName +")");
            }else {
                holder.nickName.setText("");
            }
        }else {
            holder.nickName.setVisibility(View.GONE);
        }
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        // Redraws all rows, since bindView applies the flag on every bind.
        notifyDataSetChanged();
    }

    public void updateMembers(List<GroupUserInfo.GroupBean> members) {
        this.members = members;
        // Keeps the checked state of rows already present, which suits a list that only grows at
        // the end.
        syncChecked();
        notifyDataSetChanged();
    }

    public void replaceMembers(List<GroupUserInfo.GroupBean> members) {
        this.members = members;
        // Drops all previous selections, since positions may now refer to different members.
        resetChecked();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberHolder holder;
        // Recycled rows reuse the holder saved in the tag, so the view lookups run only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new GroupMemberHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.userinfo_item, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkBox);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_imageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.bottomLine = (TextView) convertView.findViewById(com.bclc.picture.R.id.bottom_line);
            holder.headerName = (TextView) convertView.findViewById(R.id.header_name);
            holder.nickName = (TextView) convertView.findViewById(R.id.groupNickName);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public static class GroupMemberHolder {
        public CheckBox checkBox;
        public CircleImageView avatar;
        public TextView nameView;
        public TextView bottomLine;
        private TextView headerName;
        private TextView nickName;
    }

}
