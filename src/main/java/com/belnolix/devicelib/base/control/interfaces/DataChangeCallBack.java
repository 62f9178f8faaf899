package com.belnolix.devicelib.base.control.interfaces;

/**
 * Writes raw bytes to the device with the given ID.
 */
public interface DataChangeCallBack {


    /**
     * 数据写入接口
     * @param deviceID  设备ID
     * @param data  数据内容
     */
    public boolean  writeData(String deviceID, byte[] data);
}
