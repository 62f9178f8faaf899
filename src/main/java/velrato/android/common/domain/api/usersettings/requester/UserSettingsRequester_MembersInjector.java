/*
 * Dagger MembersInjector for UserSettingsRequester, built with no dependencies; injectMembers
 * ignores the given instance, sets no fields and throws a NullPointerException on every call.
 */
package velrato.android.common.domain.api.usersettings.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserSettingsRequester_MembersInjector implements MembersInjector<UserSettingsRequester> {
  public UserSettingsRequester_MembersInjector() {
  }

  @Override
  public void injectMembers(UserSettingsRequester instance) {
    // No member bindings are available, so injection always fails.
    throw null;
  }
}
