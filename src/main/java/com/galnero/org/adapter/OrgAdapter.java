/*
 * Lists the user's organisations with default and mate badges, a checkbox and an edit-mode panel.
 * A position-keyed selection map marks which row is current, and both the constructor and setOrgs
 * rebuild it so that only the first row is selected. The map is static, so it is shared by every
 * instance and can be read through getSelection without an adapter reference. Calls to setEditMode
 * and setOrgs refresh the list.
 */
package com.galnero.org.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;

import com.galnero.org.model.OrgBean;
import com.alronor.app.alronor.R;

import java.util.HashMap;
import java.util.List;

public class OrgAdapter extends BaseAdapter {

    private Context context;
    private List<OrgBean.MyOrgInfo> orgs;
    /**
     * Keys are row positions, and a new adapter or a setOrgs call replaces the map seen by every
     * holder of the old reference.
     */
    private static HashMap<Integer, Boolean> selection;
    private boolean editMode = false;

    public OrgAdapter(Context context,
                      List<OrgBean.MyOrgInfo> orgs) {
        this.context = context;
        this.orgs = orgs;
        selection = new HashMap<>();

        // orgs must be non-null here, because initSelection calls orgs.size() directly.
        initSelection();
    }

    public static HashMap<Integer, Boolean> getSelection() {
        return selection;
    }

    private void initSelection() {
        for (int i = 0; i < orgs.size(); i++) {
            // Seeds the map so that row 0 is selected, for example three orgs give {0:true,
            // 1:false, 2:false}.
            if (i == 0) {
                selection.put(i, true);
            } else {
                selection.put(i, false);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        // Refreshes the list so every visible row picks up the new visibility of the edit panel.
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    public void setOrgs(List<OrgBean.MyOrgInfo> orgs) {
        this.orgs = orgs;
        // The list and the map are replaced together, so the positions keep lining up with the new
        // list.
        selection = new HashMap<>(16);
        initSelection();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orgs == null ? 0 : orgs.size();
    }

    @Override
    public Object getItem(int position) {
        return orgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrgHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.org_item, parent, false);
            holder = new OrgHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrgHolder) convertView.getTag();
        }
        holder.address.setText(TextFormatter.getInstance().format(orgs.get(position).getAddress()));
        holder.name.setText(TextFormatter.getInstance().format(orgs.get(position).getOrgName()));
        //最后一条隐藏底部分割线
        if (position == orgs.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // The flags are strings, and calling equals on the literal treats null as not set.
        if ("1".equals(orgs.get(position).getIsDefault())) {
            holder.defaultTag.setVisibility(View.VISIBLE);
            holder.defaultTag.setText(context.getString(R.string.default_org));
        } else {
            holder.defaultTag.setVisibility(View.GONE);
        }
        if ("1".equals(orgs.get(position).getIsMate())) {
            holder.mateTag.setVisibility(View.VISIBLE);
            holder.mateTag.setText(context.getString(R.string.mate_org));
        } else {
            holder.mateTag.setVisibility(View.GONE);
        }
        // The checkbox mirrors the map entry for this position.
        if (getSelection() != null && getSelection().get(position) != null) {
            holder.checkBox.setChecked(getSelection().get(position));
        } else {
            holder.checkBox.setSelected(false);
        }

        // Unboxing requires an entry for every position, which initSelection provides for the list
        // it was given; the text and colour mark the selected row as current and the others as
        // offering to become default.
        if (getSelection().get(position)) {
            holder.defaultText.setText(context.getString(R.string.current_default));
            holder.defaultText.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Blue));
        } else {
            holder.defaultText.setText(context.getString(R.string.set_to_the_default));
            holder.defaultText.setTextColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        }

        // INVISIBLE rather than GONE keeps the row layout stable when edit mode toggles.
        if (editMode) {
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.layout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public static class OrgHolder {
        TextView address;
        TextView name;
        TextView bottomLine;
        TextView defaultTag;
        TextView mateTag;
        TextView defaultText;
        CheckBox checkBox;
        LinearLayout layout;
        OrgHolder(View convertView) {
            address = (TextView) convertView.findViewById(R.id.org_address);
            name = (TextView) convertView.findViewById(R.id.org_name);
            // This id comes from a different library's R class than the other fields.
            bottomLine = (TextView) convertView.findViewById(com.bclc.picture.R.id.bottom_line);
            defaultTag = (TextView) convertView.findViewById(R.id.default_org);
            mateTag = (TextView) convertView.findViewById(R.id.mate_org);
            defaultText = (TextView) convertView.findViewById(R.id.org_default_text);
            checkBox = (CheckBox) convertView.findViewById(R.id.org_cb);
            layout = (LinearLayout) convertView.findViewById(R.id.rel_change_org);
        }
    }
}
