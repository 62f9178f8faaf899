package cn.belnolix.hublink.protocol.common;

import java.util.List;
import java.util.Vector;

/** Keeps the protocol's setting log lines (ant set results, acks, set-over packets). */
public class ProtocolLogger {
    public static ProtocolLogger instance;
    public static final List<String> logs = new Vector<>();
}
