/*
 * Gives Dagger a MembersInjector for ClubMemberRequester: injectMembers takes a plain Object and
 * casts it, so any argument that is not a ClubMemberRequester fails with a ClassCastException.
 */
package velrato.android.common.domain.api.clubmember.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link ClubMemberRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class ClubMemberRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        ClubMemberRequester instance = (ClubMemberRequester) o;
        throw null;
    }
}
