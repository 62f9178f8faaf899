/*
 * The contract a scale protocol decoder implements: take incoming characteristic data and write
 * weight settings back.
 */
package com.dravanex.scale.decoder.ble;

import java.util.UUID;

/** Decodes what a QN scale notifies and writes the settings it asks for. */
public interface QNDecoder {
    void onCharacteristicData(UUID uuid, byte[] data);

    void handleNotify(UUID uuid, byte[] data);

    void writeWeightSetting(UUID uuid, double weight, int method, double leftWeight, int leftMethod);
}
