/*
 * Dagger Factory that supplies UserCompactApiResponseParser objects through the parser's
 * no-argument constructor, needing no other bindings.
 */
package velrato.android.common.domain.api.usercompact.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserCompactApiResponseParser_Factory implements Factory<UserCompactApiResponseParser> {
  /**
   * Each call builds and returns a fresh parser, and the factory keeps no parser between calls.
   */
  @Override
  public UserCompactApiResponseParser get() {
    return new UserCompactApiResponseParser();
  }

  public static final class InstanceHolder {
    private static final UserCompactApiResponseParser_Factory INSTANCE = new UserCompactApiResponseParser_Factory();
  }
}
