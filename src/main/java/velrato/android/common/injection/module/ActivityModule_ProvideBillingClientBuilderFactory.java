/*
 * Supplies Dagger with a Google Play Billing BillingClient.Builder tied to the FragmentActivity
 * held by an ActivityModule; the module is read again on every get().
 */
package velrato.android.common.injection.module;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityModule_ProvideBillingClientBuilderFactory implements Factory<BillingClient.Builder> {
    public final ActivityModule module;

    public ActivityModule_ProvideBillingClientBuilderFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public final BillingClient.Builder get() {
        FragmentActivity activity = this.module.activity;
        // Each call returns a new builder that is not yet built, so the caller still configures it
        // and calls build().
        return BillingClient.newBuilder(activity);
    }
}
