/*
 * Eager singleton: the instance is built when the class initialises, so getInstance needs no
 * locking.
 */
package com.belnolix.devicelib;

/** Entry point of the device library: one instance per app. */
public class FitBleKit {
    private static final FitBleKit INSTANCE = new FitBleKit();

    public static FitBleKit getInstance() {
        return INSTANCE;
    }
}
