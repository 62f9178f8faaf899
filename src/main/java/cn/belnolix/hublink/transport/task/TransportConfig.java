package cn.belnolix.hublink.transport.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holds shared transport settings: timeout (15000 ms unless set), retries and queue limits.
 */
public class TransportConfig {
    public boolean debug = false;
    public boolean closed;

    /**
     * 超时时间，单位毫秒
     */
    public long timeoutMillis = 15000;
    /**
     * 重试间隔，单位毫秒
     */
    public long retryIntervalMillis = 2000;
    /**
     * 最大重试次数
     */
    public int maxRetries = 3;
    /**
     * 最大队列大小
     */
    public int maxQueueSize = 10;

    public ScheduledThreadPoolExecutor scheduler = null;
    public ExecutorService executor = null;
}
