package app.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙打印机：按 MAC 地址以串口（SPP）方式建立 RFCOMM 连接。
 */
public class BluetoothPort extends PrinterPort {
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String macAddress;
    private BluetoothSocket socket;

    public BluetoothPort(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    protected void connect() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            throw new IOException("no bluetooth device " + macAddress);
        }
        adapter.cancelDiscovery();
        BluetoothDevice device = adapter.getRemoteDevice(macAddress);
        socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
        socket.connect();
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    @Override
    protected void disconnect() throws IOException {
        if (socket != null) {
            BluetoothSocket s = socket;
            socket = null;
            s.close();
        }
    }
}
