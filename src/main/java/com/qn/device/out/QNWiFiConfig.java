/*
 * Carries the network name, password and MAC used to put a scale on a network, and passes them
 * across an Android Parcel. The Parcel constructor reads the three strings in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both methods together.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秤连接网络配置类
 */
public class QNWiFiConfig implements Parcelable {

    public String ssid;
    public String password;
    public String mac;

    public QNWiFiConfig() {
    }

    public QNWiFiConfig(Parcel in) {
        ssid = in.readString();
        password = in.readString();
        mac = in.readString();
    }

    public static final Creator<QNWiFiConfig> CREATOR = new Creator<QNWiFiConfig>() {
        @Override
        public QNWiFiConfig createFromParcel(Parcel in) {
            return new QNWiFiConfig(in);
        }

        @Override
        public QNWiFiConfig[] newArray(int size) {
            return new QNWiFiConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(password);
        dest.writeString(mac);
    }
}
