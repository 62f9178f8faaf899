/*
 * Answers Context requests in fragment-level injection with the module's FragmentActivity, the
 * same object AppFragmentModule_ProvidesActivityFactory hands out, so classes given this Context
 * are bound to the activity's lifetime.
 */
package velrato.android.common.injection.module.app;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Context binding of the fragment component: the activity the module's fragment is attached to.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppFragmentModule_ProvidesContextFactory implements Factory<Context> {
    public final AppFragmentModule module;

    public AppFragmentModule_ProvidesContextFactory(AppFragmentModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        return providesContext(module);
    }

    public static Context providesContext(AppFragmentModule module) {
        // FragmentActivity widens to Context here without a cast.
        Context instance = module.getActivity();
        // A null activity fails fast with NullPointerException.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
