/*
 * Builds AccessRequester for Dagger's Factory interface: get invokes the class's no-argument
 * constructor, so no dependencies or scoped state are passed in here.
 */
package velrato.android.common.domain.api.access;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * generated class for {@link AccessRequester}
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AccessRequester_Factory implements Factory {
    @Override
    public final Object get() {
        new AccessRequester();
        throw null;
    }
}
