/*
 * Wraps task entries in AdapterItemClickHelper and registers TaskCreateDelegate and
 * TaskCreateTwoDelegate as item delegates, each built with the given context.
 */
package com.syvevex.adapter;

import android.content.Context;

import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.syvevex.bean.TaskBean;

import app.syvevex.adapter.TaskCreateDelegate;
import app.syvevex.adapter.TaskCreateTwoDelegate;

import java.util.List;

/**
 * 任务的适配器
 */
public class TaskAdapter extends AdapterItemClickHelper<TaskBean.TaskInfo> {

    public TaskAdapter(Context context, List<TaskBean.TaskInfo> data) {
        super(context, data);
        addItemDelegate(new TaskCreateDelegate(context));
        addItemDelegate(new TaskCreateTwoDelegate(context));
    }
}
