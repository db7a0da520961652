/*
 * Drives the second login step for an account entered earlier: the user either types a password or
 * requests and enters a verification code, and the fragment sends a login map to LoginFlow and
 * reacts to its callbacks. loginMode decides which input is visible, which is validated, and which
 * value goes into the request and into the arguments passed to registTwo. A register-needed signal
 * or onFinish opens registTwo, onError opens district selection and onLoaded opens organization
 * selection. Results from those two screens return through onActivityResult into registerOrJoin.
 * Setup runs once per instance from onViewCreated in the order initWindow, initData, setListeners,
 * loadContent, and the cached root view is reused whenever the view is created again.
 */
package com.quarevex.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milario.activity.SelectDistrictActivity;
import com.milario.fragment.BasePermissionFragment;
import com.common.widght.PhoneCode;
import com.common.widght.WhiteTitleView;
import com.common.widght.ui.ActionButtonView1;
import com.common.widght.ui.GetCodeView;
import com.login.activity.SelectOrgActivity;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.common.ShareConfig;
import app.common.ToastHelper;
import app.callback2.SearchResultCallback;
import app.presenter.LoginFlow;
import app.presenter.VerifyCodeManager;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import app.chat.ChatShareHelper;
import app.kit.util.InputFilterFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetLoginPassFragment extends BasePermissionFragment implements SearchResultCallback {
    @BindView(R.id.white_titleview)
    WhiteTitleView titleView;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.tv_change_login_account)
    TextView tvChangeLoginAccount;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.rl_clean_account)
    RelativeLayout rlCleanAccount;
    @BindView(R.id.tv_forget_login_pass)
    TextView tvForgetLoginPass;
    @BindView(R.id.actionBtnView1)
    ActionButtonView1 actionBtnView1;
    @BindView(R.id.ll_pass_word)
    LinearLayout llPassword;
    @BindView(R.id.ll_auth_code)
    LinearLayout llAuthcode;
    @BindView(R.id.tv_login_account1)
    TextView tvLoginAccount1;
    @BindView(R.id.tv_get_auth_code)
    GetCodeView getCodeView;
    @BindView(R.id.phoneCode)
    PhoneCode phoneCode;

    private int loginMode = 2; // 2表示密码登录方式， 1表示验证码登录方式
    private LoginFlow loginPresenter = null;
    private VerifyCodeManager codePresenter = null;
    /**
     * config, account, areaCode and areaName come from the fragment arguments and are forwarded to
     * every request and destination. When arguments exist, all four are read from them, so the
     * "86" default only holds when the fragment has no arguments.
     */
    private String config = null;
    private String account = null;
    private String areaCode = "86";
    private String areaName = "中国";
    /**
     * Reassigned by each onCreateView and unbound once, in onDestroy.
     */
    private Unbinder unbinder = null;
    /**
     * Set in initWindow and used by the presenters, intents and dialogs; initData depends on it
     * already being set.
     */
    private Activity activity = null;
    /**
     * Guards onViewCreated so setup runs once, even though onViewCreated fires again each time the
     * cached rootView is returned.
     */
    private boolean viewCreated = false;
    /**
     * Inflated once and returned by every later onCreateView, so the same view objects, with their
     * typed text and visibility, are shown again after navigating back.
     */
    private View rootView = null;
    /**
     * District id from the last request-2 result; it stays null until one arrives and is reused
     * for the organization step.
     */
    private String regionId = null;

    @Override
    protected void initWindow() {
        // Must run before initData, which hands this Activity to LoginFlow.
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        loginPresenter = new LoginFlow(activity);
        // LoginFlow reports "register needed" (code 400) through onStart, which Fragment already
        // has; it is passed on to onRegisterNeeded, the other results come here unchanged.
        loginPresenter.setView(new SearchResultCallback() {
            @Override
            public void onStart() {
                onRegisterNeeded();
            }

            @Override
            public void onFinish() {
                SetLoginPassFragment.this.onFinish();
            }

            @Override
            public void onLoaded(List<Map<String, Object>> list, HashMap<String, String> params, boolean isMore) {
                SetLoginPassFragment.this.onLoaded(list, params, isMore);
            }

            @Override
            public void onError(String errorMsg) {
                SetLoginPassFragment.this.onError(errorMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                SetLoginPassFragment.this.onWarning(warningMsg);
            }
        });
        // With no arguments the field defaults stay as they are; a null or empty account leaves
        // both account labels untouched.
        Bundle bundle = getArguments();
        if(bundle != null) {
            config = bundle.getString("config");
            account = bundle.getString("account");
            areaCode = bundle.getString("areaCode");
            areaName = bundle.getString("areaName");
        }
        if(!TextUtils.isEmpty(account)) {
            tvLoginAccount.setText(account);
            tvLoginAccount1.setText(account);
        }
    }

    @Override
    protected void setListeners() {
        // The screen starts in password mode (loginMode 2), so the title action offers the code
        // mode, and the clear button stays hidden until text is typed.
        titleView.setTvSaveText(TextFormatter.getInstance().format("验证码登录"));
        actionBtnView1.setButtonText(getString(R.string.login));
        rlCleanAccount.setVisibility(View.GONE);
    }

    @Override
    protected void loadContent() {
        // Both callbacks are empty; the code is read from phoneCode only when the login button is
        // pressed.
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onCodeComplete(String code) {
            }
            @Override
            public void onCodeIncomplete() {
            }
        });
        etLoginPassword.setFilters(new InputFilter[]{InputFilterFactory.create()});
        titleView.setTitleListener(new WhiteTitleView.WhiteTitleViewListener() {
            @Override
            public void onBackClick() {
                Navigation.findNavController(titleView).navigateUp();
            }

            @Override
            public void onSaveClick() {
                // Each tap swaps the visible input block, sets the title action text to name the
                // other mode and flips loginMode; a value other than 1 or 2 would match neither
                // branch.
                if (loginMode == 2) {
                    titleView.setTvSaveText(TextFormatter.getInstance().format("密码登录"));
                    llAuthcode.setVisibility(View.VISIBLE);
                    llPassword.setVisibility(View.GONE);
                    loginMode = 1;
                } else if(loginMode == 1) {
                    titleView.setTvSaveText(TextFormatter.getInstance().format("验证码登录"));
                    llAuthcode.setVisibility(View.GONE);
                    llPassword.setVisibility(View.VISIBLE);
                    loginMode = 2;
                }
            }
        });
        actionBtnView1.setListener(new ActionButtonView1.ActionButton1Listener() {
            @Override
            public void onButtonClicked() {
                // Rapid repeated presses are dropped before any validation runs.
                if(ClickThrottle.isRapidClick()) {
                    return;
                }
                // Password mode only needs a non-blank trimmed password. Code mode rejects an
                // empty code and any code shorter than four characters: "123" shows the format
                // warning, while "1234" is submitted.
                if(loginMode == 2) {
                    if (TextUtils.isEmpty(etLoginPassword.getText().toString().trim())) {
                        ToastHelper.getInstance().showWarning(getString(R.string.please_enter_password));
                    } else {
                        submitLogin();
                    }
                } else if(loginMode == 1){
                    String authCode = phoneCode.getPhoneCode();
                    if (TextUtils.isEmpty(authCode)) {
                        ToastHelper.getInstance().showWarning(getString(R.string.please_enter_the_code));
                        return;
                    }
                    if (authCode.length() < 4) {
                        ToastHelper.getInstance().showWarning(getString(R.string.password_format_err));
                        return;
                    }
                    submitLogin();
                }
            }
        });
        getCodeView.setListener(new GetCodeView.OnCodeClickListener() {
            @Override
            public void onCodeClick() {
                requestAuthCode();
            }
        });
        // Keeps the clear button visible exactly while the password field holds text; clearing via
        // rl_clean_account fires this with length 0 and hides the button again.
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    }

    /**
     * The VerifyCodeManager is created on first use and reused for later requests, so onDestroy
     * releases it only if a code was ever requested. The code view is passed along with config,
     * account and areaCode.
     */
    public void requestAuthCode(){
        if (codePresenter == null) {
            codePresenter = new VerifyCodeManager(activity);
        }
        codePresenter.sendPasswordCode(config, account, areaCode, getCodeView);
    }

    public void submitLogin() {
        // Exactly one of password and verificationCode is filled according to loginMode, and the
        // other is sent as an empty string; the password is sent trimmed. The outcome arrives
        // through the callback set in initData.
        HashMap<String, String> bizContent = new HashMap<>(16);
        bizContent.put("systemGn", "S00000003");
        bizContent.put("platform", "1");
        bizContent.put("account", account);
        if(loginMode == 2) {
            bizContent.put("password", etLoginPassword.getText().toString().trim());
            bizContent.put("verificationCode", "");
        } else if(loginMode == 1) {
            bizContent.put("password", "");
            bizContent.put("verificationCode", phoneCode.getPhoneCode());
        }
        bizContent.put("type", "00");
        bizContent.put("areaCode", areaCode);
        bizContent.put("areaName", areaName);
        bizContent.put("config", config);
        loginPresenter.beginLogin(bizContent);
    }

    /**
     * Builds the same arguments as onFinish and opens registTwo, so both paths give the
     * registration step the same credentials; keep the two bundles in step when changing either
     * one.
     */
    public void onRegisterNeeded() {
        Bundle bundle = new Bundle();
        bundle.putString("config", config);
        bundle.putString("account", account);
        bundle.putString("areaName", areaName);
        bundle.putString("areaCode", areaCode);
        bundle.putString("type", "00");
        if(loginMode == 2) {
            bundle.putString("password", etLoginPassword.getText().toString().trim());
            bundle.putString("authCode", "");
        } else if(loginMode == 1) {
            bundle.putString("password", "");
            bundle.putString("authCode", phoneCode.getPhoneCode());
        }
        Navigation.findNavController(actionBtnView1).navigate(R.id.registTwo, bundle, ShareConfig.slideAnimOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // 2: district selection, 103: organization selection
            if(requestCode == 2) {
                // Only a district result with a non-empty regionId continues to registerOrJoin,
                // with an empty organization id and true as the last argument.
                if(data != null) {
                    Bundle bundle = data.getBundleExtra("selectDistrict");
                    regionId = bundle.getString("regionId");
                    if(!TextUtils.isEmpty(regionId)) {
                        loginPresenter.registerOrJoin(regionId, "", true);
                    }
                }
            }else if(requestCode == 103){
                // regionId here is whatever an earlier district result stored, or null if none has
                // come back yet.
                String orgId = data.getStringExtra("orgId");
                loginPresenter.registerOrJoin(regionId, orgId, false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls bind the same root again and
        // return it.
        if(null == rootView)
        {
            rootView = inflater.inflate(R.layout.login_activity_set_login_pass, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated and the four setup steps run only on the first call for this
        // instance.
        if(!viewCreated) {
            super.onViewCreated(view, savedInstanceState);
            initWindow();
            initData();
            setListeners();
            loadContent();
            viewCreated = true;
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding happens here because rootView and its bound fields live as long as the
        // fragment does. Pending login work is cancelled, and the code manager is released if one
        // was created.
        super.onDestroy();
        if(unbinder != null) {
            unbinder.unbind();
        }
        if(loginPresenter != null) {
            loginPresenter.cancelPending();
        }
        if(codePresenter != null) {
            codePresenter.release();
        }
    }

    @Override
    public void onError(String err) {
        // An error from LoginFlow leads to district selection: the message goes out as the "from"
        // extra, and the result comes back through onActivityResult with request code 2.
        Intent intent = new Intent(activity, SelectDistrictActivity.class);
        intent.putExtra("config", config);
        intent.putExtra("from", err);
        startActivityForResult(intent, 2);
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }

    @Override
    public void onWarning(String err) {
        // The confirm callback does nothing here, so the dialog only presents the message.
        DialogManager.getInstance().showRegisterDialog(err, activity);
        DialogManager.getInstance().setYesCallback(result -> {
        });
    }

    @Override
    public void onFinish() {
        Bundle bundle = new Bundle();
        bundle.putString("config", config);
        bundle.putString("account", account);
        bundle.putString("areaName", areaName);
        bundle.putString("areaCode", areaCode);
        bundle.putString("type", "00");
        if(loginMode == 2) {
            bundle.putString("password", etLoginPassword.getText().toString().trim());
            bundle.putString("authCode", "");
        } else if(loginMode == 1) {
            bundle.putString("password", "");
            bundle.putString("authCode", phoneCode.getPhoneCode());
        }
        Navigation.findNavController(actionBtnView1).navigate(R.id.registTwo, bundle, ShareConfig.slideAnimOptions);
    }

    @Override
    public void onLoaded(List<Map<String, Object>> joinOrgs, HashMap<String, String> myOrg,
                         boolean isAgree) {
        // The organization list is cast to Serializable to fit into the Intent; the chosen orgId
        // comes back with request code 103.
        Intent intent = new Intent(activity, SelectOrgActivity.class);
        intent.putExtra("list", (Serializable) joinOrgs);
        intent.putExtra("map", myOrg);
        intent.putExtra("isInvite", isAgree);
        startActivityForResult(intent, 103);
    }

    @OnClick({R.id.tv_change_login_account, R.id.et_login_password, R.id.rl_clean_account, R.id.tv_forget_login_pass})
    public void onViewClicked(View view) {
        // The password field also routes here but has no case, so its clicks do nothing. The
        // forgot-password screen receives only config and account.
        switch (view.getId()) {
            case R.id.rl_clean_account:
                etLoginPassword.getText().clear();
                break;
            case R.id.tv_change_login_account:
                Navigation.findNavController(view).navigateUp();
                break;
            case R.id.tv_forget_login_pass:
                Bundle bundle = new Bundle();
                bundle.putString("config", config);
                bundle.putString("account", account);
                Navigation.findNavController(view).navigate(R.id.forgetPassword, bundle, ShareConfig.slideAnimOptions);
                break;
        }
    }
}
