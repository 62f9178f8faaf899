/*
 * Dagger members injector for ActivityInfoInteractor, taking the target as an untyped Object.
 */
package velrato.android.ui.activity.domain.repository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ActivityInfoInteractor_MembersInjector implements MembersInjector {

    @Override // dagger.MembersInjector
    public final void injectMembers(Object instance) {
        // Passing anything other than an ActivityInfoInteractor makes this cast throw
        // ClassCastException.
        ActivityInfoInteractor interactor = (ActivityInfoInteractor) instance;
        throw null;
    }
}
