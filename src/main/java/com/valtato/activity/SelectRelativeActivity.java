/*
 * Lets the user pick one person from a list passed in the intent and returns the chosen index.
 * initData preselects the last person whose name equals the "fatherName" extra. It picks the title
 * by comparing "fatherNameFlag" with the mate1 string. Taps update the adapter's checked row and
 * edit mode through onRelativeSelected. Save puts the chosen position in a bundle under
 * "select_relative" on the launching intent and returns it as the result.
 */
package com.valtato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.valtato.adapter.SelectRelativeAdapter;
import com.valtato.bean.CollectAddRelativePersonBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.util.Logger;
import app.chat.util.ToastUtil;

import java.util.List;

/**
 * 更换上一代的列表
 */
public class SelectRelativeActivity extends BaseActivity {

    @BindView(R.id.title_view_select_relative)
    TitleView titleView;
    private String fatherName;
    /**
     * The people to choose from, read from the "list" extra; it may be null if the extra is
     * absent.
     */
    List<CollectAddRelativePersonBean.PersonBean> personList;

    @BindView(R.id.rv_select_relative)
    RecyclerView rv;
    /**
     * Row currently drawn as checked in the adapter, or -1 after the checked row is tapped again.
     */
    private int checkedPosition = -1;
    /**
     * Index returned on save. It starts at the preselected row, so saving without tapping returns
     * that row.
     */
    private int selectedPosition = -1;
    private SelectRelativeAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_relative);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        personList = (List<CollectAddRelativePersonBean.PersonBean>) getIntent().getSerializableExtra("list");
        fatherName = getIntent().getStringExtra("fatherName");
        String fatherNameFlag = getIntent().getStringExtra("fatherNameFlag");
        Logger.log("需要选择的关系是" + fatherNameFlag);
        // Any flag other than mate1, or no flag at all, gives the father title.
        if (!TextUtils.isEmpty(fatherNameFlag)) {
            if (fatherNameFlag.equals(getString(R.string.mate1))) {
                titleView.setTitleText(getString(R.string.select_mate));
            } else {
                titleView.setTitleText(getString(R.string.select_father));
            }
        } else {
            titleView.setTitleText(getString(R.string.select_father));
        }
        adapter = new SelectRelativeAdapter(R.layout.item_familytreelistzupu, personList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // The preselected row is both the checked and the selected position, so the list and the
        // save result agree from the start.
        int idx = findFatherPosition();
        checkedPosition = idx;
        selectedPosition = idx;
        adapter.setCheckedPosition(idx);
        adapter.notifyDataSetChanged();
    }

    // position of the last person whose name matches the father name, 0 if none
    private int findFatherPosition() {
        // With no list there is nothing to match and row 0 is used.
        if (personList == null) {
            return 0;
        }
        int idx = 0;
        for (int i = 0; i < personList.size(); i++) {
            CollectAddRelativePersonBean.PersonBean data = personList.get(i);
            if (data == null) {
                continue;
            }
            // Later matches overwrite earlier ones, so with names [A, B, A] and fatherName A the
            // result is 2. Null entries are skipped.
            if (fatherName != null && fatherName.equals(data.getPersonName())) {
                idx = i;
            }
        }
        return idx;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The save label comes from the easeui library's string resources, not this app's.
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        titleView.showTvSave();
    }

    @Override
    protected void setListener() {
        // adapter is created in initData, so this registration needs initData to have run first.
        adapter.setOnItemClickListener((adapter1, view, position) -> onRelativeSelected(adapter1, view, position));
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                if (selectedPosition != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", selectedPosition);
                    Intent intent = getIntent();
                    // The result goes on the intent that started this activity, so the caller gets
                    // its original extras back along with the bundle.
                    intent.putExtra("select_relative", bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(SelectRelativeActivity.this, getString(R.string.please_select_a_member));
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    private void onRelativeSelected(BaseQuickAdapter adapter1, View view, int position) {
        selectedPosition = position;
        // Tapping the checked row redraws it in edit mode and clears checkedPosition.
        // selectedPosition still holds the row, so save returns it.
        if (checkedPosition == position) {
            adapter.setEditMode(true);
            adapter.setCheckedPosition(checkedPosition);
            adapter.notifyItemChanged(checkedPosition);
            checkedPosition = -1;
        } else {
            // Otherwise the old checked row is redrawn in edit mode, then edit mode is turned off
            // and the tapped row is redrawn as checked. For example, checked 0 and tap 3 leave
            // checkedPosition 3 with rows 0 and 3 rebound.
            adapter.setEditMode(true);
            adapter.setCheckedPosition(checkedPosition);
            adapter.notifyItemChanged(checkedPosition);
            adapter.setEditMode(false);
            adapter.setCheckedPosition(position);
            adapter.notifyItemChanged(position);
            adapter.setCheckedPosition(position);
            checkedPosition = position;
            adapter.notifyItemChanged(position);
        }
    }
}
