/*
 * Runs a name search screen that lets the user pick a person and hands the chosen person code back
 * to the caller through setResult with result code 4. Before any text is typed, a history panel
 * shows one row holding the saved search keywords, followed by a header and famous-person rows
 * delivered by FamousPersonPresenter. Typing switches to the results panel. A search action sends
 * the trimmed keyword to UserSearchPresenter, saves it to the JSON history in AppPrefs and shows a
 * loading popup, which the presenter callback closes. The resultsEnabled flag stops famous-person
 * rows from being added once the user edits text, taps a row or presses the done button.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.TreeNodeSearchAdapter;
import com.milario.adapter.TreeNodeSearchHistoryAdapter;
import com.milario.domain.FamousPersonList;
import com.milario.domain.UserBean;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.clan.presenter.FamousPersonPresenter;
import app.clan.presenter.UserSearchPresenter;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 族谱添加人物搜索 添加成员搜索
 */

public class TreeNodeSearchActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in initView through TreeNodeSearchActivity_ViewBinding; null
     * before that and after unbind.
     */
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.tv_search_done)
    TextView tvSearchDone;
    @BindView(R.id.rv_search_name)
    RecyclerView rvSearchName;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.tv_search_result_count)
    TextView tvSearchResultCount;

    @BindView(R.id.iv_search_clean)
    ImageView ivSearchClean;

    /**
     * Set in initView and used as the Context for popups, preferences, the keyboard helper and the
     * window-alpha helper.
     */
    private TreeNodeSearchActivity activity;

    /**
     * Rows of historyAdapter: an itemType 1 row carrying every history keyword, then an itemType 3
     * header and itemType 4 famous-person rows. onFamousItemClick indexes this list by adapter
     * position, so it must match what the adapter shows.
     */
    private List<FamousPersonList> resultList;
    // 搜索历史记录
    private List<String> historyList;

    // 搜索到的成员集合
    private List<UserBean> userList;

    // 是否是搜索状态
    private boolean searching = false;


    /**
     * Last trimmed keyword taken from the edit field by onSearchAction or onViewClicked.
     */
    private String searchKeyword;

    private TreeNodeSearchAdapter searchAdapter;

    private TreeNodeSearchHistoryAdapter historyAdapter;
    // 用户搜索
    private UserSearchPresenter searchPresenter;

    private LoadingPopWindow loadingPopWindow;

    // 从哪里跳转到当前页面
    private String fromType;

    private String orgId;

    private String clanBranchId;

    private String clanTreeCode;

    /**
     * Only page 1 is ever requested; it is sent to the presenter as the string "1".
     */
    private int pageNum = 1;

    // 是否还允许把名人数据加入列表
    private boolean resultsEnabled = true;

    // 是否需要开通族谱费用
    private boolean needOpenClanFee;

    // 是否已经交费
    private boolean paymentOpenClanFee = true;

    /**
     * Uses request code 4, and replies arrive with result code 4. The extra keys must match the
     * ones initData reads, including the capitalised "PaymentOpenClanFee".
     */
    public static void launch(Activity from, String orgId, String clanBranchId, String clanTreeCode, String fromType, boolean needOpenClanFee, boolean paymentOpenClanFee) {
        Intent intent = new Intent(from, TreeNodeSearchActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("clanBranchId", clanBranchId);
        intent.putExtra("clanTreeCode", clanTreeCode);
        intent.putExtra("needOpenClanFee", needOpenClanFee);
        intent.putExtra("PaymentOpenClanFee", paymentOpenClanFee);
        from.startActivityForResult(intent, 4);
    }

    /**
     * Same extras as launch, but started through the fragment so the fragment's onActivityResult
     * gets the reply.
     */
    public static void launchFromFragment(Activity activity, Fragment fragment, String orgId, String clanBranchId, String clanTreeCode, String fromType, boolean needOpenClanFee, boolean paymentOpenClanFee) {
        Intent intent = new Intent(activity, TreeNodeSearchActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("clanBranchId", clanBranchId);
        intent.putExtra("clanTreeCode", clanTreeCode);
        intent.putExtra("needOpenClanFee", needOpenClanFee);
        intent.putExtra("PaymentOpenClanFee", paymentOpenClanFee);
        fragment.startActivityForResult(intent, 4);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_and_clan_tree_node_search);
    }

    /**
     * Releases the user search presenter and drops the reference, then closes any loading popup
     * that is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.release();
            searchPresenter = null;
        }
        dismissLoading();
    }

    /**
     * Reads the launch extras, connects both lists to their adapters, starts the famous-person
     * load and then fills the history. It touches bound views, so ButterKnife.bind in initView
     * must already have run. Missing extras default needOpenClanFee to false and
     * paymentOpenClanFee to true, which turns the fee gate in handleUserClick off.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        fromType = intent.getStringExtra("fromType");
        clanBranchId = intent.getStringExtra("clanBranchId");
        clanTreeCode = intent.getStringExtra("clanTreeCode");
        userList = new ArrayList<>();

        needOpenClanFee = intent.getBooleanExtra("needOpenClanFee", false);
        paymentOpenClanFee = intent.getBooleanExtra("PaymentOpenClanFee", true);

        // searchAdapter keeps this userList instance, so search results are written into the same
        // list in place.
        searchAdapter = new TreeNodeSearchAdapter(R.layout.item_familytreelistzupu, userList, needOpenClanFee);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSearchName.setLayoutManager(linearLayoutManager);
        rvSearchName.setAdapter(searchAdapter);
        resultList = new LinkedList<>();
        historyList = new LinkedList<>();
        // The history adapter displays resultList, not historyList; historyList only holds
        // keywords for duplicate checks.
        historyAdapter = new TreeNodeSearchHistoryAdapter(this, resultList);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvSearchHistory.setLayoutManager(linearLayoutManager2);
        rvSearchHistory.setAdapter(historyAdapter);
        searchPresenter = new UserSearchPresenter(this, clanBranchId, clanTreeCode);
        famousPresenter = new FamousPersonPresenter(this);
        famousPresenter.loadFamousPersons(orgId, pageNum + "");

        // loadSearchHistory clears resultList when history exists, so it drops any famous rows
        // already appended to that list.
        loadSearchHistory();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activity = this;
    }

    @Override
    protected void setData() {

    }

    /**
     * Attaches listeners to the adapters and presenters built in initData, so it must run after
     * initData.
     */
    @Override
    protected void setListener() {
        etSearchName.setOnEditorActionListener((textView, i, keyEvent) -> onSearchAction(textView, i, keyEvent));
        searchAdapter.setOnItemClickListener((adapter1, view, position) -> onResultItemClick(adapter1, view, position));
        historyAdapter.setOnItemClickListener((adapter1, view, position) -> onFamousItemClick(adapter1, view, position));
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> onHistoryChildClick(adapter, view, position));
        addSearchWatcher();
        setupSearchCallback();
        famousPresenter.setListener(new FamousPersonPresenter.FamousPersonListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onData(List<FamousPersonList> famousList, String searchWord) {
                // Once resultsEnabled is false, a famous list that arrives late cannot add rows or
                // take over the visible panel.
                if (!resultsEnabled) {
                    return;
                }

                if (famousList != null && famousList.size() > 0) {
                    // Adds a type 3 header, then one type 4 row for each non-null person. For
                    // example, three people append four rows after the history row.
                    FamousPersonList item = new FamousPersonList();
                    item.itemType = 3;
                    resultList.add(item);

                    // 遍历集合把里面的人数据添加到新集合中
                    for (FamousPersonList model : famousList) {
                        if (model != null) {
                            model.itemType = 4;
                            resultList.add(model);
                        }
                    }
                    // Switches panels only while the history panel is hidden, bringing it back in
                    // place of the results list.
                    if (llSearchHistory.getVisibility() == View.GONE) {
                        llSearchHistory.setVisibility(View.VISIBLE);
                        rvSearchName.setVisibility(View.GONE);
                    }
                    historyAdapter.clearHistory();
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });

        historyAdapter.setOnHistoryTagClickListener(keyword -> onHistoryClick(keyword));
        ivSearchClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires mTextWatcher, which takes the empty branch and reloads
                // the history.
                etSearchName.setText("");
            }
        });
    }

    /**
     * Only afterTextChanged acts. It flips the done button between search and cancel and swaps the
     * panels. Text set in code, by the clean icon or by onHistoryClick, triggers it too.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            resultsEnabled = false;
            // Text made only of spaces still counts as non-empty here; onViewClicked trims it and
            // then asks for a name.
            if (etSearchName.getText().toString().length() > 0) {
                tvSearchDone.setText(getString(com.hyphenate.easeui.R.string.search));
                searching = true;
                llSearchHistory.setVisibility(View.GONE);
                rvSearchName.setVisibility(View.VISIBLE);
                ivSearchClean.setVisibility(View.VISIBLE);
            } else {
                tvSearchDone.setText(getString(com.hyphenate.easeui.R.string.cancel));
                searching = false;
                // Reloads history from preferences, which shows the history panel again when saved
                // keywords exist.
                loadSearchHistory();
                ivSearchClean.setVisibility(View.GONE);
            }
        }
    };

    private void addSearchWatcher() {
        etSearchName.addTextChangedListener(mTextWatcher);
    }

    /**
     * Every response, success or error, closes the loading popup that addSearchHistory opened.
     */
    private void setupSearchCallback() {
        searchPresenter.setListener(new UserSearchPresenter.UserSearchListener() {
            @Override
            public void onError() {
                dismissLoading();
            }

            @Override
            public void onData(List<UserBean> userList, String keyword) {
                dismissLoading();
                if (userList != null && userList.size() > 0) {
                    // Clears and refills in place so that the list held by searchAdapter shows the
                    // new rows.
                    if (TreeNodeSearchActivity.this.userList != null) {
                        TreeNodeSearchActivity.this.userList.clear();
                    } else {
                        TreeNodeSearchActivity.this.userList = new ArrayList<>();
                    }

                    TreeNodeSearchActivity.this.userList.addAll(userList);
                    searchAdapter.notifyDataSetChanged();
                    tvSearchResultCount.setVisibility(View.VISIBLE);
                    // The match count and keyword fill the search_result_total format; for
                    // example, 5 matches for "Li" pass "5" and "Li".
                    String countTip = String.format(getString(R.string.search_result_total), userList.size() + "", keyword);
                    tvSearchResultCount.setText(countTip);
                } else {
                    // When nothing matches, a one-button popup opens and the earlier results stay
                    // in the list. Dismissing the popup sets the window alpha back to 1.0.
                    new SingleButtonPopWindow(activity, getString(R.string.search_none), getString(R.string.sure))
                            .setOnDismissListener(() -> restoreBackground());
                }
            }
        });
    }

    /**
     * The popup is created lazily, and again after every dismissLoading, because dismissLoading
     * drops the reference.
     */
    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(activity);
        }
        loadingPopWindow.showIfAlive();
    }

    private void restoreBackground() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    /**
     * historyList is kept newest first, while the stored JSON is oldest first, so a reversed copy
     * is saved. For example, ["b","a"] plus "c" becomes ["c","b","a"] and is stored as
     * ["a","b","c"]. A duplicate keyword is neither moved nor saved, but the keyboard is still
     * hidden and the loading popup still shown.
     */
    private void addSearchHistory(String keyword) {
        if (!historyList.contains(keyword)) {
            historyList.add(0, keyword);
            List<String> savedList = new ArrayList<>(historyList);
            Collections.reverse(savedList);
            String historyJson = JsonParser.toJson(savedList);
            AppPrefs.setSearchHistory(activity, historyJson);
        }
        DisplayUtil.getInstance().hideKeyboard(activity);
        showLoading();
    }

    /**
     * Confirming clears the history. Dismissing resets the window alpha. The button-text array
     * passed in is empty.
     */
    private void showClearHistoryDialog() {
        DisplayUtil.getInstance().hideKeyboard(activity);
        TwoButtonTipPopupWindow twoButtonTipPopupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt), getString(R.string.are_you_sure_to_clean_the_history), new String[0]);
        twoButtonTipPopupWindow.setOnDismissListener(() -> dismissClearDialog());
        twoButtonTipPopupWindow.setOnConfirmListener(() -> clearSearchHistory());
    }

    private void dismissClearDialog() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    /**
     * Storing an empty string makes loadSearchHistory take its empty branch next time.
     */
    private void clearSearchHistory() {
        // 清空历史记录
        AppPrefs.setSearchHistory(activity.getApplicationContext(), "");
        if (resultList != null) {
            resultList.clear();
        }

        if (historyList != null) {
            historyList.clear();;
        }
        llSearchHistory.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the history row from preferences. For example, a stored ["a","b","c"] gives
     * historyList ["c","b","a"] and one type 1 row named "c,,b,,a", with ",," between keywords.
     */
    private void loadSearchHistory() {
        String historyJson = AppPrefs.getSearchHistory(activity);
        historyJson = TextFormatter.getInstance().format(historyJson);
        // With no stored history, a placeholder type 1 row with an empty name is appended without
        // clearing resultList first.
        if (historyJson.length() > 0) {

            try {
                JSONArray jsonArray = new JSONArray(historyJson);
                // A stored empty array hides the history panel and shows the result-count view.
                if (jsonArray.length() > 0) {
                    if (resultList != null) {
                        resultList.clear();
                    }

                    if (historyList != null) {
                        historyList.clear();
                    }

                    // 历史记录倒序拼接成一条数据
                    int maxLen = jsonArray.length();
                    StringBuilder historyStr = new StringBuilder();
                    FamousPersonList itemHistory = new FamousPersonList();
                    // Reads the array from the end so that the newest keyword comes first in both
                    // historyList and the joined string.
                    for (int i = 0; i < maxLen; i++) {
                        int itemIndex = maxLen - 1 - i;
                        String item = jsonArray.get(itemIndex).toString();
                        historyList.add(item);

                        if (historyStr.length() > 0) {
                            historyStr.append(",,");
                            historyStr.append(item);
                        } else {
                            historyStr.append(item);
                        }
                    }
                    itemHistory.personName = historyStr.toString();
                    itemHistory.itemType = 1;
                    resultList.add(itemHistory);
                    llSearchHistory.setVisibility(View.VISIBLE);
                    rvSearchHistory.setVisibility(View.VISIBLE);
                    rvSearchName.setVisibility(View.GONE);
                    tvSearchResultCount.setVisibility(View.GONE);
                    historyAdapter.notifyDataSetChanged();
                } else {
                    llSearchHistory.setVisibility(View.GONE);
                    tvSearchResultCount.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FamousPersonList itemHistory = new FamousPersonList();
            itemHistory.personName = "";
            itemHistory.itemType = 1;
            resultList.add(itemHistory);
        }
    }

    /**
     * Fires on the keyboard's search action or on an Enter key-down; Enter key-up events pass
     * through without searching. It returns true in every case, so the editor action is always
     * consumed.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean doit = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doit = true;
        }

        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            doit = true;
        }

        if (doit) {
            searchKeyword = etSearchName.getText().toString().trim();
            if (searchKeyword.length() > 0) {
                // Sends the query first; addSearchHistory then opens the loading popup that the
                // search callback closes.
                searchPresenter.loadUserSearch(searchKeyword, fromType);
                addSearchHistory(searchKeyword);
            } else {
                ToastHelper.getInstance().showDialog(activity, getString(R.string.please_input_name_of_search));
            }
        }
        return true;
    }

    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleUserClick(position);
    }

    private FamousPersonPresenter famousPresenter;

    /**
     * Only type 4 rows return a result. Taps on the history or header rows do nothing, yet they
     * still stop further famous rows from being added.
     */
    private void onFamousItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 设置结果后不让人物集合有任何操作
        resultsEnabled = false;
        FamousPersonList famousPersonList = resultList.get(position);
        if (famousPersonList != null && famousPersonList.itemType == 4) {
            Intent intent = new Intent();
            intent.putExtra("personCode", famousPersonList.getClanPersonCode());
            // Returns only personCode, with no codeFlag, unlike handleUserClick.
            setResult(4, intent);
            finish();
        }
    }

    /**
     * The fee popup appears only when a fee is needed, it has not been paid and the item is vague.
     * Otherwise a non-empty personCode is required. When nodeType is "0" and mateCode is non-null,
     * the mate code is returned instead. For example, nodeType "0", mateCode "M1" and personCode
     * "P1" return "M1". With a null or empty personCode the tap does nothing.
     */
    private void handleUserClick(int position) {
        UserBean item = userList.get(position);
        boolean paid = paymentOpenClanFee;
        if (needOpenClanFee && !paid && item.isVague()) {
            showOpenClanTreeDialog();
        } else if ((item.getPersonCode() != null) && (item.getPersonCode().length() > 0)) {
            Intent intent = new Intent();
            String personCode;
            String codeFlag;
            if ("0".equals(item.getNodeType()) && (item.getMateCode() != null)) {
                personCode = item.getMateCode();
            } else {
                personCode = item.getPersonCode();
            }
            codeFlag = item.getCodeFlag();
            intent.putExtra("personCode", personCode);
            intent.putExtra("codeFlag", codeFlag);
            setResult(4, intent);
            finish();
        }
    }

    private void onHistoryChildClick(BaseQuickAdapter adapter, View view, int position) {
        showClearHistoryDialog();
    }

    /**
     * setText fires mTextWatcher, which shows the results panel; the keyword is then searched and
     * recorded without trimming.
     */
    private void onHistoryClick(String nameHistory) {
        etSearchName.setText(nameHistory);
        searchPresenter.loadUserSearch(nameHistory, fromType);
        addSearchHistory(nameHistory);
        rvSearchHistory.setVisibility(View.GONE);
        rvSearchName.setVisibility(View.VISIBLE);
    }

    /**
     * searching is set by mTextWatcher, so the same button searches when the field has text and
     * cancels when it is empty.
     */
    @OnClick(R.id.tv_search_done)
    public void onViewClicked() {
        resultsEnabled = false;
        if (searching) {
            searchKeyword = etSearchName.getText().toString().trim();
            if (searchKeyword.length() == 0) {
                ToastHelper.getInstance().showDialog(activity, getString(R.string.please_input_name_of_search));
                return;
            }

            if (searching) {
                searchPresenter.loadUserSearch(searchKeyword, fromType);
                addSearchHistory(searchKeyword);
            }
        } else {
            // An empty field makes the button act as cancel and close the page without setting a
            // result.
            finish();
        }
    }

    // 显示开通族谱提示
    private void showOpenClanTreeDialog() {
        String[] btnTexts = new String[1];
        btnTexts[0] = getString(com.hyphenate.easeui.R.string.cancel, R.string.open_clan_tree_now);

        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt),
                getString(R.string.open_clan_tree_tip), btnTexts);
        popupWindow.setOnDismissListener(() -> dismissOpenClanTip());
        popupWindow.setOnConfirmListener(() -> goToPayment());
    }

    private void dismissOpenClanTip() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    // 去购买开通家族谱的服务
    private void goToPayment() {
        String addrCode = AppPrefs.getInstance().getPersonCode();
        String feeType = "06";
        PaymentAddPersonCostActivity.start(this, feeType, addrCode, orgId);
    }

}
