/*
 * Decodes hub configuration replies held in an int array, one byte per element, and hands each
 * result that passes its checks to parseCallback. decodeHubData reads the key at offset and a
 * payload of len bytes that starts three elements later, then branches on the key. Keys 2, 4, 5,
 * 7, 8, 9 and 10 parse length-prefixed strings or status bytes into entity objects. Keys 1, 3 and
 * 6 share a single-byte lookup after the first switch. Each branch bounds-checks against
 * data.length and returns silently when a check fails.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetWifiSocketInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.HubIpInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.InternalOrExternalNetMode;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.LoginStatus;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiListData;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiModel;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiSocketInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiStaInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiStatus;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiWorkingMode;
import com.belnolix.devicelib.utils.HexUtil;

/**
 * ble decode real-time data
 */
public class BleDecodeRtData {

    /**
     * 实时数据
     */
    public final Array.RtData rtData = new Array.RtData();

    /**
     * 实时步频数据
     */
    public final Array.RtStepFrequencyData rtStepFrequencyData = new Array.RtStepFrequencyData();
    /**
     * 数据回调
     */
    public AppLayerGroupData.ParseRecieveDataCallback parseCallback = null;

    /**
     * Decodes one reply frame whose key is at data[offset] and whose len payload bytes start at
     * data[offset + 3]. cmdKey is passed unchanged to parseCallback.onParsed, which is called at
     * most once per invocation and must be non-null whenever a branch reaches it.
     */
    public final void decodeHubData(int cmdKey, int offset, int len, int[] data) {
        // The whole payload window, from offset + 3 up to offset + 3 + len, must fit in data, or
        // the frame is dropped with no callback. The cases below still recheck bounds, because
        // their inner length bytes come from the data itself.
        if (offset + 3 >= 0 && len >= 0 && offset + 3 + len <= data.length) {
            int key = data[offset];
            // 数据内容从第4个字节开始
            int i = 3;
            // 单字节数据内容，case 1/3/6 使用
            int value = len > 0 ? data[offset + i] : 0;

            // Keys with their own layout return from inside this switch. Only keys 1, 3 and 6
            // break out to the shared single-byte lookup below, and any other key is ignored.
            switch (key) {
                case 1:
                    break;
                case 2:
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_LOGIN_PWD.");

                    // 至少要1字节
                    if (len < 1) {
                        return;
                    }
                    // The first payload byte is a marker. A 0 reports that no password is set and
                    // passes the integer 0 to the callback, a 1 announces a password, and any
                    // other value drops the frame.
                    int length = data[offset + i++];
                    String loginPasswd = null;
                    if (length == 0) {
                        // 没有密码
                        parseCallback.onParsed(cmdKey, key, length);
                        return;
                    } else if (length != 1 // 为1时才是有效数据
                            || len < 7 || len > 21 // 最小长度7，最大长度21
                            || offset + i + len - 1 > data.length) { // length - 1
                        return;
                    }
                    // The password is the remaining len - 1 bytes after the marker, so the 7 to 21
                    // limit allows 6 to 20 characters; for example, len 9 yields an 8-byte
                    // password decoded as ASCII.
                    byte[] loginPasswdByteArray = HexUtil.toByteArray(offset + i, len - 1, data);
                    if (loginPasswdByteArray == null) {
                        return;
                    }
                    try {
                        loginPasswd = new String(loginPasswdByteArray, "ASCII");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed decode leaves loginPasswd null, and this check rejects that along
                    // with an empty string.
                    if (TextUtils.isEmpty(loginPasswd)) {
                        return;
                    }
                    // The password arrives here as a String, whereas the no-password path above
                    // passes an Integer 0, so the receiver must handle both types for this key.
                    parseCallback.onParsed(cmdKey, key, loginPasswd);
                    return;
                case 3:
                    break;
                case 4:
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_WIFI_STA_INFO.");

                    // 至少要6字节，最多68字节，第1字节为wifi名称长度
                    if (len < 6 || len > 68) {
                        return;
                    }

                    // wifi名称长度
                    int wifiNameLength = data[offset + i++];
                    String wifiName = null;
                    if (wifiNameLength > 32 // 最大长度不超过32
                            || offset + i + wifiNameLength > data.length) {
                        return;
                    }
                    byte[] wifiNameByteArray = HexUtil.toByteArray(offset + i, wifiNameLength, data);
                    if (wifiNameByteArray == null) {
                        return;
                    }
                    wifiName = new String(wifiNameByteArray);
                    // A name that is a single NUL character is treated as absent, and the
                    // validation below then rejects it.
                    if ("\0".equals(wifiName)) {
                        wifiName = null;
                    }

                    i = i + wifiNameLength;
                    // Three more bytes must exist after the name: the auth mode, the encryption
                    // algorithm and the password length.
                    if (offset + i + 3 > data.length) {
                        return;
                    }

                    // 兼容没有密码的情况
                    WifiStaInfo.AuthMode authentication = WifiStaInfo.AuthMode.getInstance(data[offset + i++]);
                    WifiStaInfo.EncryptionAlgorithm encryptionAlgorithm = WifiStaInfo.EncryptionAlgorithm.getInstance(data[offset + i++]);
                    int wifiPwdLength = data[offset + i++];

                    String wifiPwd = null;

                    if (wifiPwdLength > 32
                            || offset + i + wifiPwdLength > data.length) {
                        return;
                    }
                    byte[] wifiPwdByteArray = HexUtil.toByteArray(offset + i, wifiPwdLength, data);
                    if (wifiPwdByteArray == null) {
                        return;
                    }
                    wifiPwd = new String(wifiPwdByteArray);
                    // As with the name, a lone NUL password becomes null, which lets an open
                    // network report no password.
                    if ("\0".equals(wifiPwd)) {
                        wifiPwd = null;
                    }

                    WifiStaInfo wifiStaInfo = new WifiStaInfo(wifiName, wifiPwd, authentication, encryptionAlgorithm);

                    // 校验哪个有问题
                    boolean isWifiNameValid = false;
                    // The name must be non-empty and must encode to 1 to 32 bytes after the round
                    // trip through getBytes.
                    if (!TextUtils.isEmpty(wifiName)) {
                        byte[] bytes = wifiName.getBytes();
                        if (bytes != null) {
                            String string = new String(bytes);
                            if (!TextUtils.isEmpty(string)) {
                                if (bytes.length >= 1 && bytes.length <= 32) {
                                    isWifiNameValid = true;
                                }
                            }
                        }
                    }
                    boolean isWifiPwdValid = false;

                    if (isWifiNameValid) {
                        // An open network with no encryption needs no password. Every other
                        // combination requires a non-empty password of 1 to 32 encoded bytes.
                        if (authentication == WifiStaInfo.AuthMode.OPEN && encryptionAlgorithm == WifiStaInfo.EncryptionAlgorithm.NONE) {
                            isWifiPwdValid = true;
                        } else {
                            if (!TextUtils.isEmpty(wifiPwd)) {
                                byte[] bytes = wifiPwd.getBytes();
                                if (bytes != null) {
                                    String string = new String(bytes);
                                    if (!TextUtils.isEmpty(string)) {
                                        if (bytes.length >= 1 && bytes.length <= 32) {
                                            isWifiPwdValid = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 两者都满足才会有数据回调
                    if (!isWifiNameValid || !isWifiPwdValid) {
                        return;
                    }

                    parseCallback.onParsed(cmdKey, key, wifiStaInfo);
                    return;
                case 5:
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_WIFI_SOCKET_INFO.");
                    // 至少要7字节，最多77字节
                    if (len < 7 || len > 77) {
                        return;
                    }

                    // 第1字节为0时为true
                    boolean needConnect = data[offset + i++] == 0;
                    // WifiSocketInfo.NetworkProtocol/Role都是从1开始的
                    int webProtocol = data[offset + i++] - 1;
                    int role = data[offset + i++] - 1;
                    String address = null;
                    // After the connect flag, protocol and role bytes come the address length, the
                    // address bytes, the port length and the port digits. The bounds check
                    // reserves one element beyond the address for the port length byte.
                    int addressLength = data[offset + i++];
                    if (addressLength > 67 // address最大长度是67字节
                            || offset + i + addressLength + 1 > data.length) { // port至少1个字节（1字节长度）
                        return;
                    }
                    byte[] addressByteArray = HexUtil.toByteArray(offset + i, addressLength, data);
                    if (addressByteArray == null) {
                        return;
                    }
                    address = new String(addressByteArray);

                    i += addressLength;

                    int port = 0;
                    // 长度限制为1个字节，最大长度是5字节，最大的端口值为65535
                    int portLength = data[offset + i++];
                    // The port arrives as up to five ASCII decimal digits, so the bytes for "8080"
                    // give portLength 4 and port 8080. Empty or non-numeric digits throw
                    // NumberFormatException and drop the frame.
                    if (portLength > 5 || offset + i + portLength > data.length) {
                        return;
                    }
                    byte[] portByteArray = HexUtil.toByteArray(offset + i, portLength, data);
                    if (portByteArray == null) {
                        return;
                    }
                    try {
                        port = Integer.valueOf(new String(portByteArray));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The protocol and role bytes were reduced by one above, so a wire value of 1
                    // reaches getInstance as 0. The combined object is then checked by
                    // GetOrSetWifiSocketInfo.isValid before delivery.
                    GetOrSetWifiSocketInfo getOrSetWifiSocketInfo = new GetOrSetWifiSocketInfo(needConnect, new WifiSocketInfo(address, port, WifiSocketInfo.NetworkProtocol.getInstance(webProtocol), WifiSocketInfo.NetworkRole.getInstance(role)));

                    // 取反就是非法
                    if (!GetOrSetWifiSocketInfo.isValid(getOrSetWifiSocketInfo)) {
                        return;
                    }

                    parseCallback.onParsed(cmdKey, key, getOrSetWifiSocketInfo);
                    return;
                case 6:
                    break;
                case 7:
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_REMARKS_INFO.");

                    // The whole payload is the remark, from 1 to 40 bytes, and it is delivered as
                    // raw bytes without text decoding.
                    int remarksLength = len;
                    if (remarksLength < 1 // 备注
                            || remarksLength > 40) {
                        return;
                    }
                    byte[] remarksByteArray = HexUtil.toByteArray(offset + i, remarksLength, data);

                    parseCallback.onParsed(cmdKey, key, remarksByteArray);
                    return;
                case 8:
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_IP.");

                    if (len < 6) {
                        return;
                    }

                    // Three length-prefixed strings follow: the home prefix, the internal network
                    // start address and the external DNS address. The first two bounds checks
                    // reserve one extra element for the next length byte.
                    int internalNetPoolLength = data[offset + i++];
                    String homePrefix = null;
                    if (offset + i + internalNetPoolLength + 1 > data.length) {
                        return;
                    }
                    byte[] cabinetPrefixByteArray = HexUtil.toByteArray(offset + i, internalNetPoolLength, data);
                    if (cabinetPrefixByteArray == null) {
                        return;
                    }
                    homePrefix = new String(cabinetPrefixByteArray);

                    i += internalNetPoolLength;

                    int internalNetStartLength = data[offset + i++];
                    String internalNetStart = null;
                    if (offset + i + internalNetStartLength + 1 > data.length) {
                        return;
                    }
                    byte[] internalNetStartByteArray = HexUtil.toByteArray(offset + i, internalNetStartLength, data);
                    if (internalNetStartByteArray == null) {
                        return;
                    }
                    internalNetStart = new String(internalNetStartByteArray);

                    i += internalNetStartLength;

                    int externalNetDnsLength = data[offset + i++];
                    String externalNetDns = null;
                    if (offset + i + externalNetDnsLength > data.length) {
                        return;
                    }
                    byte[] externalNetDnsByteArray = HexUtil.toByteArray(offset + i, externalNetDnsLength, data);
                    if (externalNetDnsByteArray == null) {
                        return;
                    }
                    externalNetDns = new String(externalNetDnsByteArray);

                    HubIpInfo hubIpInfo = new HubIpInfo(homePrefix, internalNetStart, externalNetDns);

                    // The result is accepted only if the home prefix matches Android's IPv4
                    // pattern, the start address is a dotted quad that passes the bit check below,
                    // and the DNS string also matches the IPv4 pattern.
                    boolean isValid = false;
                    // 满足格式
                    if (Patterns.IP_ADDRESS.matcher(homePrefix).matches()) {

                        // 满足格式，再去判断范围
                        if (!TextUtils.isEmpty(internalNetStart) && internalNetStart.matches("(\\d{1,3}\\.){3}\\d{1,3}")) {
                            boolean ipStart = true;

                            String[] array = internalNetStart.split("\\.");

                            Boolean previous = null;
                            // 4个字节，每个字节的范围是0-255
                            for (int j = 0; j < array.length; j++) {
                                int ipPartInt = Integer.parseInt(array[j]);

                                // 每个字节要满足范围
                                if (ipPartInt < 0 || ipPartInt > 255) {
                                    ipStart = false;
                                    break;
                                }

                                // 遍历8个比特，每个比特要按规则排列
                                for (int k = 0; k < 8; k++) {
                                    // 验证是0还是1
                                    boolean current = 1 == ((ipPartInt >> (7 - k)) & 1);

                                    // 先置0再置1是违反规则的
                                    if (previous != null && !previous && current) {
                                        ipStart = false;
                                        break;
                                    }
                                    previous = current;
                                }

                                if (!ipStart) {
                                    break;
                                }
                            }

                            if (ipStart) {

                                // 内网起始ip要满足范围
                                isValid = true;
                            }
                        }
                        // The DNS check runs only when the start address was accepted. Failing it
                        // resets isValid, so no callback is made.
                        if (isValid && Patterns.IP_ADDRESS.matcher(hubIpInfo.externalNetDns).matches()) {

                            // 第1/2个字段满足才有值
                        } else {
                            isValid = false;
                        }
                    }
                    if (!isValid) {
                        return;
                    }
                    parseCallback.onParsed(cmdKey, key, hubIpInfo);
                    return;
                case 9:
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_SCANED_WIFI_LIST.");

                    // The layout is total packet count, this packet's index, a Wi-Fi model byte,
                    // then len - 3 bytes of list text, so len 4 carries a single text byte.
                    if (len < 4) {
                        return;
                    }
                    // 总包数
                    int packetCount = data[offset + i++];
                    int packetIndex = data[offset + i++];
                    int wifiModel = data[offset + i++];

                    WifiModel wifiModel1 = WifiModel.getInstance(wifiModel);
                    if (wifiModel1 == null) {
                        return;
                    }

                    int wifiInfoContentLength = len - 3;
                    // At most 80 text bytes fit in one packet, so len can be at most 83; an
                    // unknown model byte has already returned above.
                    if (wifiInfoContentLength > 80) {
                        return;
                    }
                    byte[] wifiInfoContentByteArray = HexUtil.toByteArray(offset + i, wifiInfoContentLength, data);
                    if (wifiInfoContentByteArray == null) {
                        return;
                    }
                    String wifiInfoStr = null;
                    try {
                        // The text is decoded as UTF-8. The packet count and index are passed on
                        // unchanged inside WifiListData.
                        wifiInfoStr = new String(wifiInfoContentByteArray, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_SCANED_WIFI_LIST."
                            + " pkgIndex:" + packetIndex + " totalPkgNum:" + packetCount + " wifiInfoStr:" + "\n" + wifiInfoStr);
                    if (TextUtils.isEmpty(wifiInfoStr)) {
                        return;
                    }

                    WifiListData wifiListData = new WifiListData(packetCount, packetIndex, wifiModel1, wifiInfoStr);

                    parseCallback.onParsed(cmdKey, key, wifiListData);
                    return;
                case 10:
                    Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_WIFI_STATUS.");

                    // The payload must be exactly two bytes: configuration status, then connection
                    // status. For example, 3 and 1 give ConfigureSuccess and CONNECTED, while a 4
                    // in the first position or a 2 in the second maps to null and is rejected
                    // below.
                    if (len != 2) {
                        return;
                    }
                    WifiStatus wifiStatus = new WifiStatus(WifiStatus.WifiConfigStatus.getInstance(data[offset + i++]), WifiStatus.WifiConnectionStatus.getInstance(data[offset + i++]));

                    // 取反就是非法的
                    if (wifiStatus.configStatus == null || wifiStatus.connectionStatus == null) {
                        return;
                    }

                    parseCallback.onParsed(cmdKey, key, wifiStatus);
                    return;
                // Unknown keys are ignored without a callback.
                default:
                    return;
            }

            // 以下case的数据结构一样，可以合并处理
            Object object = null;

            // 未能解析时依次尝试后面的类型
            switch (key) {
                // Case 1 has no break and falls through to case 3, and each later lookup runs only
                // while object is still null. So key 1 tries LoginStatus, then WifiWorkingMode,
                // then InternalOrExternalNetMode. Key 3 starts at WifiWorkingMode, and key 6 goes
                // straight to InternalOrExternalNetMode.
                case 1:
                    object = LoginStatus.getInstance(value);
                case 3:
                    if (object == null) {
                        object = WifiWorkingMode.getInstance(value);
                    }
                    break;
            }
            if (object == null) {
                object = InternalOrExternalNetMode.getInstance(value);
            }

            Log.i("BleDecodeRtData", "decodePublicHubDataCmdId key:" + key + " object:" + object);

            int length = len;
            // value is the first payload byte, or 0 when len is 0, but a result is delivered only
            // when len is exactly 1 and some lookup matched. For example, key 3 with the single
            // byte 1 yields WifiWorkingMode.STA, while a longer or empty payload is only logged.
            if (length == 1) {
                // 验证回复的数据是否合法，只有合法才会调用回调
                if (object != null) {
                    parseCallback.onParsed(cmdKey, key, object);
                }
            }

        }

    }
}
