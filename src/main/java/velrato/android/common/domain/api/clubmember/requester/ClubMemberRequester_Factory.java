/*
 * Builds ClubMemberRequester for Dagger's Factory interface: get invokes the class's no-argument
 * constructor, so no dependencies or scoped state are passed in here.
 */
package velrato.android.common.domain.api.clubmember.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * generated class for {@link ClubMemberRequester}
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ClubMemberRequester_Factory implements Factory {
    @Override
    public final Object get() {
        new ClubMemberRequester();
        throw null;
    }
}
