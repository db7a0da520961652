/*
 * Shows the screen for paying to open a clan. It offers the wallet as a pay way only when it is
 * usable. `initData` reads three freeze flags and the stored wallet balance, builds the balance
 * label, and then either preselects the wallet or falls back to the default way with the wallet
 * locked. Tapping the pay button only shows a dialog with the open-clan text. `isNumeric` and
 * `numberPattern` guard the balance parse, so a blank or malformed balance never reaches
 * `Double.valueOf`.
 */
package com.milario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.view.PayWaySelectView;

import app.common.SettingsStore;
import app.common.ToastHelper;
import app.common.WalletPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenUpClanActivity extends BaseActivity {

    @BindView(R.id.title_open_up_clan)
    TitleView titleOpenUpClan;
    @BindView(R.id.tv_count_util)
    TextView tvCountUtil;
    @BindView(R.id.pay_view_open_up_clan)
    PayWaySelectView payViewOpenUpClan;
    @BindView(R.id.tv_open_up_clan_pay)
    TextView tvOpenUpClanPay;
    
    /**
     * Becomes true once any freeze flag is set. Nothing here resets it, so a later `initData` call
     * keeps the wallet frozen.
     */
    private boolean mWalletFrozen = false;
    
    /**
     * Returns false for null or empty input; otherwise the whole string must match
     * `numberPattern`. For example, "12.50" gives true and "12,50" gives false.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        Matcher isNum = numberPattern.matcher(str);
        return isNum.matches();
    }

    /**
     * An optional leading sign, then digits with at most one dot and at least one digit: "12.50"
     * and "-3" match, but "1e5", "." and "1.2.3" do not.
     */
    static final Pattern numberPattern = Pattern.compile("^[-\\+]?(\\d+(\\.\\d*)?|\\.\\d+)$");

    /**
     * The clicked view is not used. The tip is the same dialog whichever view triggers it.
     */
    private void showOpenUpClanTip(View v) {
        ToastHelper.getInstance().showDialog(this, getString(R.string.open_up_clan));
    }

    @Override
    protected void initData() {
        payViewOpenUpClan.setWalletVisible(true);
        
        // 设置支付宝/微信的推荐提示
        payViewOpenUpClan.setAlipayAccount(getString(R.string.recommended_for_alipay));
        payViewOpenUpClan.setWxAccount(getString(R.string.recommended_fro_we_chat));
        
        // 获取钱包冻结状态
        boolean isAllWalletFreeze = WalletPrefs.getInstance().isAllUserWalletFreezeState();
        boolean isWithdrawFreeze = WalletPrefs.getInstance().isAllUserWithdrawFreezeState();
        boolean isUserWalletFreeze = WalletPrefs.getInstance().isUserWalletFreezeState();
        String myGold = SettingsStore.getInstance().getWalletMoney();

        // 设置钱包冻结状态
        if (isAllWalletFreeze || isWithdrawFreeze || isUserWalletFreeze) {
            mWalletFrozen = true;
        }
        
        // 生成钱包零钱数量文本
        String countStr;
        if (mWalletFrozen) {
            countStr = getString(R.string.change_is_frozen);
        } else {
            String unit = getString(R.string.current_loose_change_count);
            // A blank balance is shown as "0" in the label. This substitution happens only in the
            // non-frozen branch, so a frozen, blank balance stays blank and fails `isNumeric`
            // below.
            if (TextUtils.isEmpty(myGold)) {
                myGold = "0";
            }
            countStr = String.format(unit, myGold);
        }
        
        // 判断是否可以选择钱包支付
        boolean canSelectWallet = isNumeric(myGold) && !(Double.valueOf(myGold) <= 0f) && !mWalletFrozen;
        // When the wallet qualifies it becomes the preselected way; otherwise the default way is
        // applied and the wallet cannot be chosen.
        if (canSelectWallet) {
            payViewOpenUpClan.selectWalletWay();
            payViewOpenUpClan.setAllowSelectWallet(true);
        } else {
            payViewOpenUpClan.applyDefaultWay();
            payViewOpenUpClan.setAllowSelectWallet(false);
        }
        
        // 设置钱包零钱数量文本
        payViewOpenUpClan.setWalletCountText(countStr);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleOpenUpClan.setTitleText(getString(R.string.open_up_clan));
        payViewOpenUpClan.setText(getString(R.string.select_pay_way));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        // Only the pay button gets a listener here.
        tvOpenUpClanPay.setOnClickListener(v -> showOpenUpClanTip(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_up_clan);
    }
}
