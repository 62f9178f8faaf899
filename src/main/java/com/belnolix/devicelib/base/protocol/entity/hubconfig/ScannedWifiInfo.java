/*
 * Immutable record of one Wi-Fi network found by a hub scan, made Parcelable so it can be passed
 * between Android components. writeToParcel writes the six fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. The two enums travel as ordinals, with null sent
 * as -1. CREATOR is the hook Android uses to rebuild single instances and arrays from a parcel.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取到的 Hub 侧 Wifi 信息 (Hub扫描设备)
 */
public class ScannedWifiInfo implements Parcelable{
    /**
     * 信道
     */
    public final int signalChannel;
    /**
     * SSID
     */
    public final String ssid;
    /**
     * BSSID
     */
    public final String bssid;
    /**
     * AUTH型
     */
    public final WifiStaInfo.AuthMode authMode;
    /**
     * 加密算法
     */
    public final WifiStaInfo.EncryptionAlgorithm encryptionAlgorithm;
    /**
     * 信号强度（百分比）
     */
    public final int signalStrengthPercent;

    public ScannedWifiInfo(int signalChannel, String ssid, String bssid, WifiStaInfo.AuthMode authMode, WifiStaInfo.EncryptionAlgorithm encryptionAlgorithm, int signalStrengthPercent) {
        this.signalChannel = signalChannel;
        this.ssid = ssid;
        this.bssid = bssid;
        this.authMode = authMode;
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.signalStrengthPercent = signalStrengthPercent;
    }

    @Override
    public final String toString() {
        return "ScannedWifiInfo{" +
                "signalChannel=" + signalChannel +
                ", SSID='" + ssid + '\'' +
                ", BSSID='" + bssid + '\'' +
                ", authMode=" + authMode +
                ", encryptionAlgorithm=" + encryptionAlgorithm +
                ", signalStrengthPercent=" + signalStrengthPercent +
                '}';
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; swapping
        // two writes would shift every value read after them.
        dest.writeInt(this.signalChannel);
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);

        // The ordinal stands for the enum and -1 for null; WPAPSK writes 3, and a missing mode
        // writes -1.
        dest.writeInt(this.authMode != null ? authMode.ordinal() : -1);
        dest.writeInt(this.encryptionAlgorithm != null ? encryptionAlgorithm.ordinal() : -1);
        dest.writeInt(this.signalStrengthPercent);
    }

    /**
     * Reads in the same order writeToParcel wrote; since every field is final, this and the main
     * constructor are the only places that set them.
     */
    public ScannedWifiInfo(Parcel in) {
        this.signalChannel = in.readInt();
        this.ssid = in.readString();
        this.bssid = in.readString();

        int tmpAuthMode = in.readInt();
        // -1 comes back as null; a non-negative value goes through getInstance, which indexes by
        // ordinal and also gives null for a value past the last constant.
        this.authMode = tmpAuthMode >= 0 ? WifiStaInfo.AuthMode.getInstance(tmpAuthMode) : null;
        int tmpEncryptionAlgorithm = in.readInt();
        this.encryptionAlgorithm = tmpEncryptionAlgorithm >= 0 ? WifiStaInfo.EncryptionAlgorithm.getInstance(tmpEncryptionAlgorithm) : null;
        this.signalStrengthPercent = in.readInt();
    }

    /**
     * Android finds this static field by name when it unparcels, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ScannedWifiInfo> CREATOR = new Parcelable.Creator<ScannedWifiInfo>() {
        @Override
        public ScannedWifiInfo createFromParcel(Parcel source) {
            return new ScannedWifiInfo(source);
        }

        @Override
        public ScannedWifiInfo[] newArray(int size) {
            return new ScannedWifiInfo[size];
        }
    };
}
