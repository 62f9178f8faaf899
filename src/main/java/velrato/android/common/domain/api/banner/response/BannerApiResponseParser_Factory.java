/*
 * Builds BannerApiResponseParser for Dagger's Factory interface: every get call returns a new
 * instance from the no-argument constructor, so two calls never yield the same parser object and
 * the parser takes no dependencies.
 */
package velrato.android.common.domain.api.banner.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * generated class for {@link BannerApiResponseParser}
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class BannerApiResponseParser_Factory implements Factory {
    @Override
    public final Object get() {
        return new BannerApiResponseParser();
    }

    public static final class InstanceHolder {
        static {
            new BannerApiResponseParser_Factory();
        }
    }
}
