/*
 * Shows the ebook's unfinished tasks in a list and opens a task's screen when one is tapped. start
 * packs the lock status, ebook id and name into the Intent, and initData reads them back, creates
 * the presenter and hands one shared list to the adapter. Each onResume asks the presenter for the
 * unfinished pages again, and its callback refills that shared list in place and notifies the
 * adapter. onDestroy releases the presenter.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.syvevex.adapter.TaskAdapter;
import com.syvevex.bean.TaskBean;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.common.UrlNavigator;
import app.presenter.BookPresenter;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 创建任务
 **/
public class CreateTaskActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    MyRecyclerView rv;

    private TaskAdapter adapter = null;
    private List<TaskBean.TaskInfo> taskList = null;
    /**
     * Passed through unchanged to TaskListActivity when a task is opened.
     */
    private String lockStatus = null;
    /**
     * When null, loadTasks sends no request and the list stays empty.
     */
    private String ebookId = null;
    /**
     * Same object as this; lets the anonymous click listener hand the activity to
     * TaskListActivity.launch.
     */
    private Activity activity = null;
    private BookPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvevex_layout_createtask);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in initData, so this check covers a destroy before that
        // point.
        if (presenter != null) {
            presenter.releaseActivity();
        }
    }

    /**
     * Runs on every resume, so coming back from a task screen fetches the list again. Needs the
     * presenter from initData; the listener is set again on each call and passes the result to
     * onTasksLoaded.
     */
    private void loadTasks() {
        if (ebookId == null) {
            return;
        }
        presenter.requestUnFinishPage(ebookId);
        presenter.setTaskListListener(bean -> onTasksLoaded(bean));
    }

    /**
     * Replaces rather than appends: clear then addAll keeps repeated resumes from duplicating
     * rows. Returns early when initData has not yet created the list.
     */
    private void onTasksLoaded(List<TaskBean.TaskInfo> list) {
        if (taskList == null) {
            return;
        }
        taskList.clear();
        taskList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTasks();
    }

    /**
     * Ignores the call when ClickThrottle reports a rapid repeat click. The extra keys here must
     * match the ones initData reads.
     */
    public static void start(Activity activity, String lockStatus, String id, String name) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, CreateTaskActivity.class);
        intent.putExtra("lockStatus", lockStatus);
        intent.putExtra("ebookId", id);
        intent.putExtra("ebookName", name);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        presenter = new BookPresenter(this);
        activity = this;
        Intent intent = getIntent();
        lockStatus = intent.getStringExtra("lockStatus");
        String name = intent.getStringExtra("ebookName");
        ebookId = intent.getStringExtra("ebookId");
        titleView.setTitleText(name);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        // The adapter below holds this same list object, so onTasksLoaded only has to change its
        // contents and notify.
        taskList = new ArrayList<>();
        // 创建任务适配器
        adapter = new TaskAdapter(this, taskList);
        rv.setAdapter(adapter);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        // Needs adapter from initData and titleView from initView to be set.
        adapter.setOnItemClickListener(new AdapterItemClickHelper.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TaskBean.TaskInfo bean = taskList.get(position);
                // A task whose end page is the string "0" shows an error toast and is not opened;
                // any other value, null included, opens TaskListActivity.
                if ("0".equals(bean.getEndPage())) {
                    ToastHelper.getInstance().showError(getString(R.string.no_can_edit_page));
                    return;
                }
                TaskListActivity.launch(activity, bean, lockStatus);
            }
        });
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Reached through the ViewBinding's debounced listener; the page_jieshao view opens the user
     * agreement.
     */
    @OnClick({R.id.page_jieshao})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.page_jieshao) {
            UrlNavigator.openUserAgreement(this);
        }
    }
}
