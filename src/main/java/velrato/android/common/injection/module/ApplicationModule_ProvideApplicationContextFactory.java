/*
 * Supplies Dagger with the Context held in an ApplicationModule, reading the module field on each
 * get().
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
public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
    public final ApplicationModule module;

    public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        Context context = this.module.context;
        // A null context fails here with NullPointerException; the default-context factory reads
        // this same field, so both bindings yield one object.
        Preconditions.checkNotNullFromProvides(context);
        return context;
    }
}
