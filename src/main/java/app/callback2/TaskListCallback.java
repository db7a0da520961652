/*
 * Receives a list of TaskBean.TaskInfo through onLoaded and declares no failure hook.
 */
package app.callback2;

import com.syvevex.bean.TaskBean;

import java.util.List;

public interface TaskListCallback {
    void onLoaded(List<TaskBean.TaskInfo> datas);
}
