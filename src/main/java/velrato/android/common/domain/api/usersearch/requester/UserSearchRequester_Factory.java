/*
 * Dagger Factory for UserSearchRequester: get() builds one through its no-argument constructor,
 * discards it, and then throws a NullPointerException, so callers never receive an instance.
 */
package velrato.android.common.domain.api.usersearch.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserSearchRequester_Factory implements Factory<UserSearchRequester> {
  @Override
  public UserSearchRequester get() {
    new UserSearchRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
