/*
 * Collects a new phone number and area code, asks SubmitPresenter.sendSmsCode to act on them, and
 * opens ChangePhoneNumber3Activity with the number, area code and area name as extras once the
 * presenter's listener reports success. The area code starts as the value saved in AppPrefs and is
 * replaced when the area picker returns a result. A click on next hides the keyboard and checks
 * the input, and the confirm action of a TwoButtonTipPopupWindow starts the request under a
 * LoadingPopWindow that is closed on either outcome. setListener attaches to the presenter that
 * initData creates, so initData has to run before it, and onDestroy releases the presenter.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.login.activity.SelectAreaCodeActivity;
import com.alronor.app.alronor.R;

import app.clan.presenter.SubmitPresenter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

public class ChangePhoneNumber2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.area_name)
    TextView tvAreaName;
    @BindView(R.id.area_code)
    TextView tvAreaCode;
    @BindView(R.id.et_input_number)
    EditText etPhoneNumber;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.title_view_change_phone_number2)
    TitleView titleView;
    private SubmitPresenter presenter;
    /**
     * Area code sent with the request and passed on, without a leading plus sign; it is
     * overwritten only when the picker returns a non-null areaCode extra.
     */
    private String areaCode;
    /**
     * Raw input text taken on each next click; it is not trimmed, so surrounding spaces reach the
     * presenter and the next step.
     */
    private String phoneNumber;
    private LoadingPopWindow loadingPopWindow;

    /**
     * Dismisses the popup if it is showing and drops the reference, so showLoading builds a fresh
     * one next time; a second call does nothing because the field is already null.
     */
    private void dismissLoading() {
        if (null != loadingPopWindow) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    @Override
    protected void initData() {
        areaCode = AppPrefs.getInstance().getAreaCode();
        presenter = new SubmitPresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setTitleText(getResources().getString(R.string.change_phonenumber));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and each extra is applied on its own: an areaCode of "44"
        // shows "+44", while the name label keeps its old text if areaName is absent.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("areaName") != null) {
                    tvAreaName.setText(data.getStringExtra("areaName"));
                }
                if (data.getStringExtra("areaCode") != null) {
                    areaCode = data.getStringExtra("areaCode");
                    String areaCodeText = "+" + areaCode;
                    tvAreaCode.setText(areaCodeText);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_area_code:
                SelectAreaCodeActivity.launch(this);
                break;
        }
    }

    private void restoreBackgroundAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number2);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled so that submitPhoneChange, which checks for null, starts no request after
        // destruction; the loading popup is dismissed too.
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }

    @Override
    protected void setListener() {
        btNext.setOnClickListener(view -> confirmPhoneNumber(view));
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                ChangePhoneNumber2Activity.this.finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        // Both outcomes close the loading popup. On success the extras use the keys phoneNumber,
        // areaCode and areaName, which ChangePhoneNumber3Activity reads back.
        presenter.setListener(new SubmitPresenter.SubmitListener() {
            @Override
            public void onError() {
                dismissLoading();
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                Intent intent = new Intent(ChangePhoneNumber2Activity.this, ChangePhoneNumber3Activity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("areaName", tvAreaName.getText().toString().trim());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setData() {

    }

    private void confirmPhoneNumber(View view) {
        phoneNumber = etPhoneNumber.getText().toString();
        DisplayUtil.getInstance().hideKeyboard(this);
        // Only the emptiness check trims: "   " gets the toast, while " 555 " passes and keeps its
        // spaces in phoneNumber.
        if (phoneNumber.trim().length() > 0) {
            TwoButtonTipPopupWindow twoButtonTipPopupWindow = new TwoButtonTipPopupWindow(this, getResources().getString(R.string.
                    change_phonenumber), getResources().getString(R.string.change_phonenumber_tips));
            // Dismissing the tip resets the window alpha to 1.0, fully opaque; confirming it calls
            // submitPhoneChange.
            twoButtonTipPopupWindow.setOnDismissListener(() -> {
                restoreBackgroundAlpha();
            });
            twoButtonTipPopupWindow.setOnConfirmListener(() -> {
                submitPhoneChange();
            });
        } else {
            Toast.makeText(this, getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
        }
    }

    private void submitPhoneChange() {
        // presenter is null after onDestroy, and in that case neither the loading popup nor a
        // request is started.
        if (null != presenter) {
            showLoading();
            presenter.sendSmsCode(phoneNumber, areaCode);

        }
    }

    private void showLoading() {
        // Reuses the existing popup, so repeated submits show a single loading window.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }
}
