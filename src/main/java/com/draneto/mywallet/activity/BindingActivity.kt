/*
 * Shows and toggles the binding of one payment account: Alipay when the launch extra "type" is 1,
 * WeChat when it is 0, with state read from the SettingsStore singleton. The action button either
 * starts binding through WalletController or, when the account is already bound, opens password
 * verification first. Results come back two ways: lambdas passed to the controller, and
 * AlbumSelection events on EventBus, which the activity registers for in initData and unregisters
 * from in onDestroy. Each result ends in refreshAlipayView or refreshWechatView, which rebuild the
 * title, button and bound/unbound panels from bindState.
 */
package com.draneto.mywallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.milario.activity.BaseActivity
import com.common.widght.TitleView
import com.common.widght.ui.ActionButtonView
import com.alronor.app.alronor.R

import app.common.SettingsStore
import app.common.ToastHelper
import app.presenter.WalletController
import app.event.AlbumSelection
import wallet.util.WalletConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BindingActivity : BaseActivity() {
    private var presenter: WalletController? = null
    /**
     * Set once in initData to SettingsStore.getInstance(); the button handler and both refresh
     * methods re-read bindState from it on each use rather than caching it.
     */
    var accountInfo: SettingsStore? = null
        private set
    private var bindStatus: String? = null
    /**
     * Read from the launch intent, defaulting to 1 when the extra is absent; it picks the platform
     * for every later branch.
     */
    var bindType = 0
        private set

    override fun setListener() {
        findViewById<TitleView>(R.id.titleView).setTitleListener(object : TitleView.TitleViewActionListener {
            override fun onBackClick() {
                onBackPressed()
            }

            override fun onSaveTextClick() {}
            override fun onSaveImageClick() {}
        })
        findViewById<ActionButtonView>(R.id.actionBtnView).setListener {
            // Status is re-read on every tap so a bind or unbind finished since the last refresh
            // is seen. "03" counts as bound in both branches, so with "03" either type goes to
            // verification. Any bindType other than 1 takes the WeChat branch.
            bindStatus = accountInfo!!.bindState
            if (bindType == 1) {
                if (bindStatus == "02" || bindStatus == "03") { //如果已经绑定支付宝，就解除
                    //如果绑定密码，那么解绑之前需要先密码验证
                    startPasswordVerify()
                } else { //否则绑定支付宝
                    bindAlipay()
                }
            } else {
                if (bindStatus == "01" || bindStatus == "03") { //如果已经绑定微信，就解除
                    //如果绑定密码，那么解绑之前需要先密码验证
                    startPasswordVerify()
                } else { //否则绑定微信
                    bindWechat()
                }
            }
        }
    }

    private fun bindAlipay() {
        WalletConfig.userType = "PERSON"
        // The lambda runs on successful authorization, shows a toast and redraws the Alipay panel
        // from the store's current bindState.
        presenter!!.requestAuthorize {
            ToastHelper.getInstance().showNormal(resources.getString(R.string.alipay_bind_success))
            refreshAlipayView()
        }
        presenter!!.requestCancel()
    }

    private fun bindWechat() {
        WalletConfig.userType = "PERSON"
        // No callback is passed here; completion arrives as a "wechatAuthFinish" AlbumSelection
        // event handled in onEventMainThread.
        presenter!!.requestWechatAuth()
    }

    private fun startPasswordVerify() {
        // When isHadSettingPaypass is false nothing opens and the tap has no effect. When it is
        // true, the unbind itself is done later by the handler for a "paypassCheckSuccess" event.
        if (SettingsStore.getInstance().isHadSettingPaypass) {
            WalletConfig.setRoleCode(1)
            UserPassVerifyIdentityActivity.startForgetGesture(this, false)
        }
    }

    /**
     * 刷新支付宝绑定view
     */
    private fun refreshAlipayView() {
        bindStatus = accountInfo!!.bindState
        if (bindStatus == "02" || bindStatus == "03") {
            findViewById<ActionButtonView>(R.id.actionBtnView).setButtonText(getString(R.string.unbind))
            findViewById<TitleView>(R.id.titleView).setTitleText(getString(R.string.unbind_alipay))
            findViewById<LinearLayout>(R.id.ll_no_bind).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_had_bind).visibility = View.VISIBLE
            // The label shows nick and account together when the account is non-empty, e.g. nick
            // "A" and account "123" give "A (123)"; otherwise it shows the nick alone.
            val bindAccount = accountInfo!!.bindAliAccount
            val bindNick = accountInfo!!.bindAliNick
            findViewById<TextView>(R.id.tv_bind_platform).text = getString(R.string.alipay_account)
            if (!TextUtils.isEmpty(bindAccount)) {
                findViewById<TextView>(R.id.bind_account).text = "$bindNick ($bindAccount)"
            } else {
                findViewById<TextView>(R.id.bind_account).text = bindNick
            }
        } else {
            findViewById<ActionButtonView>(R.id.actionBtnView).setButtonText(getString(R.string.bind_alipay))
            findViewById<TitleView>(R.id.titleView).setTitleText(getString(R.string.bind_alipay))
            findViewById<LinearLayout>(R.id.ll_no_bind).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_had_bind).visibility = View.GONE
            findViewById<TextView>(R.id.tip1).text = getString(R.string.bind_alipay_tip)
        }
    }

    /**
     * 刷新微信绑定view
     */
    private fun refreshWechatView() {
        bindStatus = accountInfo!!.bindState
        if (bindStatus == "01" || bindStatus == "03") {
            findViewById<ActionButtonView>(R.id.actionBtnView).setButtonText(getString(R.string.unbind_wechat))
            findViewById<TitleView>(R.id.titleView).setTitleText(getString(R.string.unbind_wechat))
            findViewById<LinearLayout>(R.id.ll_no_bind).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_had_bind).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_bind_platform).text = getString(R.string.wechat_account)
            // Same label rule as the Alipay view, using the WeChat nick and account.
            val bindAccount = accountInfo!!.bindWxAccount
            val bindNick = accountInfo!!.bindWxNick
            if (!TextUtils.isEmpty(bindAccount)) {
                findViewById<TextView>(R.id.bind_account).text = "$bindNick ($bindAccount)"
            } else {
                findViewById<TextView>(R.id.bind_account).text = bindNick
            }
        } else {
            findViewById<ActionButtonView>(R.id.actionBtnView).setButtonText(getString(R.string.bind_wechat))
            findViewById<TitleView>(R.id.titleView).setTitleText(getString(R.string.bind_wechat))
            findViewById<LinearLayout>(R.id.ll_no_bind).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_had_bind).visibility = View.GONE
            findViewById<TextView>(R.id.tip1).text = getString(R.string.bind_wechat_tip)
        }
    }

    override fun initData() {
        accountInfo = SettingsStore.getInstance()
        EventBus.getDefault().register(this)
        presenter = WalletController(this)
        // Only 1 and 0 set an image and draw a panel; any other value leaves the layout as
        // inflated.
        bindType = intent.getIntExtra("type", 1)
        if (bindType == 1) {
            findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.bg_zhifubao)
            refreshAlipayView()
        } else if (bindType == 0) {
            findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.bg_weixin)
            refreshWechatView()
        }
    }

    override fun initView() {}
    override fun setData() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.wallet_binding_activity)
        window.setBackgroundDrawable(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is null if initData never ran, so the guard skips its onDestroy in that
        // case.
        if (presenter != null) {
            presenter!!.onDestroy()
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEventMainThread(refreshEvent: AlbumSelection) {
        val albumName = refreshEvent.albumName
        // Only two event names are handled and any other is ignored. After binding succeeds, the
        // lambda redraws the WeChat panel, and requestTradeDetail receives the event's label.
        if (albumName == "wechatAuthFinish") {  //微信授权成功后，绑定微信
            presenter!!.bindWechatAuth {
                //绑定成功
                refreshWechatView()
            }
            presenter!!.requestTradeDetail(refreshEvent.label)
        } else if (albumName == "paypassCheckSuccess") { //密码验证成功后，解除绑定
            // The unbind code follows bindType: "02" for 1 and "01" for 0, the same values each
            // platform's bound check tests.
            if (bindType == 1) { //支付宝解除绑定
                presenter!!.requestUnbind("02")
            } else if (bindType == 0) { //微信解除绑定
                presenter!!.requestUnbind("01")
            }
        }
    }

    companion object {
        /**
         * Puts the platform choice in the "type" extra that initData reads; pass 1 or 0.
         */
        fun start(activity: Activity, type: Int) {
            val intent = Intent(activity, BindingActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }
}
