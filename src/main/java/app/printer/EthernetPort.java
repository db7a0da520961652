package app.printer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网口（WIFI）打印机：TCP 连接到打印机的 IP 和端口（通常 9100）。
 */
public class EthernetPort extends PrinterPort {
    private static final int CONNECT_TIMEOUT = 4000;

    private final String ip;
    private final int port;
    private Socket socket;

    public EthernetPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    protected void connect() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    @Override
    protected void disconnect() throws IOException {
        if (socket != null) {
            Socket s = socket;
            socket = null;
            s.close();
        }
    }
}
