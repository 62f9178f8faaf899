/*
 * Dagger MembersInjector for UserFollowingsRequester, built with no dependencies; injectMembers
 * ignores the given instance, sets no fields and throws a NullPointerException on every call.
 */
package velrato.android.common.domain.api.userfollowings.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserFollowingsRequester_MembersInjector implements MembersInjector<UserFollowingsRequester> {
  public UserFollowingsRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(UserFollowingsRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
