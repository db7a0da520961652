/*
 * Lets the user search a list of persons passed in by the caller and returns the chosen person's
 * clan code to that caller. start() puts the list into the intent under "list" and launches this
 * screen for a result. initData reads the list back into allPersons and binds an initially empty
 * searchResults list to the adapter. Pressing the search view's action filters allPersons with
 * filterPersons, refills searchResults in place and refreshes the adapter. Tapping a row finishes
 * with RESULT_OK and puts the code under "searchPersonCode".
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.milario.domain.PaymentListBean;
import com.valtato.adapter.CollectSearchAdapter;
import com.common.widght.SearchView1;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.PinyinHelper;

import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类用于:搜索筛选人员
 */

public class CollectSearchActivity extends BaseActivity {
    private CollectSearchAdapter adapter = null;
    /**
     * Rows currently shown. This same list object is given to the adapter, so it is only cleared
     * and refilled, never replaced.
     */
    private List<PaymentListBean.DataBean> searchResults = null;
    /**
     * Full candidate list from the launching intent. It is only read here, never changed.
     */
    private List<PaymentListBean.DataBean> allPersons = null;
    private String selectedPersonCode = null;
    @BindView(R.id.searchView)
    SearchView1 searchView;//搜索View
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * Created lazily by the first search and dropped in onDestroy.
     */
    private PinyinHelper pinyinHelper = null;

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
        // Uses adapter, which initData creates, so this registration needs initData to have run
        // first.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        searchView.setListener(new SearchView1.SearchActionListener() {
            @Override
            public void onQueryChanged(String str) {

            }

            // setData sets the cancel button's text to the search label, so this callback acts as
            // the search button.
            @Override
            public void onCancel() {
                // An empty query only shows a warning and leaves the current results on screen.
                if (TextUtils.isEmpty(searchView.getContent())) {
                    ToastHelper.getInstance().showWarning("请输入搜索人员");
                } else {
                    List<PaymentListBean.DataBean> filterResult = filterPersons(searchView.getContent(), allPersons);
                    searchResults.clear();
                    searchResults.addAll(filterResult);
                    adapter.notifyDataSetChanged();
                    // When nothing matches, the list has already been emptied, and the warning
                    // explains the blank screen.
                    if (searchResults.size() == 0) {
                        ToastHelper.getInstance().showWarning("没有搜索到匹配的人员");
                    }
                }
            }
        });
    }

    /**
     * position indexes searchResults, the list the adapter displays, so the code comes from the
     * tapped row.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        //当点击人员时，返回人员ID
        this.selectedPersonCode = searchResults.get(position).getClanPersonCode();

        Intent intent = new Intent();
        intent.putExtra("searchPersonCode", selectedPersonCode);
        // The caller gets the code in onActivityResult under request code 102, which start() sets.
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collect_activity_search);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pinyinHelper != null) {
            pinyinHelper = null;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(com.hyphenate.easeui.R.string.search));
        searchView.setCancelText(getString(com.hyphenate.easeui.R.string.search));
    }

    /*
    搜索过滤规则：
        1、如果搜索的字符串在名字中出现
        2、如果搜索的字符串是名字中每一个字拼音的简拼，也算符合规则
     */
    public List<PaymentListBean.DataBean> filterPersons(String searchString, List<PaymentListBean.DataBean> list) {
        // A person matches when the upper-cased name contains the upper-cased query, so "ab"
        // matches a name containing "AB". A person also matches when the initials from
        // PinyinHelper.getInitials begin with the query exactly as typed, with no case folding. An
        // empty query returns an empty list. The list and every name must be non-null.
        if (pinyinHelper == null) {
            pinyinHelper = new PinyinHelper();
        }

        List<PaymentListBean.DataBean> filteredList = new ArrayList<>();
        if (!TextUtils.isEmpty(searchString)) {
            for (int i = 0; i < list.size(); i++) {
                PaymentListBean.DataBean person = list.get(i);
                String fullName = person.getPersonName();
                if (fullName.toUpperCase().contains(searchString.toUpperCase()) ||
                        pinyinHelper.getInitials(fullName).startsWith(searchString)) {
                    filteredList.add(person);
                }
            }
        }
        return filteredList;
    }

    @Override
    protected void initData() {
        // The cast assumes the "list" extra holds the ArrayList that start() put there.
        allPersons = (List<PaymentListBean.DataBean>) getIntent().getSerializableExtra("list");
        this.searchResults = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollectSearchAdapter(R.layout.item_payment_add_person_cost, searchResults);
        recyclerView.setAdapter(adapter);
    }

    public static void start(Activity activity, ArrayList<PaymentListBean.DataBean> list) {
        Intent intent = new Intent(activity, CollectSearchActivity.class);
        intent.putExtra("list", list);
        // Request code 102 identifies this search in the caller's onActivityResult.
        activity.startActivityForResult(intent, 102);
    }
}
