// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// There is no Google account here: the clients answer every request with a failed Task.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class Fitness {
    /** Scope to read location data (distance), as the callers name it. */
    public static final Scope a = new Scope("https://www.googleapis.com/auth/fitness.location.read");
    /** Scope to read activity data (activities, steps, calories), as the callers name it. */
    public static final Scope b = new Scope("https://www.googleapis.com/auth/fitness.activity.read");

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context, account);
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient(context, account);
    }
}
