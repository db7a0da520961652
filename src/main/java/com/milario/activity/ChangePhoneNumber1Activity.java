/*
 * Shows the current account in a tip. The change button opens a confirmation popup whose callback
 * starts ChangePhoneNumber2Activity. The activity field is set in initData and used both to build
 * the popup and to reset the window alpha to 1 when the popup closes, so initData must run before
 * the first click.
 */
package com.milario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.common.widght.popwindow.ChangePhoneNumberPopupWindow;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;

/**
 * 修改手机号码1界面
 */
public class ChangePhoneNumber1Activity extends BaseActivity {

    @BindView(R.id.title_view_change_phone_number1)
    TitleView titleView;
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.bt_change_phone_number)
    Button btChangePhone;
    /**
     * Reference to this activity itself, assigned in initData.
     */
    private ChangePhoneNumber1Activity activity;

    /**
     * 跳入该页面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePhoneNumber1Activity.class);
        context.startActivity(intent);
    }

    /**
     * The view parameter is unused; it only lets the method be an OnClickListener method
     * reference.
     */
    private void onChangeClicked(View view) {
        showChangeConfirmPopup();
    }

    private void restoreWindowAlpha() {
        /* 恢复透明度 */
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void openChangePhoneNumber2() {
        Intent intent = new Intent(this, ChangePhoneNumber2Activity.class);
        startActivity(intent);
    }

    /**
     * 展示“修改手机号码”弹框
     */
    private void showChangeConfirmPopup() {
        // Only listeners are set on the popup here. The dismiss listener returns the window to
        // full opacity, and the callback moves on to the second screen.
        ChangePhoneNumberPopupWindow popup = new ChangePhoneNumberPopupWindow(activity);
        popup.setOnDismissListener(this::restoreWindowAlpha);
        popup.setCallback(this::openChangePhoneNumber2);
    }

    @Override
    protected void initData() {
        activity = this;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // The tip is a format string filled with the account stored in AppPrefs and shown in
        // tvOldPhone.
        final String account = AppPrefs.getInstance().getAccount();
        String tip = getString(R.string.change_phone_number_tip);
        tvOldPhone.setText(String.format(tip, account));
        titleView.setTitleText(getResources().getString(R.string.change_phonenumber));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setListener() {
        btChangePhone.setOnClickListener(this::onChangeClicked);
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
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
    protected void setData() {

    }
}
