/*
 * Backs a list of members, each row showing an avatar, a name with an optional appellation, a
 * checkbox and a separator line. Checkbox states live in a static map keyed by row position, so
 * every instance shares them and other classes read them through getCheckedItems. The map is
 * created only when updateMembers calls resetChecked, so updateMembers must run before any row is
 * bound; bindView reads a map entry for each position it draws.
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
import com.bribevel.grouplist.model.InvitePersonBean;

import app.chat.util.TextFormatter;
import app.common.AvatarLoader;

import java.util.HashMap;
import java.util.List;

public class DeleteUserAdapter extends BaseAdapter {

    private Context context;
    private List<InvitePersonBean.UserInfo> members;

    /**
     * Static, so a second instance works on the same map as the first; keys are list positions and
     * values are whether that row is checked.
     */
    private static HashMap<Integer, Boolean> checkedItems;

    public static HashMap<Integer, Boolean> getCheckedItems() {
        return checkedItems;
    }

    public DeleteUserAdapter(Context context, List<InvitePersonBean.UserInfo> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Sets each current position to unchecked without clearing first, so keys at or past the new
     * size keep whatever value an earlier, longer list left there.
     */
    private void resetChecked() {
        if (checkedItems == null) {
            checkedItems = new HashMap<>(16);
        }
        for (int i = 0; i < members.size(); i++) {
            checkedItems.put(i, false);
        }
    }

    private void bindView(DeleteUserHolder holder, int position) {

        AvatarLoader.loadAvatarWithLabel(members.get(position).getUrlList(),
                holder.avatar, members.get(position).getGender(),
                holder.headerName,members.get(position).getPersonName());
        // With an appellation the name is shown as name plus appellation in parentheses, for
        // example "Ann" and "Dr" give "Ann(Dr)"; without one the bare name is shown.
        if (TextUtils.isEmpty(members.get(position).getAppellation())){
            holder.nameView.setText(TextFormatter.getInstance().format(
                    members.get(position).getPersonName()));
        }else {
            String temp = members.get(position).getPersonName()+"("+members.get(position).getAppellation() +")";
            holder.nameView.setText(TextFormatter.getInstance().format(temp));
        }

        // The stored Boolean is unboxed here, so the map needs an entry for this position.
        holder.checkBox.setChecked(getCheckedItems().get(position));

        // Only the last row hides its separator, so the list has no trailing line.
        if (position == members.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void updateMembers(List<InvitePersonBean.UserInfo> members) {
        this.members = members;

        resetChecked();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until updateMembers supplies one.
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
        DeleteUserAdapter.DeleteUserHolder holder;
        // A recycled row reuses the holder saved in its tag, so the view lookups run only once per
        // inflated row.
        if (convertView == null) {
            holder = new DeleteUserAdapter.DeleteUserHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.deleteuser_item, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_imageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkBox);
            holder.bottomLine = (TextView) convertView.findViewById(com.bclc.picture.R.id.bottom_line);
            holder.headerName = (TextView) convertView.findViewById(R.id.header_name);
            convertView.setTag(holder);
        } else {
            holder = (DeleteUserAdapter.DeleteUserHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public static class DeleteUserHolder {
        CircleImageView avatar;
        TextView nameView;
        public CheckBox checkBox;
        TextView bottomLine;
        TextView headerName;
    }
}
