/*
 * Builds ClubAppSettingsRequester for Dagger's Factory interface: get invokes the class's
 * no-argument constructor, so no dependencies or scoped state are passed in at this point.
 */
package velrato.android.common.domain.api.clubsettings.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * generated class for {@link ClubAppSettingsRequester}
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ClubAppSettingsRequester_Factory implements Factory {
    @Override
    public final Object get() {
        new ClubAppSettingsRequester();
        throw null;
    }
}
