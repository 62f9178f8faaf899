package com.android.video_on_demand;

public final class BuildConfig {
}
