/*
 * Builds ClubGoalApiResponseParser for Dagger's Factory interface: every get call returns a new
 * instance from the no-argument constructor, so two calls never yield the same parser object and
 * the parser takes no dependencies.
 */
package velrato.android.common.domain.api.clubgoal.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * generated class for {@link ClubGoalApiResponseParser}
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ClubGoalApiResponseParser_Factory implements Factory {
    @Override
    public final Object get() {
        return new ClubGoalApiResponseParser();
    }

    public static final class InstanceHolder {
        static {
            new ClubGoalApiResponseParser_Factory();
        }
    }
}
