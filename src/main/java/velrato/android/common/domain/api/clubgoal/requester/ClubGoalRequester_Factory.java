/*
 * Builds ClubGoalRequester for Dagger's Factory interface: get invokes the class's no-argument
 * constructor, so no dependencies or scoped state are passed in here.
 */
package velrato.android.common.domain.api.clubgoal.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * generated class for {@link ClubGoalRequester}
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ClubGoalRequester_Factory implements Factory {
    @Override
    public final Object get() {
        new ClubGoalRequester();
        throw null;
    }
}
