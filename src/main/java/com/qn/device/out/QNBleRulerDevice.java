/*
 * Identifies one device found by scanning: address, model id, advertised name and signal strength.
 * It parcels these four fields in one fixed order and prints them through toString.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleRulerDevice implements Parcelable {
    public String mac;
    public String modeId;
    public String bluetoothName;
    public int rssi;

    @Override
    public final String toString() {
        return "QNBleRulerDevice{" +
                ", mac='" + mac + '\'' +
                ", modeId='" + modeId + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", RSSI=" + rssi +
                '}';
    }

    public QNBleRulerDevice() {
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then the int.
     */
    public QNBleRulerDevice(Parcel in) {
        mac = in.readString();
        modeId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when reading a parcel.
     */
    public static final Creator<QNBleRulerDevice> CREATOR = new Creator<QNBleRulerDevice>() {
        @Override
        public QNBleRulerDevice createFromParcel(Parcel in) {
            return new QNBleRulerDevice(in);
        }

        @Override
        public QNBleRulerDevice[] newArray(int size) {
            return new QNBleRulerDevice[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(modeId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
    }
}
