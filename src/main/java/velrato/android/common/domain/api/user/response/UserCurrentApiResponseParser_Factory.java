/*
 * Dagger Factory that supplies UserCurrentApiResponseParser objects through the parser's
 * no-argument constructor, needing no other bindings.
 */
package velrato.android.common.domain.api.user.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserCurrentApiResponseParser_Factory implements Factory<UserCurrentApiResponseParser> {
  /**
   * Each call builds and returns a fresh parser, and the factory keeps no parser between calls.
   */
  @Override
  public UserCurrentApiResponseParser get() {
    return new UserCurrentApiResponseParser();
  }

  public static final class InstanceHolder {
    private static final UserCurrentApiResponseParser_Factory INSTANCE = new UserCurrentApiResponseParser_Factory();
  }
}
