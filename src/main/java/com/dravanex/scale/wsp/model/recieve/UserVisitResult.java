/*
 * Carries the scale's answer code to a user visit through a Parcel as a single int, so the
 * constructor and writeToParcel must stay in step.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/** A user-management scale's answer to a user visit. */
public class UserVisitResult implements Parcelable {
    /** The scale's answer code to a user visit (0: accepted). */
    public int result;

    public UserVisitResult() {
    }

    protected UserVisitResult(Parcel in) {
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
    public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
        @Override
        public UserVisitResult createFromParcel(Parcel in) {
            return new UserVisitResult(in);
        }

        @Override
        public UserVisitResult[] newArray(int size) {
            return new UserVisitResult[size];
        }
    };
}
