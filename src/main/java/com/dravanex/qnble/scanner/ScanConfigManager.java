/*
 * A process-wide holder of the ScanConfig; BleScanService reads its field a each time a scan
 * starts.
 */
package com.dravanex.qnble.scanner;

/** Holds the scan config the SDK was initialised with. */
public class ScanConfigManager {
    private static final ScanConfigManager INSTANCE = new ScanConfigManager();

    /** The current scan config. */
    public ScanConfig a = new ScanConfig.ScanConfigBuilder().a();

    /** The one instance. */
    public static ScanConfigManager b() {
        return INSTANCE;
    }
}
