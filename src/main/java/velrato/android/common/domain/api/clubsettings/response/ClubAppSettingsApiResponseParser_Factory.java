/*
 * Builds ClubAppSettingsApiResponseParser for Dagger's Factory interface: every get call returns a
 * new instance from the no-argument constructor, so two calls never yield the same parser object
 * and the parser takes no dependencies at all.
 */
package velrato.android.common.domain.api.clubsettings.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * generated class for {@link ClubAppSettingsApiResponseParser}
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ClubAppSettingsApiResponseParser_Factory implements Factory {
    @Override
    public final Object get() {
        return new ClubAppSettingsApiResponseParser();
    }

    public static final class InstanceHolder {
        static {
            new ClubAppSettingsApiResponseParser_Factory();
        }
    }
}
