/*
 * Binds created-task rows that have no editor id, with the type label, page range, finish rate and
 * a divider, but no person name. Its isForViewType is the exact opposite of TaskCreateDelegate's,
 * so the two delegates together cover every task.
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

public class TaskCreateTwoDelegate implements ItemViewDelegate<TaskBean.TaskInfo> {
    /**
     * Needed to look up the strings for the type labels.
     */
    private Context context;

    public TaskCreateTwoDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, List<TaskBean.TaskInfo> list, int position, int viewType) {
        TaskBean.TaskInfo task = list.get(position);
        // Only "0", "1" and "2" set a label; any other type leaves the text the view already had.
        if ("0".equals(task.getType())) {
            holder.setText(R.id.task_type, context.getString(R.string.front_page));
        } else if ("1".equals(task.getType())) {
            holder.setText(R.id.task_type, context.getString(R.string.body_page));
        } else if ("2".equals(task.getType())) {
            holder.setText(R.id.task_type, context.getString(R.string.contents_page));
        }
        // An end page of "0" shows "0页". Otherwise start 5 and end 12 give "5-12页", unlike the
        // "5页-12页" form in TaskCreateDelegate.
        if ("0".equals(task.getEndPage())) {
            holder.setText(R.id.task_page, TextFormatter.getInstance().format("0页"));
        } else {
            holder.setText(R.id.task_page, TextFormatter.getInstance().format(task.getStartPage() + "-" + task.getEndPage() + "页"));
        }
        holder.setText(R.id.task_rate, task.getFinishRate());
        // The divider is hidden only on the last row and set in both cases, so a recycled row gets
        // the right state.
        if (position == list.size() - 1) {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, false);
        } else {
            holder.setVisible(com.bclc.picture.R.id.bottom_line, true);
        }
    }

    @Override
    public boolean isForViewType(List<TaskBean.TaskInfo> list, int position) {
        // True for a null or empty editor id, the exact opposite of the test in
        // TaskCreateDelegate.
        if (TextUtils.isEmpty(list.get(position).getEditorId())) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_createtask_two;
    }
}
