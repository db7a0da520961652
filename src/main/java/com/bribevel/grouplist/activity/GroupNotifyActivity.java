/*
 * Shows one group notice passed in as JSON, with the poster's avatar, name and time, and lets
 * users with edit rights open EditGroupNotifyActivity. Callers start it for a result with request
 * code 2 and a flag extra. When editing is allowed, leaving through either back action returns
 * RESULT_OK. A returned result with request code 2 and a content extra replaces the shown text and
 * time.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.ui.GroupNotifyView;
import com.alronor.app.alronor.R;
import com.bribevel.grouplist.model.GroupNoticeBean;

import app.common.ImageUrlHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;

/**
 * 群通知查看Activity
 */
public class GroupNotifyActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.groupNotifyView)
    GroupNotifyView groupNotifyView;

    @BindView(R.id.tv_notify)
    TextView tvNotify;


    // 通知所属群组ID
    private String groupId = null;
    // 当前用户是否有编辑权限
    private boolean editable = false;

    /**
     * 启动Activity
     * @param activity 上下文Activity
     * @param success  通知内容 JSON
     * @param flag     是否允许编辑
     */
    public static void launchForResult(Activity activity, String success, boolean flag) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // The notice JSON and the edit flag travel as the success and flag extras, which initData
        // reads.
        Intent intent = new Intent(activity, GroupNotifyActivity.class);
        intent.putExtra("success", success);
        intent.putExtra("flag", flag);
        // 请求码2
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 显示通知详情（解析服务端返回的通知 JSON）
     * @param success 服务端返回的通知 JSON 字符串
     */
    private void showNotice(String success) {
        // Unparseable JSON or missing data leaves the views unfilled and groupId null.
        GroupNoticeBean result = JsonParser.fromJson(success, GroupNoticeBean.class);
        if (result == null || result.getData() == null) {
            return;
        }
        GroupNoticeBean.GroupNoticeInfo data = result.getData();

        // An empty notice text leaves tvNotify as it already is.
        if (data.getGroupNotice() != null && !TextUtils.isEmpty(data.getGroupNotice())) {
            tvNotify.setText(TextFormatter.getInstance().format(data.getGroupNotice()));
        }
        // groupId is kept for the edit screen opened from the title bar.
        if (data.getGroupId() != null) {
            groupId = data.getGroupId();
        }

        // 加载发布者头像
        String imgUrl = ImageUrlHelper.getMediumUrlOfFirst(data.getAdditionalInfo());
        // The avatar uses the medium URL of the first image in additionalInfo, together with the
        // poster's gender and name.
        groupNotifyView.bindHeader(imgUrl, data.getGender(), data.getPersonName());
        groupNotifyView.setName(data.getPersonName());
        groupNotifyView.setTime(data.getNoticeCreateTime());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the flag extra, editing is off and the edit button stays hidden.
        editable = intent.getBooleanExtra("flag", false);
        // 有编辑权限时显示编辑按钮
        if (editable) {
            titleView.showTvSave();
            titleView.setTvSaveText(getResources().getString(R.string.edit));
        } else {
            titleView.hideTvSave();
        }
        String success = intent.getStringExtra("success");
        if (success != null && !TextUtils.isEmpty(success)) {
            showNotice(success);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 2 is handled. The returned content replaces the text,
        // and the time label switches to the just-now string.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                String content = data.getStringExtra("content");
                if (content != null) {
                    tvNotify.setText(TextFormatter.getInstance().format(content));
                    groupNotifyView.setTime(getResources().getString(R.string.just_now));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 可编辑时返回 RESULT_OK，否则直接关闭
        if (editable) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notify);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View references are dropped after the base teardown.
        titleView = null;
        groupNotifyView = null;
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.group_notice));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                if (editable) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onSaveTextClick() {
                // Passes groupId, which stays null if the notice JSON lacked one, along with the
                // text currently shown.
                EditGroupNotifyActivity.start(GroupNotifyActivity.this, groupId, tvNotify.getText().toString());
            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }
}
