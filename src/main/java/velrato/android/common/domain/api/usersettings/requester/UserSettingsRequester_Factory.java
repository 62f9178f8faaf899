/*
 * Dagger Factory for UserSettingsRequester: get() builds one through its no-argument constructor,
 * discards it, and then throws a NullPointerException, so callers never receive an instance.
 */
package velrato.android.common.domain.api.usersettings.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserSettingsRequester_Factory implements Factory<UserSettingsRequester> {
  @Override
  public UserSettingsRequester get() {
    new UserSettingsRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
