/*
 * Runs an optional task over and over on its own thread, sleeping the set interval after each run.
 * pause takes effect after the current run and holds the thread in a wait until resumeLoop or
 * stopLoop. stopLoop ends the loop and waits for any run in progress before clearing the task.
 */
package com.milario.util;

public class LoopThread extends Thread {

    public interface Task {
        void run();
    }

    private int intervalMs;
    /**
     * lock is only for the pause wait; tickLock is held across each task run.
     */
    private final Object lock = new Object();
    private final Object tickLock = new Object();
    private volatile boolean paused = false;
    private volatile boolean stopped = false;

    private Task task;

    public LoopThread(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    private void waitWhilePaused() {
        synchronized (lock) {
            try {
                while (paused && !stopped) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (!paused) {
            paused = true;
        }
    }

    public void resumeLoop() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll(); // 唤醒等待线程
        }
    }

    public void stopLoop() {
        if (!stopped) {
            stopped = true;
        }
        synchronized (lock) {
            lock.notifyAll();
        }
        // Waits for a tick in progress, so what it uses may be released once this returns.
        synchronized (tickLock) {
            task = null;
        }
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public void setInterval(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        // No Runnable is passed to the Thread constructor, so Thread.run does nothing here.
        super.run();
        try {
            while (!stopped) {
                synchronized (tickLock) {
                    // Copied to a local so one run uses a single task even if setTask replaces the
                    // field meanwhile.
                    Task task = this.task;
                    if (task!=null) {
                        task.run();
                    }
                }

                // 处理中断
                if (Thread.interrupted()) {
                    if (stopped) {
                        break;
                    } else {
                        // 否则清除中断标志，继续按间隔执行
                    }
                }

                // 暂停控制
                if (paused) {
                    waitWhilePaused();
                }

                Thread.sleep(intervalMs);

                // 避免 sleep 后再执行
                if (stopped) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
