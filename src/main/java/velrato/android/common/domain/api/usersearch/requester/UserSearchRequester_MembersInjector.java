/*
 * Dagger MembersInjector for UserSearchRequester, built with no dependencies; injectMembers
 * ignores the given instance, sets no fields and throws a NullPointerException on every call.
 */
package velrato.android.common.domain.api.usersearch.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserSearchRequester_MembersInjector implements MembersInjector<UserSearchRequester> {
  public UserSearchRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(UserSearchRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
