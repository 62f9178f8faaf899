package com.qn.device.out;

/** The app's callback for a scan the SDK runs on its behalf. */
public interface ScanCallback {
}
