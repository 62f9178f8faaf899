package cn.belnolix.hublink.transport.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Holds shared transport settings. timeoutMillis is final at 15000 ms, while the other limits can
 * be changed.
 */
public class TransportConfig {
    public boolean debug = false;
    public boolean closed;

    /**
     * 超时时间，单位毫秒
     */
    public final long timeoutMillis = 15000;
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
