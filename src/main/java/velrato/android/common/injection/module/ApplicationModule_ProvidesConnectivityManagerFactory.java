/*
 * Dagger factory for the ConnectivityManager binding: each get asks the ApplicationModule's
 * context for the system service, so nothing is cached here and repeated calls query the context
 * again.
 */
package velrato.android.common.injection.module;

import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ApplicationModule_ProvidesConnectivityManagerFactory implements Factory<ConnectivityManager> {
    public final ApplicationModule module;

    public ApplicationModule_ProvidesConnectivityManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public final ConnectivityManager get() {
        return (ConnectivityManager) module.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
