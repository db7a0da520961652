/*
 * Shows the outcome screen after a charge, a refund or an online refund, chosen by the "type"
 * extra that the two start helpers put in the launching intent. initData reads the extras and sets
 * the result text. setData picks the title and button text, and setListener wires the back arrow
 * to onBackPressed and the action button to handleResultAction. Each of these branches on the same
 * three type strings, and each action ends by finishing the activity.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

import app.common.EventPoster;
import app.chat.util.TextFormatter;

/**
 * Title: ChargeResultActivity.java
 * 功能:收費结果
 */

public class ChargeResultActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.print_data)
    ActionButtonView printData;
    @BindView(R.id.result_tip)
    TextView resultTip;

    /**
     * Filled from the intent in initData; setData, onBackPressed and handleResultAction read it
     * afterwards.
     */
    private String type = null;
    private String unifiedOrderId = null;
    /**
     * Stays 0 when the screen is opened through start, because getIntExtra falls back to 0 when
     * "day" is absent.
     */
    private int dayCount;

    public static void start(Activity at, String type, String unifiedOrderId) {
        Intent intent = new Intent(at, ChargeResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("unifiedOrderId", unifiedOrderId);
        at.startActivity(intent);
    }

    /**
     * Same as start, but also passes a working-day count that only the "online_draw_back" text
     * uses.
     */
    public static void startWithDay(Activity at, String type, String unifiedOrderId, int day) {
        Intent intent = new Intent(at, ChargeResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("unifiedOrderId", unifiedOrderId);
        at.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_charge_result_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        unifiedOrderId = intent.getStringExtra("unifiedOrderId");
        dayCount = intent.getIntExtra("day", 0);

        // Maps the type string to an index. An unknown type leaves -1, so no case below matches
        // and resultTip keeps its layout text; for example, "pay" gives 1 and the revised-status
        // string.
        int status = -1;
        switch (type) {
            case "drawBack":
                status = 0;
                break;
            case "pay":
                status = 1;
                break;
            case "online_draw_back":
                status = 2;
                break;
        }
        switch (status) {
            case 0:
                resultTip.setText(getString(R.string.drawback_suc));
                break;
            case 1:
                resultTip.setText(getString(R.string.revised_book_status_suc));
                break;
            case 2:
                // A day count of 0 shows the short formatted text. Any other count, for example 3,
                // is embedded in a longer message before formatting.
                if (dayCount == 0) {
                    resultTip.setText(TextFormatter.getInstance().format("退款成功"));
                } else {
                    String tmp = "退款申请已提交成功，需要" + dayCount + "个工作日进行审核，请耐心等待";
                    resultTip.setText(TextFormatter.getInstance().format(tmp));
                }
                break;
        }

    }

    @Override
    protected void initView() {
        // Fills titleView, printData and resultTip; the setText calls in initData and setData rely
        // on these fields being bound.
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        // Only the online refund gets the formatted title and button texts. "drawBack", "pay" and
        // any other type share the collect-info title and the print-receipt button.
        if (type.equals("online_draw_back")) {
            titleView.setTitleText(TextFormatter.getInstance().format("退款成功"));
            printData.setButtonText(TextFormatter.getInstance().format("查看订单"));
        } else {
            titleView.setTitleText(getString(R.string.collect_info));
            printData.setButtonText(getString(R.string.print_receipt));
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

        printData.setListener(() -> handleResultAction());

    }

    @Override
    public void onBackPressed() {
        // Every branch finishes the activity; only the online refund first posts an order refresh
        // event.
        if (type != null) {
            if (type.equals("online_draw_back")) {
                EventPoster.getInstance().postOrderRefresh();
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * "drawBack" and "pay" open the order details for unifiedOrderId, differing only in the mode
     * string passed, and then close this screen. The online refund posts the order refresh and
     * closes without opening anything. Any other type does nothing.
     */
    private void handleResultAction() {
        switch (type) {
            case "drawBack":
                OrderInfoActivity.start(this, unifiedOrderId, "drawback");
                finish();
                break;

            case "pay":
                OrderInfoActivity.start(this, unifiedOrderId, "");
                finish();
                break;
            case "online_draw_back":
                EventPoster.getInstance().postOrderRefresh();
                finish();
                break;
        }
    }
}
