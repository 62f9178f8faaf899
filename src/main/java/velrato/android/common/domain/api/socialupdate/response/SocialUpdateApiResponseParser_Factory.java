/*
 * Dagger Factory that supplies SocialUpdateApiResponseParser objects through the parser's
 * no-argument constructor, needing no other bindings.
 */
package velrato.android.common.domain.api.socialupdate.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialUpdateApiResponseParser_Factory implements Factory<SocialUpdateApiResponseParser> {
  /**
   * Each call builds and returns a fresh parser, and the factory keeps no parser between calls.
   */
  @Override
  public SocialUpdateApiResponseParser get() {
    return new SocialUpdateApiResponseParser();
  }

  public static final class InstanceHolder {
    private static final SocialUpdateApiResponseParser_Factory INSTANCE = new SocialUpdateApiResponseParser_Factory();
  }
}
