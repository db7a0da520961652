/*
 * Statistics panel showing a rank, a total amount, and two amount and count pairs, filled with
 * either all-time figures by setDataAll or today's figures by setDataToday. Both setters write the
 * same views, including colours, so whichever ran last decides what is shown. Taps on the
 * background and rank areas go to a StatisticsClickListener, and setBackgrounds restyles those
 * same two areas.
 */
package com.valtato.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtato.bean.AllStatisticsBean;
import com.alronor.app.alronor.R;

public class StatisticsView extends LinearLayout {
    @BindView(R.id.ranking)
    TextView ranking;
    @BindView(R.id.all_money)
    MoneyTextView allMoney;
    @BindView(R.id.add_fee)
    MoneyTextView addFee;
    @BindView(R.id.add_fee_count)
    MoneyTextView addFeeCount;
    @BindView(R.id.bug_money)
    MoneyTextView bugBookFee;
    @BindView(R.id.bug_count)
    MoneyTextView bugCount;
    @BindView(R.id.rel_bg)
    RelativeLayout relbg;
    @BindView(R.id.rel_rank)
    RelativeLayout relRank;
    private StatisticsClickListener listener = null;

    public StatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_statistics, this);
        ButterKnife.bind(this);

    }

    public void setListener(StatisticsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both ids go straight to setBackgroundResource, where an id of 0 removes the background.
     */
    public void setBackgrounds(int bgId, int rankId) {
        relbg.setBackgroundResource(bgId);
        relRank.setBackgroundResource(rankId);
    }

    /**
     * One handler serves both areas and chooses the callback by the clicked view's id. With no
     * listener set, a tap does nothing.
     */
    @OnClick({R.id.rel_bg, R.id.rel_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_bg:
                if (listener != null) {
                    listener.onBgClick();
                }
                break;
            case R.id.rel_rank:
                if (listener != null) {
                    listener.onRankClick();
                }
                break;
        }
    }

    public void setDataAll(AllStatisticsBean.AllStatisticsInfo infoAll) {
        // A null info leaves every view showing its previous values.
        if (infoAll == null) {
            return;
        }
        // Converting to a string makes sure a numeric rank is shown as text, not used by setText
        // as a string resource id.
        ranking.setText(String.valueOf(infoAll.getTotalRank()));
        allMoney.setMoney(infoAll.getTotalFee());
        // Colours are passed as resource ids. The total uses colorWhite for both settings, the
        // amounts use color_back_Black, and the counts use text_gray.
        allMoney.setNumberPreColor(R.color.colorWhite);
        allMoney.setNumberEndColor(R.color.colorWhite);
        addFee.setMoney(infoAll.getTotalAddPersonFee());
        addFee.setNumberPreColor(R.color.color_back_Black);
        addFee.setNumberEndColor(R.color.color_back_Black);
        bugBookFee.setMoney(infoAll.getTotalAddBookFee());
        bugBookFee.setNumberPreColor(R.color.color_back_Black);
        bugBookFee.setNumberEndColor(R.color.color_back_Black);
        // Counts go through setNumbers with a suffix: "人" for the person count and an empty string
        // for the book count.
        addFeeCount.setNumbers(infoAll.getTotalPersonCount(), "人");
        addFeeCount.setNumberPreColor(R.color.text_gray);
        addFeeCount.setNumberEndColor(R.color.text_gray);
        bugCount.setNumbers(infoAll.getTotalBookCount(), "");
        bugCount.setNumberPreColor(R.color.text_gray);
        bugCount.setNumberEndColor(R.color.text_gray);
    }

    public void setDataToday(AllStatisticsBean.AllStatisticsInfo infoAll) {
        if (infoAll == null) {
            return;
        }
        // Mirrors setDataAll view for view but reads the today getters. Any view added to one
        // method needs the same line in the other, or switching periods leaves stale values.
        ranking.setText(String.valueOf(infoAll.getTodayRank()));
        allMoney.setMoney(infoAll.getTodayTotalFee());
        allMoney.setNumberPreColor(R.color.colorWhite);
        allMoney.setNumberEndColor(R.color.colorWhite);
        addFee.setMoney(infoAll.getTodayAddPersonFee());
        addFee.setNumberPreColor(R.color.color_back_Black);
        addFee.setNumberEndColor(R.color.color_back_Black);
        bugBookFee.setMoney(infoAll.getTodayAddBookFee());
        bugBookFee.setNumberPreColor(R.color.color_back_Black);
        bugBookFee.setNumberEndColor(R.color.color_back_Black);
        addFeeCount.setNumbers(infoAll.getTodayPersonCount(), "人");
        addFeeCount.setNumberPreColor(R.color.text_gray);
        addFeeCount.setNumberEndColor(R.color.text_gray);
        bugCount.setNumbers(infoAll.getTodayBookCount(), "");
        bugCount.setNumberPreColor(R.color.text_gray);
        bugCount.setNumberEndColor(R.color.text_gray);
    }

    public interface StatisticsClickListener {
        void onBgClick();

        void onRankClick();
    }
}
