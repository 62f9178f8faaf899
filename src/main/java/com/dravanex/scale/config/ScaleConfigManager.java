/*
 * An eagerly created singleton wrapping one BleScaleConfig made at construction. getConfig returns
 * that same object, so callers change settings by changing it in place.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

/** Holds the settings the app chose for the scales it connects to. */
public class ScaleConfigManager {
    private static final ScaleConfigManager INSTANCE = new ScaleConfigManager();

    private BleScaleConfig config = new BleScaleConfig();

    public static ScaleConfigManager getInstance() {
        return INSTANCE;
    }

    public BleScaleConfig getConfig() {
        return config;
    }
}
