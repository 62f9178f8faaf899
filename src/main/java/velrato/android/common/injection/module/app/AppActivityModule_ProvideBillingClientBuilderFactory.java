/*
 * Factory that starts a BillingClient builder from AppActivityModule's activity; get and the
 * static method share one path, and each call makes a fresh builder.
 */
package velrato.android.common.injection.module.app;

import com.android.billingclient.api.BillingClient;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A new BillingClient builder bound to the module's activity on every get.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppActivityModule_ProvideBillingClientBuilderFactory implements Factory<BillingClient.Builder> {
    public final AppActivityModule module;

    public AppActivityModule_ProvideBillingClientBuilderFactory(AppActivityModule module) {
        this.module = module;
    }

    @Override
    public final BillingClient.Builder get() {
        return provideBillingClientBuilder(module);
    }

    public static BillingClient.Builder provideBillingClientBuilder(AppActivityModule module) {
        // The builder comes back with only the activity set; any further configuration and the
        // build are left to whoever injects it.
        BillingClient.Builder instance = BillingClient.newBuilder(module.getActivity());
        // Throws NullPointerException rather than let a null builder into the graph.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
