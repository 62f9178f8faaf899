/*
 * Sends one payload through a SendCallback on its own thread, retrying after retryIntervalMillis
 * while doSend fails, but only when timeoutMillis is positive. A non-null timeoutMillis also
 * schedules timeoutTask on the one-thread executor. When timeoutTask fires, it reports a
 * TimeoutException if the task is still running, clears callback and running, and interrupts the
 * thread, which ends the retries. onSent is called at most once, after the loop, and only if the
 * last attempt succeeded before the timer fired.
 */
package cn.belnolix.hublink.transport.task;

import cn.belnolix.hublink.transport.ftdi.FtdiTransport;

import java.text.SimpleDateFormat;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SendTask extends Thread {
    public static final int NO_TASK_ID = 0;

    public boolean debug = false;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public long retryIntervalMillis = 1000;
    public int retryCount = 0;
    public Long timeoutMillis = null;

    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    /**
     * 数据包发送的唯一标识ID
     */
    public Long taskId;

    /**
     * 发送的数据
     */
    public byte[] data;

    /**
     * 回调函数
     */
    public SendCallback callback = null;

    /**
     * 运行标识
     */
    public boolean running = false;

    /**
     * The callback parameter is an FtdiTransport, which therefore has to implement SendCallback.
     */
    public SendTask(byte[] data, FtdiTransport callback) {
        this.data = data;
        this.callback = callback;
    }

    /**
     * A null or non-positive timeoutMillis means a single attempt; there is no count limit, so
     * only the timer ends retries.
     */
    public final boolean needRetry() {
        return timeoutMillis != null && timeoutMillis > 0;
    }

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (debug) {
                System.out.println("b >>>>>taskId:" + taskId + " Timeout in runnable isRunning:" + running + " " + timeFormat.format(System.currentTimeMillis()));
            }
            if (running && callback != null) {
                callback.onError(taskId, new TimeoutException("b send data timeout!"), data);
            }
            callback = null;
            running = false;
            interrupt();
        }
    };

    @Override
    public final void run() {
        super.run();

        this.running = true;
        if (callback == null) {
            this.running = false;
            return;
        }
        // A timeout of 0 or less still schedules the timer, which then runs at once while retries
        // are off.
        final Long timeout = this.timeoutMillis;
        if (timeout != null) {
            /*
             * Start timer
             */
            executor.schedule(timeoutTask, timeout, TimeUnit.MILLISECONDS);
        }
        boolean sendResult = false;
        while (true) {
            // timeoutTask may have nulled callback during the previous sleep or attempt.
            if (callback == null) {
                break;
            }
            try {
                sendResult = callback.doSend(taskId, data);
            } catch (Exception e) {
                e.printStackTrace();
                sendResult = false;
                if (debug) {
                    System.out.println("b taskId:" + taskId + " isRunning:" + running + " onDoSendDataTask catch exception:" + e + timeFormat.format(System.currentTimeMillis()));
                }
                if (callback != null) {
                    // Each attempt that throws is reported separately, so one task can produce
                    // several onError calls before it ends.
                    callback.onError(taskId, e, data);
                }
            }

            // The thread waits only after a failed attempt that may be retried, and the timer's
            // interrupt ends the wait early. For example, timeoutMillis 5000 with the default 1000
            // ms interval gives roughly one attempt per second until the timer stops the loop.
            if (!sendResult && needRetry()) {
                try {
                    Thread.sleep(retryIntervalMillis);
                } catch (InterruptedException e) {
                    if (debug) {
                        e.printStackTrace();
                    }
                }
            }

            boolean isTimeout = false;
            if (debug) {
                System.out.println("b Do taskId:" + ((taskId)) + " isRunning:" + running + " sendResult:" + sendResult + " retryCnt:" + retryCount
                        + " retryCntLimit:" + 0 + " needRetry:" + needRetry() + " isTimeout:" + isTimeout + " " + timeFormat.format(System.currentTimeMillis()));
            }
            // Keeps retrying until sent, stopped or the timeout task ends the run
            if (!this.running || sendResult || !this.needRetry()) {
                break;
            }
            // Counts attempts after the first; it is not checked against any limit.
            this.retryCount++;
        }

        // Cancels the pending timer so that it cannot report a timeout after the send has
        // finished.
        executor.shutdownNow();

        if (debug) {
            System.out.println("b taskId:" + taskId + " Has shutdownNow isRunning:" + this.running + " sendResult:" + sendResult + " retryCnt:" + this.retryCount + " retryCntLimit:" + 0 + " " + timeFormat.format(System.currentTimeMillis()));
        }

        // If the timer fired first, callback is null and running is false, so a late success
        // yields only the timeout error.
        if (this.running && callback != null && sendResult) {
            callback.onSent(this.taskId, this.data);
        }

        running = false;
    }

    public interface SendCallback {

        /**
         * 发送数据事件
         *
         * @param taskId 任务ID
         * @param data   数据
         */
        boolean doSend(Long taskId, byte[] data);

        /**
         * 发送成功回调
         *
         * @param taskId  任务ID
         * @param message 数据
         */
        void onSent(Long taskId, byte[] message);

        /**
         * 发送错误事件
         *  @param taskId  任务ID
         * @param error   错误
         * @param data    数据
         */
        void onError(Long taskId, Exception error, byte[] data);
    }
}
