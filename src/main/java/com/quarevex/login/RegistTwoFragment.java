/*
 * Second registration step: collects the user's and the father's names, sex and birthplace region,
 * then sends one registration request. Values from the first step (account, password, code, area,
 * config string, type) arrive as fragment arguments and are read in setListeners. submitRegistForm
 * validates the inputs, splits each name into surname and given name, fills the shared params map
 * and passes it with the config string to RegisterPresenter.loginWithCode. The birthplace comes
 * from SelectDistrictActivity through onActivityResult, and sex from a two-option popup.
 */
package com.quarevex.login;

import app.http.ServerConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milario.activity.SelectDistrictActivity;
import com.milario.fragment.BasePermissionFragment;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClickGuard;
import com.common.widght.WhiteTitleView;
import com.common.widght.popwindow.TwoItemPopWindow;
import com.common.widght.ui.ActionButtonView1;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.helper.InputFilterHelper;
import app.chat.SurnameHelper;
import app.common.ToastHelper;
import app.presenter.RegisterPresenter;
import app.chat.util.Logger;
import app.chat.util.TextFormatter;

import java.util.HashMap;

public class RegistTwoFragment extends BasePermissionFragment {

    /**
     * Underline views: v1 follows focus on the father-name field, v2 on the user's own name.
     */
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.white_titleview)
    WhiteTitleView titleView;
    @BindView(R.id.et_me_name)
    EditText editTextMeName;
    @BindView(R.id.et_father_name)
    EditText editTextFatherName;
    @BindView(R.id.tv_register_sex)
    TextView textviewSex;
    @BindView(R.id.tv_register_position)
    TextView textViewPosition;
    @BindView(R.id.actionBtnView1)
    ActionButtonView1 actionButtonView1;

    private RegisterPresenter presenter = null;


    /**
     * "1" matches the first popup option and is the default; the second option sets "0".
     */
    private String sex = "1";
    /**
     * Empty means no birthplace chosen; submitRegistForm refuses to send until the picker stores a
     * non-empty id.
     */
    private String regionId = "";
    /**
     * Only a starting value: setListeners overwrites it with the config argument, which is what
     * the requests and the district picker receive.
     */
    private String apiUrl = ServerConfig.bootstrap("https://api.registry.example/admin");
    /**
     * Replaced in setListeners by the arguments; a missing key there leaves null, not these
     * defaults.
     */
    private String areaCode = "86";
    private String areaName = "中国";
    private String password = null;
    private String account = null;
    private String authCode = null;

    /**
     * One map is reused for every submit; each key is put again, so values from a previous attempt
     * are overwritten rather than accumulated.
     */
    HashMap<String, String> params = new HashMap<>();
    private String type = "01";


    private Activity activity = null;
    private boolean initialized = false;
    private View rootView = null;
    private Unbinder unbinder = null;

    @Override
    protected void initData() {
        // activity must already be set by initActivity, which onViewCreated calls first.
        presenter = new RegisterPresenter(activity);
    }

    @Override
    protected void initActivity() {
        activity = getActivity();
        activity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void setListeners() {
        actionButtonView1.setButtonText(getResources().getString(R.string.go_regist));
        // Requires arguments, as RegistOneFragment.onFinish supplies; without them getArguments
        // returns null and the next line throws.
        Bundle arguments = getArguments();
        authCode = arguments.getString("authCode");
        apiUrl = arguments.getString("config");
        areaName = arguments.getString("areaName");
        account = arguments.getString("account");
        password = arguments.getString("password");
        areaCode = arguments.getString("areaCode");
        type = arguments.getString("type");
    }


    @Override
    protected void loadContent() {
        int silver = ChatShareHelper.getInstance().getColor(R.color.color_silver);
        final int blue = ChatShareHelper.getInstance().getColor(R.color.color_back_Blue);

        actionButtonView1.setListener(new ActionButtonView1.ActionButton1Listener() {
            @Override
            public void onButtonClicked() {
                // ClickGuard filters repeat presses; each accepted press sets the shared
                // ClanDataHelper.cachedData before validating, so it is set even when validation
                // then fails.
                if (!ClickGuard.isRepeatClick(actionButtonView1)) {
                    ClanDataHelper.cachedData = "clan";
                    submitRegistForm();
                }
            }
        });
        titleView.setTitleListener(new WhiteTitleView.WhiteTitleViewListener() {
            @Override
            public void onBackClick() {
                Navigation.findNavController(titleView).popBackStack();
            }

            @Override
            public void onSaveClick() {
            }
        });

        // One watcher instance is shared by both name fields.
        NameTextWatcher nameTextWatcher = new NameTextWatcher();
        editTextFatherName.addTextChangedListener(nameTextWatcher);
        editTextMeName.addTextChangedListener(nameTextWatcher);

        // setFilters replaces any filters from the layout with the single name filter.
        editTextFatherName.setFilters(new InputFilter[]{InputFilterHelper.createNameFilter()});
        editTextMeName.setFilters(new InputFilter[]{InputFilterHelper.createNameFilter()});

        editTextFatherName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v1.setBackgroundColor(blue);
                } else {
                    v1.setBackgroundColor(silver);
                }
            }
        });

        editTextMeName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v2.setBackgroundColor(blue);
                } else {
                    v2.setBackgroundColor(silver);
                }
            }
        });
    }


    /**
     * 提交注册的表单
     */
    private void submitRegistForm() {
        // Checks run in a fixed order and stop at the first failure: father name empty, own name
        // empty, no birthplace, then either trimmed name shorter than 2 characters.
        String current = editTextMeName.getText().toString().trim();
        String ancestor = editTextFatherName.getText().toString().trim();
        if (TextUtils.isEmpty(ancestor)) {
            ToastHelper.getInstance().showWarning(getString(R.string.father_name_cannot_empty));
            return;
        }
        if (TextUtils.isEmpty(current)) {
            ToastHelper.getInstance().showWarning(getString(R.string.your_name_cannot_empty));
            return;
        }

        if ("".equals(regionId)) {
            ToastHelper.getInstance().showWarning(getString(R.string.birthday_place_cannot_empty));
            return;
        }

        if (ancestor.length() < 2 || current.length() < 2) {
            ToastHelper.getInstance().showWarning(getString(R.string.name_less_than_two));
            return;
        }
        // The surname is the prefix SurnameHelper picks and the given name is the rest: for a
        // three-character name with a one-character prefix, lastName takes the first character and
        // firstName the other two. substring requires the prefix to be no longer than the name.
        String lastName = SurnameHelper.getSurnamePrefix(current);
        String firstName = current.substring(lastName.length());

        String fatherLastName = SurnameHelper.getSurnamePrefix(ancestor);
        String fatherFirstName = ancestor.substring(fatherLastName.length());

        // params starts initialised, so this only matters if it was set to null elsewhere.
        if (params == null) {
            params = new HashMap<>(64);
        }
        params.put("account", account);
        params.put("areaCode", areaCode);
        params.put("areaName", areaName);
        params.put("sex", sex);
        params.put("password", password);

        params.put("regionId", regionId);
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("fatherFirstName", fatherFirstName);
        params.put("fatherLastName", fatherLastName);

        // Grandparent names and the clan and tree codes are sent empty, and fixed values fill the
        // system, platform, register type and email fields.
        params.put("grandFatherFirstName", "");
        params.put("grandFatherLastName", "");

        params.put("systemGn", "S00000003");
        params.put("platform", "1");
        params.put("registerType", "0");
        params.put("tel", account);
        params.put("email", "0");
        params.put("clanBranchesId", "");
        params.put("clanPersonCode", "");
        params.put("isApply", "0");
        params.put("treeCode", "");
        params.put("personCode", "");
        params.put("fatherCode", "");
        params.put("clanFatherCode", "");
        // Verification code, type and config are the values handed over from the first step.
        params.put("verificationCode", authCode);
        params.put("type", type);
        params.put("config", apiUrl);
        postRegisterRequest();
    }

    /**
     * Rebuilds the presenter if none exists, then sends the config string together with the same
     * map, which also carries it under "config".
     */
    private void postRegisterRequest() {
        if (presenter == null) {
            presenter = new RegisterPresenter(activity);
        }
        presenter.loginWithCode(apiUrl, params);
    }

    public class NameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editTextFatherName.getText().length();
            editTextMeName.getText().length();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * The sex label opens the popup; the birthplace label opens the district picker as request 0,
     * tagged "register", with the bottom-enter animation.
     */
    @OnClick({R.id.tv_register_sex, R.id.tv_register_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_sex:
                showSexPicker();
                break;
            case R.id.tv_register_position:
                Intent intent = new Intent(activity, SelectDistrictActivity.class);
                intent.putExtra("config", apiUrl);
                intent.putExtra("from", "register");
                startActivityForResult(intent, 0);
                ChatShareHelper.getInstance().animateBottomEnter(activity);
                break;
        }
    }

    private void showSexPicker() {
        // The window is dimmed to 0.7 while the popup shows and restored to 1 in the dismiss
        // listener.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        TwoItemPopWindow popWindow = new TwoItemPopWindow(activity);
        popWindow.setOptionTexts(getString(R.string.man), getString(R.string.woman));
        popWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        popWindow.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {
            @Override
            public void onOneSelected(TextView view) {
                sex = "1";
                textviewSex.setText(getString(R.string.man));
            }

            @Override
            public void onTwoSelected(TextView view) {
                sex = "0";
                textviewSex.setText(getString(R.string.woman));
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DisplayUtil.getInstance().setWindowAlpha(1f, activity);
            }
        });
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("进入注册第二个页面的回调");
        // Request 0 comes from the birthplace click. An empty region id clears regionId and the
        // label on screen.
        switch (resultCode) {
            // Only RESULT_OK is handled; cancelling the picker keeps the previous region.
            case Activity.RESULT_OK:
                if (data == null) {
                    return;
                }
                switch (requestCode) {
                    case 0:
                        Bundle bundle = data.getBundleExtra("selectDistrict");
                        if (bundle != null) {
                            //选中的区域ID
                            String positionId = bundle.getString("regionId");
                            if (TextUtils.isEmpty(positionId)) {
                                regionId = "";
                                textViewPosition.setText("");
                            } else {
                                String selectedRegion = bundle.getString("regionName");
                                // The label shows the formatted region name, while regionId keeps
                                // the id that is submitted.
                                textViewPosition.setText(TextFormatter.getInstance().formatRegionName(selectedRegion));
                                regionId = positionId;
                            }
                        }

                        break;
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused; ButterKnife binds it again on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.newregist_activity, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroy() {
        // The presenter is released and the views unbound before the base onDestroy; binding is
        // undone only here, not in a view-destroy callback.
        if (presenter != null) {
            presenter.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Init runs once per instance; a recreated view keeps the listeners set on the cached
        // rootView, and the presenter lives until onDestroy.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initActivity();
            initData();
            setListeners();
            loadContent();
            initialized = true;
        }
    }
}
