/*
 * Shows an order's fee details, person lines and a download section, and prints those lines as a
 * TSC label on a printer reached over Bluetooth, or over WiFi through the handler. initData starts
 * the presenter requests, and their callbacks fill the views. connectReceiver turns printer
 * broadcasts into the shared connectState string and the title button text. onPrintClicked reads
 * that state to choose a printer, show a toast or confirm a print. A confirmed print fetches the
 * person lines, then runs printWhenReady on the PrintExecutor thread, and that thread posts any
 * failure back through the handler as a message code.
 */
package com.valtato.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.valtato.bean.OrderInfoBean;
import com.valtato.widght.FeeInfoView;
import com.valtato.widght.OpenPrintView;
import com.valtato.widght.PersonDataView;
import com.valtato.widght.SoftwareDownloadView;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.capture.ViewCapture;
import app.callback2.OrderInfoAltCallback;
import app.callback2.OrderInfoSimpleCallback;
import app.callback2.PersonListCallback;
import app.chat.ChatShareHelper;
import app.chat.util.ClickThrottle;
import app.chat.util.Logger;
import app.common.AppConstants;
import app.common.ToastHelper;
import app.common.WalletPrefs;
import app.dialog.LayoutDialog;
import app.label.TscCommand;
import app.label.TscToggle;
import app.kit.permission.PermissionCallback;
import app.presenter.CollectPresenter;
import app.printer.PrintExecutor;
import app.printer.PrinterCommandType;
import app.printer.PrinterConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.openPrintView)
    OpenPrintView openPrintView;
    @BindView(R.id.feeInfoView)
    FeeInfoView feeInfoView;
    @BindView(R.id.personDataView)
    PersonDataView personDataView;
    @BindView(R.id.softwareDownloadView)
    SoftwareDownloadView softwareDownloadView;
    @BindView(R.id.ll_cut)
    LinearLayout llCut;
    /**
     * Created in initData and released in onDestroy; each load method installs its callback just
     * before it sends the matching request, so the response reaches that callback.
     */
    private CollectPresenter presenter = null;
    /**
     * Both ids come from the launching intent; a non-empty refundId switches the fee view to
     * refund data, hides the download view and leaves the QR code off the label.
     */
    private String unifiedOrderId = null;
    private String refundId = null;

    /**
     * Reassigned to the PrintExecutor instance before each background job and shut down in
     * onDestroy.
     */
    private PrintExecutor task;

    /**
     * Filled by the loadPersonsAndPrint callback and read line by line in printTscLabel.
     */
    private List<OrderInfoBean.PersonInfo> personList;

    /**
     * Set only by loadSoftwareInfo; refreshPersonView does nothing while it is null.
     */
    private OrderInfoBean.OrderInfoData orderInfoData;

    /**
     * "0" means not connected, "1" connecting and "2" connected; connectReceiver writes it and
     * onPrintClicked reads it, and any other value makes a tap do nothing.
     */
    private String connectState = "0";

    /**
     * showLoading replaces this with a new window each time, so dismissLoading only reaches the
     * most recent one.
     */
    private LoadingPopWindow loadingPopWindow = null;

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
    };

    /**
     * Entries are appended by checkPermissions and never removed, so a second call would add the
     * same names again.
     */
    ArrayList<String> missingPermissions = new ArrayList<>();

    /**
     * Collects every listed permission that is not yet granted; the request itself is sent
     * separately by requestPermissions.
     */
    private void checkPermissions() {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
    }

    private void requestPermissions() {
        // With nothing missing, no system dialog is shown.
        if (missingPermissions.size() > 0) {
            // The array has the list's exact size, so toArray fills it in place; request code 4 is
            // not handled anywhere in this class.
            String[] permissions = new String[missingPermissions.size()];
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(permissions), 4);
        }
    }

    /**
     * Slot in PrinterConnectionManager's connection array; every open, close, send and state check
     * in this class uses this slot.
     */
    private int printerIndex = 0; // 默认为0
    /**
     * Bluetooth address taken from the BlueToothActivity result or from saved prefs; it is
     * persisted only after STATE_CONNECTED.
     */
    private String printerAddress = null;
    /**
     * Built on the activity's thread, so messages that printWhenReady sends from the executor
     * thread have their toasts shown on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        private void openPortAfterIpReceived() {
            PrinterConnectionManager.getConnections()[printerIndex].openPort();
        }

        private void openDefaultWifiPort() {
            PrinterConnectionManager.getConnections()[printerIndex].openPort();
        }

        @Override
        public boolean handleMessage(Message message) {
            // 7 closes the port, 8 reports an unsupported command type, 9 opens WiFi from the
            // message's Ip and Port strings, 18 reports no connection, and any other code opens
            // WiFi to a fixed host.
            switch (message.what) {
                case 7:  //断开连接
                    if (PrinterConnectionManager.getConnections()[printerIndex] != null
                            && PrinterConnectionManager.getConnections()[printerIndex].isConnected()) {
                        PrinterConnectionManager.getConnections()[printerIndex].closePort(printerIndex);
                        ToastHelper.getInstance().showWarning(getString(R.string.str_disconnect_success));
                    }
                    break;
                case 8:  //无命令
                    ToastHelper.getInstance().showWarning(getString(R.string.str_choice_printer_command));
                    break;
                // Port is parsed with Integer.parseInt, so a missing or non-numeric "Port" string
                // throws NumberFormatException before any connection is built.
                case 9:   // 按消息中的IP和端口建立WIFI连接
                    new PrinterConnectionManager.Builder().setConnectionType(PrinterConnectionManager.ConnectionType.WIFI)
                            .setIp(message.getData().getString("Ip"))
                            .setId(printerIndex)
                            .setPort(Integer.parseInt(message.getData().getString("Port")))
                            .build();
                    // openPort runs on the executor so the socket work stays off the handler's
                    // thread.
                    task = PrintExecutor.getInstance();
                    task.execute(() -> {
                        openPortAfterIpReceived();
                    });
                    break;
                case 18:
                    ToastHelper.getInstance().showWarning(getString(R.string.str_cann_printer));
                    break;
                default:
                    // Host comes from the printer.host system property, falling back to a built-in
                    // value, and the port is fixed at 9100.
                    new PrinterConnectionManager.Builder().setConnectionType(PrinterConnectionManager.ConnectionType.WIFI)
                            .setIp(System.getProperty("printer.host", "192.168.2.227")).setId(printerIndex).setPort(9100).build();
                    task.execute(() -> {
                        openDefaultWifiPort();
                    });
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run after this callback.
            return false;
        }
    });

    /**
     * Registered in onStart and unregistered in onDestroy; it drives connectState, the title text
     * and the loading window.
     */
    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (PrinterConnectionManager.ACTION_CONNECT_STATE.equals(action)) {
                // Missing extras default to -1, which matches no state case, so the broadcast is
                // ignored.
                int type = intent.getIntExtra("state", -1);
                int id = intent.getIntExtra("id", -1);
                switch (type) {
                    case PrinterConnectionManager.STATE_DISCONNECT:
                        dismissLoading();
                        connectState = "0";
                        // The title changes only when the event's id matches this screen's slot,
                        // but connectState is reset for any id.
                        if (printerIndex == id) {
                            titleView.setTvSaveText("未连接");
                        }
                        break;
                    case PrinterConnectionManager.STATE_CONNECTING:
                        connectState = "1";
                        titleView.setTvSaveText("正在连接...");
                        break;
                    case PrinterConnectionManager.STATE_FAILED:
                        dismissLoading();
                        connectState = "0";
                        titleView.setTvSaveText("连接失败");
                        // Closes any dialog that is already open before showing the failure
                        // dialog, whose confirm callback adds no action of its own.
                        DialogManager.getInstance().dismissDialog();
                        DialogManager.getInstance().showRegisterDialog("连接失败，请尝试关闭打印机重开", OrderInfoActivity.this);
                        DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                            @Override
                            public void onConfirm(LayoutDialog dialog) {
                            }
                        });
                        break;
                    case PrinterConnectionManager.STATE_CONNECTED:
                        // The address is kept only after this state, so autoConnectPrinter
                        // reconnects on the next launch only to a printer that reached STATE_CONNECTED.
                        if (!TextUtils.isEmpty(printerAddress)) {
                            Logger.log("保存的打印机地址是" + printerAddress);
                            WalletPrefs.getInstance().setPrienterAddress(printerAddress);
                        }
                        dismissLoading();
                        connectState = "2";
                        titleView.setTvSaveText("开始打印");
                        break;
                }
            }
        }
    };

    /**
     * Rapid repeat taps are dropped; refundId may be null, which shows the screen in pay mode.
     */
    public static void start(Activity activity, String unifiedOrderId, String refundId) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        intent.putExtra("unifiedOrderId", unifiedOrderId);
        intent.putExtra("refundId", refundId);
        activity.startActivity(intent);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.order_details)).showTvSave()
                .setTvSaveText("选择打印机")
                .setTitleListener(new TitleView.TitleViewActionListener() {
                    @Override
                    public void onBackClick() {
                        OrderInfoActivity.this.onBackPressed();
                    }

                    @Override
                    public void onSaveTextClick() {
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        OrderInfoActivity.this.onPrintClicked();
                    }

                    @Override
                    public void onSaveImageClick() {

                    }
                });
    }

    @Override
    protected void setListener() {
        // Turning the print switch re-renders the person section, because refreshPersonView reads
        // openPrintView.isOpen().
        openPrintView.setListener(new OpenPrintView.PrintSwitchListener() {
            @Override
            public void onChanged() {
                refreshPersonView();
            }
        });
    }

    // 按连接状态：选择打印机、提示正在连接或确认打印
    public void onPrintClicked() {
        // Example: with state "2", confirming the dialog runs loadPersonsAndPrint, its callback
        // runs startPrintTask, and that runs printWhenReady on the executor.
        switch (connectState) {
            case "0":
                Intent intent=new Intent(this,BlueToothActivity.class);
                // Request code 1 is the one that onActivityResult checks before it connects to the
                // chosen printer.
                startActivityForResult(intent,1);
                ChatShareHelper.getInstance().animateBottomEnter(this);
                break;
            case "1":
                ToastHelper.getInstance().showNormal("正在连接打印机");
                break;
            case "2":
                DialogManager.getInstance().dismissDialog();
                DialogManager.getInstance().showExitDialog("打印", "是否立即打印？", this);
                DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                    @Override
                    public void onConfirm(LayoutDialog dialog) {
                        dialog.dismiss();
                        loadPersonsAndPrint();
                    }
                });
                break;
        }
    }

    /**
     * Hands printWhenReady to the executor so connection checks and sending run off the UI thread.
     */
    public void startPrintTask(){
        task=PrintExecutor.getInstance();
        task.execute(()-> {
            // 检查打印机状态和类型并按需打印
            printWhenReady();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the current connection and connectState
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Closes the old port and reader before building the new Bluetooth connection in
                // the same slot. printerAddress is kept so STATE_CONNECTED can save it.
                showLoading();
                // 先断开连接
                disconnectPrinter();
                // 保存选中的打印机地址
                printerAddress = data.getStringExtra("address");
                // 建立蓝牙连接并打开端口
                new PrinterConnectionManager.Builder().setId(printerIndex).setConnectionType(PrinterConnectionManager.ConnectionType.BLUETOOTH).setMacAddress(printerAddress).build();
                // The port opens on the executor, and the outcome arrives later as an
                // ACTION_CONNECT_STATE broadcast.
                task=PrintExecutor.getInstance();
                task.execute(()->{
                    printAfterAddressSet();
                });
            }
        }
    }

    /**
     * Reconnects only when a saved address exists; an empty address leaves connectState at "0", so
     * the next tap opens printer selection.
     */
    public void autoConnectPrinter() {
        // 本函数在Activity onCreate时执行，读取保存的打印机地址
        printerAddress = WalletPrefs.getInstance().getPrienterAddress();
        Logger.log("获得的打印机地址是"+printerAddress);
        if (!TextUtils.isEmpty(printerAddress)) {
            disconnectPrinter();
            // 连接并开启任务
            new PrinterConnectionManager.Builder().setId(printerIndex).setConnectionType(PrinterConnectionManager.ConnectionType.BLUETOOTH).setMacAddress(printerAddress).build();
            task=PrintExecutor.getInstance();
            task.execute(()->{
                printAfterConnect();
            });
        }
    }

    /**
     * Closes the slot's port and reader and sets only the reader to null; the connection object
     * stays in the slot, and an empty slot is skipped.
     */
    private void disconnectPrinter() {
        if (PrinterConnectionManager.getConnections()[printerIndex] != null) {
            if (PrinterConnectionManager.getConnections()[printerIndex].port != null) {
                PrinterConnectionManager.getConnections()[printerIndex].port.close();
            }
            if (PrinterConnectionManager.getConnections()[printerIndex].reader != null) {
                PrinterConnectionManager.getConnections()[printerIndex].reader.close();
                PrinterConnectionManager.getConnections()[printerIndex].reader = null;
            }
        }
    }

    // 自动连接时打开端口
    private void printAfterConnect() {
        PrinterConnectionManager.getConnections()[printerIndex].openPort();
    }

    // 选择打印机后打开端口
    private void printAfterAddressSet() {
        PrinterConnectionManager.getConnections()[printerIndex].openPort();
    }

    /**
     * The callback is installed before the request; the last argument is "1" when the print switch
     * is on and "0" otherwise.
     */
    private void loadPersonsAndPrint() {
        presenter.setOrderListCallback(new PersonListCallback() {
            @Override
            public void onLoaded(List<OrderInfoBean.PersonInfo> data) {
                personList = data;
                startPrintTask();
            }
        });
        presenter.requestOrderInfo(unifiedOrderId, CollectActivity.personCode, openPrintView.isOpen()?"1":"0");
    }

    /**
     * Sends request type "0"; a null result is ignored, and otherwise the fee view is filled as
     * refund or pay data depending on refundId.
     */
    private void loadFeeInfo() {
        presenter.setInfoCallback(new OrderInfoAltCallback() {
            @Override
            public void onLoaded(OrderInfoBean.OrderInfoData data) {
                if (null == data) {
                    return;
                }
                if (!TextUtils.isEmpty(refundId)) {
                    feeInfoView.setRefundData(data);
                } else {
                    feeInfoView.setPayData(data);
                }
            }

            @Override
            public void onFail() {

            }
        });
        presenter.requestPersonInfo(CollectActivity.personCode, "0", unifiedOrderId);
    }

    /**
     * Sends request type "1", keeps the result for refreshPersonView, and shows the download view
     * only when there is no refundId.
     */
    private void loadSoftwareInfo() {
        presenter.setBenefitCallback(new OrderInfoSimpleCallback() {
            @Override
            public void onLoaded(OrderInfoBean.OrderInfoData data) {
                if (null == data) {
                    return;
                }
                orderInfoData = data;
                refreshPersonView();
                if (TextUtils.isEmpty(refundId)) {
                    softwareDownloadView.setVisibility(View.VISIBLE);
                } else {
                    softwareDownloadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {

            }
        });
        presenter.requestPersonInfo(CollectActivity.personCode, "1", unifiedOrderId);
    }

    /**
     * An empty person list hides both the switch and the data; otherwise the switch is shown and
     * the data appears only while the switch is on.
     */
    public void refreshPersonView() {
        if (null == orderInfoData) {
            return;
        }
        if (orderInfoData.getPersonList().size() == 0) {
            personDataView.setVisibility(View.GONE);
            openPrintView.setVisibility(View.GONE);
        } else {
            if (openPrintView.isOpen()) {
                personDataView.setVisibility(View.VISIBLE);
                personDataView.setData(orderInfoData);
            } else {
                personDataView.setVisibility(View.GONE);
            }
            openPrintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The presenter must exist before the load methods below, because each of them calls it.
        presenter = new CollectPresenter(this);
        unifiedOrderId = getIntent().getStringExtra("unifiedOrderId");
        refundId = getIntent().getStringExtra("refundId");
        if (!TextUtils.isEmpty(refundId)) {
            loadFeeInfo();
        } else {
            loadFeeInfo();
            loadSoftwareInfo();
        }
        // The location and Bluetooth permissions are checked and requested after the order
        // requests have started.
        checkPermissions();
        requestPermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_print_documents_activity);
        Window window = getWindow();
        window.setBackgroundDrawable(null);
        // Runs after the layout is set; the saved printer is reconnected without any user action.
        autoConnectPrinter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver also subscribes to "action_query_printer_state", but onReceive acts only on
        // ACTION_CONNECT_STATE.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_query_printer_state");
        intentFilter.addAction(PrinterConnectionManager.ACTION_CONNECT_STATE);
        registerReceiver(connectReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: the receiver, the presenter, every printer connection, then
        // the executor, and finally the loading window.
        super.onDestroy();
        unregisterReceiver(connectReceiver);
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
        PrinterConnectionManager.closeAll();
        if (null != task) {
            task.shutdown();
            task = null;
        }
        dismissLoading();
    }

    @OnClick(R.id.iv_cut)
    public void onViewClicked() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Asks for storage permission with request code 1; when it is granted, llCut is captured
        // and saved as a timestamp-named .jpg, and a null bitmap shows no toast.
        requestPermission(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "", new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String... perms) {
                Bitmap bitmap = ViewCapture.getInstance().captureLayout(llCut);
                if (null != bitmap) {
                    ChatShareHelper.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg", OrderInfoActivity.this);
                    ToastHelper.getInstance().showNormal(OrderInfoActivity.this.getString(R.string.save_suc));
                }
            }

            @Override
            public void onDenied(int requestCode, String... perms) {
                ToastHelper.getInstance().showWarning(OrderInfoActivity.this.getString(R.string.permission_application_err));
            }
        }, AppConstants.permissionStorage);
    }

    public void dismissLoading() {
        if (null != loadingPopWindow) {
            loadingPopWindow.dismissIfAlive();
        }
    }

    /**
     * Creates a new window on each call, so only the latest one can be dismissed later.
     */
    public void showLoading() {
        loadingPopWindow = new LoadingPopWindow(this);
        loadingPopWindow.showIfAlive();
    }

    /**
     * Builds one label from personList and sends it to the slot's connection; it runs on the
     * executor thread once printWhenReady has confirmed TSC support.
     */
    void printTscLabel() {
        TscCommand tsc = new TscCommand();
        // 标签高度随行数增加
        double num = (personList.size() + 5) * 35;
        int nw = (int) (num / 8);
        tsc.clearBuffer(); //清除打印缓冲区
        tsc.setSize(80, nw);
        tsc.setGap(0);
        tsc.setDirection(TscCommand.Direction.FORWARD, TscCommand.Mirror.NORMAL);
        tsc.setTearMode(TscCommand.TearMode.ON);
        tsc.setReference(0, 0);
        tsc.setStatusQuery(TscToggle.ON);
        tsc.clearBuffer();
        // Vertical position of the next line, starting at 30 and advanced after each entry.
        int offsetY = 30;

        for (int i = 0; i < personList.size(); i++) {
            OrderInfoBean.PersonInfo p = personList.get(i);
            if (p == null) {
                continue;
            }
            String type = p.getType();
            OrderInfoBean.FontInfo f = p.getFontInfo();
            if (f != null) {
                // fontWeight "1" means bold; fontSize "0" means big and "1" means small.
                boolean isBlod = f.getFontWeight().equals("1"); // 1粗体，0正常
                boolean isBig = f.getFontSize().equals("0"); // 0大，1小
                boolean isStrick = f.getFontSize().equals("1"); // 0大，1小
                // Big lines, bold or not, print at 2x and advance by 35 * 1.5; the int compound
                // assignment truncates, so 30 becomes 82. Every other case prints at 1x and
                // advances by 35.
                if (isBlod && isBig) {
                    tsc.addText(10, offsetY, TscCommand.FontType.SIMPLIFIED_CHINESE, TscCommand.Rotation.ROTATION_0, TscCommand.FontMul.MUL_2, TscCommand.FontMul.MUL_2, personList.get(i).getContent());
                    offsetY += 35 * 1.5;
                } else if (isBig) {
                    tsc.addText(10, offsetY, TscCommand.FontType.SIMPLIFIED_CHINESE, TscCommand.Rotation.ROTATION_0, TscCommand.FontMul.MUL_2, TscCommand.FontMul.MUL_2, personList.get(i).getContent());
                    offsetY += 35 * 1.5;
                } else if (isBlod) {
                    tsc.addText(10, offsetY, TscCommand.FontType.SIMPLIFIED_CHINESE, TscCommand.Rotation.ROTATION_0, TscCommand.FontMul.MUL_1, TscCommand.FontMul.MUL_1, personList.get(i).getContent());
                    offsetY += 35;
                } else if (isStrick) {
                    tsc.addText(10, offsetY, TscCommand.FontType.SIMPLIFIED_CHINESE, TscCommand.Rotation.ROTATION_0, TscCommand.FontMul.MUL_1, TscCommand.FontMul.MUL_1, personList.get(i).getContent());
                    offsetY += 35;
                } else {
                    tsc.addText(10, offsetY, TscCommand.FontType.SIMPLIFIED_CHINESE, TscCommand.Rotation.ROTATION_0, TscCommand.FontMul.MUL_1, TscCommand.FontMul.MUL_1, personList.get(i).getContent());
                    offsetY += 35;
                }
            } else {
                // Lines without font info either draw a 600 by 2 bar for type "line1" or print
                // plain text; both advance by 35.
                if (type.equals("line1")) {
                    tsc.addBar(10, offsetY, 600, 2);
                } else {
                    tsc.addText(10, offsetY, TscCommand.FontType.SIMPLIFIED_CHINESE, TscCommand.Rotation.ROTATION_0, TscCommand.FontMul.MUL_1, TscCommand.FontMul.MUL_1, personList.get(i).getContent());
                }
                offsetY += 35;
            }
        }
        // In pay mode only, a QR code is placed 140 above the final offset.
        if (TextUtils.isEmpty(refundId)) {
            tsc.addQrCode(10, offsetY - 140, TscCommand.EccLevel.LEVEL_L, 4, TscCommand.Rotation.ROTATION_0, "http://a.app.qq.com/o/simple.jsp?pkgname=com.alronor.app.alronor");
        }
        // Print, sound, offset and pulse commands close the label before the buffer is read with
        // getCommand.
        tsc.addPrint(1, 1);
        tsc.addSound(1, 1);
        tsc.setOffset(2, 100);
        tsc.addPulse(TscCommand.Pin.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获得待发送的数据
        // An empty slot is only logged, and nothing is sent.
        if (PrinterConnectionManager.getConnections()[printerIndex] == null) {
            Logger.log("sendLabel打印机为空");
            return;
        }
        PrinterConnectionManager.getConnections()[printerIndex].sendData(datas);
    }

    // 根据打印机信息和状态确认是否支持打印
    private void printWhenReady() {
        // Runs on the executor; each failure case sends a message to the handler so its toast
        // shows on the UI thread, and only TSC printers reach printTscLabel.
        if (PrinterConnectionManager.getConnections()[printerIndex] == null || !PrinterConnectionManager.getConnections()[printerIndex].isConnected()) {
            handler.obtainMessage(18).sendToTarget();
        } else {
            // 仅支持TSC指令的打印机
            if (PrinterConnectionManager.getConnections()[printerIndex].getCommandType() == PrinterCommandType.TSC) {
                printTscLabel();
            } else {
                handler.obtainMessage(8).sendToTarget();
            }
        }
    }

}
