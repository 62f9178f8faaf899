/*
 * Describes one socket endpoint for the hub: the host as an IP or domain name, the port, the
 * transport protocol, and whether the hub acts as server or client. The fields are public, and the
 * empty constructor leaves them unset; GetOrSetWifiSocketInfo.isValid checks them before use. The
 * two nested enums convert between constants and wire values, and their getInstance methods index
 * by position.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

/**
 * wifi socket
 */
public class WifiSocketInfo {
    /**
     * 域名
     */
    public String ipOrDomainName;
    /**
     * 端口号
     */
    public int port;

    /**
     * Left null by the no-argument constructor until it is assigned.
     */
    public NetworkProtocol networkProtocol;
    public NetworkRole networkRole;

    public WifiSocketInfo() {
    }

    public WifiSocketInfo(String ipOrDomainName, int port, NetworkProtocol networkProtocol, NetworkRole networkRole) {
        this.ipOrDomainName = ipOrDomainName;
        this.port = port;
        this.networkProtocol = networkProtocol;
        this.networkRole = networkRole;
    }


    public static enum NetworkProtocol {
        TCP(0x00),
        UDP(0x01),
        ;

        private int val;

        NetworkProtocol(int val) {
            this.val = val;
        }

        public static NetworkProtocol getInstance(int id) {
            NetworkProtocol[] npSet = NetworkProtocol.values();
            // Position equals val for both constants, so 0 gives TCP, 1 gives UDP and any other id
            // gives null.
            if (id >= 0 && id < npSet.length) {
                return npSet[id];
            } else {
                return null;
            }

        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            // Prints val followed by the constant name, e.g. NetworkProtocol{val=0} TCP.
            return "NetworkProtocol{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }

    public static enum NetworkRole {
        SERVER(0x00),
        CLIENT(0x01),
        ;

        private int val;

        NetworkRole(int val) {
            this.val = val;
        }

        public static NetworkRole getInstance(int id) {
            NetworkRole[] nrSet = NetworkRole.values();
            // 0 gives SERVER, 1 gives CLIENT, and any other id gives null.
            if (id >= 0 && id < nrSet.length) {
                return nrSet[id];
            } else {
                return null;
            }

        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            return "NetworkRole{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }

    @Override
    public final String toString() {
        return "WifiSocketInfo{" +
                "ipOrDomainName='" + ipOrDomainName + '\'' +
                ", port=" + port +
                ", networkProtocol=" + networkProtocol +
                ", networkRole=" + networkRole +
                '}';
    }
}
