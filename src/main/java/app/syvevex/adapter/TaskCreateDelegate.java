/*
 * Binds rows of created tasks that have an editor id, showing the task type label, page range,
 * person name, finish rate and a divider. TaskCreateTwoDelegate takes the rows whose editor id is
 * null or empty, so each task matches exactly one of the two delegates.
 */
package app.syvevex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.syvevex.bean.TaskBean;
import com.alronor.app.alronor.R;

import java.util.List;

import app.chat.util.TextFormatter;

/**
 * 已创建任务
 */

public class TaskCreateDelegate implements ItemViewDelegate<TaskBean.TaskInfo> {
    /**
     * Used only to look up the strings for the type labels.
     */
    private Context context;
    public TaskCreateDelegate(Context context) {
       this.context = context;
    }
    @Override
    public void convert(CommonViewHolder holder, List<TaskBean.TaskInfo> list, int position, int viewType) {
        TaskBean.TaskInfo task = list.get(position);
        // Types "0", "1" and "2" map to the front, body and contents page strings. Any other value
        // leaves task_type with the text the view already had.
        if ("0".equals(task.getType())) {
            holder.setText(R.id.task_type, context.getString(R.string.front_page));
        } else if ("1".equals(list.get(position).getType())) {
            holder.setText(R.id.task_type, context.getString(R.string.body_page));
        } else if ("2".equals(list.get(position).getType())) {
            holder.setText(R.id.task_type, context.getString(R.string.contents_page));
        }
        // An end page of "0" shows the formatted "0页" whatever the start page is. Otherwise start
        // 5 and end 12 format as "5页-12页".
        if ("0".equals(list.get(position).getEndPage())) {
            holder.setText(R.id.task_page, TextFormatter.getInstance().format("0页"));
        } else {
            holder.setText(R.id.task_page, TextFormatter.getInstance().format(task.getStartPage() + "页-" + task.getEndPage() + "页"));
        }
        holder.setText(R.id.task_name, TextFormatter.getInstance().format(task.getPersonName()));
        // The finish rate is shown as given, without going through TextFormatter.
        holder.setText(R.id.task_rate, task.getFinishRate());
        if (position == list.size() - 1) {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }

    }

    @Override
    public boolean isForViewType(List<TaskBean.TaskInfo> list, int position) {
        // TextUtils.isEmpty is true for both null and "", so only a task with a non-empty editor
        // id reaches this delegate.
        if (!TextUtils.isEmpty(list.get(position).getEditorId())) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_createtask;
    }
}
