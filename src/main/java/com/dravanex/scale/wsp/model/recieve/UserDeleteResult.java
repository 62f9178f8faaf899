/*
 * Carries the scale's deletion answer code through a Parcel as a single int, so the constructor
 * and writeToParcel must stay in step.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/** A Wi-Fi scale's answer to deleting users. */
public class UserDeleteResult implements Parcelable {
    /** The scale's answer code to deleting users (0: deleted). */
    public int result;

    public UserDeleteResult() {
    }

    protected UserDeleteResult(Parcel in) {
        // Reads the int that writeToParcel wrote.
        result = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel rebuilds the object through this static CREATOR, and newArray makes the typed array
     * that parcelled arrays need.
     */
    public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
        @Override
        public UserDeleteResult createFromParcel(Parcel in) {
            return new UserDeleteResult(in);
        }

        @Override
        public UserDeleteResult[] newArray(int size) {
            return new UserDeleteResult[size];
        }
    };
}
