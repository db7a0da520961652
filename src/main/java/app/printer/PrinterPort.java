package app.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * 与打印机之间的一条字节通道（蓝牙或网络），打开后可写入指令、读取打印机的应答。
 */
public abstract class PrinterPort {
    protected InputStream inputStream;
    protected OutputStream outputStream;
    private volatile boolean open = false;

    /**
     * 建立连接并取得输入输出流，成功返回 true。
     */
    public boolean open() {
        try {
            connect();
            open = true;
        } catch (IOException e) {
            close();
        }
        return open;
    }

    protected abstract void connect() throws IOException;

    protected abstract void disconnect() throws IOException;

    public boolean isOpen() {
        return open;
    }

    public void write(Vector<Byte> data) throws IOException {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        write(bytes);
    }

    public void write(byte[] bytes) throws IOException {
        if (outputStream == null) {
            throw new IOException("port not open");
        }
        outputStream.write(bytes);
        outputStream.flush();
    }

    /**
     * 读取打印机发回的字节，连接断开时返回 -1。
     */
    public int read(byte[] buffer) throws IOException {
        if (inputStream == null) {
            throw new IOException("port not open");
        }
        return inputStream.read(buffer);
    }

    public void close() {
        open = false;
        try {
            disconnect();
        } catch (IOException ignored) {
        }
        inputStream = null;
        outputStream = null;
    }
}
