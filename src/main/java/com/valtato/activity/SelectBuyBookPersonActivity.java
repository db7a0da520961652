/*
 * Lets the user set, per person, how many books to buy, and returns the chosen entries and their
 * combined fee to the caller. initData reads the charge info and any earlier selection from the
 * intent, then loadPersons asks CollectPresenter for the people. Each row gets an AddBookInfo,
 * either a fresh zero entry or the matching earlier one. Tapping a row opens
 * SelectBuyBookCountActivity; its result replaces that row's entry and updateTotalFee rebuilds the
 * selection and total. The search box narrows only the visible list, while totals always come from
 * the full list. The submit button returns the non-empty entries.
 */
package com.valtato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.valtato.adapter.SelectBuyBookPersonAdapter;
import com.valtato.bean.AddBookInfo;
import com.valtato.bean.BuyBookPersonBean;
import com.valtato.bean.ChargeBean;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.PinyinHelper;

import app.presenter.CollectPresenter;
import app.callback2.BuyBookPersonCallback;
import app.capture.ViewCapture;
import app.chat.ChatShareHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectBuyBookPersonActivity extends BaseActivity implements SelectBuyBookPersonAdapter.PersonSelectListener {

    /**
     * The four view fields are filled by the generated binding when ButterKnife.bind runs in
     * initView, so they are null before that.
     */
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pay_total)
    TextView payTotal;
    @BindView(R.id.searchView)
    SearchView searchView;

    private LoadingPopWindow loadingPopWindow = null;
    private SelectBuyBookPersonAdapter adapter = null;
    /**
     * Visible rows backing the adapter; it is cleared and refilled by search. It holds the same
     * PersonInfo objects as allPersonList, so editing a row here also edits it there.
     */
    private List<BuyBookPersonBean.PersonInfo> personList = null;
    /**
     * Every person loaded from the presenter; it does not change with search and is the source for
     * filtering and totals.
     */
    private List<BuyBookPersonBean.PersonInfo> allPersonList = null;
    private ChargeBean.ChargeInfo chargeInfo = null;
    private CollectPresenter presenter = null;
    /**
     * Sum of the entries' totalAmount strings, recomputed from scratch by updateTotalFee and again
     * on submit.
     */
    private double totalFee = 0;
    /**
     * initData replaces this with the caller's list, and updateTotalFee rebuilds it from all
     * loaded rows.
     */
    private ArrayList<AddBookInfo> selectBookList = new ArrayList<>();

    /**
     * Gates the loading popup in onWindowFocusChanged: initData sets it false after starting the
     * request, and dismissLoading sets it back to true once the request ends.
     */
    private boolean isFirst = true;
    /**
     * Index into personList, not allPersonList, of the row last opened; onActivityResult uses it
     * to write the result back.
     */
    private int selectPosition = -1;


    /**
     * Created lazily on the first call to filterPersons.
     */
    private PinyinHelper pinyinUtil = null;

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after the activity is marked finishing, so it runs
        // on every path that closes this screen.
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @OnClick({R.id.pay_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_commit:
                // 购谱数量为0的过滤掉
                totalFee = 0;
                // Stepping i back after a removal keeps the element that slides into slot i from
                // being skipped. For example, with counts [0, 0, 2], both empty entries go and
                // only the third is summed. A totalAmount that is not a number makes
                // Double.valueOf throw.
                for (int i = 0; i < selectBookList.size(); i++) {
                    if (selectBookList.get(i).getClanBookList().size() == 0) {
                        selectBookList.remove(i);
                        i--;
                    } else {
                        totalFee += Double.valueOf(selectBookList.get(i).getTotalAmount());
                    }
                }
                Intent data = new Intent();
                // The same list object is returned, so the caller receives the filtered selection.
                data.putExtra("clanBookFeePersonList", selectBookList);
                data.putExtra("totalBookFee", totalFee);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_activity_select_buy_book_person);
        // Clearing the window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText("购谱数量");
    }

    @Override
    protected void initData() {
        presenter = new CollectPresenter(this);
        // Without chargeInfo, loadPersons sends no request and onPersonSelected does nothing.
        chargeInfo = (ChargeBean.ChargeInfo) getIntent().getSerializableExtra("chargeInfo");

        // The caller's earlier selection; loadPersons matches it to the loaded people by
        // clanPersonCode.
        selectBookList = (ArrayList<AddBookInfo>) getIntent().getSerializableExtra("selectBookList");
        String payTotalFee = getIntent().getStringExtra("dAllBugBookFee");
        personList = new ArrayList<>();
        allPersonList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // The adapter keeps personList itself, so search and load change its contents in place and
        // then notify, rather than replacing the list.
        adapter = new SelectBuyBookPersonAdapter(R.layout.collect_item_buy_book_person, personList);
        adapter.setListener(this);
        rv.setAdapter(adapter);
        loadPersons();
        isFirst = false;
        // The caller's total string is shown unformatted until updateTotalFee first recalculates
        // it.
        payTotal.setText("合计:¥" + payTotalFee);
    }

    private void loadPersons() {
        if (chargeInfo == null) {
            dismissLoading();
            return;
        }
        presenter.setBuyBookCallback(new BuyBookPersonCallback() {
            @Override
            public void onLoaded(List<BuyBookPersonBean.PersonInfo> personInfoList) {
                dismissLoading();
                if (personInfoList == null) {
                    return;
                }
                // Both lists get the same PersonInfo references, which is what lets edits made
                // through a filtered row reach the full list.
                allPersonList.addAll(personInfoList);
                personList.addAll(personInfoList);
                // 给数据重新设值
                for (int i = 0; i < personList.size(); i++) {
                    BuyBookPersonBean.PersonInfo personInfo = personList.get(i);
                    AddBookInfo temp = new AddBookInfo();
                    temp.setClanBookList(new ArrayList<>());
                    temp.setClanPersonCode(personInfo.getClanPersonCode());
                    temp.setPersonName(personInfo.getPersonName());
                    temp.setCount("0");
                    temp.setTotalAmount("0");
                    personInfo.setAddBookInfo(temp);
                }
                // Earlier choices then overwrite the empty entries for the same person code. If
                // two earlier entries share a code, the later one wins.
                for (AddBookInfo addBookInfo : selectBookList) {
                    for (BuyBookPersonBean.PersonInfo personInfo : personList) {
                        if (addBookInfo.getClanPersonCode().equals(personInfo.getClanPersonCode())) {
                            personInfo.setAddBookInfo(addBookInfo);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });
        // The request is asynchronous; its result arrives in the callback set just above, which
        // must be registered first.
        presenter.requestPersonInfo(chargeInfo.getClanPersonCode(), chargeInfo.getCollectOrgId());
    }

    private void dismissLoading() {
        // Setting this back to true stops later focus changes from reopening the popup. Nulling
        // the reference makes showLoading build a new window next time.
        isFirst = true;
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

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
        // The lambda forwards each change of the search text to onSearchChanged.
        searchView.setListener(key -> onSearchChanged(key));
    }

    private void onSearchChanged(String key) {
        // search the full list so that shortening the keyword brings matches back
        List<BuyBookPersonBean.PersonInfo> tempList = filterPersons(searchView.getContent(), allPersonList, allPersonList);
        personList.clear();
        personList.addAll(tempList);
        adapter.notifyDataSetChanged();
        // updateTotalFee rebuilds selectBookList from allPersonList, so people hidden by the search
        // stay in the selection and the total.
        updateTotalFee();
    }

    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    @Override
    public void onPersonSelected(int position) {
        if (chargeInfo == null) {
            return;
        }
        selectPosition = position;
        // The position comes from the visible list, so it refers to the row as currently filtered.
        SelectBuyBookCountActivity.start(this, chargeInfo, personList.get(position).getAddBookInfo().getClanBookList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only results with request code 105 and a data intent are applied; other results are
        // ignored.
        if (requestCode == 105 && data != null) {
            ArrayList temp = (ArrayList) data.getSerializableExtra("clanBookList");
            String personTotalBookCount = data.getStringExtra("personTotalBookCount");
            String personTotalBookFee = data.getStringExtra("personTotalBookFee");
            if (temp == null) {
                return;
            }
            if (selectPosition == -1) {
                return;
            }
            BuyBookPersonBean.PersonInfo personInfo = personList.get(selectPosition);
            // A new entry replaces the row's old one rather than editing it. The total is
            // recalculated before the row is redrawn.
            AddBookInfo addBookInfo = new AddBookInfo();
            addBookInfo.setClanBookList(temp);
            addBookInfo.setClanPersonCode(personInfo.getClanPersonCode());
            addBookInfo.setPersonName(personInfo.getPersonName());
            addBookInfo.setCount(personTotalBookCount);
            addBookInfo.setTotalAmount(personTotalBookFee);
            personList.get(selectPosition).setAddBookInfo(addBookInfo);
            updateTotalFee();
            adapter.notifyItemChanged(selectPosition);
        }
    }

    /**
     * An empty key returns a copy of allPersonList. Otherwise it keeps people from the third
     * argument whose name contains the key ignoring case, or whose pinyin starts with the key as
     * typed. For example, key "ab" matches the name "xAbc" through the upper-cased comparison.
     */
    public List<BuyBookPersonBean.PersonInfo> filterPersons(String chineseName, List<BuyBookPersonBean.PersonInfo> allPersonList, List<BuyBookPersonBean.PersonInfo> personList) {
        if (pinyinUtil == null) {
            pinyinUtil = new PinyinHelper();
        }
        List<BuyBookPersonBean.PersonInfo> temp = new ArrayList<>();
        if (TextUtils.isEmpty(chineseName)) {
            temp.addAll(allPersonList);
        } else {
            temp.clear();
            for (BuyBookPersonBean.PersonInfo person : personList) {
                String queryName = person.getPersonName();
                if (queryName.toUpperCase().contains(chineseName.toUpperCase()) || pinyinUtil.toPinyin(queryName).startsWith(chineseName)) {
                    temp.add(person);
                }
            }
        }
        return temp;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is shown only while a request started in initData is still pending, that is,
        // when isFirst has not yet been reset by dismissLoading.
        if (hasFocus && !isFirst) {
            showLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is closed and the presenter released and dropped, so nothing from them stays
        // tied to the destroyed activity.
        dismissLoading();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    /**
     * Every loaded row has an AddBookInfo, including zero-count ones, so all loaded rows are
     * collected. Entries with no books are dropped only on submit. Example: amounts "0", "12.5"
     * and "30" give a total of 42.5.
     */
    public void updateTotalFee() {
        totalFee = 0;
        // Clearing and refilling keeps the same list object that onViewClicked later returns.
        selectBookList.clear();
        for (BuyBookPersonBean.PersonInfo personInfo : allPersonList) {
            if (personInfo.getAddBookInfo() != null) {
                selectBookList.add(personInfo.getAddBookInfo());
            }
        }
        for (AddBookInfo addBookInfo : this.selectBookList) {
            totalFee += Double.valueOf(addBookInfo.getTotalAmount());
        }
        // The formatted total replaces the caller's text set in initData.
        payTotal.setText("合计: ¥" + ViewCapture.getInstance().formatDouble(totalFee));
    }
}
