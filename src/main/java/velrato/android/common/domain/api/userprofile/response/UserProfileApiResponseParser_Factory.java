/*
 * Dagger Factory that supplies UserProfileApiResponseParser objects through the parser's
 * no-argument constructor, needing no other bindings.
 */
package velrato.android.common.domain.api.userprofile.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileApiResponseParser_Factory implements Factory<UserProfileApiResponseParser> {
  /**
   * Each call builds and returns a fresh parser, and the factory keeps no parser between calls.
   */
  @Override
  public UserProfileApiResponseParser get() {
    return new UserProfileApiResponseParser();
  }

  public static final class InstanceHolder {
    private static final UserProfileApiResponseParser_Factory INSTANCE = new UserProfileApiResponseParser_Factory();
  }
}
