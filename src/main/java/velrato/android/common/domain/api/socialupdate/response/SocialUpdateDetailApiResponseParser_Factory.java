/*
 * Dagger Factory that supplies SocialUpdateDetailApiResponseParser objects through the parser's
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
public final class SocialUpdateDetailApiResponseParser_Factory implements Factory<SocialUpdateDetailApiResponseParser> {
  /**
   * Each call builds and returns a fresh parser, and the factory keeps no parser between calls.
   */
  @Override
  public SocialUpdateDetailApiResponseParser get() {
    return new SocialUpdateDetailApiResponseParser();
  }

  public static final class InstanceHolder {
    private static final SocialUpdateDetailApiResponseParser_Factory INSTANCE = new SocialUpdateDetailApiResponseParser_Factory();
  }
}
