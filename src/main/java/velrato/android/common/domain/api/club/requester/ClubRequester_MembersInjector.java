/*
 * Gives Dagger a MembersInjector for ClubRequester: injectMembers takes a plain Object and casts
 * it, so any argument that is not a ClubRequester fails with a ClassCastException.
 */
package velrato.android.common.domain.api.club.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link ClubRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class ClubRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        ClubRequester instance = (ClubRequester) o;
        throw null;
    }
}
