/*
 * Groups the connected scale's type, unit and firmware version for the decoder.
 */
package com.dravanex.scale.model;

/** What the decoder knows about the connected scale. */
public class ScaleInfo {
    public int scaleType;
    public int unit;
    public int firmwareVersion;
}
