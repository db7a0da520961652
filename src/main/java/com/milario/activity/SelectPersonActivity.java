/*
 * Shows the locally stored contacts as a checkable list and returns the ones the user ticked.
 * start sends the currently visible users in the intent. initCheckedStates then loads the local
 * relations through ContactSyncPresenter and pre-ticks the ones whose user id is in that list.
 * Taps toggle each row's check flag. Save collects every ticked row, in list order, into
 * "nameList".
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelectPersonAdapter;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.presenter.ContactSyncPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPersonActivity extends BaseActivity {

    private ContactSyncPresenter presenter = null;

    /**
     * The list is sent as a Serializable extra, so a List implementation that isn't Serializable
     * fails the cast with ClassCastException; the result comes back to the caller under request
     * code 101.
     */
    public static void start(Activity context, List<CodeDetailBean.CodeDetail> userList) {
        Intent starter = new Intent(context, SelectPersonActivity.class);
        starter.putExtra("visibleUserList", (Serializable) userList);
        context.startActivityForResult(starter, 101);
    }

    private List<CodeDetailBean.CodeDetail> dataList = null;
    private SelectPersonAdapter adapter = null;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Rebuilt on each save, so the same list object is cleared and refilled rather than extended.
     */
    private List<CodeDetailBean.CodeDetail> checkedList = null;
    private List<CodeDetailBean.CodeDetail> visibleUserList = null;// 允许浏览者的列表

    private void onItemChecked(BaseQuickAdapter adapter, View view, int position) {
        // 切换选择
        dataList.get(position).setCheck(!dataList.get(position).isCheck());
        adapter.notifyDataSetChanged();
    }

    /**
     * 填充上次选中的状态
     */
    private void initCheckedStates() {
        if(presenter == null) {
        	presenter = new ContactSyncPresenter(this);
        }
		// The list comes from the presenter's local store rather than the intent, so the intent
		// only decides which rows start ticked.
		dataList = presenter.loadLocalRelations();
        List<String> ids = new ArrayList<>();
        // Expects the visibleUserList extra to be set. An entry is ticked only if its userId
        // matches one of these ids: with visible ids [a, c] and stored rows a, b, c, rows a and c
        // start ticked.
        for (int j = 0; j < visibleUserList.size(); j++) {
            ids.add(visibleUserList.get(j).getUserId());
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (ids.contains(dataList.get(i).getUserId())) {
                dataList.get(i).setCheck(true);
            } else {
                dataList.get(i).setCheck(false);
            }
        }
    }

    @Override
    protected void initData() {
        // Must run before initCheckedStates, which reads this list.
        visibleUserList = (List<CodeDetailBean.CodeDetail>) getIntent().getSerializableExtra("visibleUserList");
        initCheckedStates();
        adapter = new SelectPersonAdapter(R.layout.item_new_group_chat, dataList);
        // The adapter's item count is set once from the loaded size.
        adapter.setItemCount(dataList.size());
        LinearLayoutManager manager = new LinearLayoutManager(SelectPersonActivity.this);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // Binds titleView and rv; they stay null until this runs, and initData and setData use
        // them.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may have been created lazily in initCheckedStates, so it is released only
        // if it exists.
        if(presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText("选择人员");
        titleView.showTvSave();
        titleView.setTvSaveText(getString(R.string.sure));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {

            @Override
            public void onSaveTextClick() {
                if (checkedList == null) {
                    checkedList = new ArrayList<>();
                } else {
                    checkedList.clear();
                }
                // Only ticked rows are returned; with none ticked, an empty list is still returned
                // with RESULT_OK.
                int size = dataList.size();
                for (int i = 0; i < size; i++) {
                    if (dataList.get(i).isCheck()) {
                        checkedList.add(dataList.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("nameList", (Serializable) checkedList);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onBackClick() {
                // Finishing without setResult gives the caller RESULT_CANCELED, so the ticks are
                // dropped.
                SelectPersonActivity.this.finish();
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> onItemChecked(adapter, view, position));

    }
}
