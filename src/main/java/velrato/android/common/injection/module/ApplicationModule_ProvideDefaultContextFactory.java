/*
 * Supplies Dagger with the Context held by an ApplicationModule, the same field the
 * application-context factory returns.
 */
package velrato.android.common.injection.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApplicationModule_ProvideDefaultContextFactory implements Factory<Context> {
    public final ApplicationModule module;

    public ApplicationModule_ProvideDefaultContextFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        Context context = this.module.context;
        // Fails with NullPointerException if the module's context is null, so consumers of this
        // binding never get null.
        Preconditions.checkNotNullFromProvides(context);
        return context;
    }
}
