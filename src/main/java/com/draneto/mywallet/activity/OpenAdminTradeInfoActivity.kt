/*
 * Shows the details of one trade record, passed in as the serialized "data" extra. start puts the
 * record into the intent, and initData reads it back and fills the amount, title, status, order
 * numbers and time. The progress list is shown only when the record asks for it. showPayWay turns
 * the pay-way code into a label. The screen relies on an intent that carries this extra.
 */
package com.draneto.mywallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.milario.activity.BaseActivity
import com.common.widght.TitleView
import com.common.widght.recyclerview.base.MyRecyclerView
import com.alronor.app.alronor.R
import com.draneto.mywallet.adapter.ProgressAdapter
import com.draneto.mywallet.bean.TradRecordBean

/**
 * 开通管理员
 */
class OpenAdminTradeInfoActivity : BaseActivity() {
    private var tradeRecord: TradRecordBean.TradRecordInfo? = null
    override fun initData() {
        // The cast targets a non-null type, so an intent without the "data" extra makes it throw.
        tradeRecord = intent.getSerializableExtra("data") as TradRecordBean.TradRecordInfo
        // The steps are copied into a fresh list for the adapter, even when the flag below leaves
        // the list unused.
        val list: MutableList<TradRecordBean.ProgressInfo> = ArrayList()
        list.addAll(tradeRecord!!.processList)
        findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.open_admin_logo)
        //金额
        findViewById<TextView>(R.id.tradeMoney).setText(tradeRecord!!.amount)
        //标题
        findViewById<TextView>(R.id.tradeTitle).setText(tradeRecord!!.remark)
        //状态
        findViewById<TextView>(R.id.status).setText(tradeRecord!!.text)
        //订单编号
        findViewById<TextView>(R.id.orderId).setText(tradeRecord!!.orderId)
        //商品订单号
        findViewById<TextView>(R.id.businessId).setText(tradeRecord!!.bizOrderId)
        //时间
        findViewById<TextView>(R.id.time).setText(tradeRecord!!.paymentTime)
        // Only the exact string "1" attaches a layout manager and adapter; any other value leaves
        // the progress list empty.
        if ("1" == tradeRecord!!.isShowProcess) {
            val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
            val adapter = ProgressAdapter(this, list)
            findViewById<MyRecyclerView>(R.id.donationRv).setLayoutManager(layoutManager)
            findViewById<MyRecyclerView>(R.id.donationRv).setAdapter(adapter)
        }
        showPayWay()
    }

    override fun setData() {
        findViewById<TitleView>(R.id.titleView).setTitleText(getString(R.string.billing_details))
    }

    override fun setListener() {
        findViewById<TitleView>(R.id.titleView).setTitleListener(object : TitleView.TitleViewActionListener {
            override fun onBackClick() {
                onBackPressed()
            }

            override fun onSaveTextClick() {}
            override fun onSaveImageClick() {}
        })
    }

    override fun initView() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallet_activity_open_admin_trade_info)
        window.setBackgroundDrawable(null)
    }

    /**
     * 显示付款方式
     */
    private fun showPayWay() {
        // For "01", nickname "A" and tel "123", the label is the WeChat string followed by
        // "A(123)"; an empty tel drops the brackets. "02" builds the same label with the Alipay
        // string, and "03" shows only the balance label. A null or unlisted code leaves the text
        // as the layout sets it.
        val payWay = tradeRecord?.payWay
        val nickName = tradeRecord?.nickName
        val tel = tradeRecord?.tel
        if (payWay != null) {
            when (payWay) {
                "01" -> {
                    if (!TextUtils.isEmpty(tel)) {
                        setWayText(getString(R.string.wechat) + nickName + "(" + tel + ")")
                    } else {
                        setWayText(getString(R.string.wechat) + nickName)
                    }
                }
                "02" -> {
                    if (!TextUtils.isEmpty(tel)) {
                        setWayText(getString(R.string.alipay) + nickName + "(" + tel + ")")
                    } else {
                        setWayText(getString(R.string.alipay) + nickName)
                    }
                }
                "03" -> setWayText(getString(R.string.balance))
            }
        }
    }

    private fun setWayText(way: String) {
        findViewById<TextView>(R.id.way).setText(way)
    }

    companion object {
        /**
         * The record is written under "data", the key initData reads.
         */
        fun start(activty: Activity, data: TradRecordBean.TradRecordInfo) {
            val intent: Intent = Intent(activty, OpenAdminTradeInfoActivity::class.java)
            intent.putExtra("data", data)
            activty.startActivity(intent)
        }
    }
}
