package com.belnolix.devicelib.scale.protocol.entity;

/** A stored weighing the scale kept while offline. */
public class BHistoryDataInfo {
}
