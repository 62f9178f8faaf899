/*
 * Holds a retry count and retry interval, both settable, next to a constant timeout.
 */
package com.qn.device.out;

public class QNConfig {
    /**
     * 超时时间30S
     */
    public final long timeout = 30 * 1000;
    public int maxRetries;
    public int retryInterval;
}
