/*
 * Immutable holder of three address strings, set once in the constructor. Any of them may be null,
 * and toString prints them as given.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

/** The hub's network plan: the cabinet's address prefix, where the internal range starts, the DNS. */
public class HubIpInfo {
    public final String homePrefix;
    public final String internalNetStart;
    public final String externalNetDns;

    public HubIpInfo(String homePrefix, String internalNetStart, String externalNetDns) {
        this.homePrefix = homePrefix;
        this.internalNetStart = internalNetStart;
        this.externalNetDns = externalNetDns;
    }

    @Override
    public String toString() {
        return "HubIpInfo{homePrefix=" + homePrefix + ", internalNetStart=" + internalNetStart + ", externalNetDns=" + externalNetDns + "}";
    }
}
