/*
 * Dagger MembersInjector for UserRequester, built with no dependencies; injectMembers ignores the
 * given instance, sets no fields and throws a NullPointerException on every call.
 */
package velrato.android.common.domain.api.user.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserRequester_MembersInjector implements MembersInjector<UserRequester> {
  public UserRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(UserRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
