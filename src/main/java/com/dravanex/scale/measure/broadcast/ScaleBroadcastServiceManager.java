/*
 * Keeps the context that the scan service needs for broadcast scales; a() hands that context and
 * SCAN_TAG to BleScanService.b, and there is no connection state to manage.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.BleScanService;

/**
 * Broadcast scales send their weight in advertisements, so there is no connection: listening is
 * the SDK's scan under its own tag.
 */
public class ScaleBroadcastServiceManager {
    /**
     * The tag that a() gives BleScanService.b together with the context.
     */
    public static final String SCAN_TAG = "qn-sdk-broadcast";

    /** The running instance, made on first use. */
    public static ScaleBroadcastServiceManager instance;

    public final Context context;

    public ScaleBroadcastServiceManager(Context context) {
        this.context = context;
    }

    /** Stops listening for the scale's advertisements. */
    public void a() {
        BleScanService.b(context, SCAN_TAG);
    }
}
