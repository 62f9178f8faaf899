/*
 * Dagger factory for ActivityInfoInteractor. get(), the javax.inject.Provider method, constructs a
 * new interactor on each call.
 */
package velrato.android.ui.activity.domain.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityInfoInteractor_Factory implements Factory {

    @Override // javax.inject.Provider
    public final Object get() {
        // Nothing is cached, so every get() call constructs a separate interactor.
        new ActivityInfoInteractor();
        throw null;
    }
}
