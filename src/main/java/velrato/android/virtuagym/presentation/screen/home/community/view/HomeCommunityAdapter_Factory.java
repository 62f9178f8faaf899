/*
 * Dagger factory for HomeCommunityAdapter; each get() call returns a new adapter, so two callers
 * never receive the same adapter object from this factory.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HomeCommunityAdapter_Factory implements Factory<HomeCommunityAdapter> {
  @Override
  public HomeCommunityAdapter get() {
    return new HomeCommunityAdapter();
  }

  /**
   * Keeps the single shared factory, which the JVM initializes lazily when the holder is first
   * touched.
   */
  public static final class InstanceHolder {
    static final HomeCommunityAdapter_Factory INSTANCE = new HomeCommunityAdapter_Factory();
  }
}
