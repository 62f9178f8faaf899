/*
 * Dagger Factory for SocialUpdateRequester: get() builds one through its no-argument constructor,
 * discards it, and then throws a NullPointerException, so callers never receive an instance.
 */
package velrato.android.common.domain.api.socialupdate.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialUpdateRequester_Factory implements Factory<SocialUpdateRequester> {
  @Override
  public SocialUpdateRequester get() {
    new SocialUpdateRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
