/*
 * Lists balance transactions page by page, with pull-to-refresh, load-more and a filter by trade
 * type. All data goes through one WalletController: a callback is set and a request issued, and
 * results reach the callback, which replaces or appends rows in chargeList and notifies the
 * adapter. Page state lives in pageIndex and totalPages. Refreshing or changing the filter resets
 * pageIndex to 1, which makes the next success clear the list. Tapping a row fetches that trade's
 * details and opens ChargeDetialInfoActivity. A loading popup appears on the first window focus
 * after initData and is removed on the first result.
 */
package com.draneto.mywallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.milario.activity.BaseActivity
import com.common.widght.TitleView
import com.common.widght.recyclerview.adapter.AdapterItemClickHelper
import com.common.widght.popwindow.ChargeDetailFilterTypePopWindow
import com.common.widght.popwindow.LoadingPopWindow
import com.common.widght.pulltorefresh.layout.PullRefreshLayout
import com.common.widght.pulltorefresh.view.LockFooterView
import com.common.widght.pulltorefresh.view.LockHeaderView
import com.alronor.app.alronor.R
import com.draneto.mywallet.adapter.ChargeAdapter
import com.draneto.mywallet.bean.ChargeDetailBean
import com.draneto.mywallet.bean.TradeRecordTypeBean

import app.common.ToastHelper
import app.presenter.WalletController
import app.callback2.ChargeDetailCallback
import app.callback2.TradeTypeCallback
import app.chat.util.ClickThrottle
import app.chat.DisplayUtil

/**
 * 余额明细页面
 */
class ChargeDetialActivity : BaseActivity() {
    private var adapter: ChargeAdapter? = null
    private var chargeList: MutableList<ChargeDetailBean.ChargeInfo>? = null
    private var presenter: WalletController? = null
    /**
     * A 1-based page number for the next request; totalPages comes from the last successful
     * response and stays 0 until one arrives.
     */
    private var pageIndex = 1
    private var totalPages = 0

    //筛选
    private var filterType = "" //筛选的类型
    private var filterTypes: List<TradeRecordTypeBean.TradeTypeInfo>? = null //交易类型
    private var filterIndex = 0 //筛选的position
    private var loadingPopWindow: LoadingPopWindow? = null
    /**
     * Gates the loading popup: initData sets it false after starting the loads, so the next focus
     * gain shows the popup, and dismissLoading sets it true again so later focus changes do not.
     */
    private var initializing = true //是否是第一次获取数据

    override fun setListener() {
        findViewById<LockHeaderView>(R.id.headerView).setOnRefreshListener {
            pageIndex = 1
            loadChargeList()
        }
        findViewById<LockFooterView>(R.id.footerView).setOnLoadListener {
            // Stops when the last page is loaded or none is known, e.g. with totalPages 3,
            // pageIndex 3 shows the toast while pageIndex 2 advances to 3 and loads.
            if (pageIndex == totalPages || totalPages == 0) {
                ToastHelper.getInstance().showNormal(resources.getString(R.string.no_more_content))
                findViewById<LockFooterView>(R.id.footerView).stopLoad()
                return@setOnLoadListener
            }
            pageIndex++
            loadChargeList()
        }
        findViewById<TitleView>(R.id.titleView).setTitleListener(object : TitleView.TitleViewActionListener {
            override fun onBackClick() {
                onBackPressed()
            }

            override fun onSaveTextClick() {
                showFilterPopup()
            }

            override fun onSaveImageClick() {}
        })
        // adapter!! requires initData to have created the adapter before this runs.
        adapter!!.setOnItemClickListener(object : AdapterItemClickHelper.ItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Taps for which ClickThrottle.isRapidClick() returns true are ignored.
                if (!ClickThrottle.isRapidClick()) {
                    loadChargeDetail(position)
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    override fun setData() {
        findViewById<TitleView>(R.id.titleView).setTitleText(getString(R.string.touch_balance))
        findViewById<TitleView>(R.id.titleView).setTvSaveText(getString(R.string.filtrate))
        findViewById<TitleView>(R.id.titleView).showTvSave()
    }

    /**
     * 加载交易类型过滤
     */
    fun loadFilterTypes() {
        presenter!!.setOnTradeTypeListener(object : TradeTypeCallback {
            override fun onLoaded(types: List<TradeRecordTypeBean.TradeTypeInfo>) {
                setFilterTypes(types)
            }

            override fun onFail() {}
        })
        // A failed load leaves filterTypes as the empty list set in initData, so the popup gets no
        // types.
        presenter!!.requestWithdraw("dict_type_102")
    }

    /**
     * 加载数据
     */
    private fun loadChargeList() {
        presenter!!.requestCodeAgain(filterType, pageIndex)
        presenter!!.setChargeListCallback(object : ChargeDetailCallback {
            override fun onLoaded(pages: Int, list: List<ChargeDetailBean.ChargeInfo>) {
                dismissLoading()
                // A null list means initData has not run, so the result is dropped.
                if (chargeList == null) {
                    return
                }
                findViewById<LockHeaderView>(R.id.headerView).stopRefresh()
                findViewById<LockFooterView>(R.id.footerView).stopLoad()
                totalPages = pages
                // Page 1 replaces the rows (refresh or new filter) and later pages append, e.g. 20
                // rows plus a second page of 20 give 40.
                if (pageIndex == 1) {
                    chargeList!!.clear()
                }
                chargeList!!.addAll(list)
                if (chargeList!!.size == 0) {
                    findViewById<PullRefreshLayout>(R.id.pull).visibility = View.GONE
                    findViewById<TextView>(R.id.no_content).visibility = View.VISIBLE
                } else {
                    findViewById<PullRefreshLayout>(R.id.pull).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.no_content).visibility = View.GONE
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun onFail() {
                dismissLoading()
                // Rolls back the load-more increment so a retry asks for the same page; page 1 is
                // never lowered.
                if (pageIndex > 1) pageIndex--
                findViewById<LockHeaderView>(R.id.headerView).stopRefresh()
                findViewById<LockFooterView>(R.id.footerView).stopLoad()
            }
        })
    }

    /**
     * 加载单个详情
     */
    private fun loadChargeDetail(position: Int) {
        if (presenter == null) return
        // position indexes chargeList directly, so rows must be in the same order as the list.
        val info = chargeList!![position]
        presenter!!.setChargeDetailCallback { chargeInfo ->
            ChargeDetialInfoActivity.launch(this@ChargeDetialActivity, chargeInfo)
        }
        presenter!!.requestBalance(info.tradeId)
    }

    override fun initData() {
        // chargeList must exist before the adapter is built from it, and presenter must exist
        // before the two loads start.
        filterTypes = ArrayList()
        chargeList = ArrayList()
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        adapter = ChargeAdapter(this, chargeList)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        presenter = WalletController(this)
        loadFilterTypes()
        loadChargeList()
        initializing = false
    }

    override fun initView() {
        ButterKnife.bind(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.wallet_activity_charge_detial)
        window.setBackgroundDrawable(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        if (presenter != null) {
            presenter!!.onDestroy()
        }
    }

    /**
     * 交易类型
     *
     * @param types
     */
    fun setFilterTypes(types: List<TradeRecordTypeBean.TradeTypeInfo>) {
        filterTypes = types
    }

    /**
     * 显示过滤类型弹窗
     */
    private fun showFilterPopup() {
        // Passes alpha 0.7 while the popup is open; the dismiss listener passes 1 back.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this)
        val filterTypePopWindow = ChargeDetailFilterTypePopWindow(this)
        filterTypePopWindow.showAsDropDown(findViewById<TitleView>(R.id.titleView))
        filterTypePopWindow.setTypes(filterTypes)
        filterTypePopWindow.setSelectedIndex(filterIndex)
        filterTypePopWindow.setupRecycler()
        // A selection stores the index (preselected next time) and the type, then restarts at page
        // 1 so the success handler clears the old rows.
        filterTypePopWindow.setCallback { index, type ->
            filterIndex = index
            filterType = type
            pageIndex = 1
            loadChargeList()
        }
        filterTypePopWindow.setOnDismissListener { DisplayUtil.getInstance().setWindowAlpha(1f, this) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !initializing) {
            showLoading()
        }
    }

    private fun dismissLoading() {
        // Resetting initializing stops later focus gains from reopening the popup; the popup is
        // also released, so showLoading builds a new one.
        initializing = true
        if (loadingPopWindow != null) {
            if (loadingPopWindow!!.isShowing) {
                loadingPopWindow!!.dismiss()
            }
            loadingPopWindow = null
        }
    }

    private fun showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = LoadingPopWindow(this)
        }
        loadingPopWindow!!.showIfAlive()
    }

    companion object {
        fun start(activity: Activity) {
            // No extras are needed; the page starts unfiltered at page 1.
            val intent = Intent(activity, ChargeDetialActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
