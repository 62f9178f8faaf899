/*
 * Makes the activity itself the Context of activity-level injection, so a plain Context request
 * there is answered with the activity rather than the application context, and whoever holds it
 * should not outlive the activity.
 */
package velrato.android.common.injection.module.app;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The module's activity as the Context binding of the activity component.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppActivityModule_ProvidesContextFactory implements Factory<Context> {
    public final AppActivityModule module;

    public AppActivityModule_ProvidesContextFactory(AppActivityModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        return providesContext(module);
    }

    public static Context providesContext(AppActivityModule module) {
        Context instance = module.getActivity();
        // A null from getActivity throws NullPointerException at injection time.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
