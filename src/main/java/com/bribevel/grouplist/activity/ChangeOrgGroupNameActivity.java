/*
 * Edits a group's name. start opens the screen without asking for a result, passing the current
 * name, the last changer's name and time, and the groupId. initData formats the name into the text
 * field and shows the info icon when any last-change data exists; tapping the icon opens a
 * TipPopWindow beside it. Save rejects a blank trimmed name and otherwise sends groupId and the
 * trimmed name to GroupManagePresenter.addAdmin. Back finishes with no unsaved-change check.
 */
package com.bribevel.grouplist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TipPopWindow;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.presenter.GroupManagePresenter;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;

public class ChangeOrgGroupNameActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.group_name)
    EditText etGroupName;
    @BindView(R.id.change_tip)
    ImageView changeTip;

    /**
     * All four are copied from the intent in initData and are null when the caller passed none.
     */
    private String groupName = null;
    private String lastUpdateName = null;
    private String lastUpdateTime = null;
    private String groupId = null;

    /**
     * Created on the first save and detached in onDestroy only if it exists.
     */
    private GroupManagePresenter groupRequest = null;

    public static void start(Context context, String groupName, String lastUpdateName, String lastUpdateTime, String groupId) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, ChangeOrgGroupNameActivity.class);
            intent.putExtra("groupName", groupName);
            intent.putExtra("lastUpdateName", lastUpdateName);
            intent.putExtra("lastUpdateTime", lastUpdateTime);
            intent.putExtra("groupId", groupId);
            context.startActivity(intent);
        }
    }

    private void saveGroupName() {
        if (groupRequest == null) {
            groupRequest = new GroupManagePresenter(ChangeOrgGroupNameActivity.this);
        }
        // Trimmed the same way as the check in onSaveTextClick, so surrounding spaces never reach
        // the presenter.
        String newName = etGroupName.getText().toString().trim();
        // The new name goes through the presenter's addAdmin method.
        groupRequest.addAdmin(groupId, newName);

    }

    //显示群名称修改提示
    public void showChangeTip() {
        TipPopWindow popupWindow = new TipPopWindow(ChangeOrgGroupNameActivity.this);
        popupWindow.setChangeInfo(lastUpdateName, lastUpdateTime);
        // The popup is measured before it is shown so it can be placed relative to the icon.
        int medidasurewidth = popupWindow.measureWidth();
        int medidasureHeight = popupWindow.measureHeight();
        int[] location = new int[2];
        changeTip.getLocationOnScreen(location);
        // Puts the popup's right edge 10 px left of the icon and centres it vertically on it.
        // Example: an icon at (300, 500) with height 40 and a 200 × 60 popup give x = 300 − 200 −
        // 10 = 90 and y = 500 + 20 − 30 = 490.
        popupWindow.showAtLocation(changeTip, Gravity.NO_GRAVITY, location[0] - medidasurewidth - 10, location[1] + changeTip.getHeight() / 2 - medidasureHeight / 2);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        groupName = intent.getStringExtra("groupName");
        lastUpdateName = intent.getStringExtra("lastUpdateName");
        lastUpdateTime = intent.getStringExtra("lastUpdateTime");
        groupId = intent.getStringExtra("groupId");
        // A null name leaves the field as the layout defines it.
        if (groupName != null) {
            etGroupName.setText(TextFormatter.getInstance().format(groupName));
        }
        // The icon is hidden only when both lastUpdateName and lastUpdateTime are null or empty;
        // either one alone makes it visible.
        if (lastUpdateName == null || TextUtils.isEmpty(lastUpdateName)) {
            if (lastUpdateTime == null || TextUtils.isEmpty(lastUpdateTime)) {
                changeTip.setVisibility(View.GONE);
            } else {
                changeTip.setVisibility(View.VISIBLE);
            }
        } else {
            changeTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // Must run before initData and setData, which write to the bound views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_org_group_name);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupRequest != null) {
            groupRequest.detachActivity();
        }

    }

    @OnClick(R.id.change_tip)
    public void onViewClicked() {
        showChangeTip();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.group_data));
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(com.hyphenate.easeui.R.string.save));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {
                String newName = etGroupName.getText().toString().trim();
                // A name of only spaces trims to length 0, so the error toast shows and nothing is
                // saved.
                if (newName.length() == 0) {
                    ToastHelper.getInstance().showError(getResources().getString(R.string.group_name_cannot_be_empty));
                } else {
                    saveGroupName();
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }
}
