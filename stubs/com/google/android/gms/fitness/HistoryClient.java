// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served).
// Reads of the fitness history.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

public class HistoryClient extends FitnessClient {
    HistoryClient(Context context, GoogleSignInAccount account) {
        super(context, account);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        // The request is ignored and the call fails, whereas Google Fit reads the history it
        // describes.
        return notSignedIn();
    }
}
