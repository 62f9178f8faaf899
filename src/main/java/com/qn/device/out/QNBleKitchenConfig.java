/*
 * Carries a kitchen-scale setting as an int value plus an on/off switch. It is parceled as the int
 * followed by a byte, 1 for true, in the order the Parcel constructor reads them back.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleKitchenConfig implements Parcelable {

    public int kitchenValue;
    public boolean enabled;

    public QNBleKitchenConfig() {
    }

    public QNBleKitchenConfig(Parcel in) {
        kitchenValue = in.readInt();
        // Any nonzero byte reads as enabled.
        enabled = in.readByte() != 0;
    }

    public static final Creator<QNBleKitchenConfig> CREATOR = new Creator<QNBleKitchenConfig>() {
        @Override
        public QNBleKitchenConfig createFromParcel(Parcel in) {
            return new QNBleKitchenConfig(in);
        }

        @Override
        public QNBleKitchenConfig[] newArray(int size) {
            return new QNBleKitchenConfig[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kitchenValue);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
