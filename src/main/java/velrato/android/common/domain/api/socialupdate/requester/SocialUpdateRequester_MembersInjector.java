/*
 * Dagger MembersInjector for SocialUpdateRequester, built with no dependencies; injectMembers
 * ignores the given instance, sets no fields and throws a NullPointerException on every call.
 */
package velrato.android.common.domain.api.socialupdate.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SocialUpdateRequester_MembersInjector implements MembersInjector<SocialUpdateRequester> {
  public SocialUpdateRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(SocialUpdateRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
