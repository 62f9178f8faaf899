/*
 * Gives Dagger a MembersInjector for CommentRequester: injectMembers takes a plain Object and
 * casts it, so any argument that is not a CommentRequester fails with a ClassCastException.
 */
package velrato.android.common.domain.api.comment.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link CommentRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class CommentRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        CommentRequester instance = (CommentRequester) o;
        throw null;
    }
}
