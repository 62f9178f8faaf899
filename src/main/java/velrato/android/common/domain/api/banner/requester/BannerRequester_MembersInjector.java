/*
 * Gives Dagger a MembersInjector for BannerRequester: injectMembers takes a plain Object and casts
 * it, so any argument that is not a BannerRequester fails with a ClassCastException.
 */
package velrato.android.common.domain.api.banner.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link BannerRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class BannerRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        BannerRequester instance = (BannerRequester) o;
        throw null;
    }
}
