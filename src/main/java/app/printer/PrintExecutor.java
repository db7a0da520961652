package app.printer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印任务的后台线程：连接、查询和发送都按提交顺序在同一个线程上执行。
 * shutdown 之后再取实例会得到新的线程。
 */
public class PrintExecutor {
    private static PrintExecutor instance;

    private final ExecutorService executor;

    private PrintExecutor() {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "print-executor");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static synchronized PrintExecutor getInstance() {
        if (instance == null || instance.executor.isShutdown()) {
            instance = new PrintExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void shutdown() {
        executor.shutdown();
        synchronized (PrintExecutor.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
