/*
 * Polls a ReceiveCallback on its own thread. Each pass calls receiveData, then beforeReceive,
 * afterReceive and onReceived with the result, and sleeps sleepMillis (100 ms unless changed)
 * before the next pass. A failure in any of those calls goes to onError, and polling continues.
 * The loop ends when running is cleared or callback becomes null. timeoutTask does both after
 * reporting a TimeoutException if the task was still running, and its interrupt cuts a pending
 * sleep short.
 */
package cn.belnolix.hublink.transport.task;

import java.text.SimpleDateFormat;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeoutException;

public class ReceiveTask extends Thread {
    public static final int NO_TASK_ID = 0;

    public boolean debug = false;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public long sleepMillis = 100;

    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    /**
     * 任务ID
     */
    public Long taskId = null;

    /**
     * 回调函数
     */
    public ReceiveCallback callback = null;

    /**
     * 运行标识
     */
    public boolean running = false;

    public ReceiveTask(ReceiveCallback callback) {
        this.callback = callback;
    }

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (debug) {
                System.out.println(">>>>>taskId:" + taskId + " Timeout in runnable " + ReceiveTask.this.timeFormat.format(System.currentTimeMillis()));
            }
            // The timeout is reported only while running; callback is then cleared so the loop and
            // later checks stop calling it.
            if (ReceiveTask.this.running && callback != null) {
                callback.onError(taskId, new TimeoutException("a receive data timeout!"));
            }
            callback = null;
            running = false;
            interrupt();
        }
    };

    @Override
    public final void run() {
        // With no Runnable target, Thread.run returns at once, so this adds nothing to the loop
        // below.
        super.run();

        this.running = true;
        // Without a callback the thread ends straight away with running false.
        if (callback == null) {
            this.running = false;
            return;
        }

        while (running && callback != null) {
            try {
                byte[] data = callback.receiveData(taskId);
                // Checked again because timeoutTask, on the executor thread, may null callback
                // while receiveData runs.
                if (callback != null) {
                    callback.beforeReceive();
                    callback.afterReceive();
                    // from and to are always null here; data is whatever receiveData returned,
                    // null included.
                    callback.onReceived(taskId, null, null, data);
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (callback != null) {
                    callback.onError(taskId, e);
                }
            }
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                if (debug) {
                    e.printStackTrace();
                }
            }
        }

        // Stops the executor so that no pending timer outlives the loop.
        executor.shutdownNow();
        running = false;
    }

    public interface ReceiveCallback {

        /**
         * 接收数据事件
         *
         * @param taskId 任务ID
         */
        byte[] receiveData(Long taskId);

        void beforeReceive();

        void afterReceive();
        /**
         * 接收到数据事件
         *
         * @param taskId  任务ID
         * @param from    来源
         * @param to      目的地
         * @param message 消息
         */
        void onReceived(Long taskId, Object from, Object to, byte[] message);

        /**
         * 接收错误事件
         *  @param taskId  任务ID
         * @param error   错误
         */
        void onError(Long taskId, Exception error);
    }
}
