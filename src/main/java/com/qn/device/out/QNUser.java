/*
 * Parcelable holder of a user slot index, so it can travel in an Intent or Bundle; index is the
 * only field written and read.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

/** The user measured on a scale; index is the slot the scale assigned at registration. */
public class QNUser implements Parcelable {
    public int index;

    public QNUser() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a new field must be added to both at
     * the same position.
     */
    protected QNUser(Parcel in) {
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel in) {
            return new QNUser(in);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
}
