package app.printer;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 读取打印机应答的线程。收到的每段数据放进队列，供状态查询取用；
 * 连接断开时通知所属的连接。
 */
public class PrinterReader extends Thread {
    private final PrinterPort port;
    private final PrinterConnectionManager owner;
    private final BlockingQueue<byte[]> responses = new ArrayBlockingQueue<>(16);
    private volatile boolean running = true;

    PrinterReader(PrinterPort port, PrinterConnectionManager owner) {
        super("printer-reader");
        this.port = port;
        this.owner = owner;
        setDaemon(true);
    }

    @Override
    public void run() {
        byte[] buffer = new byte[100];
        try {
            while (running) {
                int len = port.read(buffer);
                if (len < 0) {
                    break;
                }
                if (len > 0) {
                    byte[] data = new byte[len];
                    System.arraycopy(buffer, 0, data, 0, len);
                    responses.offer(data);
                }
            }
        } catch (IOException ignored) {
        }
        if (running) {
            running = false;
            owner.onPortLost();
        }
    }

    /**
     * 等待打印机的下一段应答，超时返回 null。
     */
    byte[] poll(long timeoutMillis) {
        try {
            return responses.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    void clearResponses() {
        responses.clear();
    }

    public void close() {
        running = false;
        interrupt();
    }
}
