/*
 * Dagger Factory for UserFollowingsRequester: get() builds one through its no-argument
 * constructor, discards it, and then throws a NullPointerException, so callers never receive an
 * instance.
 */
package velrato.android.common.domain.api.userfollowings.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserFollowingsRequester_Factory implements Factory<UserFollowingsRequester> {
  @Override
  public UserFollowingsRequester get() {
    new UserFollowingsRequester();
    // No member bindings are available, so provisioning always fails.
    throw null;
  }
}
