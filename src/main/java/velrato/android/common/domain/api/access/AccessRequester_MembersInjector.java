/*
 * Gives Dagger a MembersInjector for AccessRequester: injectMembers takes a plain Object and casts
 * it, so any argument that is not an AccessRequester fails with a ClassCastException.
 */
package velrato.android.common.domain.api.access;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link AccessRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class AccessRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        AccessRequester instance = (AccessRequester) o;
        throw null;
    }
}
