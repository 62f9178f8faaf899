/*
 * Describes one scale seen in BLE broadcasts together with its latest reading, and can be passed
 * between Android components as a Parcelable. updateFromScanResult fills the identity fields from
 * a scan, while unit, weight, isComplete, measureCode and resistanceValue are set elsewhere. The
 * Parcel constructor must read fields in the order writeToParcel writes them. resistanceValue is
 * written by neither, so a parceled copy reads it back as 0.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ScaleBleUtils;

import sdk.core.device.info.FeatureFlags;

public class QNBleBroadcastDevice implements Parcelable {
    public String mac;
    public String name;
    public String modeId;
    public String bluetoothName;
    public int rssi;
    /**
     * Boxed, so it can be null, meaning not known yet.
     */
    public Boolean supportUnitChange;

    public int unit;
    public double weight;
    public boolean isComplete;
    public int measureCode;
    public int resistanceValue;

    public QNBleBroadcastDevice() {
    }

    public QNBleBroadcastDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        modeId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        // readValue pairs with writeValue, which keeps null as well as true and false.
        supportUnitChange = (Boolean) in.readValue(Boolean.class.getClassLoader());
        unit = in.readInt();
        weight = in.readDouble();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isComplete = in.readByte() != 0;
        measureCode = in.readInt();
    }

    public static final Creator<QNBleBroadcastDevice> CREATOR = new Creator<QNBleBroadcastDevice>() {
        @Override
        public QNBleBroadcastDevice createFromParcel(Parcel in) {
            return new QNBleBroadcastDevice(in);
        }

        @Override
        public QNBleBroadcastDevice[] newArray(int size) {
            return new QNBleBroadcastDevice[size];
        }
    };

    /**
     * Changes only the identity fields and rssi; the reading fields keep their values.
     */
    public final void updateFromScanResult(ScanResult scanResult, boolean supportUnitChange) {
        mac = scanResult.getMac();
        modeId = ScaleBleUtils.getModeId(scanResult);
        name = FeatureFlags.lookup(modeId).name;
        // When the device object reports no name, the name from the advertising record is used.
        String scanResultName = scanResult.device.getName();
        if (scanResultName == null) {
            scanResultName = scanResult.scanRecord.deviceName;
        }
        bluetoothName = scanResultName;
        rssi = scanResult.rssi;
        this.supportUnitChange = supportUnitChange;
    }


    @Override
    public final String toString() {
        return "QNBleBroadcastDevice{" +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", modeId='" + modeId + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", RSSI=" + rssi +
                ", supportUnitChange=" + supportUnitChange +
                ", unit=" + unit +
                ", weight=" + weight +
                ", isComplete=" + isComplete +
                ", measureCode=" + measureCode +
                ", resistanceValue=" + resistanceValue +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field is decoded wrong.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(modeId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
        dest.writeValue(supportUnitChange);
        dest.writeInt(unit);
        dest.writeDouble(weight);
        dest.writeByte((byte) (isComplete ? 1 : 0));
        dest.writeInt(measureCode);
    }
}
