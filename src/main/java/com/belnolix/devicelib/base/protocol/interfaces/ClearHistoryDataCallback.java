package com.belnolix.devicelib.base.protocol.interfaces;

/** Marks the layers that keep history data a clear command must drop. */
public interface ClearHistoryDataCallback {
}
