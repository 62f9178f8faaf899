/*
 * Middle layer between Manager and the device link. Manager's startOperation, disconnect and
 * sendCommand arrive here as connect, disconnect and dispatchData, with the cmdid, key and object
 * passed through unchanged. The class also implements the controller, data-write, protocol,
 * version and Bluetooth callback interfaces, so a single instance can fill each of those roles.
 */
package com.belnolix.devicelib.base.dispatcher;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.ControllerOperation;
import com.belnolix.devicelib.base.control.interfaces.DataChangeCallBack;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolOperation;
import com.belnolix.devicelib.utils.LogUtils;

public class Dispatcher implements ControllerOperation, DeviceStateChangeCallback, ProtocolDataCallback,
        DataChangeCallBack, ProtocolOperation, GetDeviceVersionCallback, CheckSystemBleCallback {

    /**
     * Manager creates exactly one Dispatcher per instance, inside its own constructor.
     */
    public Dispatcher() {
        throw new NullPointerException();
    }

    /**
     * 建立通道
     */
    @Override

    public final void openChannel(DeviceUUID uuid, boolean isPluginDevice) {
        // uuid is dereferenced for logging first, so a null uuid throws NullPointerException at
        // this line.
        LogUtils.b("Dispatcher", "调度层", "调动层 打开通道==" + uuid.toString());
        throw new NullPointerException();
    }

    /**
     * 启动连接
     */
    @Override
    public final void connect() {
        throw new NullPointerException();
    }

    /**
     * 断开连接
     */
    @Override
    public final void disconnect() {
        throw new NullPointerException();
    }

    @Override
    public final void onBleStateChanged(boolean opened) {

    }

    /**
     * 返回连接后的解析数据
     */
    @Override
    public final void onDataReceived(int cmdid, int key, Object object) {

    }

    /**
     * 数据写入接口
     * @param deviceID 设备ID
     * @param data 数据内容
     */
    @Override
    public final boolean writeData(String deviceID, byte[] data) {
        throw new NullPointerException();
    }

    // 应用层的命令进来
    public final void dispatchData(int cmdid, int key, Object object) {
        throw new NullPointerException();
    }

    @Override
    public final void onBleChecked() {

    }
}
