/*
 * Shows a person's hobbies through InterestLookoverAdapter as a map from a string to a list of
 * strings, starting collapsed to the first entry, with more and close buttons to switch to all
 * entries. setInterest is the entry point. It reads the clan record through
 * ClanDataHelper.parseClanInfo twice, once for the hobby id list and once for the self-hobby
 * string, and passes both results to ClanDataHelper.buildHobbyMap to get the full map. The click
 * handler only swaps which of the two stored maps the adapter shows, so it depends on setInterest
 * having run. The verified flag controls whether the header opens SelectIdentificationWayActivity.
 */
package com.milario.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.adapter.InterestLookoverAdapter;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.domain.ClanInterestBeanInfo;
import com.milario.util.ClanDataHelper;
import com.alronor.app.alronor.R;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * descrption：查看人的爱好
 * <p>
 */

public class LookOverClanInterestView extends LinearLayout {

    private final Context context;
    @BindView(R.id.mcl_main_page_interest)
    MyContactListView mclInterest;
    @BindView(R.id.tv_look_over_clan_interest)
    TextView tvInterest;
    @BindView(R.id.tv_look_over_interest_more)
    TextView tvInterestMore;
    @BindView(R.id.tv_look_over_interest_close)
    TextView tvInterestClose;
    @BindView(R.id.cl_interest_experience)
    ConstraintLayout clInterestExperience;

    private final InterestLookoverAdapter adapter;
    /**
     * Maps each hobby dict id to true for the clan record; rebuilt on every setInterest call.
     */
    private Map<String, Boolean> selectedHobbies;
    /**
     * Free-text hobbies parsed from the record's self-hobby string.
     */
    private List<ClanInterestBeanInfo> interestList;
    private boolean verified;
    /**
     * LinkedHashMap keeps insertion order, so the single entry copied in setInterest is the one
     * shown when collapsed.
     */
    private Map<String, List<String>> displayedInterests = new LinkedHashMap<>();
    /**
     * Replaced on each setInterest call by whatever ClanDataHelper.buildHobbyMap returns.
     */
    private Map<String, List<String>> allInterests = new LinkedHashMap<>();

    public LookOverClanInterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_look_over_interest, this);
        ButterKnife.bind(this);
        selectedHobbies = new ArrayMap<>();
        interestList = new ArrayList<>();
        adapter = new InterestLookoverAdapter(context);
        mclInterest.setAdapter(adapter);
    }

    /**
     * Splits the self-hobby string on commas, then splits each part on dots: piece 0 becomes the
     * id and piece 1 the other content, and any later pieces are dropped. For "3.reading,5" this
     * gives ("3","reading") and ("5",""). A null record or an empty string gives an empty list.
     */
    private List<ClanInterestBeanInfo> parseSelfHobby(String clanId) {
        ClanInfoDataBeanInfo clanInfo = ClanDataHelper.parseClanInfo(clanId);
        List<ClanInterestBeanInfo> selfInterests = new ArrayList<>();
        if (clanInfo != null && clanInfo.getSelfHobby().length() > 0) {
            String strSelfMethod = clanInfo.getSelfHobby();
            String[] strings=strSelfMethod.split(",");
            for (String str : strings) {
                // The dot is escaped because split takes a regular expression, where a bare dot
                // matches any character.
                String[] itemList = str.split("\\.");
                String interestId = itemList.length > 0 ? itemList[0]:"";
                String otherContent = itemList.length > 1 ? itemList[1] : "";
                selfInterests.add(new ClanInterestBeanInfo(interestId, otherContent));
            }
        }
        return selfInterests;
    }

    /**
     * 构造兴趣爱好map
     */
    private Map<String, Boolean> buildHobbyMap(String clanId) {
        // Puts each dict id from the record's hobby list with the value true, so duplicate ids
        // collapse to one entry. Returns an empty map when the record is null or has no hobbies.
        Map<String, Boolean> hash = new ArrayMap<>();
        ClanInfoDataBeanInfo clanInfo = ClanDataHelper.parseClanInfo(clanId);
        if (clanInfo != null && clanInfo.getHobby().size() > 0) {
            List<ClanInterestBeanInfo> listInterests = clanInfo.getHobby();
            if (listInterests != null && listInterests.size() > 0) {
                int length = listInterests.size();
                for (int i = 0; i < length; i++) {
                    hash.put(listInterests.get(i).getDictId(), true);
                }
            }
        }
        return hash;
    }

    /**
     * 隐藏收起按钮
     */
    private void hideCloseButton() {
        tvInterestClose.setVisibility(View.GONE);
    }

    /**
     * 隐藏全部按钮
     */
    private void hideAllButtons() {
        tvInterestMore.setVisibility(View.GONE);
        tvInterestClose.setVisibility(View.GONE);
    }

    /**
     * 隐藏更多按钮
     */
    private void hideMoreButton() {
        tvInterestMore.setVisibility(View.GONE);
    }

    /**
     * 显示收起按钮
     */
    private void showCloseButton() {
        tvInterestClose.setVisibility(View.VISIBLE);
    }

    /**
     * 显示更多按钮
     */
    private void showMoreButton() {
        tvInterestMore.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is stored on every call. The prompt, with its first two characters colored,
     * replaces tvInterest only for a verified person viewed by an admin who is not that person.
     */
    public void updateVerificationStyle(boolean verified, boolean isMyself, boolean isAdmin) {
        this.verified = verified;
        if (verified && !isMyself && isAdmin) {
            int color = ContextCompat.getColor(context, R.color.color_back_Blue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            SpannableStringBuilder ssiSpan = new SpannableStringBuilder("认证后查看");
            ssiSpan.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvInterest.setText(ssiSpan);
        }
    }

    @OnClick({R.id.tv_look_over_clan_interest, R.id.tv_look_over_interest_more, R.id.tv_look_over_interest_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_over_clan_interest:
                if (verified) {
                    Intent intent = new Intent(context, SelectIdentificationWayActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_look_over_interest_close:
                // Close and more only swap which stored map the adapter shows; nothing is rebuilt,
                // so setInterest must already have filled both maps.
                adapter.setData(displayedInterests);
                adapter.notifyDataSetChanged();
                hideCloseButton();
                showMoreButton();
                break;
            case R.id.tv_look_over_interest_more:
                adapter.setData(allInterests);
                adapter.notifyDataSetChanged();
                hideMoreButton();
                showCloseButton();
                break;
        }
    }

    /**
     * 要不要隐藏
     */
    public void setHasExperience(String hasInterest) {
        // "1" shows the section; any other value, including null, hides it.
        if ("1".equals(hasInterest)) {
            clInterestExperience.setVisibility(VISIBLE);
        } else {
            clInterestExperience.setVisibility(GONE);
        }
    }

    public void setInterest(String clanId) {
        // Both parses read the same clanId record, and both results must exist before
        // ClanDataHelper.buildHobbyMap combines them.
        selectedHobbies = buildHobbyMap(clanId);
        //获取自定义的兴趣爱好
        interestList = parseSelfHobby(clanId);
        allInterests = ClanDataHelper.buildHobbyMap(selectedHobbies, interestList);
        // Collapsing is offered only when there are at least two entries.
        if (allInterests.size()>1) {
            displayedInterests.clear();
            // Copies only the first entry: the size check allows one put and skips every later
            // iteration. For example, entries A, B and C leave displayedInterests holding only A.
            for (Map.Entry<String,List<String>> entry:allInterests.entrySet()){
                if (displayedInterests.size()<1){
                    displayedInterests.put(entry.getKey(),entry.getValue());
                }
            }
            showMoreButton();
            hideCloseButton();
        }else{
            // With zero or one entry there is nothing to hide, so the displayed map becomes the
            // same object as allInterests and both buttons are hidden.
            displayedInterests=allInterests;
            hideAllButtons();
        }
        // The adapter is refreshed on both paths, so a repeated setInterest call replaces whatever
        // was shown.
        adapter.setData(displayedInterests);
        adapter.notifyDataSetChanged();
    }
}
