// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// Account-level Fit settings.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class ConfigClient extends FitnessClient {
    ConfigClient(Context context, GoogleSignInAccount account) {
        super(context, account);
    }

    /** Disconnects the app from Google Fit. */
    public Task<Void> disableFit() {
        // This fails every time and disconnects nothing, unlike Google Fit.
        return notSignedIn();
    }
}
