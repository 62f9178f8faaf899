/*
 * Carries firmware bytes and a version number for an update. They are parceled as a byte array
 * followed by an int, and the Parcel constructor reads them back in that order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleOTAConfig implements Parcelable {

    public byte[] firmwareData;
    public int otaVersion;

    public QNBleOTAConfig() {
    }

    public QNBleOTAConfig(Parcel in) {
        // createByteArray pairs with writeByteArray, so a null array written to the parcel comes
        // back as null.
        firmwareData = in.createByteArray();
        otaVersion = in.readInt();
    }

    public static final Creator<QNBleOTAConfig> CREATOR = new Creator<QNBleOTAConfig>() {
        @Override
        public QNBleOTAConfig createFromParcel(Parcel in) {
            return new QNBleOTAConfig(in);
        }

        @Override
        public QNBleOTAConfig[] newArray(int size) {
            return new QNBleOTAConfig[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(firmwareData);
        dest.writeInt(otaVersion);
    }
}
