/*
 * Supplies the WifiManager system service, looked up anew on every get.
 */
package velrato.android.common.injection.module;

import android.content.Context;
import android.net.wifi.WifiManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ApplicationModule_ProvidesWifiManagerFactory implements Factory<WifiManager> {
    public final ApplicationModule module;

    public ApplicationModule_ProvidesWifiManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public final WifiManager get() {
        // Looked up through the application context, so the manager is tied to the process-long
        // context whatever kind of context module.context is.
        return (WifiManager) module.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
