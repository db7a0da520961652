/*
 * Lets the user pick a country or area dialling code and returns the chosen name and code through
 * setResult. initData parses ReferenceData.countryCodes, collects initials for the side index bar
 * and sorts both lists. The search box rebuilds displayList through filterAreaCodes, and clicks
 * and index jumps work on whatever displayList currently holds. The screen opens and closes with
 * ChatShareHelper's bottom enter and exit animations.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.view.MyContactNumberView;
import com.common.widght.SearchView;
import com.common.widght.TitleView;
import com.common.widght.ui.LetterTipView;
import com.login.adapter.SelectAreaCodeAdapter;
import com.login.model.AreaCodeBean;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.PinyinHelper;
import com.draneto.mycenter.utils.ReferenceData;

import app.base.compare.BiggerFirstComparator;
import app.base.compare.SmallerFirstComparator;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAreaCodeActivity extends BaseActivity {
    @BindView(R.id.area_lv)    ListView areaLv;
    @BindView(R.id.letterTip)    LetterTipView letterTipView;
    @BindView(R.id.city_location_bar)    MyContactNumberView indexBar;
    @BindView(R.id.searchView)    SearchView searchView;
    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * displayList is what the adapter shows, and click positions index into it; allAreaCodes keeps
     * every parsed entry for filtering.
     */
    private List<AreaCodeBean.AreaCodeInfo> displayList = null;
    private List<AreaCodeBean.AreaCodeInfo> allAreaCodes = null;
    private SelectAreaCodeAdapter areaAdapter = null;
    private PinyinHelper pinyinHelper = null;
    private BiggerFirstComparator comparator = null;
    private List<String> letters = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_code);
    }

    @Override
    public void finish() {
        // The exit animation pairs with the enter animation that launch plays.
        super.finish();
        ChatShareHelper.getInstance().animateBottomExit(this);
    }

    @Override
    protected void initData() {
        comparator = new BiggerFirstComparator();
        pinyinHelper = new PinyinHelper();
        SmallerFirstComparator areaComparator = new SmallerFirstComparator();
        // letters and pinyinHelper must exist before buildAreaCodes, which uses both.
        letters = new ArrayList<>();
        allAreaCodes = new ArrayList<>();
        allAreaCodes = buildAreaCodes(ReferenceData.countryCodes);
        // Same list object, so sorting displayList also sorts allAreaCodes.
        displayList = allAreaCodes;
        Collections.sort(letters, areaComparator);
        indexBar.setLetters(letters);
        Collections.sort(displayList, comparator);
        areaAdapter = new SelectAreaCodeAdapter(this, displayList);
        areaLv.setAdapter(areaAdapter);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText("选择国家和地区代号");
        searchView.setHint("搜索地区名称/区号");
        searchView.setHintTextColor(Color.GRAY);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });

        areaLv.setOnItemClickListener((parent, view, position, id) -> returnSelectedArea(parent, view, position, id));

        indexBar.setOnLetterChangeListener((position, str) -> scrollToLetter(position, str));

        searchView.setListener(s -> applySearch(s));
    }


    // 每条数据格式为 "x-地区名-区号"
    private List<AreaCodeBean.AreaCodeInfo> buildAreaCodes(String[] codes) {
        List<AreaCodeBean.AreaCodeInfo> areaCodes = new ArrayList<>();
        for (String code : codes) {
            AreaCodeBean.AreaCodeInfo areaCode = new AreaCodeBean.AreaCodeInfo();
            // The split needs at least three parts, or indexing throws. A name containing its own
            // dash shifts the parts: "x-Guinea-Bissau-245" gives name "Guinea" and value "Bissau".
            String[] subCodes = code.split("-");
            areaCode.setDictName(subCodes[1]);
            areaCode.setDictValue(subCodes[2]);
            // The index letter is the upper-cased first character of the name's pinyin. Anything
            // outside A–Z is stored as "#" on the entry, but letters records the initial as
            // computed.
            String pinyin = pinyinHelper.toPinyin(subCodes[1]).substring(0, 1).toUpperCase();
            if (pinyin.matches("[A-Z]")) {
                areaCode.setPinyin(pinyin.toUpperCase());
            } else {
                areaCode.setPinyin("#");
            }
            if (!letters.contains(pinyin))
                letters.add(pinyin);
            areaCodes.add(areaCode);
        }
        return areaCodes;
    }

    private void filterAreaCodes(String query) {
        List<AreaCodeBean.AreaCodeInfo> filterList = new ArrayList<>();
        // An empty query restores the full list. Otherwise a match is case-insensitive: the name
        // contains the query, the name's pinyin starts with it, or the code contains it. For
        // example, "86" also matches "886".
        if (TextUtils.isEmpty(query)) {
            filterList = allAreaCodes;
        } else {
            filterList.clear();
            for (AreaCodeBean.AreaCodeInfo areaCode : allAreaCodes) {
                String name = areaCode.getDictName();
                String areaNumber = areaCode.getDictValue();
                if ((name.toUpperCase().contains(query.toUpperCase()))
                        || pinyinHelper.toPinyin(name).toUpperCase().startsWith(query.toUpperCase())
                        || areaNumber.toUpperCase().contains(query.toUpperCase())) {
                    filterList.add(areaCode);
                }
            }
        }
        Collections.sort(filterList, comparator);
        areaAdapter.setAreaCodes(filterList);
        // Keeping displayList in step with the adapter makes later clicks and letter jumps hit the
        // rows shown.
        displayList = filterList;
    }

    private void returnSelectedArea(AdapterView<?> parent, View view, int position, long id) {
        Intent returnIntent = new Intent();
        // An out-of-range position still returns RESULT_OK, but with no areaName or areaCode
        // extras.
        if (displayList != null && position < displayList.size()) {
            AreaCodeBean.AreaCodeInfo locationInfo = displayList.get(position);
            returnIntent.putExtra("areaName", locationInfo.getDictName());
            returnIntent.putExtra("areaCode", locationInfo.getDictValue());
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void scrollToLetter(int position, String letter) {
        letterTipView.showLetter(letter);
        // Jumps to the first shown entry whose index letter equals the tapped one, ignoring case.
        // With no match the list stays put.
        for (int i = 0; i < displayList.size(); i++) {
            if (letter.compareToIgnoreCase(displayList.get(i).getPinyin()) == 0) {
                areaLv.setSelection(i);
                break;
            }
        }
    }

    private void applySearch(String query) {
        filterAreaCodes(query);
    }

    /**
     * Request code 1 identifies this result in the caller's onActivityResult; rapid repeat taps
     * are dropped.
     */
    public static void launch(Activity activity) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(activity, SelectAreaCodeActivity.class);
        activity.startActivityForResult(intent, 1);
        ChatShareHelper.getInstance().animateBottomEnter(activity);
    }
}
