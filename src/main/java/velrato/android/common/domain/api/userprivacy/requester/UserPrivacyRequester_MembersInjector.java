/*
 * Dagger MembersInjector for UserPrivacyRequester, built with no dependencies; injectMembers
 * ignores the given instance, sets no fields and throws a NullPointerException on every call.
 */
package velrato.android.common.domain.api.userprivacy.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserPrivacyRequester_MembersInjector implements MembersInjector<UserPrivacyRequester> {
  public UserPrivacyRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(UserPrivacyRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
