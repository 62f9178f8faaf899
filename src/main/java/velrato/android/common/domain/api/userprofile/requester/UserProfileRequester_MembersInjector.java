/*
 * Dagger MembersInjector for UserProfileRequester, built with no dependencies; injectMembers
 * ignores the given instance, sets no fields and throws a NullPointerException on every call.
 */
package velrato.android.common.domain.api.userprofile.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileRequester_MembersInjector implements MembersInjector<UserProfileRequester> {
  public UserProfileRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(UserProfileRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
