/*
 * A single-instance holder whose config field starts out null.
 */
package com.dravanex.scale.config;

/** The production-line settings, when the SDK runs on a factory test bench; null in the field. */
public enum ProductionManager {
    INSTANCE;

    public ProductionConfig config;
}
