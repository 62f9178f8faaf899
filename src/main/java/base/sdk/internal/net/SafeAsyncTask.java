package base.sdk.internal.net;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread and onPostExecute on the main thread, holding its owner
 * weakly (each step gets the owner, or null once it is gone).
 */
public abstract class SafeAsyncTask<W, P, R> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final WeakReference<W> ref;

    protected SafeAsyncTask(W owner) {
        this.ref = new WeakReference<>(owner);
    }

    public abstract void onPreExecute(W owner);

    public abstract void doInBackground(W owner, P[] params);

    public abstract void onPostExecute(W owner, R result);

    @SafeVarargs
    public final void execute(final P... params) {
        W owner = ref.get();
        onPreExecute(owner);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            W current = ref.get();
            doInBackground(current, params);
            main.post(() -> onPostExecute(ref.get(), null));
        });
    }
}
