/*
 * Describes the connected scale to a decoder; ScaleBleServiceManager fills mac from the device on
 * each connection and hands this object to QNDecoderImpl.
 */
package com.dravanex.scale.model;

/** The scale a decoder talks to: its protocol type byte, address and model. */
public class BleScale {
    /** Type byte of the scale's packets (0x7F eight electrodes, 0x87 BMI scale ...). */
    public int scaleType;
    public String mac;
    public String modelId;
    /** A scale in its special (non-measuring) mode sends no body-fat result. */
    public boolean specialMode;
}
