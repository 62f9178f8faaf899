/*
 * Dagger factory for HomeCommunityBus: get() returns a fresh bus from the no-argument constructor
 * on every call, so callers never share one through this factory.
 */
package velrato.android.virtuagym.presentation.screen.home.community;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HomeCommunityBus_Factory implements Factory<HomeCommunityBus> {
  @Override
  public HomeCommunityBus get() {
    return new HomeCommunityBus();
  }

  /**
   * One shared factory lives here, and the JVM creates it on the holder's first use.
   */
  public static final class InstanceHolder {
    static final HomeCommunityBus_Factory INSTANCE = new HomeCommunityBus_Factory();
  }
}
