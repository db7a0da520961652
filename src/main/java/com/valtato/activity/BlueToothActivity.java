/*
 * Lets the user pick a Bluetooth device and returns its MAC address to the caller. It registers a
 * receiver for discovery broadcasts, then either asks the user to enable Bluetooth or lists bonded
 * devices at once. A title-bar action starts a scan whose unbonded finds are appended to the same
 * list. Tapping a device row cancels discovery, sets an OK result with the address and finishes.
 */
package com.valtato.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.chat.ChatShareHelper;

import java.util.Set;

/**
 * 设备搜索蓝牙页面
 */
public class BlueToothActivity extends BaseActivity {

  @BindView(R.id.tv_title_view)
  protected TitleView titleView;

  @BindView(R.id.lv)
  protected ListView lvPairedDevice;

  /**
   * Null until showPairedDevices runs; the receiver skips additions while it is null.
   */
  private ArrayAdapter<String> deviceAdapter;

  /**
   * Null when the device has no Bluetooth; restartDiscovery and onDestroy check for this before
   * use.
   */
  private BluetoothAdapter bluetoothAdapter;

  /**
   * One receiver handles both the found-device and the discovery-finished broadcasts, told apart
   * by the action.
   */
  private final BroadcastReceiver discoveryReceiver =
          new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

              String action = intent.getAction();
              if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // 添加没有配对的设备
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                  if (deviceAdapter != null) {
                    // Entries are name, newline, address, with a fixed placeholder name when the
                    // device reports none; the click handler relies on the address being the last
                    // 17 characters.
                    String entry = TextUtils.isEmpty(device.getName())
                            ? "未知设备" + '\n' + device.getAddress()
                            : device.getName() + '\n' + device.getAddress();
                    // getPosition matches by equals, so a device reported more than once during a
                    // scan is listed only once.
                    if (deviceAdapter.getPosition(entry) < 0) {
                      deviceAdapter.add(entry);
                    }
                  }
                }

              } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.select_bluetooth_device);
                // The not-found placeholder is added only when the list is completely empty, so a
                // none-paired placeholder already in the list keeps it from appearing.
                if (deviceAdapter != null && deviceAdapter.getCount() == 0) {
                  String noDevices =
                          getResources().getText(R.string.none_bluetooth_device_found).toString();
                  deviceAdapter.add(noDevices);
                }
              }
            }
          };

  private AdapterView.OnItemClickListener itemClickListener =
          new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {

              // This cast holds only while the row layout's root is a TextView.
              TextView textView = (TextView) view;
              String arg = textView.getText().toString();
              String noneMatched = getResources().getText(R.string.none_paired).toString();
              String noneFound =
                      getResources().getText(R.string.none_bluetooth_device_found).toString();

              // Placeholder and header texts are excluded, so tapping them neither ends the scan
              // nor returns a result.
              if (!arg.equals(noneMatched)
                      && !arg.equals(noneFound)
                      && !arg.equals(getString(R.string.str_title_newdev))
                      && !arg.equals(getString(R.string.str_title_pairedev))) {
                // 取消发现设备
                bluetoothAdapter.cancelDiscovery();

                // 获取MAC地址，即TextView内容的最后17位，作为结果返回
                arg = arg.substring(arg.length() - 17);
                // The substring above keeps the 17-character colon-separated MAC address that
                // follows the newline in each entry.
                Intent intent = new Intent();
                intent.putExtra("address", arg);

                // The caller reads the address from the "address" extra of an OK result.
                setResult(RESULT_OK, intent);

                finish();
              }
            }
          };

  /**
   * Cancelling a running scan first makes each tap start a fresh one. The tap does nothing when
   * initBluetooth left the adapter null because the device lacks Bluetooth.
   */
  private void restartDiscovery() {

    if (bluetoothAdapter == null) {
      return;
    }
    if (bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
    bluetoothAdapter.startDiscovery();
  }

  private void initBluetooth() {
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter == null) {
      ToastHelper.getInstance().showWarning("设备不支持蓝牙");
    } else {
      if (!bluetoothAdapter.isEnabled()) {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 2 is matched in onActivityResult, which lists bonded devices only if the
        // user turned Bluetooth on.
        startActivityForResult(enableIntent, 2);
      } else {
        showPairedDevices();
      }
    }
  }

  protected void showPairedDevices() {

    // A fresh adapter on each call replaces any earlier list, so results of a previous scan are
    // cleared.
    deviceAdapter = new ArrayAdapter<>(this, R.layout.bluetooth_device_name_item);
    lvPairedDevice.setAdapter(deviceAdapter);
    lvPairedDevice.setOnItemClickListener(itemClickListener);

    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
    // With no bonded devices a placeholder row is shown instead, and later scan results are
    // appended below it.
    if (pairedDevices.size() > 0) {
      for (BluetoothDevice dev : pairedDevices) {

        // 设备名为空时显示为未知设备
        if (TextUtils.isEmpty(dev.getName())) {
          deviceAdapter.add("未知设备" + '\n' + dev.getAddress());
          continue;
        }
        deviceAdapter.add(dev.getName() + '\n' + dev.getAddress());
      }
    } else {
      String noDevices = getResources().getText(R.string.none_paired).toString();
      deviceAdapter.add(noDevices);
    }
  }

  @Override
  public void finish() {
    super.finish();
    ChatShareHelper.getInstance().animateBottomExit(this);
  }

  @Override
  protected void initData() {
    // 注册发现设备和搜索结束的监听器
    IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    // Registering the same receiver twice with separate filters makes it receive both actions; a
    // single unregister in onDestroy removes both.
    this.registerReceiver(discoveryReceiver, foundFilter);
    IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    this.registerReceiver(discoveryReceiver, filter);

    // Listing bonded devices here does not start a scan; scanning waits for the title-bar action.
    initBluetooth();
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 2:
        if (resultCode == RESULT_OK) {
          showPairedDevices();
        } else {
          Toast.makeText(this, R.string.bluetooth_is_not_enabled, Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.collect_activity_blue_tooth);
    getWindow().setBackgroundDrawable(null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Stops a scan that is still running, then unregisters the receiver that initData registered.
    if (bluetoothAdapter != null) {
      bluetoothAdapter.cancelDiscovery();
    }

    // 反注册
    this.unregisterReceiver(discoveryReceiver);
  }

  @Override
  protected void setData() {

  }

  @Override
  protected void setListener() {
    titleView.showTvSave();
    // The title bar's save text serves as the scan button.
    titleView.setTvSaveText("搜索蓝牙");
    titleView.setTitleText("打印").setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        BlueToothActivity.this.onBackPressed();
      }

      @Override
      public void onSaveTextClick() {
        restartDiscovery();
      }

      @Override
      public void onSaveImageClick() {

      }
    });
  }
}
