/*
 * Binds ResourceRetriever to a ResourceRetrieverImpl built on the ApplicationModule's context. The
 * get method and the static method give the same result, and the static form lets a component
 * create the object without holding a factory.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.resource.ResourceRetrieverImpl;

@DaggerGenerated
public final class ApplicationModule_ProvidesResourceRetrieverFactory implements Factory<ResourceRetriever> {
    public final ApplicationModule module;

    public ApplicationModule_ProvidesResourceRetrieverFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public final ResourceRetriever get() {
        return providesResourceRetriever(module);
    }

    public static ResourceRetriever providesResourceRetriever(ApplicationModule module) {
        // A new instance on every call; this factory keeps none.
        return new ResourceRetrieverImpl(module.context);
    }
}
