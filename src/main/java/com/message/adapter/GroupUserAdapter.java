/*
 * Backs a group member list with one row delegate, GroupMemberDelegate, and keeps a multi-select
 * flag that callers set and read.
 */
package com.message.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.bribevel.grouplist.model.GroupUserInfo;

import app.group.members.GroupMemberDelegate;

import java.util.List;

public class GroupUserAdapter extends AdapterItemClickHelper<GroupUserInfo.GroupBean> {
    public GroupUserAdapter(Context context, List<GroupUserInfo.GroupBean> mdatas) {
        super(context, mdatas);
        addItemViewDelegate(new GroupMemberDelegate());
    }

    /**
     * Static, so one flag is shared by every GroupUserAdapter instance; setMultiSelect on any
     * adapter changes what getMultiSelect returns for all of them.
     */
    static boolean multiSelect;
    public static boolean getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        GroupUserAdapter.multiSelect = multiSelect;
    }
}
