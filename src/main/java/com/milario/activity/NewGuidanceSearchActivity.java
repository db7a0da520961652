/*
 * Runs a help-question search screen with two lists that swap places: a history list and a
 * search-result list. setData reads the saved question history from AppPrefs into selectedHistory
 * and the history rows, and the presenter's guess callback then appends suggested questions after
 * them. A search from the keyboard or the button calls presenter.search, and the result callback
 * hides the history list and fills the result list. Tapping a result records the click, opens the
 * page and adds the question to selectedHistory, which onStop writes back to AppPrefs as JSON.
 * initView must run before initData, and initData before setData and setListener, because each
 * step uses views or objects the one before it created.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.NewGuidanceSearchAdapter;
import com.milario.domain.NewGuidanceGuessInfo;
import com.milario.domain.NewGuidanceSearchBean;
import com.milario.util.ClickGuard;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

import app.clan.presenter.GuidancePresenter;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGuidanceSearchActivity extends BaseActivity{

    @BindView(R.id.et_new_guidance_search)
    EditText etNewGuidanceSearch;
    @BindView(R.id.tv_new_guidance_search)
    TextView tvNewGuidanceSearch;
    @BindView(R.id.rv_new_guidance_search)
    RecyclerView rvNewGuidanceSearch;
    @BindView(R.id.rv_new_guidance_history)
    RecyclerView rvNewGuidanceHistory;
    @BindView(R.id.iv_clean)
    ImageView ivClean;

    private NewGuidanceSearchActivity activity;
    private GuidancePresenter presenter;
    /**
     * Rows shown in the history list, in order: the type 1 header, then the saved rows (type 5) or
     * one type 2 row, then any type 4 header and type 3 guessed rows that the guess callback
     * appends.
     */
    private List<NewGuidanceSearchBean> historyList;
    private NewGuidanceSearchAdapter historyAdapter;
    private List<NewGuidanceSearchBean> searchList;
    private NewGuidanceSearchAdapter searchAdapter;
    private NewGuidanceSearchBean headerBean;
    /**
     * Questions the user picked: loaded in setData, added to in onSearchItemClick, written out in
     * onStop and emptied by clearHistory.
     */
    private List<NewGuidanceSearchBean> selectedHistory;
    private LoadingPopWindow loadingPopWindow;
    /**
     * Set by the text watcher to whether the field holds any characters; it decides whether the
     * button searches or closes the screen.
     */
    private boolean hasSearchText = false;

    @Override
    protected void setData() {
        // historyList and historyAdapter must already exist from initData, or the add calls below
        // throw.
        selectedHistory = new ArrayList<>();
        String history = AppPrefs.getInstance().getSearchQuestionHistory();
        // clearHistory stores an empty string, and this length check reads that as no saved
        // history.
        if (null != history && history.length() > 0) {
            // 有历史搜索记录
            NewGuidanceGuessInfo info = JsonParser.fromJson(history, NewGuidanceGuessInfo.class);
            if (null != info) selectedHistory.addAll(info.getData());
        }
        headerBean = new NewGuidanceSearchBean();
        boolean hasHistory = selectedHistory != null && selectedHistory.size() > 0;
        headerBean.hasHistory = hasHistory;
        // Type 1 is the history header; it carries hasHistory so the adapter knows whether saved
        // rows follow.
        headerBean.itemType = 1;
        historyList.add(headerBean);
        if (hasHistory) {
            for (NewGuidanceSearchBean bean : selectedHistory) {
                bean.itemType = 5;
                historyList.add(bean);
            }
        } else {
            // With nothing saved, a type 2 row follows the header instead, and headerBean now
            // points at that row.
            NewGuidanceSearchBean newHeaderBean = new NewGuidanceSearchBean();
            headerBean = newHeaderBean;
            newHeaderBean.itemType = 2;
            historyList.add(newHeaderBean);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        activity = this;

        // 历史记录
        historyList = new ArrayList<>();
        // The adapter holds this same list object, so the later adds to historyList only need a
        // notifyDataSetChanged to show up.
        historyAdapter = new NewGuidanceSearchAdapter(historyList);
        rvNewGuidanceHistory.setLayoutManager(new LinearLayoutManager(this));
        rvNewGuidanceHistory.setAdapter(historyAdapter);

        // 搜索结果
        searchList = new ArrayList<>();
        searchAdapter = new NewGuidanceSearchAdapter(searchList);
        // Only the result list highlights, using the keywords passed in by the search callback.
        searchAdapter.setHighlightEnabled(true);
        rvNewGuidanceSearch.setLayoutManager(new LinearLayoutManager(this));
        rvNewGuidanceSearch.setAdapter(searchAdapter);

        presenter = new GuidancePresenter(this);
        // The guessed questions come back through the callback that setListener registers.
        presenter.loadGuess();
    }

    @Override
    protected void initView() {
        // Binds the annotated view fields; initData and setListener dereference them, so this must
        // run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        // 点击键盘搜索键
        etNewGuidanceSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean isSearch = actionId == EditorInfo.IME_ACTION_SEARCH;
            // A hardware Enter counts only on key down, so the key-up event of the same press does
            // not start a second search.
            boolean isEnter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (isSearch || isEnter) {
                String keyword = etNewGuidanceSearch.getText().toString().trim();
                if (keyword.length() > 0) {
                    showLoading();
                    presenter.search(keyword);
                } else {
                    ToastHelper.getInstance().showDialog(
                            activity, getString(R.string.please_input_question_of_search));
                }
            }
            // Returns true for every editor action, so the action is consumed even when it is not
            // a search.
            return true;
        });

        etNewGuidanceSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" switches the button to the search label, shows the clear
                // icon and sets hasSearchText; deleting it switches everything back.
                if (s != null && s.length() > 0) {
                    tvNewGuidanceSearch.setText(getString(com.hyphenate.easeui.R.string.search));
                    ivClean.setVisibility(View.VISIBLE);
                    hasSearchText = true;
                } else {
                    tvNewGuidanceSearch.setText(getString(com.hyphenate.easeui.R.string.cancel));
                    ivClean.setVisibility(View.GONE);
                    hasSearchText = false;
                }
            }
        });

        // A tap on any child view of a history row opens the clear-history prompt.
        historyAdapter.setOnItemChildClickListener(this::onHistoryChildClick);

        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);

        // 搜索按钮
        tvNewGuidanceSearch.setOnClickListener(this::onSearchButtonClick);

        presenter.setGuessCallback(new GuidancePresenter.GuessCallback() {
           @Override public void onGuessResult(List<NewGuidanceSearchBean> list) {
               // A null or empty guess list changes nothing; otherwise a type 4 header and type 3
               // rows are appended below the history rows.
               if (null != list && list.size() > 0) {
                   headerBean = new NewGuidanceSearchBean();
                   headerBean.itemType = 4;
                   historyList.add(headerBean);
                   for (NewGuidanceSearchBean bean : list) {
                       bean.itemType = 3;
                       historyList.add(bean);
                   }
                   historyAdapter.contentRank = 0;
                   historyAdapter.notifyDataSetChanged();
               }
           }
           @Override public void onFailure() {}
        });

        presenter.setSearchCallback(new GuidancePresenter.GuidanceSearchCallback() {
                    @Override public void onSearchResult(List<NewGuidanceSearchBean> list, List<String> keywords) {
                        dismissLoading();
                        rvNewGuidanceHistory.setVisibility(View.GONE);
                        // The lists swap even when nothing is found, so an empty search still
                        // hides the history list.
                        rvNewGuidanceSearch.setVisibility(View.VISIBLE);
                        // An empty result leaves the previous rows in searchList untouched and
                        // only shows a notice.
                        if (null != list && list.size() > 0) {
                            searchList.clear();
                            for (NewGuidanceSearchBean bean : list) {
                                bean.itemType = 3;
                                searchList.add(bean);
                            }
                            //关键字入参
                            searchAdapter.setKeywords(keywords);
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.getInstance().showInfo(getString(R.string.search_content_is_null));
                        }
                    }
                    @Override public void onFailure() {
                        dismissLoading();
                    }
                });

        searchAdapter.setOnItemClickListener(this::onSearchItemClick);

        ivClean.setOnClickListener(this::onCleanClick);
    }

    private void onHistoryChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickGuard.isFastClick(rvNewGuidanceHistory)) {
            // 清除历史
            showClearHistoryDialog();
        }
    }

    // 清除记录对话框
    private void showClearHistoryDialog() {
        // Hides the soft keyboard before the prompt is built.
        DisplayUtil.getInstance().hideKeyboard(activity);
        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(
                activity, getString(R.string.warm_prompt), getString(R.string.are_you_sure_to_clean_the_history));
        // Dismissal sets the window alpha back to 1.0.
        popupWindow.setOnDismissListener(() -> {
            onClearDialogDismissed();
        });
        popupWindow.setOnConfirmListener(() -> {
            clearHistory();
        });
    }

    /**
     * 清除历史只是清除历史的数据
     * 但是热门问题不能删
     * */
    private void clearHistory() {
        // Only the stored copy is emptied here; the rows on screen are removed below.
        AppPrefs.getInstance().setSearchQuestionHistory("");
        if (selectedHistory != null && selectedHistory.size()>0){//只清空历史的选择的。
            for (NewGuidanceSearchBean bean : selectedHistory) {
                if (historyList != null){
                    // Removes each picked question from the list by equals, so guessed rows (type
                    // 3) stay on screen.
                    historyList.remove(bean);
                }
            }
            selectedHistory.clear();//清空用户选择记录的内容
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void onClearDialogDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickGuard.isFastClick(rvNewGuidanceHistory)) {
            // historyList is the list the adapter displays, so the adapter position indexes it
            // directly.
            NewGuidanceSearchBean bean = historyList.get(position);
            if (null != bean) {
                // Only saved rows (5) and guessed rows (3) open a page; taps on the header rows
                // (1, 2, 4) do nothing.
                switch (bean.itemType) {
                    // 历史数据
                    case 5:
                    // 热门问题
                    case 3:
                        // Records the click with the presenter, then opens the question's title,
                        // url and content in the web view screen.
                        presenter.recordFaqClick(bean.getFaqId());
                        PublicWebViewWithTitleActivity.launch(this, bean.getTitle(), bean.getUrl(), bean.getContent(), true);
                        break;
                }
            }
        }
    }

    private void onSearchButtonClick(View view){
        if (!ClickGuard.isFastClick(tvNewGuidanceSearch)) {
            // hasSearchText counts raw characters, so "  " selects the search branch, trims to an
            // empty keyword and shows the prompt instead.
            if (hasSearchText) {
                String keyword = etNewGuidanceSearch.getText().toString().trim();
                if (keyword.length() > 0) {
                    showLoading();
                    presenter.search(keyword);
                } else {
                    ToastHelper.getInstance().showDialog(
                            activity, getString(R.string.please_input_question_of_search));
                }
            } else {
                // An empty field means the button reads cancel, so it closes the screen.
                finish();
            }
        }
    }

    // 搜索结果转跳
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickGuard.isFastClick(rvNewGuidanceSearch)) {
            NewGuidanceSearchBean bean = searchList.get(position);
            presenter.recordFaqClick(bean.getFaqId());
            PublicWebViewWithTitleActivity.launch(this, bean.getTitle(), bean.getUrl(), bean.getContent(), true);
            // Only the in-memory history changes; the history list is not redrawn, and onStop
            // persists the change.
            if (selectedHistory != null) {//因为没有从历史刷新数据，所以要是在本地数据改变。
                boolean isExitHistory = false;
                for (NewGuidanceSearchBean tBean:selectedHistory) {
                    // Matches by faqId, so opening the same question twice keeps one history
                    // entry.
                    if (tBean != null && bean.getFaqId().equals(tBean.getFaqId())){//找到相同的历史
                        isExitHistory = true;
                    }
                }
                if (!isExitHistory){
                    //没有找到相同的历史，所以添加一条选择的历史
                    selectedHistory.add(bean);
                }
            }
        }
    }

    private void onCleanClick(View view) {
        // Clearing the text fires the watcher, which hides this icon and resets the button to
        // cancel.
        etNewGuidanceSearch.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guidance_search);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewGuidanceSearchActivity.class);
        activity.startActivity(intent);
    }

    private void showLoading() {
        if (null == loadingPopWindow) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        // showIfAlive is called whether or not the window is already showing.
        loadingPopWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            // Dropping the reference makes the next showLoading build a new window.
            loadingPopWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released and cleared before the loading window goes, so no callback
            // reaches it afterwards.
            presenter.release();
            presenter = null;
        }
        dismissLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing is written when the list is empty, so an empty string stored by clearHistory
        // stays in place.
        if (selectedHistory != null && selectedHistory.size()>0){
            // Builds {"data":[{faqId,title,url},...]}, the shape setData reads back through
            // NewGuidanceGuessInfo.
            JSONObject jsonObject = new JSONObject(); // {"data": [],}
            JSONArray jsonArray = new JSONArray();   // []
            try {
                for (NewGuidanceSearchBean bean : selectedHistory) {
                    if (bean != null) {
                        JSONObject obj = new JSONObject();
                        // Only faqId, title and url are saved; rows restored in setData carry no
                        // content from here.
                        obj.put("faqId", bean.getFaqId());
                        obj.put("title", bean.getTitle());
                        obj.put("url", bean.getUrl());
                        jsonArray.put(obj);
                    }
                }
                jsonObject.put("data", jsonArray);
            } catch (JSONException e) {
                // If a put fails, the object built so far is still saved below.
                e.printStackTrace();
            }
            AppPrefs.getInstance().setSearchQuestionHistory(jsonObject.toString());
        }
    }
}
