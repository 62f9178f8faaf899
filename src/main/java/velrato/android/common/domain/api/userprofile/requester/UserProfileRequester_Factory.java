/*
 * Dagger Factory for UserProfileRequester: get() builds one through its no-argument constructor,
 * discards it, and then throws a NullPointerException, so callers never receive an instance.
 */
package velrato.android.common.domain.api.userprofile.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileRequester_Factory implements Factory<UserProfileRequester> {
  @Override
  public UserProfileRequester get() {
    new UserProfileRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
