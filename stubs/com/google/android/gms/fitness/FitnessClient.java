// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// Base of the clients: every call fails with SIGN_IN_REQUIRED, as no account can sign in here.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

abstract class FitnessClient {
    protected final Context context;
    protected final GoogleSignInAccount account;

    FitnessClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    protected static <T> Task<T> notSignedIn() {
        // The Task is already failed when returned, so listeners fire as soon as they are added;
        // Google Fit would query its service.
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No Google account is signed in to Google Fit.")));
    }
}
