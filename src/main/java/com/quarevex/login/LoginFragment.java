/*
 * Runs the login screen. The user types or picks a saved account, can choose a dialling code, and
 * must tick the agreement box; LoginPresenterImpl then checks the account. Depending on the result
 * the fragment opens registration, opens password setup, or submits the login map. Saved accounts
 * live in a SharedPreferences store keyed by account. Each value is a comma list of four parts:
 * index 0 is the password, index 1 ranks the accounts, index 2 is the area name and index 3 is the
 * area code. fillAccount copies these into the fields that later calls send on. Presenter
 * callbacks open the district or organisation pickers, or move along the navigation graph with the
 * current form state.
 */
package com.quarevex.login;

import app.http.ServerConfig;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milario.activity.SelectDistrictActivity;
import com.milario.application.MyApplication;
import com.milario.fragment.BasePermissionFragment;
import com.milario.util.ClanDataHelper;
import com.common.widght.ui.ActionButtonView1;
import com.login.activity.AgreementActivity;
import com.login.activity.SelectAreaCodeActivity;
import com.login.activity.SelectOrgActivity;
import com.login.adapter.LoginAccountAdapter;
import com.alronor.app.alronor.R;

import app.core.chat.ChatClient;
import app.common.AppConstants;
import app.common.SettingsStore;
import app.common.ShareConfig;
import app.common.StringUtils;
import app.common.ToastHelper;
import app.core.mvp.presenter.BaseUrlResultPresenterImpl;
import app.core.mvp.presenter.LoginPresenterImpl;
import app.core.mvp.view.BaseUrlView;
import app.core.mvp.view.LoginView;
import app.callback2.TextCallback;
import app.chat.util.ClickThrottle;
import app.chat.util.Logger;
import app.chat.util.ToastUtil;
import app.chat.AppPrefs;
import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.avatar.ChatManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for both presenters and as the delete listener for the saved-account adapter.
 */
public class LoginFragment extends BasePermissionFragment implements LoginAccountAdapter.OnDeleteClickListener,
        LoginView, BaseUrlView {

    private Activity activity;
    /**
     * Set after the first onViewCreated so the full set-up chain runs once per fragment instance.
     * Later view recreations only attach a new login presenter.
     */
    private boolean alreadyInitialized = false;
    /**
     * login数据
     */
    private String account = null;
    /**
     * Comes only from a saved account entry, via fillAccount. When it is empty, handleAccountCheck
     * sends the user to set a password instead of logging in.
     */
    private String password = null;
    /**
     * Defaults that the clear button and unsaved accounts fall back to.
     */
    private String areaName = "中国"; // 国家
    private String areaCode = "86";  // 国家区号
    /**
     * Snapshot of the saved-account preferences that fillAccount reads. It is refreshed after a
     * delete and on each reload of the account list.
     */
    private Map<String, String> preferencesAllMap = null;
    private SharedPreferences preferences = null;
    /**
     * Starts true, and every assignment in this class sets it false. So the account reload in
     * onResume runs on the first resume of this fragment instance only.
     */
    private boolean isNeedSave = true;
    /**
     * Server configuration passed to every presenter request and to each next screen. onShow and
     * onHint replace it; attemptLogin restores the bootstrap value when it is empty.
     */
    private String config = ServerConfig.bootstrap("https://api.service.example/admin");
    private LoginAccountAdapter accountAdapter = null;
    /**
     * accounts is the adapter's backing list, so it is cleared and refilled in place and never
     * replaced once the adapter exists. saveTimes holds the index-1 values used to order the
     * accounts.
     */
    private List<String> accounts = null, saveTimes = null;
    /**
     * Created lazily by onDeleteClick or setLoginAccountList, whichever needs it first.
     */
    private SharedPreferences.Editor editor = null;
    private LoginPresenterImpl loginPresenter = null;
    /**
     * Shared by loadAgreement and initBaseUrl; whichever runs first creates it.
     */
    private BaseUrlResultPresenterImpl mPresenter = null;
    /**
     * "up" means the saved-account list is hidden and the login button shows; "down" means the
     * reverse. rl_change_account toggles it.
     */
    private String listState = "up";
    /**
     * Kept from the district picker result (request 2) so that the organisation result (request
     * 103) can send it again.
     */
    private String regionId = null;
    private Unbinder unbinder = null;
    /**
     * Kept across view recreations, so onCreateView returns the same inflated layout.
     */
    private View rootView = null;
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.rl_change_account)
    RelativeLayout rlChangeAccount;
    @BindView(R.id.lv)
    ListView listView;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.rl_clean_account)
    RelativeLayout rlCleanAccount;
    @BindView(R.id.actionBtnView1)
    ActionButtonView1 actionButtonView1;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.cb_agreement)
    CheckBox checkBox;
    @BindString(R.string.accountTip)
    String accountTip;

    /**
     * Filled asynchronously by loadAgreement, so it stays null until the first response arrives.
     */
    private String agreementUrl;//协议地址

    /**
     * Needs activity from initWindow, so onViewCreated calls initWindow first. The adapter wraps
     * the same list object that setLoginAccountList later refills.
     */
    @Override
    protected void initData() {
        loginPresenter = new LoginPresenterImpl(activity);
        loginPresenter.attachView(this);
        accounts = new ArrayList<>();
        accountAdapter = new LoginAccountAdapter(activity, accounts);
        accountAdapter.setDeleteListener(this);
        listView.setAdapter(accountAdapter);
    }

    @Override
    protected void initWindow() {
        // Every later step that needs a context uses this field.
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    /**
     * Opens the district picker under request code 2; onActivityResult case 2 handles its answer.
     */
    @Override
    public void onError(String regionId) {
        Intent intent = new Intent(activity, SelectDistrictActivity.class);
        intent.putExtra("config", config);
        intent.putExtra("from", regionId);
        startActivityForResult(intent, 2);
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }

    @Override
    public void onLoaded(List<Map<String, Object>> list, HashMap<String, String> map, boolean isInvite) {
        Intent intent = new Intent(activity, SelectOrgActivity.class);
        // The cast lets the list travel as an Intent extra; request 103 brings back the chosen
        // organisation.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("map", map);
        intent.putExtra("isInvite", isInvite);
        startActivityForResult(intent, 103);
    }

    /**
     * Preferences are loaded before fillAccount because fillAccount returns early, with account
     * and password null, while the map or preferences are null. Passing false also restores the
     * saved area code.
     */
    @Override
    protected void setListeners() {
        actionButtonView1.setButtonText(getResources().getString(R.string.next));
        tvAreaCode.setText("+" + areaCode);
        preferences = AppPrefs.getLoginAccountPrefs(activity);
        preferencesAllMap = (Map<String, String>) preferences.getAll();
        String userId = ChatManager.getInstance().getCurrentUserId();
        fillAccount(userId, false);
    }

    @Override
    public void onWarning(String regionId) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("config", config);
        bundle.putString("areaCode", areaCode);
        bundle.putString("areaName", areaName);
        // Passes the account and area so the password screen can carry on without asking again.
        Navigation.findNavController(actionButtonView1).navigate(R.id.setLoginPass, bundle, ShareConfig.slideAnimOptions);
    }

    @Override
    protected void loadContent() {

        // 输入完成后回车登录
        etLoginAccount.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));

        actionButtonView1.setListener(() -> onActionClicked());

        listView.setOnItemClickListener((parent, view, pos, id) -> onAccountItemClick(parent, view, pos, id));

        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw length, so text made only of spaces still shows the clear button.
                // onViewClicked and setRemoveAccount trim the text first.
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
     * Same steps as onShow: store the new configuration, then reload the agreement address for it.
     */
    @Override
    public void onHint(String config) {
        this.config = config;
        loadAgreement();
    }

    /**
     * 同步文件树并记录屏幕大小
     */
    protected void onStartupTasksInternal() {
        // Called at the end of every attemptLogin that gets past the throttle and agreement
        // checks, whether or not an account was entered.
        initDeviceInfo();
        saveScreenSize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave all state unchanged. Request 1 is the
        // area code, 2 the district and 103 the organisation.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    isNeedSave = false;
                    if (data != null) {
                        String countryName = data.getStringExtra("areaName");
                        String countryCode = data.getStringExtra("areaCode");

                        // An empty extra keeps the previous value, so the name and code can be
                        // updated independently.
                        if (!TextUtils.isEmpty(countryName))
                            areaName = countryName;
                        if (!TextUtils.isEmpty(countryCode)) {
                            areaCode = countryCode;
                            tvAreaCode.setText("+" + countryCode);
                        }
                    }
                    break;
                case 2:
                    isNeedSave = false;
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("selectDistrict");
                        regionId = bundle.getString("regionId");
                        if (!TextUtils.isEmpty(regionId)) {
                            // A district choice registers or joins with an empty organisation and
                            // the flag true. The organisation result at request 103 sends the
                            // stored regionId with the chosen id and false.
                            loginPresenter.registerOrJoin(regionId, "", true);
                        }
                    }
                    break;
                case 103:
                    String orgId = data.getStringExtra("orgId");
                    loginPresenter.registerOrJoin(regionId, orgId, false);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on every call because onDestroyView unbinds and nulls the view fields, even
        // though the layout is reused.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.activity_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        // The presenter is unsubscribed here, so onViewCreated attaches a new one when the view
        // returns.
        if (loginPresenter != null)
            loginPresenter.unSubscribe();
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The configuration is requested on every resume; the result reaches this fragment through
        // its view callbacks.
        initBaseUrl();

        if (isNeedSave) {
            isNeedSave = false;
            // The list is loaded before setRemoveAccount so it sees the current account count.
            // Passing true to fillAccount keeps the area code the user picked.
            setLoginAccountList();
            fillAccount(ChatManager.getInstance().getCurrentUserId(), true);
            setRemoveAccount();
        }
    }

    @OnClick({R.id.et_login_account, R.id.ll_login, R.id.rl_change_account, R.id.rl_clean_account,
            R.id.tv_agreement, R.id.tv_agreement1, R.id.tv_area_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area_code:
                // 防快速点击
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                startActivityForResult(new Intent(activity, SelectAreaCodeActivity.class), 1);
                ChatShareHelper.getInstance().animateBottomEnter(activity);
                break;

            case R.id.et_login_account:
                etLoginAccount.setCursorVisible(true);
                actionButtonView1.setVisibility(View.VISIBLE);
                llAgreement.setVisibility(View.VISIBLE);
                // Tapping the field or the layout background collapses the account list and brings
                // back the login button and the agreement row.
                listView.setVisibility(View.GONE);
                listState = "up";
                if (etLoginAccount.getText().toString().trim().length() > 0) {
                    rlCleanAccount.setVisibility(View.VISIBLE);
                } else {
                    rlCleanAccount.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_login:
                listView.setVisibility(View.GONE);
                actionButtonView1.setVisibility(View.VISIBLE);
                llAgreement.setVisibility(View.VISIBLE);
                listState = "up";
                if (etLoginAccount.getText().toString().trim().length() > 0) {
                    rlCleanAccount.setVisibility(View.VISIBLE);
                } else {
                    rlCleanAccount.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_change_account:
                DisplayUtil.getInstance().hideKeyboard(activity);
                if (listState.equals("up")) {
                    rlCleanAccount.setVisibility(View.GONE);
                    // The adapter is refreshed before the list is shown so that deletions and
                    // reloads appear.
                    accountAdapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    actionButtonView1.setVisibility(View.GONE);
                    llAgreement.setVisibility(View.GONE);
                    listState = "down";
                } else {
                    listView.setVisibility(View.GONE);
                    actionButtonView1.setVisibility(View.VISIBLE);
                    llAgreement.setVisibility(View.VISIBLE);
                    listState = "up";
                    if (etLoginAccount.getText().toString().trim().length() > 0) {
                        rlCleanAccount.setVisibility(View.VISIBLE);
                    } else {
                        rlCleanAccount.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.rl_clean_account:
                // Resets the form state to the same defaults as the field initialisers.
                etLoginAccount.getText().clear();

                account = null;
                password = null;
                areaCode = "86";  // 国家区号
                areaName = "中国"; // 国家
                tvAreaCode.setText("+" + areaCode);
                break;
            case R.id.tv_agreement: // 用户协议

                // Cleared before leaving so that returning from the agreement page does not reload
                // the form.
                isNeedSave = false;
                AgreementActivity.start(activity,agreementUrl,1);
                break;
            case R.id.tv_agreement1: // 隐私条款
                String privacyClauseUrl = SettingsStore.getInstance().getPrivacyClauseUrl();
                isNeedSave = false;
                AgreementActivity.start(activity,privacyClauseUrl,6);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Order matters. initWindow sets activity, initData builds the adapter, setListeners reads
        // the stored accounts, and loadContent attaches the input listeners.
        if (!alreadyInitialized){
            super.onViewCreated(view, savedInstanceState);
            initWindow();
            initData();
            setListeners();
            loadContent();
            alreadyInitialized = true;
        } else {
            // onDestroyView unsubscribed the previous presenter, so a new one is created and
            // attached.
            loginPresenter = new LoginPresenterImpl(activity);
            loginPresenter.attachView(this);
        }

    }


    @Override
    public void onShow(String config) {
        // 更新config
        this.config = config;
        //加载地址
        loadAgreement();
    }


    @Override
    public void onRegisterRequired() {
        Bundle bundle = new Bundle();
        // The password comes from the saved entry and may be null. onFinish builds the same bundle
        // and also navigates to registTwo.
        bundle.putString("config", config);
        bundle.putString("account", account);
        bundle.putString("areaName", areaName);
        bundle.putString("areaCode", areaCode);
        bundle.putString("password", password);
        bundle.putString("authCode", "");
        bundle.putString("type", "00");
        Navigation.findNavController(actionButtonView1).navigate(R.id.registTwo, bundle, ShareConfig.slideAnimOptions);
    }


    @Override
    public void onFinish() {
        Bundle bundle = new Bundle();
        bundle.putString("config", config);
        bundle.putString("account", account);
        bundle.putString("areaName", areaName);
        bundle.putString("areaCode", areaCode);
        bundle.putString("password", password);
        bundle.putString("authCode", "");
        bundle.putString("type", "00");
        Navigation.findNavController(actionButtonView1).navigate(R.id.registTwo, bundle, ShareConfig.slideAnimOptions);
    }


    /**
     * 删除账号
     */
    @Override
    public void onDeleteClick(int position) {
        if (accounts != null) {
            if (editor == null)
                editor = AppPrefs.getLoginAccountEditor(activity);
            //移除
            if (position < accounts.size()) {
                editor.remove(accounts.get(position));
                editor.commit();

                if (accounts.get(position).equals(etLoginAccount.getText().toString().trim())) {
                    etLoginAccount.getText().clear();
                }
                accounts.remove(accounts.get(position));
                accountAdapter.notifyDataSetChanged();
            }
            // With no saved accounts left, the list and the switch button are hidden and the login
            // controls shown.
            if (accounts.size() == 0) {
                listView.setVisibility(View.GONE);
                actionButtonView1.setVisibility(View.VISIBLE);
                llAgreement.setVisibility(View.VISIBLE);
                rlChangeAccount.setVisibility(View.GONE);
            }
            // The refreshed snapshot stops fillAccount from finding the deleted account.
            preferencesAllMap = (Map<String, String>) preferences.getAll();
        }
    }

    /**
     * 加载协议地址
     */
    private void loadAgreement() {
        if (mPresenter == null)
            mPresenter = new BaseUrlResultPresenterImpl(activity);
        // Each call replaces the listener. A failure leaves agreementUrl at its previous value.
        mPresenter.setAgreementListener(new TextCallback() {
            @Override
            public void onLoaded(String agreementUrl) {
                LoginFragment.this.agreementUrl = agreementUrl;
            }

            @Override
            public void onFail() {
            }
        });
        mPresenter.loadAgreementUrl(config);
    }

    /**
     * 初始化请求
     */
    private void initBaseUrl() {
        if (mPresenter == null)
            mPresenter = new BaseUrlResultPresenterImpl(activity);
        mPresenter.setBaseUrlListener(this);
        // Registers this fragment as the listener before the request so that the response has
        // somewhere to go.
        mPresenter.requestConfig(0);
    }

    /**
     * 校验账号后发起登陆
     */
    private void requestLogin() {
        // The listener is set before each check so that its result always runs handleAccountCheck
        // against the current fields.
        loginPresenter.setCheckAccountListener((state, isCollectionUser) -> handleAccountCheck(state, isCollectionUser));
        loginPresenter.checkAccount(config, areaCode, account);
    }

    /**
     * 根据账号校验结果跳转注册、设置密码或直接登录
     */
    private void handleAccountCheck(String state, String isCollectionUser) {
        try {
            if (isCollectionUser.equals("1")) {
                isNeedSave = false;
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("config", config);
                bundle.putString("areaCode", areaCode);
                bundle.putString("areaName", areaName);
                bundle.putString("isCollectionUser", isCollectionUser);
                Navigation.findNavController(actionButtonView1).navigate(R.id.registOne, bundle, ShareConfig.slideAnimOptions);
            } else if (state.equals("0")) {
                isNeedSave = false;
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("config", config);
                bundle.putString("areaCode", areaCode);
                bundle.putString("areaName", areaName);
                Navigation.findNavController(actionButtonView1).navigate(R.id.registOne, bundle, ShareConfig.slideAnimOptions);
            } else if (TextUtils.isEmpty(password)) {
                isNeedSave = false;
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                bundle.putString("config", config);
                bundle.putString("areaCode", areaCode);
                bundle.putString("areaName", areaName);
                Navigation.findNavController(actionButtonView1).navigate(R.id.setLoginPass, bundle, ShareConfig.slideAnimOptions);
            } else {
                DisplayUtil.getInstance().hideKeyboard(activity);
                submitLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {

        // The event arguments are ignored; any editor action counts as a login attempt.
        attemptLogin();
        return true;

    }

    private void onActionClicked() {
        attemptLogin();
    }

    private void onAccountItemClick(AdapterView<?> parent, View v, int position, long id) {

        if (accounts != null) {

            String userId = accounts.get(position);

            // Setting the current user means the next fillAccount in onResume picks this account.
            // Passing false also restores its saved area code.
            ChatManager.getInstance().setCurrentUserId(userId);

            fillAccount(accounts.get(position), false);
        }
        listView.setVisibility(View.GONE);
        actionButtonView1.setVisibility(View.VISIBLE);
        llAgreement.setVisibility(View.VISIBLE);
        listState = "up";
    }


    /**
     * 提交登陆
     */
    private void submitLogin() {

        // Every value comes from fields that attemptLogin and fillAccount have just set; the
        // password is the one stored for the account.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("systemGn", "S00000003");
        map.put("platform", "1");
        map.put("account", account);
        map.put("password", password);
        map.put("verificationCode", "");
        map.put("type", "00");

        map.put("areaCode", areaCode);
        map.put("areaName", areaName);
        map.put("config", config);


        //请求api，发送信息
        loginPresenter.beginLogin(map);
    }

    /**
     * 根据已保存的账号信息填充账号和密码
     *
     * @param isLogin 为 true 时不更新区号
     */
    private void fillAccount(String acc, boolean isLogin) {
        // Both fields are cleared first, so an account without a saved entry, or an early return,
        // leaves them null.
        account = null;
        password = null;
        if (preferencesAllMap == null || preferences == null || TextUtils.isEmpty(acc))
            return;
        account = acc;
        etLoginAccount.setText(acc);
        if (preferencesAllMap.containsKey(acc)) {
            List<String> accms = StringUtils.INSTANCE.splitComma(preferencesAllMap.get(acc));
            // Only entries that split into exactly four parts are used. If splitComma yields [p,
            // k, n, c], then password is p, and when isLogin is false areaName is n, areaCode is c
            // and the label shows "+c".
            if (accms != null && accms.size() == 4) {
                password = accms.get(0);

                if (!isLogin) {
                    Logger.debug("进入1");
                    areaCode = accms.get(3);
                    areaName = accms.get(2);
                    tvAreaCode.setText("+" + accms.get(3));
                }
            }
        } else {
            // An account with no saved entry falls back to the default area unless the caller
            // asked to keep the current one.
            if (!isLogin) {
                Logger.debug("进入2");
                password = null;
                areaName = "中国";
                areaCode = "86";
            }
        }
    }


    /**
     * 加载已保存的登录账号列表
     */
    private void setLoginAccountList() {
        if (accounts != null)
            accounts.clear();
        else
            accounts = new ArrayList<>();
        if (saveTimes != null)
            saveTimes.clear();
        else
            saveTimes = new ArrayList<>();
        // The snapshot is refreshed here as a side effect. Only values that contain a comma and
        // split into four parts contribute a ranking value.
        for (Map.Entry<String, String> entry : (preferencesAllMap = (Map<String, String>) preferences.getAll()).entrySet()) {
            if (entry.getValue() != null && entry.getValue().contains(",")) {
                List<String> accm = StringUtils.INSTANCE.splitComma(entry.getValue());
                if (accm != null && accm.size() == 4) {
                    saveTimes.add(accm.get(1));
                }
            }
        }

        // Sorting as strings and then reversing puts the highest ranking value first.
        Collections.sort(saveTimes);
        Collections.reverse(saveTimes);

        // 最多保留5个账号，其余从存储中移除
        for (int i = 0, size = saveTimes.size(); i < size; i++) {
            for (Map.Entry<String, String> entry : preferencesAllMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().contains(",")) {
                    String acc = saveTimes.get(i);
                    List<String> accm = StringUtils.INSTANCE.splitComma(entry.getValue());
                    if (acc.equals(accm.get(1))) {
                        if (accounts.size() < 5)
                            accounts.add(entry.getKey());
                        else {
                            if (editor == null)
                                editor = preferences.edit();
                            editor.remove(entry.getKey());
                            editor.apply();
                        }
                    }
                }
            }
        }
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * 是否显示切换账号等按钮
     */
    private void setRemoveAccount() {
        // Trimmed, unlike the text watcher, so a field holding only spaces hides the clear button
        // here.
        String acc = etLoginAccount.getText().toString().trim();
        if (acc.length() > 0) {
            rlCleanAccount.setVisibility(View.VISIBLE);
        } else {
            rlCleanAccount.setVisibility(View.GONE);
        }

        // The switch button shows only when at least one saved account exists.
        if (accounts != null) {
            if (accounts.size() == 0)
                rlChangeAccount.setVisibility(View.GONE);
            else
                rlChangeAccount.setVisibility(View.VISIBLE);
        } else {
            rlChangeAccount.setVisibility(View.GONE);
        }
    }
    /**
     * 尝试登陆
     */
    public void attemptLogin() {
        //防止快速点击
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        //是否阅读和同意协议
        if (!checkBox.isChecked()) {
            // The agreement box must be ticked before anything else runs.
            ToastUtil.show(context, "请阅读并同意《用户许可协议》和《隐私条款》");
            return;
        }

        if (TextUtils.isEmpty(config))
            config = ServerConfig.bootstrap("https://api.service.example/admin");

        account = etLoginAccount.getText().toString().trim();
        // Passing true loads the saved password but keeps the area code currently shown.
        fillAccount(account, true);
        // 账号为空时提示
        if (TextUtils.isEmpty(account)) {
            ToastHelper.getInstance().showWarning(accountTip);
        } else {
            DisplayUtil.getInstance().hideKeyboard(activity); // 隐藏软键盘
            try {
                requestLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 记录已同意协议
        boolean firstAgreement = !AppPrefs.getInstance().getAgreeAgreement();
        AppPrefs.getInstance().setAgreeAgreement();
        /* ------------------第三方SDK初始化------------------ */
        // 已同意过协议时 MyApplication.onCreate 已初始化过，只在首次同意时初始化一次
        if (firstAgreement) {
            MyApplication.getInstance().initSdks();
        }
        onStartupTasksInternal();
        initSdkOnce();
    }

    /**
     * 记录屏幕大小
     */
    private void saveScreenSize() {
        try {
            // 保存屏幕大小
            if (AppPrefs.getScreenWidth(getContext()) == 0 || AppPrefs.getScreenHeight(getContext()) == 0) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                ClanDataHelper.loadCount = dm.widthPixels;
                ClanDataHelper.errorCount = dm.heightPixels;
                AppPrefs.setScreenHeight(getContext(), ClanDataHelper.errorCount);
                AppPrefs.setScreenWidth(getContext(), ClanDataHelper.loadCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceInfo() {
        //启动缓存文件树
        com.milario.util.SessionManager sessionManager = new com.milario.util.SessionManager(getContext());
        // Builds a new SessionManager on each login attempt just to sync tree versions.
        sessionManager.syncTreeVersions();
    }

    /**
     * 只执行一次的初始化
     */
    private void initSdkOnce() {

        // AppConstants.isSyncing is a shared static flag, so the sync starts at most once while it
        // stays true, across fragment instances.
        if (!AppConstants.isSyncing) {
            ChatClient.getInstance().syncData();
            AppConstants.isSyncing = true;
        }

    }
}
