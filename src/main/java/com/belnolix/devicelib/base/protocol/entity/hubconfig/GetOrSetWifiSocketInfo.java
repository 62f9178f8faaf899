/*
 * Wraps a socket configuration request for one of two sockets and checks it before use. The
 * constructor fixes which socket is meant and the WifiSocketInfo to apply. getOrSet is always
 * false, so isValid always takes the set path, which checks the address, port, protocol and role.
 * Once those checks pass, socket A accepts any protocol and role, while socket B accepts only a
 * TCP client.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * 读取或设置 Socket
 */
public class GetOrSetWifiSocketInfo {
    /**
     * socket-A or socket-B
     */
    public final boolean socketAOrSocketB;
    /**
     * 设置或获取默认为 false
     */
    public final boolean getOrSet = false;
    public final WifiSocketInfo wifiSocketInfo;

    public GetOrSetWifiSocketInfo(boolean socketAOrSocketB, WifiSocketInfo wifiSocketInfo) {
        this.socketAOrSocketB = socketAOrSocketB;
        this.wifiSocketInfo = wifiSocketInfo;
    }

    /**
     * 根据限制数据对实体对象进行判断
     */
    public static boolean isValid(GetOrSetWifiSocketInfo getOrSetWifiSocketInfo) {
        // A null request is rejected before any field is read.
        if (getOrSetWifiSocketInfo == null) return false;

        WifiSocketInfo wifiSocketInfo = getOrSetWifiSocketInfo.wifiSocketInfo;
        // getOrSet is the constant false, so this block always runs, and a null wifiSocketInfo
        // makes the method return false; this guarantees the final return never reads fields of a
        // null object.
        if (!getOrSetWifiSocketInfo.getOrSet) { //set
            boolean addrAndPortAndTpsAndRs = false;
            if (wifiSocketInfo != null) {
                String ipOrDomainName = wifiSocketInfo.ipOrDomainName;
                /*-- 域名或 ip 地址是合法的 --*/
                boolean aBoolean = false;
                if (!TextUtils.isEmpty(ipOrDomainName)) {
                    // The text is converted to bytes with the platform default charset and back,
                    // so the length limit below counts encoded bytes, not characters.
                    byte[] domains = ipOrDomainName.getBytes();
                    String domain = new String(domains);
                    boolean b1 = Patterns.DOMAIN_NAME.matcher(domain).matches();

                    // Passes only when Android's DOMAIN_NAME pattern matches and the byte length
                    // is 1 to 67; a 68-byte name fails even if it is well formed.
                    aBoolean = b1 && domains.length >= 1 && domains.length <= 67;
                }
                /*-- 端口是合法的 --*/
                boolean bBoolean = false;
                int port = wifiSocketInfo.port;
                // Inclusive range: 0 and 65535 pass, while -1 and 65536 fail.
                bBoolean = (port >= 0 && port <= 65535);
                boolean c = wifiSocketInfo.networkProtocol != null;
                boolean d = wifiSocketInfo.networkRole != null;
                addrAndPortAndTpsAndRs = aBoolean && bBoolean && c && d;
            }
            if (!addrAndPortAndTpsAndRs) {
                return false;
            }
        }

        // true selects socket A, which accepts any protocol and role; socket B passes only with
        // TCP plus CLIENT, so UDP or SERVER returns false.
        return getOrSetWifiSocketInfo.socketAOrSocketB
                || (WifiSocketInfo.NetworkProtocol.TCP == wifiSocketInfo.networkProtocol
                && WifiSocketInfo.NetworkRole.CLIENT == wifiSocketInfo.networkRole); //socket-B
    }

    @Override
    public final String toString() {
        return "GetOrSetWifiSocketInfo{" +
                "getOrSet=" + getOrSet +
                ", socketAOrSocketB=" + socketAOrSocketB +
                ", wifiSocketInfo=" + wifiSocketInfo +
                '}';
    }
}
