// Stand-in for a network TSC label printer (the device the app's app.printer classes talk to on
// port 9100). Listens on 127.0.0.1 only, keeps every byte it receives and answers the TSC status
// query ESC ! ? with one status byte (0x00 = ready), as a real TSC printer does. For tests.
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

public class LoopbackPrinter implements AutoCloseable {
    private static final byte ESC = 0x1b;

    private final ServerSocket serverSocket;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final Thread acceptThread;
    private volatile boolean running = true;

    /**
     * Binds 127.0.0.1 on the given port (0 picks a free one) and starts accepting connections.
     */
    public LoopbackPrinter(int port) throws IOException {
        serverSocket = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        acceptThread = new Thread(this::acceptLoop, "loopback-printer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "loopback-printer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] buffer = new byte[1024];
            // last two bytes of the previous read, so a query split across reads is still seen
            int prev2 = -1;
            int prev1 = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                synchronized (received) {
                    received.write(buffer, 0, len);
                    received.notifyAll();
                }
                for (int i = 0; i < len; i++) {
                    int b = buffer[i] & 0xff;
                    if (prev2 == ESC && prev1 == '!' && b == '?') {
                        out.write(0x00);
                        out.flush();
                    }
                    prev2 = prev1;
                    prev1 = b;
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** Every byte received so far, over all connections. */
    public byte[] getReceived() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** The received bytes decoded as the printer's Chinese code page (GB18030). */
    public String getReceivedText() {
        return new String(getReceived(), Charset.forName("GB18030"));
    }

    /**
     * Waits until the received text contains the given part or the timeout passes. Returns whether
     * it arrived.
     */
    public boolean waitFor(String part, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (!getReceivedText().contains(part)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                received.wait(left);
            }
            return true;
        }
    }

    @Override
    public void close() throws IOException {
        running = false;
        serverSocket.close();
    }
}
