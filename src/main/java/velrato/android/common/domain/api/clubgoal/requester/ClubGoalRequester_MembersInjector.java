/*
 * Gives Dagger a MembersInjector for ClubGoalRequester: injectMembers takes a plain Object and
 * casts it, so any argument that is not a ClubGoalRequester fails with a ClassCastException.
 */
package velrato.android.common.domain.api.clubgoal.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link ClubGoalRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class ClubGoalRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        ClubGoalRequester instance = (ClubGoalRequester) o;
        throw null;
    }
}
