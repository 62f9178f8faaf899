/*
 * Holds one NrtDataTypeModel, created with the object, and a callback that stays null until
 * assigned.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;

/** Collects the history (non-real-time) records of one sync and hands them to the callback. */
public class BleDecodeNrtData {
    public final NrtDataTypeModel dataModel = new NrtDataTypeModel();
    public AppLayerGroupData.ParseRecieveDataCallback callback;
}
