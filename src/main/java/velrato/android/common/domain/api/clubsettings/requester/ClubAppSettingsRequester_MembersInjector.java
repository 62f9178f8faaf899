/*
 * Gives Dagger a MembersInjector for ClubAppSettingsRequester: injectMembers takes a plain Object
 * and casts it, so any argument that is not a ClubAppSettingsRequester fails with a
 * ClassCastException.
 */
package velrato.android.common.domain.api.clubsettings.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link ClubAppSettingsRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class ClubAppSettingsRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        ClubAppSettingsRequester instance = (ClubAppSettingsRequester) o;
        throw null;
    }
}
