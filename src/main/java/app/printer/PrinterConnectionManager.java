package app.printer;

import android.content.Context;
import android.content.Intent;

import com.milario.application.MyApplication;

import java.io.IOException;
import java.util.Vector;

/**
 * 打印机连接。每个连接按 id 放在 getConnections() 的一个槽位里；
 * 连接状态以广播 "action_connect_state"（附 "state" 与 "id"）通知界面：
 * 144 已断开，288 正在连接，576 连接失败，1152 已连接。
 * 连上后依次发送 TSC、ESC、CPCL 的状态查询，以打印机应答的那一种作为它的指令类型。
 */
public class PrinterConnectionManager {
    public static final String ACTION_CONNECT_STATE = "action_connect_state";
    public static final int STATE_DISCONNECT = 144;
    public static final int STATE_CONNECTING = 288;
    public static final int STATE_FAILED = 576;
    public static final int STATE_CONNECTED = 1152;

    /** 查询应答的等待时间（毫秒） */
    private static final long QUERY_TIMEOUT = 2000;
    /** TSC: ESC ! ? 查询打印机状态 */
    private static final byte[] TSC_QUERY = {0x1b, '!', '?'};
    /** ESC: DLE EOT 2 查询脱机状态 */
    private static final byte[] ESC_QUERY = {0x10, 0x04, 0x02};
    /** CPCL: ESC h 查询状态 */
    private static final byte[] CPCL_QUERY = {0x1b, 0x68};

    private static final PrinterConnectionManager[] connections = new PrinterConnectionManager[4];

    public enum ConnectionType {
        BLUETOOTH,
        WIFI
    }

    private final ConnectionType connectionType;
    private final String macAddress;
    private final String ip;
    private final int portNumber;
    private final int id;

    public PrinterPort port;
    public PrinterReader reader;

    private volatile boolean connected = false;
    private PrinterCommandType commandType;

    private PrinterConnectionManager(Builder builder) {
        this.connectionType = builder.connectionType;
        this.macAddress = builder.macAddress;
        this.ip = builder.ip;
        this.portNumber = builder.port;
        this.id = builder.id;
    }

    public static PrinterConnectionManager[] getConnections() {
        return connections;
    }

    /**
     * 关闭所有槽位上的连接并清空槽位。
     */
    public static void closeAll() {
        for (int i = 0; i < connections.length; i++) {
            if (connections[i] != null) {
                connections[i].closePort(i);
                connections[i] = null;
            }
        }
    }

    /**
     * 打开端口并识别打印机指令类型，在后台线程调用。
     */
    public void openPort() {
        connected = false;
        commandType = null;
        sendStateBroadcast(STATE_CONNECTING);
        if (connectionType == ConnectionType.WIFI) {
            port = new EthernetPort(ip, portNumber);
        } else {
            port = new BluetoothPort(macAddress);
        }
        if (!port.open()) {
            port = null;
            sendStateBroadcast(STATE_FAILED);
            return;
        }
        reader = new PrinterReader(port, this);
        reader.start();
        commandType = queryCommandType();
        if (commandType == null) {
            closeConnection();
            sendStateBroadcast(STATE_FAILED);
            return;
        }
        connected = true;
        sendStateBroadcast(STATE_CONNECTED);
    }

    private PrinterCommandType queryCommandType() {
        if (answers(TSC_QUERY)) {
            return PrinterCommandType.TSC;
        }
        if (answers(ESC_QUERY)) {
            return PrinterCommandType.ESC;
        }
        if (answers(CPCL_QUERY)) {
            return PrinterCommandType.CPCL;
        }
        return null;
    }

    private boolean answers(byte[] query) {
        PrinterReader r = reader;
        PrinterPort p = port;
        if (r == null || p == null) {
            return false;
        }
        r.clearResponses();
        try {
            p.write(query);
        } catch (IOException e) {
            return false;
        }
        return r.poll(QUERY_TIMEOUT) != null;
    }

    public void closePort(int id) {
        closeConnection();
        sendStateBroadcast(STATE_DISCONNECT, id);
    }

    private void closeConnection() {
        connected = false;
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (port != null) {
            port.close();
            port = null;
        }
    }

    /**
     * 读线程发现连接已断开。
     */
    void onPortLost() {
        boolean wasConnected = connected;
        connected = false;
        if (wasConnected) {
            sendStateBroadcast(STATE_DISCONNECT);
        }
    }

    public boolean isConnected() {
        return connected && port != null && port.isOpen();
    }

    public PrinterCommandType getCommandType() {
        return commandType;
    }

    public void sendData(Vector<Byte> data) {
        PrinterPort p = port;
        if (p == null || !p.isOpen()) {
            return;
        }
        try {
            p.write(data);
        } catch (IOException e) {
            closeConnection();
            sendStateBroadcast(STATE_DISCONNECT);
        }
    }

    private void sendStateBroadcast(int state) {
        sendStateBroadcast(state, id);
    }

    private void sendStateBroadcast(int state, int id) {
        Context context = MyApplication.getInstance();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CONNECT_STATE);
        intent.putExtra("state", state);
        intent.putExtra("id", id);
        context.sendBroadcast(intent);
    }

    public static final class Builder {
        private ConnectionType connectionType;
        private String macAddress;
        private String ip;
        private int port = 9100;
        private int id;

        public Builder setConnectionType(ConnectionType connectionType) {
            this.connectionType = connectionType;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * 建立连接对象并放进 id 对应的槽位，原有对象被替换。端口要另外 openPort 才会打开。
         */
        public PrinterConnectionManager build() {
            PrinterConnectionManager manager = new PrinterConnectionManager(this);
            connections[id] = manager;
            return manager;
        }
    }
}
