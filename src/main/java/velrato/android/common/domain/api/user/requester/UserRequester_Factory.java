/*
 * Dagger Factory for UserRequester: get() builds one through its no-argument constructor, discards
 * it, and then throws a NullPointerException, so callers never receive an instance.
 */
package velrato.android.common.domain.api.user.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserRequester_Factory implements Factory<UserRequester> {
  @Override
  public UserRequester get() {
    new UserRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
