/*
 * An eagerly created process-wide singleton reached through getInstance; it holds no fields.
 */
package com.dravanex.scale.config;

/** The SDK's one place for the connected scale's real model info. */
public class RealScaleInfoManager {
    private static final RealScaleInfoManager INSTANCE = new RealScaleInfoManager();

    public static RealScaleInfoManager getInstance() {
        return INSTANCE;
    }
}
