package com.android.gps_tracking;

public final class BuildConfig {
}
