/*
 * Turns broadcasts from the scale layer into callbacks on a QNScaleDataListener for known devices.
 * Each broadcast carries a device MAC, which is looked up in devicesByAddress. A callback fires
 * only when the listener is set and the MAC maps to a device, so broadcasts for unknown scales
 * only log or are dropped. Most actions call onScaleEventChange with the device. Register, reset,
 * location and SN results also, or instead, reach listener subtypes through instanceof checks.
 * Registration writes the scale's user index into the shared user, and the support-function
 * broadcast writes capability flags into the device object.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.listener.QNUserScaleDataListener;
import com.qn.device.listener.QNWspScaleDataListener;

import java.util.HashMap;

public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Keyed by device MAC. The constructor adds at most one entry, but the map is public, so other
     * code can add more devices for this receiver to serve.
     */
    public final HashMap<String, QNBleDevice> devicesByAddress = new HashMap<>();
    public final QNScaleDataListener listener;
    /**
     * Checked as a gate on every broadcast and updated in place after a successful registration;
     * setting it to null makes onReceive ignore all broadcasts.
     */
    public QNUser user;

    public ScaleEventReceiver(
            @NonNull QNBleDevice bleDevice,
            @NonNull QNUser user,
            QNScaleDataListener listener
    ) {
        // A null device leaves the map empty, and onReceive then returns early for every
        // broadcast.
        if (bleDevice != null) {
            this.devicesByAddress.put(bleDevice.mac, bleDevice);
        }
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Both gates run before the action is read. With no device or no user, even the
        // device-support broadcast, which does not need the listener, is ignored.
        if (devicesByAddress.isEmpty()) {
            QNLogUtils.log("ScaleEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (user == null) {
            QNLogUtils.log("ScaleEventReceiver", "当前绑定的用户为null");
            return;
        }

        //根据intent中的action去判断事件的类型
        String action = intent.getAction();
        // Arrow cases do not fall through. A String switch needs a non-null action, so an intent
        // without an action throws NullPointerException here.
        switch (action) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> { // 连接状态改变
                // A missing state extra yields 0, which matches none of the cases below, so
                // nothing happens.
                int connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The three network-setup states notify the listener in the same way and differ
                // only in the log text; the callback does not say which state occurred.
                switch (connectionState) {
                    case 20 -> { // wifi配置中
                        // If the broadcast has no MAC, HashMap.get(null) returns null unless a
                        // null key was stored, so no callback fires.
                        if (listener != null && devicesByAddress.get(mac) != null) {
                            listener.onScaleEventChange(devicesByAddress.get(mac));
                        }
                        QNLogUtils.log("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                    }
                    case 22 -> { // wifi配置成功
                        if (listener != null && devicesByAddress.get(mac) != null) {
                            listener.onScaleEventChange(devicesByAddress.get(mac));
                        }
                        QNLogUtils.log("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                    }
                    case 21 -> { // wifi配置失败
                        if (listener != null && devicesByAddress.get(mac) != null) {
                            listener.onScaleEventChange(devicesByAddress.get(mac));
                        }
                        QNLogUtils.log("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                    }
                }
            }
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA",
                    "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA" -> { //  访问用户结果
                // The extra is cast to UserVisitResult; a parcelable of another class under this
                // key throws ClassCastException.
                UserVisitResult userVisitResult = (UserVisitResult) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A missing result returns before any callback, so the listener hears nothing
                // about this broadcast.
                if (userVisitResult == null) {
                    QNLogUtils.log(
                            "ScaleEventReceiver",
                            "用户管理秤访问用户结果: userVisitResult 对象为null"
                    );
                    return;
                }
                if (listener != null && devicesByAddress.get(mac) != null) {
                    listener.onScaleEventChange(devicesByAddress.get(mac));
                }
                QNLogUtils.log(
                        "ScaleEventReceiver", ("用户管理秤用户访问结果: " + userVisitResult.result)
                );
            }
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA" -> { // 删除用户
                UserDeleteResult userDeleteResult = (UserDeleteResult) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (userDeleteResult == null) {
                    QNLogUtils.log(
                            "ScaleEventReceiver",
                            "WSP秤删除用户结果: UserDeleteResult 对象为null"
                    );
                    return;
                }
                if (listener != null && devicesByAddress.get(mac) != null) {
                    listener.onScaleEventChange(devicesByAddress.get(mac));
                }
                QNLogUtils.log(
                        "ScaleEventReceiver", ("WSP秤删除用户结果: " + userDeleteResult.result)
                );
            }
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA",
                    "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA" -> { // 注册用户
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserRegisterResult userRegisterResult = (UserRegisterResult) intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                if (userRegisterResult == null) {
                    QNLogUtils.log(
                            "ScaleEventReceiver",
                            "用户管理秤注册用户结果: userRegisterResult对象为null"
                    );
                    return;
                }
                // onScaleEventChange fires before the index is copied, so during that callback
                // user.index still holds the old value. On success the new index is stored and
                // then the completion callback runs; on failure only onScaleEventChange fires. A
                // QNWspScaleDataListener gets only onWspRegisterUserComplete, even if it is also a
                // QNUserScaleDataListener, because its check comes first.
                if (listener != null && devicesByAddress.get(mac) != null) {
                    listener.onScaleEventChange(devicesByAddress.get(mac));
                    if (listener instanceof QNWspScaleDataListener) {
                        if (userRegisterResult.success && devicesByAddress != null) {
                            if (user != null) {
                                user.index = userRegisterResult.index;
                                ((QNWspScaleDataListener) listener).onWspRegisterUserComplete();
                            }
                        }
                    } else if (listener instanceof QNUserScaleDataListener) {
                        if (userRegisterResult.success && devicesByAddress != null) {
                            if (user != null) {
                                user.index = userRegisterResult.index;
                                ((QNUserScaleDataListener) listener).onRegisterUserComplete();
                            }
                        }

                    }
                }

                // This early return has the same effect as the other branches ending, since
                // nothing follows the switch.
                return;
            }
            // Only the generic onScaleEventChange fires; the listener receives the device but not
            // the sync result.
            case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE" -> { // ON SYNC USER INFO COMPLETE
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(mac) != null) {
                    boolean isQNWspScaleOnSyncUserResult =
                            intent.getBooleanExtra(
                                    "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    listener.onScaleEventChange(devicesByAddress.get(mac));
                }
            }
            // The listener receives only the device, not the success flag for the config change.
            case "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT" -> { // SET USER SCALE CONFIG RESULT
                boolean isQNWspScaleSetUserSuccess =
                        intent.getBooleanExtra(
                                "com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", false);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(mac) != null) {
                    listener.onScaleEventChange(devicesByAddress.get(mac));
                }
            }
            // As with the config result, only the device reaches the listener, without the
            // weight-update flag.
            case "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT" -> { // Update Identify Weight
                boolean isQNWspScaleupdateIdentifyWeight =
                        intent.getBooleanExtra(
                                "com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT",
                                false
                        );
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(mac) != null) {
                    listener.onScaleEventChange(devicesByAddress.get(mac));
                }
            }
            // Updates the stored device's capability flags and needs no listener. Missing extras
            // default both flags to false, which overwrites any earlier true values.
            case "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION" -> { // DEVICE SUPPORT FUNCTION
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                boolean controlFatMeasurement =
                        intent.getBooleanExtra(
                                "extra_is_support_control_fat_measurement",
                                false
                        );
                boolean identifyWeight =
                        intent.getBooleanExtra(
                                "extra_is_support_identify_weight",
                                false
                        );
                // The QNBleDevice is changed in place, so every holder of the same object,
                // including the caller that passed it to the constructor, sees the new flags.
                if (devicesByAddress.get(mac) != null) {
                    devicesByAddress.get(mac).supportControlFatMeasurement = controlFatMeasurement;
                    devicesByAddress.get(mac).supportIdentifyWeight = identifyWeight;

                    QNLogUtils.logMessage(
                            "设置 " +
                                    "isSupportControlFatMeasurement " +
                                    controlFatMeasurement
                    );
                    QNLogUtils.logMessage(
                            "设置 " + "isSupportIdentifyWeight " + identifyWeight
                    );
                }
            }
            // Both actions are read with the same extra key and handled the same way; only the
            // success flag is logged.
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA",
                    "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA" -> {
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserDefinedDeleteResult definedDeleteResult =
                        (UserDefinedDeleteResult) intent.getParcelableExtra(
                                "com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA"
                        );
                if (definedDeleteResult == null) {
                    QNLogUtils.log(
                            "ScaleEventReceiver",
                            "用户管理秤自定义删除用户结果: " +
                                    "UserDefinedDeleteResult " +
                                    "对象为null"
                    );
                    return;
                }
                if (listener != null && devicesByAddress.get(mac) != null) {
                    listener.onScaleEventChange(devicesByAddress.get(mac));
                }
                QNLogUtils.log(
                        "ScaleEventReceiver",
                        "用户管理秤自定义删除用户结果: " + definedDeleteResult.success
                );
            }

            // Only a QNWspScaleDataListener is told about a reset, and it receives no result
            // value. Other listener types get no callback for this action.
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT" -> {
                boolean wspResetResult =
                        intent.getBooleanExtra(
                                "com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT",
                                false
                        );
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(mac) != null) {
                    if (listener instanceof QNWspScaleDataListener) {
                        ((QNWspScaleDataListener) listener).onWspResetResult();
                    }
                }
            }
            // onSnReceived is called on the base listener type, so any listener gets it, but only
            // with the device object.
            case "com.dravanex.scale.constant.BROADCAST_GET_SN" -> { // BROADCAST_GET_SN
                // 获取SN数据
                String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_SN");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(mac) != null) {
                    listener.onSnReceived(devicesByAddress.get(mac));
                }
            }
            // Location results reach only WSP listeners; onScaleEventChange is not called here.
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION" -> { // BROADCAST_GET_WSP_BOW_LOCATION
                boolean isQNUserScaleWspBowLocation =
                        intent.getBooleanExtra(
                                "com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(mac) != null) {
                    if (listener instanceof QNWspScaleDataListener) {
                        ((QNWspScaleDataListener) listener).onWspLocationResult();
                    }
                }
            }
            // Unlike the plain SN broadcast, this one notifies only WSP listeners, through
            // onWspSnResult.
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN" -> { // BROADCAST_GET_WSP_BOW_SN
                String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devicesByAddress.get(mac) != null) {
                    if (listener instanceof QNWspScaleDataListener) {
                        ((QNWspScaleDataListener) listener).onWspSnResult();
                    }
                }
            }
            // Unknown actions are ignored without a log.
            default -> {
            }
        }
    }
}
