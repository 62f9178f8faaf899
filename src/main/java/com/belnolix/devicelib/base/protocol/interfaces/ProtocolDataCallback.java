package com.belnolix.devicelib.base.protocol.interfaces;

/**
 * 协议数据回调
 */
public interface ProtocolDataCallback {
    /**
     * 数据回调
     *
     * @param flag 标志
     * @param key 数据key
     * @param object 数据封装对象
     */
    void onDataReceived(int flag, int key, Object object);
}
