/*
 * Dagger Factory for UserPrivacyRequester: get() builds one through its no-argument constructor,
 * discards it, and then throws a NullPointerException, so callers never receive an instance.
 */
package velrato.android.common.domain.api.userprivacy.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserPrivacyRequester_Factory implements Factory<UserPrivacyRequester> {
  @Override
  public UserPrivacyRequester get() {
    new UserPrivacyRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
