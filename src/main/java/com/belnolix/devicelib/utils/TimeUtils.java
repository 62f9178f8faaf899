/*
 * Gives local clock seconds and the zone offset in seconds.
 */
package com.belnolix.devicelib.utils;

import android.annotation.SuppressLint;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {

    public static long getTimestampSeconds() {
        // ZONE_OFFSET is the raw offset without daylight saving, so at UTC+8 the epoch seconds
        // grow by 28800.
        int i = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 1000;
        return (int) ((Calendar.getInstance().getTimeInMillis() / 1000) + i);
    }


    /**
     * 获取时区偏移量
     */
    public static int getZoneOffsetSeconds() {
        return Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 1000;
    }

}
