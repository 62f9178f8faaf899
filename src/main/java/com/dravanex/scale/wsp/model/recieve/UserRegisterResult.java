/*
 * Carries a registration answer through a Parcel: the success byte first, then the slot index;
 * reading them in another order would mix up the values.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/** A scale's answer to registering a user. */
public class UserRegisterResult implements Parcelable {
    public boolean success;
    /** The user slot the scale assigned. */
    public int index;

    public UserRegisterResult() {
    }

    protected UserRegisterResult(Parcel in) {
        // Same order as writeToParcel: the success byte, then the index int.
        success = in.readByte() != 0;
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel rebuilds the object through this static CREATOR, and newArray makes the typed array
     * that parcelled arrays need.
     */
    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(Parcel in) {
            return new UserRegisterResult(in);
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };
}
