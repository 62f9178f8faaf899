package cn.belnolix.hublink.protocol.common;

import java.util.List;
import java.util.Vector;

/** Keeps the protocol's setting log lines (ant set results, acks, set-over packets). */
public class ProtocolLogger {
    public static ProtocolLogger instance;
    public static final List<String> logs = new Vector<>();

    /** Logs the package number (two bytes, high first) an outgoing setting frame is sent with. */
    public static void logPackageNumber(byte high, byte low) {
        logs.add(String.format("pkgNum=%02X%02X", high & 0xFF, low & 0xFF));
    }
}
