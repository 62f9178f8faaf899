/*
 * Holds what is known about one scale: identity, signal strength, capability flags, counters and
 * limits. It can be passed between Android components as a Parcelable. Fields keep their defaults
 * until other code fills them. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so a new field must go into both at the same position.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.qn.device.constant.QNDisplayModuleType;

public class QNBleDevice implements Parcelable {
    public String mac;

    /**
     * This default applies only to new instances; a parceled copy carries whatever was written,
     * null included.
     */
    public String name = "Scale";

    public String modeId = "0000";

    public String bluetoothName;

    public int rssi;

    public boolean supportFlagH;

    public boolean supportFlagL;

    public boolean supportFlagM;

    public boolean supportFlagQ;

    public int measureCode;

    public int resistanceValue;

    public boolean flagZ;

    public boolean flagV0;

    public int valueV1;

    public int valueA2;

    public int valueB2;

    public boolean flagC2;

    public boolean flagD2;

    public boolean flagE2;

    public boolean flagF2;

    public boolean flagG2;

    public boolean flagH2;

    /**
     * May become null after parceling; it travels as its ordinal, or as -1 for null.
     */
    public QNDisplayModuleType displayModuleType = QNDisplayModuleType.DEFAULT;

    public boolean flagJ2;

    public int valueK2;

    public int valueL2;

    public boolean flagM2;

    public boolean flagN2;

    /**
     * Starts at 100 for new instances and is carried as written through a parcel.
     */
    public int maxWeightCount = 100;
    /** Which protocol module a Wi-Fi scale (type 140) carries: 128, 129, 134 VA; 131 WSP; 132, 133 new WSP. */
    public int moduleType;
    /** Set from the scale's answer: it can switch body-fat measurement on and off. */
    public boolean supportControlFatMeasurement;
    /** Set from the scale's answer: it can tell users apart by their weight. */
    public boolean supportIdentifyWeight;

    public QNBleDevice() {
    }

    /**
     * Mirrors writeToParcel: strings first, then rssi, then the flags and ints in the same
     * sequence.
     */
    public QNBleDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        modeId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        // Each boolean is one byte, and any nonzero value reads as true.
        supportFlagH = in.readByte() != 0;
        supportFlagL = in.readByte() != 0;
        supportFlagM = in.readByte() != 0;
        supportFlagQ = in.readByte() != 0;
        measureCode = in.readInt();
        resistanceValue = in.readInt();
        flagZ = in.readByte() != 0;
        flagV0 = in.readByte() != 0;
        valueV1 = in.readInt();
        valueA2 = in.readInt();
        valueB2 = in.readInt();
        flagC2 = in.readByte() != 0;
        flagD2 = in.readByte() != 0;
        flagE2 = in.readByte() != 0;
        flagF2 = in.readByte() != 0;
        flagG2 = in.readByte() != 0;
        flagH2 = in.readByte() != 0;
        int tmpDisplayModuleType = in.readInt();
        // -1 becomes null; any other value indexes values(). Reordering QNDisplayModuleType's
        // constants therefore changes which type is decoded, and an ordinal outside values()
        // throws ArrayIndexOutOfBoundsException.
        displayModuleType = tmpDisplayModuleType == -1 ? null : QNDisplayModuleType.values()[tmpDisplayModuleType];
        flagJ2 = in.readByte() != 0;
        valueK2 = in.readInt();
        valueL2 = in.readInt();
        flagM2 = in.readByte() != 0;
        flagN2 = in.readByte() != 0;
        maxWeightCount = in.readInt();
        moduleType = in.readInt();
        supportControlFatMeasurement = in.readByte() != 0;
        supportIdentifyWeight = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild instances and arrays when reading a parcel.
     */
    public static final Creator<QNBleDevice> CREATOR = new Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel in) {
            return new QNBleDevice(in);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(modeId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
        dest.writeByte((byte) (supportFlagH ? 1 : 0));
        dest.writeByte((byte) (supportFlagL ? 1 : 0));
        dest.writeByte((byte) (supportFlagM ? 1 : 0));
        dest.writeByte((byte) (supportFlagQ ? 1 : 0));
        dest.writeInt(measureCode);
        dest.writeInt(resistanceValue);
        dest.writeByte((byte) (flagZ ? 1 : 0));
        dest.writeByte((byte) (flagV0 ? 1 : 0));
        dest.writeInt(valueV1);
        dest.writeInt(valueA2);
        dest.writeInt(valueB2);
        dest.writeByte((byte) (flagC2 ? 1 : 0));
        dest.writeByte((byte) (flagD2 ? 1 : 0));
        dest.writeByte((byte) (flagE2 ? 1 : 0));
        dest.writeByte((byte) (flagF2 ? 1 : 0));
        dest.writeByte((byte) (flagG2 ? 1 : 0));
        dest.writeByte((byte) (flagH2 ? 1 : 0));
        // Writes the ordinal, or -1 as the marker for null that the reading side checks.
        dest.writeInt(displayModuleType == null ? -1 : displayModuleType.ordinal());
        dest.writeByte((byte) (flagJ2 ? 1 : 0));
        dest.writeInt(valueK2);
        dest.writeInt(valueL2);
        dest.writeByte((byte) (flagM2 ? 1 : 0));
        dest.writeByte((byte) (flagN2 ? 1 : 0));
        dest.writeInt(maxWeightCount);
        dest.writeInt(moduleType);
        dest.writeByte((byte) (supportControlFatMeasurement ? 1 : 0));
        dest.writeByte((byte) (supportIdentifyWeight ? 1 : 0));
    }
}
