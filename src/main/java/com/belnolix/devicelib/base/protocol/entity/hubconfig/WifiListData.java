/*
 * Immutable holder of one Wi-Fi list packet, set once in the constructor.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

/** One packet of the Wi-Fi list the hub scanned: which packet of how many, the mode and the text. */
public class WifiListData {
    public final int packetCount;
    public final int packetIndex;
    public final WifiModel wifiModel;
    public final String wifiInfo;

    /**
     * Takes the count before the index, so swapping the arguments would print the position
     * reversed.
     */
    public WifiListData(int packetCount, int packetIndex, WifiModel wifiModel, String wifiInfo) {
        this.packetCount = packetCount;
        this.packetIndex = packetIndex;
        this.wifiModel = wifiModel;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public String toString() {
        // Prints the position as index/count; for example, index 2 with count 3 shows "2/3".
        return "WifiListData{packet=" + packetIndex + "/" + packetCount + ", wifiModel=" + wifiModel + ", wifiInfo=" + wifiInfo + "}";
    }
}
