/*
 * Lets the user pick one of three payment rows, held in selectWay as "01" (ivWechatPay), "02"
 * (ivAlipay) or "03" (ivWalletPay). Each change is reported through updateSelectedIcons to the
 * optional OnPayWaySelectedListener. setWalletText is the main entry: it shows or hides the wallet
 * row from WalletPrefs, compares the requested amount with the stored balance, and either selects
 * the wallet or falls back to applyDefaultWay. applyPayWay shows or hides the other two rows and
 * loads a default code from WalletPrefs. It uses the withdraw switches when the previous way is
 * "02" and the charge switches otherwise. The refresh and set methods fill the account and balance
 * captions from SettingsStore or from caller strings.
 */
package com.draneto.mywallet.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.common.SettingsStore;
import app.common.WalletPrefs;
import app.chat.util.Logger;
import app.chat.util.TextFormatter;
import wallet.util.WalletHelper;

/**
 * 类描述：转账，套红支付公共部分 自定义View
 */
public class PayWaySelectView extends LinearLayout {
    /**
     * ivAlipay, ivWechatPay and ivWalletPay carry the selected state for codes "02", "01" and
     * "03".
     */
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.iv_wallet_pay)
    ImageView ivWalletPay;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWeChatPay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_wallet_count)
    TextView tvWalletCount;

    @BindView(R.id.wallet_line)
    TextView walletLine;

    @BindView(R.id.alipay_bing_account)
    TextView alipayBingAccount;

    @BindView(R.id.wx_bind_acount)
    TextView wxBindAcount;

    /**
     * Written only through setText.
     */
    @BindView(butterknife.R.id.text)
    TextView text;
    /**
     * Dimmed together with ivWalletPay and tvWalletChange when the wallet is disabled.
     */
    @BindView(R.id.iv_wallet_change)
    ImageView ivWalletChange;

    @BindView(R.id.tv_wallet_change)
    TextView tvWalletChange;

    /**
     * Divider that applyPayWay leaves visible only when both switches it checks are on.
     */
    @BindView(R.id.wallet_line_two)
    TextView walletLineTwo;

    /**
     * Badge that applyPayWay shows when the default code is "02"; ivWxRecommend takes "01".
     */
    @BindView(R.id.iv_alipay_recommend)
    ImageView ivAlipayRecommend;

    @BindView(R.id.iv_wx_recommend)
    ImageView ivWxRecommend;

    /**
     * Kept for the resource and color lookups in setWalletMoney and setAllowSelectWallet.
     */
    private Context context;

    public interface OnPayWaySelectedListener {
        /**
         * Receives "01", "02", "03", or whatever default code applyPayWay loaded from WalletPrefs.
         */
        void onPayWaySelected(String way);
    }

    /**
     * 当前选择的支付方式(默认是非零钱)
     */
    private String selectWay = "02";

    //选择的上次转账方式(微信,支付宝)
    public String lastPayWay = "01";
    /**
     * 是否允许选择零钱
     */
    private boolean allowWalletSelect = true;

    /**
     * Reloaded from SettingsStore.getInstance() by each refresh method before the bound account is
     * read.
     */
    private SettingsStore accountInfo = null;


    /**
     * Only inflates and binds. Nothing is selected and no caption is filled until setWalletText,
     * applyPayWay or a refresh method runs.
     */
    public PayWaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pay_way_select_view, this);
        ButterKnife.bind(this);
    }


    /**
     * Always makes the caption visible. When unableWithdraw is false, the stored balance string is
     * parsed and formatted by current_loose_change_count, so a non-numeric balance makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void setWalletMoney(boolean unableWithdraw) {
        tvWalletCount.setVisibility(View.VISIBLE);
        if (unableWithdraw) {
            // The frozen caption replaces the balance text entirely.
            String text = context.getResources().getString(R.string.change_is_frozen);
            tvWalletCount.setText(text);
        } else {
            String stringMoney = SettingsStore.getInstance().getWalletMoney();
            double amountValue = Double.parseDouble(stringMoney);
            String text = String.format(context.getResources().getString(R.string.current_loose_change_count), amountValue);
            tvWalletCount.setText(text);
        }


    }

    /**
     * A code other than the three leaves the icons untouched but is still passed on. The listener
     * fires on every call, even when the code has not changed.
     */
    public void updateSelectedIcons() {

        switch (selectWay) {
            case "01":
                //微信
                ivAlipay.setSelected(false);
                ivWechatPay.setSelected(true);
                ivWalletPay.setSelected(false);
                break;
            case "02":
                //支付宝
                ivAlipay.setSelected(true);
                ivWechatPay.setSelected(false);
                ivWalletPay.setSelected(false);
                break;
            case "03":
                //钱包
                ivAlipay.setSelected(false);
                ivWechatPay.setSelected(false);
                ivWalletPay.setSelected(true);
                break;

        }

        if (listener != null) {
            listener.onPayWaySelected(selectWay);
        }
    }

    /**
     * 根据传过来的上一次转账方式判断应该显示的步骤方式
     *
     * @param lastWay 上次转账方式
     */
    public void applyPayWay(String lastWay) {

        // An empty or null value returns before lastPayWay, row visibility or the selection are
        // touched.
        if (TextUtils.isEmpty(lastWay)) {
            return;
        }

        lastPayWay = lastWay;
        /**
         * 如果上次转账方式为02,那么判断转账或提现方式(支付宝还是微信)的开关全开还是一个是开一个是关
         */
        if (lastWay.equals("02")) {
            // The withdraw switches decide which rows show here; the else branch mirrors this with
            // the charge switches.
            if (WalletPrefs.getInstance().isAllowAlipayWithdraw()) {
                //展示
                llAlipay.setVisibility(View.VISIBLE);
                if (WalletPrefs.getInstance().isAllowWechatWithdraw()) {
                    // walletLineTwo is set once in each row block and the second block wins, so
                    // the divider ends visible only when both switches are on. For example,
                    // isAllowAlipayWithdraw true and isAllowWechatWithdraw false gives GONE from
                    // both blocks.
                    walletLineTwo.setVisibility(View.VISIBLE);
                } else {
                    walletLineTwo.setVisibility(View.GONE);
                }
            } else {
                //隐藏
                llAlipay.setVisibility(View.GONE);
                walletLineTwo.setVisibility(View.GONE);
            }

            if (WalletPrefs.getInstance().isAllowWechatWithdraw()) {
                //展示
                llWeChatPay.setVisibility(View.VISIBLE);
                if (WalletPrefs.getInstance().isAllowAlipayWithdraw()) {
                    walletLineTwo.setVisibility(View.VISIBLE);
                } else {
                    walletLineTwo.setVisibility(View.GONE);
                }
            } else {
                //隐藏
                llWeChatPay.setVisibility(View.GONE);
                walletLineTwo.setVisibility(View.GONE);
            }

            //设置默认选择
            selectWay = WalletPrefs.getInstance().getDefaultWithdrawWay();
        } else {
            //如果上次转账方式为其它，那么判断转账或提现方式(支付宝还是微信)的开关
            if (WalletPrefs.getInstance().isAllowAlipayCharge()) {
                //展示
                llAlipay.setVisibility(View.VISIBLE);
                if (WalletPrefs.getInstance().isAllowWechatCharge()) {
                    walletLineTwo.setVisibility(View.VISIBLE);
                } else {
                    walletLineTwo.setVisibility(View.GONE);
                }
            } else {
                //隐藏
                llAlipay.setVisibility(View.GONE);
                walletLineTwo.setVisibility(View.GONE);
            }

            if (WalletPrefs.getInstance().isAllowWechatCharge()) {
                //展示
                llWeChatPay.setVisibility(View.VISIBLE);
                if (WalletPrefs.getInstance().isAllowAlipayCharge()) {
                    walletLineTwo.setVisibility(View.VISIBLE);
                } else {
                    walletLineTwo.setVisibility(View.GONE);
                }
            } else {
                //隐藏
                llWeChatPay.setVisibility(View.GONE);
                walletLineTwo.setVisibility(View.GONE);
            }
            //设置转账默认选择
            selectWay = WalletPrefs.getInstance().getDefaultChargeWay();

        }


        // Only codes "02" and "01" move the recommend badges; "03" or any other default leaves
        // both badges as they were.
        if (selectWay.equals("02")) {
            //推荐图标
            ivAlipayRecommend.setVisibility(View.VISIBLE);
            ivWxRecommend.setVisibility(View.GONE);
        } else if (selectWay.equals("01")) {
            //推荐图标
            ivWxRecommend.setVisibility(View.VISIBLE);
            ivAlipayRecommend.setVisibility(View.GONE);
        }


        // Ends by syncing the icons, which also fires the listener with the new default.
        updateSelectedIcons();

    }

    /**
     * 应用传进来的转账或套红方式作为当前选中方式
     */
    public void applyDefaultWay() {
        // lastPayWay starts as "01", so before any applyPayWay call with "02" this takes the
        // charge branch.
        applyPayWay(lastPayWay);
    }

    /**
     * 选中钱包方式
     */
    public void selectWalletWay() {
        // The check covers fields that unbind left null, and selectWay is set either way. Unlike
        // the click path, this does not call updateSelectedIcons, so the listener is not told.
        if (ivWalletPay != null) {
            ivWalletPay.setSelected(true);
            ivAlipay.setSelected(false);
            ivWechatPay.setSelected(false);
        }
        selectWay = "03";
    }


    /***
     * 刷新支付宝账户
     */
    public void refreshAlipayAccount() {
        if (alipayBingAccount != null) {
            alipayBingAccount.setVisibility(View.VISIBLE);
            accountInfo = SettingsStore.getInstance();
            String aliAccount = accountInfo.getBindAliAccount();
            String aliNick = accountInfo.getBindAliNick();
            String bind = accountInfo.getBindState();
            // Bind states "02" and "03" count as bound for this row. refreshWxAccount accepts "01"
            // and "03", so "03" shows both accounts.
            boolean canWithdraw = (bind.equals("02") || bind.equals("03"));
            if (canWithdraw) {
                // With an empty account only the nick follows the caption prefix; otherwise the
                // account is appended in parentheses.
                if (!TextUtils.isEmpty(aliAccount)) {
                    alipayBingAccount.setText(TextFormatter.getInstance().format("到账账户 :" + aliNick + " (" + aliAccount + ")"));
                } else {
                    alipayBingAccount.setText(TextFormatter.getInstance().format("到账账户 :" + aliNick));
                }
                alipayBingAccount.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
            } else {
                alipayBingAccount.setText(TextFormatter.getInstance().format("未绑定"));
                alipayBingAccount.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
            }
        }
    }

    public void setAlipayAccount(String number) {
        // Null or empty input leaves the caption as it was rather than hiding it.
        if (number != null && number.length() > 0) {
            alipayBingAccount.setVisibility(View.VISIBLE);
            alipayBingAccount.setText(number);
        }
    }

    public void setWxAccount(String number) {
        // Same rule as setAlipayAccount: null or empty input leaves the caption unchanged.
        if (number != null && number.length() > 0) {
            wxBindAcount.setVisibility(VISIBLE);
            wxBindAcount.setText(number);
        }
    }

    public String getSelectWay() {
        return selectWay;
    }

    public void setWalletCountText(String text) {
        // Unlike the account setters, empty text hides the caption.
        if (text != null && text.length() > 0) {
            tvWalletCount.setText(text);
            tvWalletCount.setVisibility(View.VISIBLE);
        } else {
            tvWalletCount.setVisibility(View.GONE);
        }
    }

    /**
     * The wallet row and its walletLine divider always change visibility together.
     */
    public void setWalletVisible(boolean visible) {
        if (visible) {
            llWallet.setVisibility(View.VISIBLE);
            walletLine.setVisibility(View.VISIBLE);
        } else {
            llWallet.setVisibility(View.GONE);
            walletLine.setVisibility(View.GONE);
        }
    }

    public void refreshWxAccount() {
        if (wxBindAcount != null) {
            wxBindAcount.setVisibility(View.VISIBLE);
            accountInfo = SettingsStore.getInstance();
            String wxAccount = accountInfo.getBindWxAccount();
            String wxNick = accountInfo.getBindWxNick();
            String bind = accountInfo.getBindState();
            // Bind states "01" and "03" count as bound for this row.
            boolean canWithdraw = (bind.equals("01") || bind.equals("03"));
            if (canWithdraw) {
                if (!TextUtils.isEmpty(wxAccount)) {
                    wxBindAcount.setText(TextFormatter.getInstance().format("到账账户 :" + wxNick + " (" + wxAccount + ")"));
                } else {
                    wxBindAcount.setText(TextFormatter.getInstance().format("到账账户 :" + wxNick));
                }
                wxBindAcount.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
            } else {
                wxBindAcount.setText(TextFormatter.getInstance().format("未绑定"));
                wxBindAcount.setTextColor(ChatShareHelper.getInstance().getColor(R.color.text_gray));
            }
        }
    }

    @OnClick({R.id.ll_wallet, R.id.ll_wechat_pay, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet:
                // Ignored while setAllowSelectWallet(false) is in force. The other two rows update
                // and notify on every tap, even when already selected.
                if (allowWalletSelect) {
                    selectWay = "03";
                    updateSelectedIcons();
                }
                break;
            case R.id.ll_wechat_pay:
                selectWay = "01";
                updateSelectedIcons();

                break;
            case R.id.ll_alipay:
                selectWay = "02";
                updateSelectedIcons();
                break;
            default:
                break;
        }
    }

    /**
     * @param allowed true 设置为可被选择
     */
    public void setAllowSelectWallet(boolean allowed) {
        // Enabling restores full opacity (alpha 255) and the normal colors but keeps the current
        // selection. Disabling dims both icons to alpha 120, about 47% opaque, and forces code
        // "02", which notifies the listener.
        if (allowed) {
            allowWalletSelect = true;
            int normal = ContextCompat.getColor(context, com.hyphenate.easeui.R.color.black_deep);
            int blue = ContextCompat.getColor(context, R.color.color_select_district_finish);
            tvWalletCount.setTextColor(blue);
            tvWalletChange.setTextColor(normal);
            ivWalletChange.setImageAlpha(255);
            ivWalletPay.setImageAlpha(255);
            llWallet.setClickable(true);
        } else {
            allowWalletSelect = false;
            int cancel = ContextCompat.getColor(context, com.hyphenate.easeui.R.color.btn_gray_normal);
            tvWalletCount.setTextColor(cancel);
            tvWalletChange.setTextColor(cancel);
            ivWalletChange.setImageAlpha(120);
            ivWalletPay.setImageAlpha(120);
            //零钱禁用，默认选择支付宝
            selectWay = "02";
            //根据选择设置页面显示
            updateSelectedIcons();
            llWallet.setClickable(false);
        }
    }

    public void setListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 选择方式变化的监听回调
     */
    public OnPayWaySelectedListener listener = null;


    /**
     * Guarded because unbind leaves this field null.
     */
    public void setText(String message) {
        if (text != null) {
            text.setText(message);
        }
    }

    public void setWalletText(String amount) {
        // A null or empty amount counts as "0.00", so it never exceeds a non-negative balance, and
        // the wallet is selected when the status is "NO".
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        boolean walletOpen = WalletPrefs.getInstance().isWalletOpenStatus();
        if (walletOpen) {
            llWallet.setVisibility(VISIBLE);
            walletLine.setVisibility(VISIBLE);
            // Only status "NO" lets the wallet be chosen. Any other status shows the frozen
            // caption, keeps the wallet disabled and applies the default way.
            String status = WalletHelper.getWithdrawStatus();
            if (status.equals("NO")) {
                String money = SettingsStore.getInstance().getWalletMoney();
                Logger.log("钱包的金额是" + money);
                // Both strings must parse as numbers, or Double.parseDouble throws
                // NumberFormatException.
                Double txtMoney = Double.parseDouble(amount);
                Double localMoney = Double.parseDouble(money);

                /**
                 * 默认选择逻辑为
                 * 1. 含有零钱 且 可用金额大于转账金额时，默认选择金额选择零钱
                 * 2. 含有支付宝或微信 或 不含零钱 默认选择微信或支付宝
                 */
                if (txtMoney > localMoney) {
                    // Example: amount "50.00" against balance "30.00" gives 50 > 30, so the wallet
                    // is disabled. That first forces "02" and notifies; applyDefaultWay then
                    // replaces it with the preference default and notifies again. An amount equal
                    // to the balance takes the else branch.
                    setAllowSelectWallet(false);
                    applyDefaultWay();
                } else {
                    setAllowSelectWallet(true);
                    // Neither call here notifies the listener, so choosing the wallet in this path
                    // is silent.
                    selectWalletWay();
                }
                // The balance caption is shown in both branches above.
                setWalletMoney(false);
            } else {
                setAllowSelectWallet(false);
                setWalletMoney(true);
                applyDefaultWay();
            }

        } else {
            //钱包状态没开启
            //隐藏零钱及分割线
            llWallet.setVisibility(GONE);
            walletLine.setVisibility(GONE);
            // With the wallet closed, only applyDefaultWay sets the selection, and
            // allowWalletSelect keeps its previous value.
            applyDefaultWay();
        }
    }
}
