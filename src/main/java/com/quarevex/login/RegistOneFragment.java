/*
 * Runs the first registration step for an account passed in through the fragment arguments: the
 * user requests a verification code, types it and a password, then presses the action button. When
 * isCollectionUser is "1" the screen acts as a login, checks the code locally and hands the
 * parameters to LoginFlow; otherwise it sends them to RegisterPresenter.checkAndVerify. The
 * fragment is that presenter's SearchListCallback: onError opens a district picker, onLoaded an
 * organisation picker, and onFinish moves to the second step with the collected values. Picker
 * results come back through onActivityResult and are fed into RegisterPresenter.submitRegister.
 */
package com.quarevex.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

import app.chat.ChatShareHelper;
import app.common.ShareConfig;
import app.common.ToastHelper;
import app.callback2.SearchListCallback;
import app.presenter.LoginFlow;
import app.presenter.RegisterPresenter;
import app.presenter.VerifyCodeManager;
import app.chat.util.ClickThrottle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistOneFragment extends BasePermissionFragment implements SearchListCallback {
    @BindView(R.id.white_titleview)
    WhiteTitleView whiteTitleview;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.tv_get_auth_code)
    GetCodeView tvGetAuthCode;
    @BindView(R.id.phoneCode)
    PhoneCode phoneCode;
    @BindView(R.id.et_regist_pass)
    EditText etRegistPass;
    @BindView(R.id.rl_clean_regist_pass)
    RelativeLayout rlCleanRegistPass;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.regist_one_image)
    ImageView registOneImage;
    @BindView(R.id.actionBtnView1)
    ActionButtonView1 actionBtnView1;

    /**
     * Account from the arguments; shown in tvLoginAccount and sent as both account and tel on the
     * registration path, and as account alone in collection mode.
     */
    private String account = null;
    /**
     * Config string from the arguments, passed unchanged to the presenters, the district picker
     * and the next step.
     */
    private String config = null;
    //国家区域代码
    private String areaCode = null;
    //国家区域名称
    private String areaName = null;
    /**
     * "1" switches the screen into collection mode (login text, hidden image, local code check,
     * LoginFlow); any other value, including the default "0", keeps the registration path.
     */
    private String collectionUser = "0";


    private VerifyCodeManager codeSender = null;
    /**
     * Receives this fragment as its listener; released in onDestroyView and recreated in
     * onViewCreated when the view comes back.
     */
    private RegisterPresenter loginPresenter = null;


    /**
     * Region stored from the district picker result (request 2); request 103 reuses it, so it
     * stays null if no district result arrived first.
     */
    private String selectedRegionId = null;

    private Unbinder unbinder = null;
    private Activity activity = null;
    /**
     * Guards onViewCreated so the init sequence runs once per fragment instance even though the
     * view can be created again.
     */
    private boolean initialized = false;
    /**
     * Inflated once and kept, so a recreated view returns the same tree with its listeners and
     * typed text.
     */
    private View rootView = null;
    /**
     * Used only in collection mode, created on the first submit and cancelled in onDestroy.
     */
    private LoginFlow registerPresenter = null;

    @Override
    protected void initData() {
        // A new presenter is built and given this fragment as listener; onViewCreated repeats
        // these two steps after onDestroyView has released it.
        loginPresenter = new RegisterPresenter(activity);
        loginPresenter.setRegisterListener(this);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            account = bundle.getString("account");
            config = bundle.getString("config");
            areaCode = bundle.getString("areaCode");
            areaName = bundle.getString("areaName");
            // The two-argument getString returns "0" when the key is absent or null, and the field
            // default covers a null bundle, so the equals checks in setListeners and the click
            // handler never see null.
            collectionUser = bundle.getString("isCollectionUser", "0");
        }
        // Without an account the label keeps its layout text.
        if (!TextUtils.isEmpty(account)) {
            tvLoginAccount.setText(account);
        }
    }

    @Override
    protected void initActivity() {
        activity = getActivity();
        // Clears the window background so only the fragment's layout paints behind this screen.
        activity.getWindow().setBackgroundDrawable(null);
    }


    /**
     * Opens the district picker with the given source tag; the answer returns to onActivityResult
     * as request 2.
     */
    @Override
    public void onError(String from) {
        Intent intent = new Intent(activity, SelectDistrictActivity.class);
        intent.putExtra("config", config);
        intent.putExtra("from", from);
        startActivityForResult(intent, 2);
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }

    /**
     * Sends the organisation records to SelectOrgActivity as a Serializable list, which requires
     * the list and its maps to be serializable at runtime; the chosen org returns as request 103.
     */
    @Override
    public void onLoaded(List<Map<String, Object>> records, HashMap<String, String> returnObj, boolean searchFlag) {
        Intent searchOrgIntent = new Intent(activity, SelectOrgActivity.class);
        searchOrgIntent.putExtra("list", (Serializable) records);
        searchOrgIntent.putExtra("map", returnObj);
        searchOrgIntent.putExtra("isInvite", searchFlag);
        startActivityForResult(searchOrgIntent, 103);
    }

    @Override
    protected void setListeners() {
        // In collection mode the button reads as login and the step image is hidden.
        if (collectionUser.equals("1")) {
            actionBtnView1.setButtonText(getString(R.string.login));
            registOneImage.setVisibility(View.GONE);
        } else {
            actionBtnView1.setButtonText(getString(R.string.next));
        }

        // The clear button starts hidden; the password watcher shows it once the field has text.
        rlCleanRegistPass.setVisibility(View.GONE);
    }


    @Override
    protected void loadContent() {
        whiteTitleview.setTitleListener(new WhiteTitleView.WhiteTitleViewListener() {
            @Override
            public void onBackClick() {
                Navigation.findNavController(whiteTitleview).popBackStack();
            }

            @Override
            public void onSaveClick() {

            }
        });

        tvGetAuthCode.setListener(new GetCodeView.OnCodeClickListener() {
            @Override
            public void onCodeClick() {
                sendAuthCode();
            }
        });
        actionBtnView1.setListener(new ActionButtonView1.ActionButton1Listener() {
            @Override
            public void onButtonClicked() {
                //连续快速点击限制
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // Only collection mode checks the code here: empty or shorter than 4 characters
                // shows a warning and stops, so "123" is rejected and "1234" goes on to
                // submitRegisterWithCode. The registration path sends whatever was typed and
                // leaves checking to the presenter.
                if (collectionUser.equals("1")) {
                    String phoneCodeStr = phoneCode.getPhoneCode();

                    if (TextUtils.isEmpty(phoneCodeStr)) {
                        ToastHelper.getInstance().showWarning(getString(R.string.please_enter_the_code));
                        return;
                    }
                    if (phoneCodeStr.length() < 4) {
                        ToastHelper.getInstance().showWarning(getString(R.string.password_format_err));
                        return;
                    }
                    submitRegisterWithCode();
                } else {
                    submitRegisterInfo();
                }

            }
        });


        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onCodeComplete(String phoneCode) {

            }

            @Override
            public void onCodeIncomplete() {

            }
        });

        etRegistPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // unbind sets viewLine to null, so a focus change arriving after the view is
                // unbound is ignored.
                if (viewLine == null)
                    return;
                if (hasFocus) {
                    viewLine.setBackgroundColor(ChatShareHelper.getInstance().getColor(R.color.color_back_Blue));
                } else {
                    viewLine.setBackgroundColor(ChatShareHelper.getInstance().getColor(R.color.color_silver));
                }
            }
        });

        etRegistPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the length on every change: deleting the last character hides
                // the clear button again.
                if (s.toString().length() == 0) {
                    rlCleanRegistPass.setVisibility(View.GONE);
                } else {
                    rlCleanRegistPass.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Registration path: the same account fills both account and tel, type is fixed to "01", and
     * the password is trimmed before sending; the presenter was given this fragment as listener in
     * initData.
     */
    private void submitRegisterInfo() {
        String password = etRegistPass.getText().toString().trim();
        // 16 is the default HashMap capacity; the map holds seven entries.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("account", account);
        params.put("verificationCode", phoneCode.getPhoneCode());
        params.put("type", "01");
        params.put("areaCode", areaCode);
        params.put("areaName", areaName);
        params.put("tel", account);
        params.put("password", password);
        loginPresenter.checkAndVerify(config, params);
    }

    /**
     * Collection path: LoginFlow is created on first use and kept for later presses; type is "00"
     * here instead of "01", and config and isCollectionUser travel inside the map rather than as a
     * separate argument.
     */
    private void submitRegisterWithCode() {
        if (registerPresenter == null)
            registerPresenter = new LoginFlow(getActivity());
        HashMap<String, String> params = new HashMap<>(16);
        params.put("systemGn", "S00000003");
        params.put("platform", "1");
        params.put("account", account);
        params.put("verificationCode", phoneCode.getPhoneCode());
        params.put("password", etRegistPass.getText().toString().trim());
        params.put("type", "00");

        params.put("areaCode", areaCode);
        params.put("areaName", areaName);
        params.put("config", config);
        params.put("isCollectionUser", collectionUser);
        registerPresenter.beginLogin(params);
    }


    /**
     * Collection mode requests a password code, other modes a login code. The manager is created
     * once and released in onDestroy.
     */
    public void sendAuthCode() {
        if (codeSender == null) {
            codeSender = new VerifyCodeManager(activity);
        }
        if (collectionUser.equals("1")) {
            codeSender.sendPasswordCode(config, account, areaCode, tvGetAuthCode);
        } else {
            codeSender.sendLoginCode(config, account, areaCode, tvGetAuthCode);
        }
    }


    /**
     * Moves to registTwo, packing account, area, trimmed password and typed code into the
     * arguments RegistTwoFragment reads in setListeners, with type fixed to "01".
     */
    @Override
    public void onFinish() {
        Bundle bundle = new Bundle();
        bundle.putString("config", config);
        bundle.putString("account", account);
        bundle.putString("areaName", areaName);
        bundle.putString("areaCode", areaCode);
        bundle.putString("password", etRegistPass.getText().toString().trim());
        bundle.putString("authCode", phoneCode.getPhoneCode());
        bundle.putString("type", "01");
        Navigation.findNavController(actionBtnView1).navigate(R.id.registTwo, bundle, ShareConfig.slideAnimOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled pickers and results without data are ignored.
        if (resultCode == -1) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                // Org picker result: submits with the region stored from the earlier district
                // result and the chosen org, with the last flag false.
                case 103:
                    //机构ID
                    String orgId = data.getStringExtra("orgId");
                    loginPresenter.submitRegister(selectedRegionId, orgId, false);
                    break;
                // District result: stores the region first so a later org result can reuse it,
                // then submits with an empty org and the flag true; an empty regionId stops here
                // without submitting.
                case 2:
                    Bundle bundle = data.getBundleExtra("selectDistrict");
                    if (bundle != null) {
                        //选中的区域ID
                        selectedRegionId = bundle.getString("regionId");
                        if (TextUtils.isEmpty(selectedRegionId)) {
                            return;
                        }
                        loginPresenter.submitRegister(selectedRegionId, "", true);

                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_one_regist, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds, which nulls the view fields
        // even though rootView is reused.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    /**
     * loginPresenter is usually already null after onDestroyView; the null checks keep each
     * release to one call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registerPresenter != null) {
            registerPresenter.cancelPending();
            registerPresenter = null;
        }
        if (codeSender != null) {
            codeSender.release();
            codeSender = null;
        }
        if (loginPresenter != null) {
            loginPresenter.release();
            loginPresenter = null;
        }

    }


    /**
     * Unbinds the views and drops loginPresenter while the view fields are null; onViewCreated
     * builds a new presenter when the view returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loginPresenter != null) {
            loginPresenter.release();
            loginPresenter = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // First creation runs the base callback and the init chain in order: initActivity sets
        // activity, which initData needs for the presenter, and loadContent wires the views. Later
        // creations skip super.onViewCreated and only restore the presenter.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initActivity();
            initData();
            setListeners();
            loadContent();
            initialized = true;
        } else if (loginPresenter == null) {
            loginPresenter = new RegisterPresenter(activity);
            loginPresenter.setRegisterListener(this);
        }
    }


    /**
     * Clicks on the password field are bound here too but match no case; only the clear button
     * acts, emptying the field, which the text watcher then answers by hiding the button.
     */
    @OnClick({R.id.et_regist_pass, R.id.rl_clean_regist_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clean_regist_pass:
                etRegistPass.getText().clear();
                break;
        }
    }
}
