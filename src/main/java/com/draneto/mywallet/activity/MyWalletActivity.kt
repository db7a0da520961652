/*
 * Shows the wallet balance, the WeChat and Alipay binding states and a freeze notice, and sends
 * taps on wallet entries to other screens. initData takes SettingsStore, registers with EventBus,
 * creates the WalletController, fills the screen and sets WalletConfig.enabled; onDestroy undoes
 * the controller, the registration and the flag. The "freshWalletMoney" and "freezeStateChange"
 * events do not redraw at once: they give the controller a refresh callback and turn on quiet
 * mode. Taps on recharge, withdraw, binding and safety entries pass through handleItemClick, which
 * requires a pay password and then a gesture first. noticeState, set by updateNoticeBanner, can
 * replace recharge or withdraw taps with a freeze dialog.
 */
package com.draneto.mywallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.milario.activity.BaseActivity
import com.milario.activity.NewGuidanceActivity
import com.milario.view.MarqueeTextView
import com.common.widght.TitleView
import com.alronor.app.alronor.R
import com.draneto.mycenter.utils.DialogManager

import app.common.SettingsStore
import app.common.WalletPrefs
import app.presenter.WalletController
import app.chat.util.ClickThrottle
import app.event.AlbumSelection
import wallet.util.WalletConfig
import wallet.util.WalletHelper
import app.dialog.LayoutDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 我的钱包.*/
class MyWalletActivity : BaseActivity() {
    /**
     * Assigned first in initData; every later use dereferences it with !!, so those methods depend
     * on initData having run.
     */
    private var initDataHelper: SettingsStore? = null
    private var presenter: WalletController? = null
    /**
     * Stays null until updateNoticeBanner gets a status; a null or unlisted value falls through to
     * the normal path in onClick.
     */
    private var noticeState: String? = null
    /**
     * Set only by refreshWalletMoney and read by the withdraw branch of handleItemClick.
     */
    private lateinit var allMoney: String

    override fun initData() {
        initDataHelper = SettingsStore.getInstance()
        // 注册到事件来接收订阅者事件
        EventBus.getDefault().register(this)
        presenter = WalletController(this)
        // Must run after initDataHelper is assigned, because it reads walletMoney through it and
        // sets allMoney.
        refreshWalletMoney()
        WalletConfig.enabled = true
        // Only a stored state of exactly "00" skips this call; a null bindState also triggers it.
        if ("00" != initDataHelper!!.bindState) {
            presenter!!.bindAliAccount("03")
        }
        updateNoticeBanner()
        // Only shows the entry; nothing here hides it for other users.
        if (WalletPrefs.getInstance().isServiceUser) {
            findViewById<LinearLayout>(R.id.ll_clan_deduct).visibility = View.VISIBLE
        }
    }

    override fun setData() {
        findViewById<TitleView>(R.id.titleView).setTitleText(resources.getString(R.string.my_wallet))
        findViewById<TitleView>(R.id.titleView).setBottomLineShow(false)
        findViewById<TitleView>(R.id.titleView).setTvSaveText(getString(R.string.detial))
        findViewById<TitleView>(R.id.titleView).showTvSave()
        // Each withdraw channel's row and its divider line are shown or hidden together, driven by
        // their WalletPrefs flag.
        if (WalletPrefs.getInstance().isAllowWechatWithdraw) {
            findViewById<TextView>(R.id.wxBindLine).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llWechatBinding).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.wxBindLine).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llWechatBinding).visibility = View.GONE
        }
        if (WalletPrefs.getInstance().isAllowAlipayWithdraw) {
            findViewById<TextView>(R.id.alipayBindLine).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.alipay_binding).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.alipayBindLine).visibility = View.GONE
            findViewById<LinearLayout>(R.id.alipay_binding).visibility = View.GONE
        }
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread, so the view updates in
     * refreshBindingState run on whichever thread posts the event.
     */
    @Subscribe
    fun onEventMainThread(refreshEvent: AlbumSelection) {
        // Event names other than these three are ignored.
        when (refreshEvent.getAlbumName()) {
            "freshWalletMoney" -> {
                reloadWalletMoney()
            }
            "freshBindingState" -> {
                refreshBindingState()
            }
            "freezeStateChange" -> {
                onFreezeStateChanged()
            }
        }
    }

    override fun setListener() {
        findViewById<TitleView>(R.id.titleView).setTitleListener(object : TitleView.TitleViewActionListener {
            override fun onBackClick() {
                onBackPressed()
            }

            override fun onSaveTextClick() {
                if (ClickThrottle.isRapidClick()) return
                ChargeDetialActivity.start(this@MyWalletActivity)
            }

            override fun onSaveImageClick() {}
        })
    }

    override fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallet_activity_my_wallet)
        window.setBackgroundDrawable(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.onDestroy()
        //解绑事件
        EventBus.getDefault().unregister(this)
        // Paired with the true set in initData.
        WalletConfig.enabled = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs for both the system back key and the title back button, because onBackClick calls
        // this method.
        SettingsStore.getInstance().recordLeaveWalletTime()
    }

    /**
     * Recharge and withdraw check noticeState first: "ALL" shows the load tip and "USERFREEZE" the
     * frozen-account dialog, while "WITHDRAW" blocks only withdrawal. Otherwise a type code goes
     * to handleItemClick: 1 recharge, 2 withdraw, 3 pay password, 4 Alipay, 5 safety center, 6
     * WeChat.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_pay -> {
                DialogManager.getInstance().dismissDialog()
                when (noticeState) {
                    "ALL" -> {
                        WalletHelper.showLoadTipDialog(this)
                    }
                    "USERFREEZE" -> {
                        WalletHelper.showFrozenAccountDialog(this, null)
                    }
                    else -> {
                        handleItemClick(1)
                    }
                }
            }
            R.id.ll_withdraw -> {
                DialogManager.getInstance().dismissDialog()
                when (noticeState) {
                    "ALL" -> {
                        WalletHelper.showLoadTipDialog(this)
                    }
                    "WITHDRAW" -> {
                        WalletHelper.showFrozenTipDialog(this)
                    }
                    "USERFREEZE" -> {
                        WalletHelper.showFrozenAccountDialog(this, null)
                    }
                    else -> {
                        handleItemClick(2)
                    }
                }
            }
            R.id.tv_setting_pay_password -> {
                handleItemClick(3)
            }
            R.id.tv_wallet_service -> {
                NewGuidanceActivity.start(this)
            }
            R.id.ll_clan_deduct -> {
                if (!ClickThrottle.isRapidClick()) requestClanDeduct()
            }
            R.id.tv_pay_record -> {
                if (ClickThrottle.isRapidClick()) return
                TradeRecordActivity.start(this)
            }
            R.id.wechat_binding -> {
                handleItemClick(6)
            }
            R.id.alipay_binding -> {
                //支付宝
                handleItemClick(4)
            }
            R.id.safety_center -> {
                //安全中心
                handleItemClick(5)
            }
        }
    }

    /**
     * 点击重置钱包密码/充值/提现.
     * 分2步走.先检查有无设置钱包密码或者有无设置手势密码.
     *
     * @param type 操作类型 充值/提现/绑定支付宝.
     */
    private fun handleItemClick(type: Int) {
        //1.防止重复连续点击.
        if (ClickThrottle.isRapidClick()) return
        //检查有没有设置交易密码和手势密码.
        val hadSettingPayPwd: Boolean = SettingsStore.getInstance().isHadSettingPaypass
        // If no pay password is set, the settings screen opens. If the password exists but no
        // gesture is set, identity verification opens. The target screen opens only when both are
        // set. The type goes with the user in each case.
        val hadSettingPattern: Boolean = SettingsStore.getInstance().isHadSettingGesture
        //1.没有设置钱包密码 打开设置钱包密码页面.
        if (!hadSettingPayPwd) {
            openSettingPayPassword(type)
        } else if (!hadSettingPattern) {
            openIdentityVerify(type)
        } else {
            when (type) {
                4 -> {
                    //打开支付宝绑定.
                    BindingActivity.start(this, 1)
                }
                5 -> {
                    //打开安全中心.
                    SafetyCenterActivity.launch(this)
                }
                6 -> {
                    BindingActivity.start(this, 0)
                }
                2 -> if (!TextUtils.isEmpty(allMoney)) {
                    val remainingMoney: Double = allMoney.toDouble()
                    if (remainingMoney > 0) {
                        WithDrawActivity.start(this)
                    } else if (remainingMoney <= 0) {
                        DialogManager.getInstance().showRegisterDialog(this.getString(R.string.balance_is_zero_cannot_transferred_out), this)
                        // The yes callback is ignoreResult, which does nothing.
                        DialogManager.getInstance().setYesCallback { ignoreResult(it) }
                    }
                }
                1 -> ReChargeActivity.start(this)
                3 -> HadSettingPayPassActivity.start(this)
            }
        }
    }

    /**
     * 刷新绑定状态
     */
    private fun refreshBindingState() {
        // "00":标识未绑定  "01":标识已绑定微信  "02":表示已绑定支付宝  "03": 表示 微信/支付宝 都已绑定
        val bindState = initDataHelper!!.bindState
        // For example, state "03" marks both rows as bound; "00", null or any unlisted value marks
        // both unbound.
        if ("02" == bindState || "03" == bindState) {
            findViewById<TextView>(R.id.alipayBindingState).text = this.getString(R.string.is_binding)
        } else {
            findViewById<TextView>(R.id.alipayBindingState).text = this.getString(R.string.unbounded)
        }
        if ("01" == bindState || "03" == bindState) {
            findViewById<TextView>(R.id.wechatBindingState).text = this.getString(R.string.is_binding)
        } else {
            findViewById<TextView>(R.id.wechatBindingState).text = this.getString(R.string.unbounded)
        }
    }

    /**
     * 刷新钱包剩余金额.
     */
    private fun refreshWalletMoney() {
        // The R.string.money pattern is filled with the parsed Double, so walletMoney "8.5" is
        // shown as 8.5 through that pattern. The binding labels are then redrawn as well.
        val money: String = this.resources.getString(R.string.money)
        allMoney = initDataHelper!!.walletMoney
        val remainingMoney: Double = allMoney.toDouble()
        val string: String = String.format(money, remainingMoney)
        findViewById<TextView>(R.id.tvMoney).text = string
        refreshBindingState()
    }

    /**
     * 申请授权.
     */
    private fun requestClanDeduct() {
        // The callback is set before the request, so the controller's result code reaches
        // ClanDeductActivity as its type.
        presenter!!.setClanDeductCallback { resultCode -> startClanDeduct(this, resultCode) }
        presenter!!.requestAuthInfo()
    }

    private fun startClanDeduct(activity: MyWalletActivity, type: String) {
        ClanDeductActivity.launch(activity, type)
    }

    /**
     * 重新加载钱包金额.
     */
    private fun reloadWalletMoney() {
        // onFreezeStateChanged uses the same setter with a different callback; the balance is
        // redrawn only when the controller invokes it.
        presenter!!.setRefreshCallback { reloadWalletMoneyOnMain(this) }
        presenter!!.setQuietMode(true)
    }

    private fun reloadWalletMoneyOnMain(activity: MyWalletActivity) {
        activity.refreshWalletMoney()
    }

    /**
     * 打开交易密码校验界面.
     *
     * @param type 操作类型
     */
    private fun openIdentityVerify(type: Int) {
        UserPassVerifyIdentityActivity.startVerify(this, type, true)
    }

    /**
     * 打开设置钱包密码界面.
     *
     * @param type 操作类型
     */
    private fun openSettingPayPassword(type: Int) {
        // Level and step codes reset to 0 and the type code to 1; the status code is 0 for
        // recharge (type 1) and 1 for every other type.
        WalletConfig.setLevelCode(0)
        WalletConfig.setStepCode(0)
        WalletConfig.setTypeCode(1)
        when (type) {
            1 -> {
                //充值
                WalletConfig.setStatusCode(0)
            }
            else -> {
                WalletConfig.setStatusCode(1)
            }
        }
        SettingPayPasswordActivity.launch(this, "1")
    }

    /**
     * (全平台/仅提现)冻结状态发生变化
     */
    private fun onFreezeStateChanged() {
        presenter!!.setRefreshCallback { refreshNoticeOnMain(this) }
        presenter!!.setQuietMode(true)
    }

    private fun refreshNoticeOnMain(activity: MyWalletActivity) {
        activity.updateNoticeBanner()
    }

    /**
     * 更新冻结通知.
     */
    private fun updateNoticeBanner() {
        // A null status returns early, leaving the banner as it was; unlisted strings are stored
        // but change no view.
        noticeState = WalletHelper.getWithdrawStatus()
        if (noticeState == null) {
            return
        }
        when (noticeState!!) {
            "USERFREEZE" -> {
                findViewById<LinearLayout>(R.id.ll_notice).visibility = View.GONE
                //整个用户都已被冻结.
            }
            "WITHDRAW" -> {
                findViewById<LinearLayout>(R.id.ll_notice).visibility = View.VISIBLE
                findViewById<MarqueeTextView>(R.id.tv_notice_message).text = WalletPrefs.getInstance().allUserWithdrawFreezeMessage
            }
            "NO" -> {
                findViewById<LinearLayout>(R.id.ll_notice).visibility = View.GONE
            }
            "ALL" -> {
                findViewById<LinearLayout>(R.id.ll_notice).visibility = View.VISIBLE
                findViewById<MarqueeTextView>(R.id.tv_notice_message).text = WalletPrefs.getInstance().allUserWalletFreezeMessage
            }
        }
    }

    /**
     * Used only as the zero-balance dialog's yes callback.
     */
    private fun ignoreResult(dialog: LayoutDialog?) {}

    companion object {
        /**
         * Starts the screen with no extras; it reads all its data from the stores.
         */
        fun start(activity: Activity) {
            val intent: Intent = Intent(activity, MyWalletActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
