package cn.belnolix.hublink.manager.resolver;

import cn.belnolix.hublink.transport.net.Protocol2;

/** Which link a hub reports over, from the software info it announces (UDP unless it says TCP). */
public class ConnectionTypeResolver {
    public static Protocol2 resolve(String softwareInfo) {
        if (softwareInfo == null || softwareInfo.trim().length() == 0) {
            return null;
        }
        return softwareInfo.toUpperCase().contains("TCP") ? Protocol2.TCP : Protocol2.UDP;
    }
}
