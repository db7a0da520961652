/*
 * Shows the details of one red packet, picked by the grab order id in the Intent: its sender,
 * message, money (in one state), a summary line and a paged list of the people who snatched it.
 * initData reads the extras, builds the list and adapter, and starts two presenter requests.
 * Callbacks set on the presenter write redpacketInfo, recordState and personList, then refresh the
 * views. Reaching the bottom of the scroll view raises pageNo and asks for the next page, and
 * canLoadMore lets only one such request run at a time. EventBus events pick a row to leave a
 * message on and then write the sent text back into that row.
 */
package com.draneto.redpacket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.view.CircleImageView;
import com.common.widght.RedPacketTitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.common.widght.scrollview.BounceScrollView;
import com.githang.statusbar.StatusBarCompat;
import com.alronor.app.alronor.R;
import com.draneto.mywallet.activity.MyWalletActivity;
import com.draneto.mywallet.gesturelock.activity.GestureVerifyActivity;
import com.draneto.redpacket.bean.RedpSnatchBean;
import com.draneto.redpacket.bean.RedpacketBean;

import app.common.AvatarLoader;
import app.common.ToastHelper;
import app.presenter.RedpacketPayPresenter;
import app.presenter.WalletController;
import app.callback2.RedpacketCallback;
import app.callback2.SnatchCallback;
import app.chat.util.ClickThrottle;
import app.chat.ui.KeyboardHeightObserver;
import app.chat.DisplayUtil;
import app.event.AlbumSelection;
import wallet.util.WalletConfig;
import wallet.util.WalletHelper;
import app.wallet.redpacket.adapter.RedpacketSnatchAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRecordInfoActivity extends BaseActivity {
    @BindView(2131298449)
    RedPacketTitleView titleView;
    @BindView(R.id.header)
    CircleImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.leave_message)
    TextView leaveMessage;
    @BindView(R.id.tv_red_info)
    TextView tvRedInfo;
    @BindView(R.id.tv_red_money)
    TextView tvRedMoney;
    @BindView(R.id.recycleView)
    MyRecyclerView recycleView;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_lm)
    LinearLayout llLm;
    @BindView(R.id.et_leave_message)
    EditText etLeaveMessage;
    @BindView(R.id.scrollview)
    BounceScrollView scrollView;
    @BindView(R.id.iv_pin)
    ImageView ivPin;
    // 1, 2 or 3, set by the red packet info callbacks
    private static int recordState = 1;

    /**
     * Adapter over personList, so notifyDataSetChanged after any change to that list shows it.
     */
    private RedpacketSnatchAdapter adapter = null;
    /**
     * Shared by the adapter and the message code, which indexes it with selectedIndex; page 1
     * replaces its contents and later pages add to them.
     */
    private List<RedpSnatchBean.SnatchPersonInfo> personList = null;
    private boolean showRecord = false;
    private String grabOrderId = null;
    private RedpacketPayPresenter presenter = null;
    private  RedpacketBean.RedpacketInfo redpacketInfo = null;
    /**
     * The 1-based page last requested; the scroll handler raises it before a request and onFail
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * Stays 0 until the first page loads; while it is 0 the scroll handler shows the no-more toast
     * instead of loading.
     */
    private int totalPages = 0;
    private Activity activity = null;
    boolean canLoadMore = true;
    /**
     * Trimmed text kept from the send click, so the success event can write the same text into the
     * row.
     */
    private String leaveMessageText = null;
    /**
     * Made on first use by showVerifyDialog and destroyed in onDestroy.
     */
    private WalletController walletController = null;
    //当前的第index个留言
    private int selectedIndex = -1;

    /**
     * A null token is ignored, because the callers pass the window token of whatever view has
     * focus.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Makes the controller once, but sets checkGestureLock as its refresh callback on every call.
     */
    private void showVerifyDialog() {
        if (walletController == null) {
            walletController = new WalletController(activity);
        }
        walletController.setRefreshCallback(() -> checkGestureLock());
        walletController.setQuietMode(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when an EditText has focus and the touch lands
        // outside it; the event always goes on to super, so the touch is still handled normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false when nothing has focus or the focus is not an EditText. Bounds are strict, so
     * a touch on the edge counts as outside: a 200x50 field at (10,100) holds x in (10,210) and y
     * in (100,150), so y=150 gives true.
     */
    private boolean isOutsideEditText(View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] coordinates = {0, 0};
            v.getLocationInWindow(coordinates);
            int left = coordinates[0];
            int top = coordinates[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    private void checkGestureLock() {
        // When verification is needed, sets bind code 3 and opens the gesture check; otherwise it
        // opens the wallet directly.
        if (WalletHelper.needsVerification()) {
            WalletConfig.setBindCode(3);
            GestureVerifyActivity.start(activity, true, false);
        } else {
            MyWalletActivity.Companion.start(activity);
        }
    }

    //显示发留言
    public void showLeaveMessageInput(boolean show) {
        // Only the row's visibility depends on show; focus and the keyboard call run in both
        // cases.
        if (show) {
            llLm.setVisibility(View.VISIBLE);
        } else {
            llLm.setVisibility(View.GONE);
        }
        etLeaveMessage.setFocusable(true);
        etLeaveMessage.setFocusableInTouchMode(true);
        etLeaveMessage.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService
                (Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state; it does not force the keyboard open.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 进入红包详情页面。
     * @param context
     * @param show 是否显示右上角红包记录
     * @param grabOrderId
     */
    public static void start(Context context, boolean show, String grabOrderId) {
        // Rapid repeated calls do nothing, so one tap cannot open two copies.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, RedPacketRecordInfoActivity.class);
            if (!(context instanceof Activity)) {
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // These two keys must match the ones read in initData.
            intent.putExtra("show", show);
            intent.putExtra("grabOrderId", grabOrderId);
            context.startActivity(intent);
        }
    }

    public void refreshInfoView() {
        // Does nothing until the first info callback has set redpacketInfo.
        if (redpacketInfo == null) {
            return;
        }
        // State 1 shows the money and the tip link; 2 and 3 hide both; any other value leaves them
        // as they are.
        switch (recordState) {
            case 1:
                tvTip.setVisibility(View.VISIBLE);
                llMoney.setVisibility(View.VISIBLE);
                tvRedMoney.setText(redpacketInfo.getMoney());
                break;
            case 2:
            case 3:
                llMoney.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                break;
        }
        // Only type "01" shows the pin icon.
        if (redpacketInfo.getType().equals("01")) {
            ivPin.setVisibility(View.VISIBLE);
        } else {
            ivPin.setVisibility(View.GONE);
        }
        AvatarLoader.loadAvatar(redpacketInfo.getThumbnailUrlSmall(), header, redpacketInfo.getGender());
        name.setText(String.format(getString(R.string.who_red_envelope), redpacketInfo.getPersonName()));
        leaveMessage.setText(redpacketInfo.getMessage());
    }

    @Override
    protected void initData() {
        // Unregistered in onDestroy; both events are handled by onEventMainThread.
        EventBus.getDefault().register(this);
        activity = this;
        presenter = new RedpacketPayPresenter(this);
        //初始化参数
        Intent intent = getIntent();
        // If this is null or empty, both loads below return without sending a request.
        grabOrderId = intent.getStringExtra("grabOrderId");
        showRecord = intent.getBooleanExtra("show",false);

        personList = new ArrayList<>();
        GridLayoutManager  manager = new GridLayoutManager(this,1);
        recycleView.setLayoutManager(manager);
        // With nested scrolling off, the outer BounceScrollView does the scrolling, which is why
        // paging listens on that view.
        recycleView.setNestedScrollingEnabled(false);

        adapter = new RedpacketSnatchAdapter(this,personList);
        recycleView.setAdapter(adapter);
        /****************请求数据****************/
        loadRedpacketInfo();
        // Page 1 is loaded without a progress display; later pages pass true from the scroll
        // handler.
        loadSnatchList(false);
    }

    /**
     * Each callback replaces redpacketInfo and sets the state: onLoaded gives 2, onSubmit gives 3
     * and onCancel gives 1, then the views are redrawn.
     */
    public void loadRedpacketInfo() {
        if (TextUtils.isEmpty(grabOrderId)) {
            return;
        }
        presenter.setSnatchListener(new RedpacketCallback() {
            @Override
            public void onLoaded(RedpacketBean.RedpacketInfo redpacketInfoBean) {
                redpacketInfo = redpacketInfoBean;
                recordState = 2;
                refreshInfoView();
            }

            @Override
            public void onSubmit(RedpacketBean.RedpacketInfo redpacketInfoBean, String money) {
                redpacketInfo = redpacketInfoBean;
                recordState = 3;
                refreshInfoView();
            }

            @Override
            public void onCancel(RedpacketBean.RedpacketInfo redpacketInfoBean) {
                redpacketInfo = redpacketInfoBean;
                recordState = 1;
                refreshInfoView();
            }
        });
        presenter.queryGrab(grabOrderId, false);
    }

    /**
     * Sets a new listener on each call, then requests the page held in pageNo.
     */
    public void loadSnatchList(boolean showProgress) {
        if (TextUtils.isEmpty(grabOrderId)) {
            return;
        }
        presenter.setSnatchPageListener(new SnatchCallback() {
            @Override
            public void onLoaded(List<RedpSnatchBean.SnatchPersonInfo> list, int totalPages) {
                // Page 1 replaces the rows and later pages add to them: with pageNo 2 and 10 rows
                // shown, a page of 10 leaves 20.
                if (pageNo == 1) {
                    personList.clear();
                }
                personList.addAll(list);
                adapter.notifyDataSetChanged();
                RedPacketRecordInfoActivity.this.totalPages = totalPages;
                // A loaded or failed page turns paging back on. The scroll handler clears it before
                // each request.
                canLoadMore = true;
            }

            @Override
            public void onDetail(RedpSnatchBean.SnatchInfo snatchInfo) {
                // Picks one of four summary texts by whether isSelf is "1" and whether grabCount
                // equals totalCount, compared as strings. With isSelf "1", grabCount "3" and
                // totalCount "5", redinfo_tip2 is filled with 3, 5 and the total amount.
                if ("1".equals(snatchInfo.getIsSelf())) {
                    if (snatchInfo.getGrabCount().equals(snatchInfo.getTotalCount())) {
                        tvRedInfo.setText(String.format(getString(R.string.redinfo_tip1),
                                snatchInfo.getTotalCount(),snatchInfo.getTotalAmount()));

                    } else {
                        tvRedInfo.setText(String.format(getString(R.string.redinfo_tip2),
                                snatchInfo.getGrabCount(), snatchInfo.getTotalCount(),
                                snatchInfo.getTotalAmount()));
                    }
                } else {
                    if (snatchInfo.getGrabCount().equals(snatchInfo.getTotalCount())) {
                        tvRedInfo.setText(String.format(getString(R.string.redinfo_tip3),
                                snatchInfo.getTotalCount()));

                    } else {
                        tvRedInfo.setText(String.format(getString(R.string.redinfo_tip4),
                                snatchInfo.getGrabCount(),
                                snatchInfo.getTotalCount()));
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed later page is requested again on the next bottom hit.
                if (pageNo > 1) {
                    pageNo--;
                }
                canLoadMore = true;
            }
        });
        presenter.requestSnatch(pageNo, grabOrderId, showProgress);
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used; initData relies on recycleView already being
        // set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_send, R.id.tv_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tip:
                showVerifyDialog();
                break;
            case R.id.tv_send:
                // Blank or whitespace-only text is not sent.
                leaveMessageText = etLeaveMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(leaveMessageText)) {
                    sendLeaveMessage();
                }
                break;
        }
    }

    public void sendLeaveMessage() {
        // selectedIndex stays -1 until a "sendLeaveMessage" event picks a row, so nothing is sent
        // before then; the index must be below personList.size().
        if (selectedIndex >= 0 && personList != null) {
            String tradeId = personList.get(selectedIndex).getTradeId();
            // Sends the picked row's trade id with the text; success arrives later as the
            // "sendLeaveMessageSuc" event.
            presenter.requestPayment(tradeId, leaveMessageText);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet_activity_detail);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.red_packet), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in initData and frees the presenter and the controller if they were
        // made.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
        if (walletController != null) {
            walletController.onDestroy();
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        String albumName = albumSelection.getAlbumName();

        // "sendLeaveMessage" carries the row index in getPageSize() and opens the input.
        // "sendLeaveMessageSuc" hides the keyboard and writes the sent text into that row.
        switch (albumName) {
              case "sendLeaveMessage"://显示留言输入框
                  selectedIndex = albumSelection.getPageSize();
                  showLeaveMessageInput(true);
                  break;
              case "sendLeaveMessageSuc"://隐藏键盘
                  DisplayUtil.getInstance().hideKeyboard(this);
                  if (personList != null && selectedIndex >= 0) {
                      // Uses the text stored at the send click, so editing the field afterwards
                      // does not change what is written.
                      personList.get(selectedIndex).setLeavingMessage(leaveMessageText);
                      personList.get(selectedIndex).setLeavingMessageFlag("0");
                      adapter.notifyDataSetChanged();
                  }
                  break;
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.details_red_envelope));
        titleView.setBottomLineVisible(false);
        // The record link in the title bar appears only when the "show" extra was true.
        if (showRecord == true){
            titleView.showSaveText();
            titleView.setTvSaveText(getString(R.string.red_envelope_record));
        }
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new RedPacketTitleView.TitleActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                // The same throttle as start(), so a double tap opens one record page.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                RedPacketRecordActivity.start(RedPacketRecordInfoActivity.this);
            }

            @Override
            public void onSaveIconClick() {

            }
        });
        //设置滚动更多
        scrollView.setScrollListener(new BounceScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(BounceScrollView scrollView, int x, int y, int oldX, int oldY) {
                View contentView = scrollView.getChildAt(0);
                //滑到底部
                if (y == contentView.getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                    if (canLoadMore) {
                        // Cleared before the request and set again by onLoaded or onFail. After
                        // the toast branch it stays false, so the toast shows once.
                        canLoadMore = false;
                        // With totalPages 3 and pageNo 2, page 3 is requested; at the next bottom
                        // hit pageNo equals 3, so the toast shows.
                        if (pageNo != totalPages && totalPages != 0) {
                            pageNo++;
                            //加载更多
                            loadSnatchList(true);
                        } else {
                            ToastHelper.getInstance().showNormal(getString(R.string.no_more_content));
                        }
                    }
                }
            }
        });
        KeyboardHeightObserver.attachKeyboardListener(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Closing the keyboard also hides the message input row.
                llLm.setVisibility(View.GONE);
            }
        });
    }
}
