/*
 * Lets the user search for a person by name, pick one from the results, and appoint that person as
 * the father or, for any other type, as the ancestor of the person passed in. Searches and
 * appointments go through `ClanSettingsPresenter`, which answers through the `TreeCallback`
 * methods here. A successful search fills `searchResults` and auto-picks the first row. Save needs
 * a search attempt first, then asks for confirmation. On success it returns the chosen name to the
 * caller after a short success message.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.SelectFatherAdapter;
import com.milario.domain.SelectFatherInfo;
import com.milario.domain.UserBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.clan.callback.TreeCallback;
import app.clan.presenter.ClanSettingsPresenter;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择长辈活动
 */
public class SelectFatherActivity extends BaseActivity implements TreeCallback {

    private String relationType;
    private String personCode;
    private String gender;
    private String personName;
    private Bundle bundle;
    @BindView(R.id.rv_select_father)
    RecyclerView rvSelectFather;
    @BindView(R.id.title_select_father)
    TitleView titleSelectFather;
    @BindView(R.id.et_query_message)
    EditText etSearchName;
    @BindView(R.id.tv_cancel)
    TextView tvSearch;
    private SelectFatherAdapter adapter;
    private ClanSettingsPresenter presenter;
    /**
     * Set by every search attempt, even one with an empty name; until then save shows a hint
     * instead of the confirm dialog.
     */
    private boolean hasSearched = false;
    /**
     * Row picked in `searchResults`, or -1 after an empty search. The picked person's code, name
     * and gender are kept in the fields below.
     */
    private int selectedPosition = -1;
    private LoadingPopWindow loadingWindow;
    private SelectFatherActivity activityContext;
    private List<UserBean> searchResults;
    private String selectedPersonCode;
    private String selectedPersonName;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleSelectFather.setTvSaveText(getString(R.string.sure));
        titleSelectFather.showTvSave();
        tvSearch.setText(getString(com.hyphenate.easeui.R.string.search));
        etSearchName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    protected void setData() {
        searchResults = new ArrayList<>();
        adapter = new SelectFatherAdapter(R.layout.item_familytreelistzupu, searchResults);
        rvSelectFather.setLayoutManager(new LinearLayoutManager(this));
        rvSelectFather.setAdapter(adapter);
        ((SimpleItemAnimator) rvSelectFather.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData() {
        activityContext = this;
        //获得传递参数
        Intent intent = getIntent();
        relationType = intent.getStringExtra("type");
        personCode = intent.getStringExtra("personCode");
        personName = intent.getStringExtra("personName");
        bundle = intent.getBundleExtra("bundle");

        if ("father".equals(relationType)) {
            titleSelectFather.setTitleText(getString(R.string.select_father_node));
        } else {
            titleSelectFather.setTitleText(getString(R.string.select_ancestors_wait_node));
        }
        // The caller's bundle goes to the presenter, and `setView` routes its answers to the
        // callback methods in this class.
        presenter = new ClanSettingsPresenter(this, bundle);
        presenter.setView(this);
    }

    @Override
    protected void setListener() {
        titleSelectFather.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                SelectFatherActivity.this.finish();
            }

            @Override
            public void onSaveTextClick() {

                DisplayUtil.getInstance().hideKeyboard(activityContext);

                // Without a search attempt, a single-button window asks the user to search first;
                // dismissing it restores the window alpha.
                if (!hasSearched) {//未进行搜索点击保存
                    String message = String.format(SelectFatherActivity.this.getString(R.string.click_search_button_setting_father_node), personName);
                    SingleButtonPopWindow popWindow = new SingleButtonPopWindow(activityContext, message, SelectFatherActivity.this.getString(R.string.sure));
                    popWindow.setOnDismissListener(() -> restoreAlpha());
                } else {
                    showConfirmDialog();
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        tvSearch.setOnClickListener(this::onSearchClick);
        adapter.setOnItemClickListener(this::onResultItemClick);
        etSearchName.setOnEditorActionListener(this::onSearchKey);
    }

    /**
     * An empty trimmed name only shows a hint, but it still sets `hasSearched`.
     */
    private void onSearchClick(View v) {
        // Trimmed like the keyboard search. The field is cleared afterwards either way.
        String searchName = etSearchName.getText().toString().trim();
        hasSearched = true;
        if (searchName.length() > 0) {
            showLoading();
            presenter.searchFather(searchName, personCode, relationType);
            DisplayUtil.getInstance().hideKeyboard(activityContext);
        } else {
            ToastHelper.getInstance().showDialog(activityContext, getString(R.string.please_input_father_name));
        }
        etSearchName.setText("");
    }

    /**
     * 结果item的点击事件
     *
     * @param adapter  适配器
     * @param view     视图
     * @param position 位置
     */
    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Refreshes the previous row and then the tapped one. It then stores the pick's code, name
        // and gender for the confirm dialog and the result.
        this.adapter.setRadioMode(true);
        this.adapter.setSelectedPosition(selectedPosition);
        this.adapter.notifyItemChanged(selectedPosition);

        this.adapter.setRadioMode(false);
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyItemChanged(position);

        selectedPosition = position;

        UserBean user = searchResults.get(position);
        selectedPersonCode = user.getClanPersonCode();
        selectedPersonName = user.getPersonName();
        gender = user.getGender();
    }

    /**
     * 监听检索按钮
     *
     * @param v        控件视图
     * @param actionId 动作ID
     * @param event    事件
     * @return boolean
     */
    private boolean onSearchKey(TextView v, int actionId, KeyEvent event) {
        // Only an Enter key-down event runs the search, so editor actions that arrive with a null
        // event are ignored. Returning false leaves the event unconsumed.
        if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                (event.getAction() == KeyEvent.ACTION_DOWN)) {
            String searchName = etSearchName.getText().toString().trim();
            hasSearched = true;
            if (searchName.length() > 0) {
                showLoading();
                presenter.searchFather(searchName, personCode, relationType);
                DisplayUtil.getInstance().hideKeyboard(activityContext);
            } else {
                ToastHelper.getInstance().showDialog(activityContext, getString(R.string.please_input_father_name));
            }
            etSearchName.setText("");
        }
        return false;
    }

    /**
     * 恢复窗口透明度
     */
    private void restoreAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activityContext);
    }

    /**
     * 显示保存长辈信息
     */
    private void showConfirmDialog() {
        // After a search with no matches the pick is cleared, so save ends here with a toast.
        if (selectedPersonName == null || selectedPersonName.length() == 0) {
            Toast.makeText(this, getString(R.string.select_content_is_none), Toast.LENGTH_SHORT).show();
            return;
        }
        String message;
        if ("father".equals(relationType)) {
            // For the father type a gender of "0" uses the mother wording; any other value, null
            // included, uses the father wording.
            message = "0".equals(gender) ?
                    String.format(getString(R.string.sure_setting_mother_as), selectedPersonName, personName) :
                    String.format(getString(R.string.sure_setting_father_as), selectedPersonName, personName);
        } else {
            message = String.format(getString(R.string.sure_setting_ancestors_as), selectedPersonName, personName);
        }
        TwoButtonTipPopupWindow window = new TwoButtonTipPopupWindow(activityContext, getString(R.string.warm_prompt), message, new String[]{});
        // Confirming runs `confirmSelection`; dismissing restores the window alpha.
        window.setOnDismissListener(SelectFatherActivity.this::restoreAlpha);
        window.setOnConfirmListener(this::confirmSelection);
    }

    /**
     * 保存选中长辈
     */
    private void confirmSelection() {
        // "father" calls appointFather, any other type calls appointAncestor. The outcome arrives
        // through the TreeCallback methods.
        if ("father".equals(relationType)) {
            presenter.appointFather(personCode, selectedPersonCode);
            showLoading();
        } else {
            presenter.appointAncestor(personCode, selectedPersonCode);
            showLoading();
        }
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        // Created lazily. `dismissLoading` drops the window, so a show after a dismiss builds a
        // new one.
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(activityContext);
        }
        loadingWindow.showIfAlive();
    }


    @Override
    public void onAncestorAppointed() {

        // The success message is shown for 500 ms, and the result is returned after the same delay
        // on the main thread. The loading window closes at once.
        DialogManager.getInstance().showLoadResult(activityContext, getString(R.string.save_success), "y", 500);
        new Handler().postDelayed(() -> SelectFatherActivity.this.returnFatherName(), 500);
        dismissLoading();
    }

    private void returnFatherName() {
        Bundle bundle = new Bundle();
        bundle.putString("fatherName", selectedPersonName);
        Intent intent = getIntent();
        intent.putExtra("fatherData", bundle);
        // The ancestor path returns result code 5 with the name only; the father path returns -1
        // and adds gender.
        setResult(5, intent);
        finish();
    }

    /**
     * Result RESULT_OK (-1) carries name and gender; it is reached from onFatherAppointed.
     */
    private void returnFatherNameAndGender() {
        Bundle bundle = new Bundle();
        bundle.putString("fatherName", selectedPersonName);
        bundle.putString("gender", gender);
        Intent intent = getIntent();
        intent.putExtra("fatherData", bundle);
        activityContext.setResult(-1, intent);
        activityContext.finish();
    }

    @Override
    public void onAncestorAppointFailed() {
        dismissLoading();
    }

    @Override
    public void onFatherAppointFailed() {
        dismissLoading();
    }

    @Override
    public void onFatherAppointed() {
        DialogManager.getInstance().showLoadResult(activityContext, getString(R.string.save_success), "y", 500);
        new Handler().postDelayed(() -> SelectFatherActivity.this.returnFatherNameAndGender(), 500);
        dismissLoading();
    }

    @Override
    public void onFatherSearchFailed() {
        dismissLoading();
        ToastHelper.getInstance().showDialog(activityContext, getString(R.string.search_the_member_is_none));
    }

    @Override
    public void onFathersFound(String result) {
        // Parses the presenter's JSON. A null parse or a code other than "200" leaves the list and
        // the pick unchanged.
        dismissLoading();

        SelectFatherInfo fatherInfo = JsonParser.fromJson(result, SelectFatherInfo.class);

        if (fatherInfo == null) {
            return;
        }
        if ("200".equals(fatherInfo.getCode())) {
            if (searchResults != null && searchResults.size() > 0) {
                searchResults.clear();
            }
            if (fatherInfo.getData() != null && fatherInfo.getData().size() > 0) {
                searchResults.addAll(fatherInfo.getData());
                // The first match is picked automatically, so save works without a tap; three
                // matches, for example, pick row 0 and its code, name and gender.
                adapter.setSelectedPosition(0);
                selectedPosition = 0;
                selectedPersonCode = searchResults.get(0).getClanPersonCode();
                selectedPersonName = searchResults.get(0).getPersonName();
                gender = searchResults.get(0).getGender();
            } else {
                // The earlier pick is no longer listed, so save must not offer it.
                selectedPosition = -1;
                selectedPersonCode = null;
                selectedPersonName = null;
                ToastHelper.getInstance().showDialog(activityContext, getString(R.string.search_the_member_is_none));
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_father);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the presenter once and closes any loading window still open.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }

    /**
     * 隐藏加载
     */
    private void dismissLoading() {
        // Does nothing when no window exists, which lets every success and failure callback call
        // it.
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            loadingWindow = null;
        }
    }

}
