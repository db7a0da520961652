/*
 * Shows two selectable rows for how a transfer should arrive, a quick one and an ordinary one. The
 * choice is kept as the string code currentWay, "0" for quick and "1" for ordinary. The
 * constructor inflates the layout, binds the child views, fills both hint captions from
 * WalletPrefs and marks the icon for the current code. Row taps reach onViewClicked, which
 * switches the code, redraws the icons and then tells the optional listener. Callers read the
 * result with getCurrentSelectWay.
 */
package com.draneto.mywallet.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.common.WalletPrefs;
import app.chat.util.TextFormatter;

/**
 * 类描述：快速到账非即时到账 自定义View
 */
public class ForwardWayView extends LinearLayout {


    @BindView(R.id.iv_quick)
    ImageView ivQuick;
    @BindView(R.id.tv_quick)
    TextView tvQuick;
    @BindView(R.id.iv_ordinary)
    ImageView ivOrdinary;
    @BindView(R.id.tv_ordinary)
    TextView tvOrdinary;

    /**
     * Called with no argument after the code has changed, so a listener reads the new choice
     * through getCurrentSelectWay.
     */
    public interface OnWayChangedListener {
        void onWayChanged();
    }


    /**
     * (0--快速到账   1--普通到账) 当前选择的转账方式
     */
    private String currentWay = "0";

    /**
     * A value other than "0" or "1" leaves both icons as they were.
     */
    private void updateSelectionState() {
        if (currentWay == null) {
            return;
        }
        if (currentWay.equals("0")) {
            ivQuick.setSelected(true);
            ivOrdinary.setSelected(false);
        } else if (currentWay.equals("1")) {
            ivQuick.setSelected(false);
            ivOrdinary.setSelected(true);
        }
    }


    /**
     * Each red range starts at the first indexOf match of the value in the formatted text. For
     * example, with quickTime "2h" and format leaving the sentence unchanged, the two-character
     * prefix puts the match at index 2, so the span covers indices 2 to 4.
     */
    public void updateHintText() {
        String quickTime = WalletPrefs.getInstance().getQuickTransferTime();
        //每日限额
        String quickMoney = WalletPrefs.getInstance().getQuickTransferMoney();
        String ordinaryTime = WalletPrefs.getInstance().getOrdinaryTransferTime();
        //设置快速到账
        String text = TextFormatter.getInstance().format("预计" + quickTime + "到账，每日限额" + quickMoney + "元");
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        //红色
        spannable.setSpan(new ForegroundColorSpan(ChatShareHelper.getInstance().getColor(R.color.font_red_color)), text.indexOf(quickTime), text.indexOf(quickTime) + quickTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ChatShareHelper.getInstance().getColor(R.color.font_red_color)), text.indexOf(quickMoney), text.indexOf(quickMoney) + quickMoney.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvQuick.setText(spannable);

        //设置普通到账
        String text2 = TextFormatter.getInstance().format("无限额，预计" + ordinaryTime + "到账");
        SpannableStringBuilder spannable2 = new SpannableStringBuilder(text2);
        spannable2.setSpan(new ForegroundColorSpan(ChatShareHelper.getInstance().getColor(R.color.font_red_color)), text2.indexOf(ordinaryTime), text2.indexOf(ordinaryTime) + ordinaryTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvOrdinary.setText(spannable2);

    }


    /**
     * Falls back to "0" so callers never receive null.
     */
    public String getCurrentSelectWay() {
        return currentWay == null ? "0" : currentWay;
    }


    public ForwardWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come before bind, and bind before the two update calls, because both
        // updates write to the bound fields.
        LayoutInflater.from(context).inflate(R.layout.wallet_forward_way_view, this);
        ButterKnife.bind(this);

        updateHintText();
        updateSelectionState();

    }

    @OnClick({R.id.ll_quick, R.id.ll_ordinary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_quick:
                // Acts only when the selection really changes, so tapping the row that is already
                // selected neither redraws nor notifies.
                if (currentWay.equals("1")) {
                    currentWay = "0";
                    updateSelectionState();
                    if (this.listener != null) {
                        this.listener.onWayChanged();
                    }

                }

                break;
            case R.id.ll_ordinary:
                if (currentWay.equals("0")) {
                    currentWay = "1";
                    updateSelectionState();
                    if (this.listener != null) {
                        this.listener.onWayChanged();
                    }
                }

                break;
            default:
                break;

        }
    }

    public void setListener(OnWayChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called; taps still switch the selection, just without
     * notification.
     */
    public OnWayChangedListener listener = null;


}
