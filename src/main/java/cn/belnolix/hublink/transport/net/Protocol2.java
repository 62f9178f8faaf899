/*
 * Tags each listener callback with the transport, UDP or TCP, it came from.
 */
package cn.belnolix.hublink.transport.net;

public enum Protocol2 {
    /**
     * 传输协议
     */

    UDP,
    TCP
}
