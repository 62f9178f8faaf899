/*
 * Exposes AppActivityModule's activity under the plain Activity type; the Context and
 * FragmentActivity factories of the same module read the same getActivity, so the three bindings
 * agree as long as it keeps returning one object.
 */
package velrato.android.common.injection.module.app;

import android.app.Activity;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The module's activity as an Activity binding.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppActivityModule_ProvidesActivityFactory implements Factory<Activity> {
    public final AppActivityModule module;

    public AppActivityModule_ProvidesActivityFactory(AppActivityModule module) {
        this.module = module;
    }

    @Override
    public final Activity get() {
        return providesActivity(module);
    }

    public static Activity providesActivity(AppActivityModule module) {
        Activity instance = module.getActivity();
        // A null activity fails here with NullPointerException, not later where it is used.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
