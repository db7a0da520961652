/*
 * Screen for resetting a forgotten password. It shows the account passed in its arguments,
 * requests a verification code for it, and submits the new password together with the entered
 * code. onCreateView inflates the layout and binds the views. onViewCreated then runs initWindow,
 * initData, setListeners and loadContent once per instance, so activity is set before either
 * presenter is built from it. Both presenters are created lazily on first use and released in
 * onDestroy along with the view bindings, and the reset presenter's listener callback navigates
 * back up.
 */
package com.quarevex.login;

import app.http.ServerConfig;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milario.fragment.BasePermissionFragment;
import com.common.widght.PhoneCode;
import com.common.widght.WhiteTitleView;
import com.common.widght.ui.ActionButtonView1;
import com.common.widght.ui.GetCodeView;
import com.alronor.app.alronor.R;

import app.kit.util.InputFilterFactory;
import app.chat.ChatShareHelper;
import app.presenter.PasswordResetPresenter;
import app.presenter.VerifyCodeManager;

import java.util.HashMap;

/**
 * 忘记密码界面
 */
public class ForgetPasswordFragment extends BasePermissionFragment {
    @BindView(R.id.white_titleview)
    WhiteTitleView titleView;//头部
    @BindView(R.id.et_new_login_pass)
    EditText etNewLoginPass;//输入内容
    private Unbinder unbinder = null;
    private Activity activity = null;
    @BindView(R.id.rl_clean_account)
    RelativeLayout rlCleanAccount;
    private boolean initialized = false;
    private View rootView = null;

    @BindView(R.id.tv_get_auth_code)
    GetCodeView getAuthCode;//获取验证码
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;//手机号码
    @BindView(R.id.phoneCode)
    PhoneCode phoneCode;
    @BindView(R.id.actionBtnView1)
    ActionButtonView1 actionBtnView1;//确认按钮

    /**
     * Default config value. initData overwrites it with the bundle's "config" entry whenever
     * arguments exist.
     */
    private String configUrl = ServerConfig.bootstrap("https://api.app.example/admin");
    private String account;
    /**
     * Area code and name keep these defaults, since nothing shown changes them. Both are sent with
     * the reset request, and the code is also sent with the verification-code request.
     */
    private String areaCode = "86";
    private String areaName = "中国";
    @BindView(R.id.v1)
    View v1;
    //密码重置接口
    private PasswordResetPresenter resetPresenter = null;
    //验证码接口
    private VerifyCodeManager codePresenter = null;

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        if (codePresenter == null) {
            codePresenter = new VerifyCodeManager(activity);
        }
        // Sends the same "02" type value that submitReset uses. account is still null here if the
        // fragment got no arguments.
        codePresenter.sendRegisterCode(configUrl, account, areaCode, getAuthCode, "02");
    }

    /**
     * 退回上界面
     */
    private void navigateBack() {
        // The NavController is resolved from titleView, so this needs the bound view to still be
        // attached.
        Navigation.findNavController(titleView).navigateUp();
    }

    /**
     * 确定密码修改
     */
    private void onSubmitClicked() {
        submitReset();
    }

    /**
     * 获取验证码Click
     */
    private void onGetCodeClicked() {
        requestAuthCode();
    }


    /**
     * 修改焦点改变背景颜色
     */
    private void updateUnderline(View v, boolean hasFocus) {
        // The underline view v1 is blue while the password field has focus and silver otherwise.
        if (hasFocus) {
            v1.setBackgroundColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Blue));
        } else {
            v1.setBackgroundColor(ChatShareHelper.getInstance().getColor(R.color.color_silver));
        }
    }

    /**
     * 密码修改接口
     */
    private void submitReset() {
        // Trimming drops leading and trailing spaces from the password. The code is read from
        // PhoneCode at submit time, because its completion callback stores nothing.
        String newPwd = etNewLoginPass.getText().toString().trim();
        String authCode = phoneCode.getPhoneCode();

        if (resetPresenter == null) {
            resetPresenter = new PasswordResetPresenter(activity);
        }
        // Seven entries fit within the initial capacity of 16 without a resize.
        HashMap<String, String> parms = new HashMap<>(16);
        parms.put("config", configUrl);
        parms.put("tel", account);
        parms.put("verificationCode", authCode);
        parms.put("type", "02");
        parms.put("password", newPwd);
        parms.put("areaCode", areaCode);
        parms.put("areaName", areaName);
        // The listener is set before submit, so a callback from this request finds it. Each submit
        // replaces the previous listener.
        resetPresenter.setListener(() -> navigateBack());
        resetPresenter.submit(parms);
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for an absent key, so a bundle without "config" leaves
            // configUrl null rather than at its default.
            configUrl = bundle.getString("config");
            account = bundle.getString("account");
        }
        // The label is only set for a non-empty account; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(account)) {
            tvLoginAccount.setText(account);
        }

    }

    @Override
    protected void initWindow() {
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setListeners() {
        actionBtnView1.setButtonText(getResources().getString(R.string.reset_pass));
        // The clear button starts hidden because the password field starts empty. The text watcher
        // added in loadContent keeps it in step afterwards.
        rlCleanAccount.setVisibility(View.GONE);
    }

    @Override
    protected void loadContent() {
        //设置手机验证码的输入监听
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onCodeComplete(String code) {

            }

            @Override
            public void onCodeIncomplete() {

            }
        });
        actionBtnView1.setListener(() -> onSubmitClicked());
        // setFilters replaces any filters already on the field with the single factory filter.
        etNewLoginPass.setFilters(new InputFilter[]{InputFilterFactory.create()});
        titleView.setTitleListener(new WhiteTitleView.WhiteTitleViewListener() {

            @Override
            public void onBackClick() {
                Navigation.findNavController(titleView).navigateUp();
            }

            @Override
            public void onSaveClick() {

            }
        });
        getAuthCode.setListener(() -> onGetCodeClicked());
        etNewLoginPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" gives length 1 and shows the clear button. Deleting it gives length 0
                // and hides the button again.
                if (s.toString().length() == 0) {
                    rlCleanAccount.setVisibility(View.GONE);
                } else {
                    rlCleanAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewLoginPass.setOnFocusChangeListener((v, hasFocus) -> updateUnderline(v, hasFocus));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call, and later calls reuse rootView. bind
        // still runs on every call and replaces the stored unbinder.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_forget_password, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The presenters are released before the views are unbound, and the view fields are nulled
        // after that.
        if (resetPresenter != null) {
            resetPresenter.release();
        }
        if (codePresenter != null) {
            codePresenter.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick({R.id.et_new_login_pass, R.id.rl_clean_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clean_account:
                // Clearing the text fires onTextChanged with empty text, which hides this button
                // again.
                etNewLoginPass.getText().clear();
                break;
            // A click on the password field itself arrives here and does nothing.
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag limits setup to the first view creation. Later calls reuse the same rootView,
        // whose listeners were already attached.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initWindow();
            initData();
            setListeners();
            loadContent();
            initialized = true;
        }
    }
}
