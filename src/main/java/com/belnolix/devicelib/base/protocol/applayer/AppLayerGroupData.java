/*
 * Holds app-layer state for sending and receiving. It keeps a send sequence starting at 1, an
 * insertion-ordered queue of outgoing containers keyed by CommandType, and a BLE decoder built in
 * the constructor. It also holds a raw receive accumulator, a container of decoded results waiting
 * for the upper layer, and the callback those results go through.
 */
package com.belnolix.devicelib.base.protocol.applayer;

import com.belnolix.devicelib.base.protocol.entity.CommandType;
import com.belnolix.devicelib.base.protocol.entity.ReceiveDataContainer;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.base.protocol.interfaces.ClearHistoryDataCallback;
import com.belnolix.devicelib.base.protocol.protocol.BleDecodeData;

import java.util.LinkedHashMap;

public class AppLayerGroupData implements ClearHistoryDataCallback {
    // 编解码层回调
    public ParseRecieveDataCallback parseCallback = null;

    // 发送数据序号
    public int sequence = 1;
    // 发送的数据队列
    public final LinkedHashMap<CommandType, SendDataContainer> sendDataContainerMap = new LinkedHashMap<>();

    // BLE蓝牙数据解析
    public BleDecodeData bleDecodeData = null;

    // 接收到数据的管理队列（累加器）
    public final ReceiveDataContainer receiveDataContainer = new ReceiveDataContainer();

    // 编解码层回调的解析数据（等待上层解析）
    public final ReceiveDataContainer parseReceiveDataContainer = new ReceiveDataContainer();

    public AppLayerGroupData() {
        super();
        bleDecodeData = new BleDecodeData();
    }

    /**
     * The lock covers only reading the reference; the same LinkedHashMap is returned, and its
     * iteration follows the order in which each CommandType was first inserted.
     */
    public final synchronized LinkedHashMap<CommandType, SendDataContainer> getSendDataContainerMap() {
        return sendDataContainerMap;
    }

    /**
     * Called for each parsed command, then once with onParseReset when parsing is done.
     */
    public interface ParseRecieveDataCallback {
        void onParsed(int cmdid, int key, Object data);

        void onParseReset();
    }

}
