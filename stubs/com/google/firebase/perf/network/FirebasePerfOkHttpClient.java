// Stand-in for firebase-perf's OkHttp instrumentation (com.google.firebase:firebase-perf, not
// served). It times each call from enqueue to its answer and keeps the last time; it sends
// nothing anywhere, and the call and its callback are otherwise untouched.
package com.google.firebase.perf.network;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    /** Duration of the last finished call, in milliseconds. */
    public static volatile long lastCallMillis;

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        final long start = SystemClock.elapsedRealtime();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                lastCallMillis = SystemClock.elapsedRealtime() - start;
                callback.onFailure(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                lastCallMillis = SystemClock.elapsedRealtime() - start;
                callback.onResponse(c, response);
            }
        });
    }
}
