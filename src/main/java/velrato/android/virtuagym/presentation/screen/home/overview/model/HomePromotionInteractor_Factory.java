/*
 * Dagger factory for HomePromotionInteractor that returns a brand-new interactor from every get()
 * call, since it declares no scope and caches nothing.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HomePromotionInteractor_Factory implements Factory<HomePromotionInteractor> {
  @Override
  public HomePromotionInteractor get() {
    return new HomePromotionInteractor();
  }

  /**
   * Wraps the single shared factory, which the JVM creates only when this holder class is first
   * used.
   */
  public static final class InstanceHolder {
    static final HomePromotionInteractor_Factory INSTANCE = new HomePromotionInteractor_Factory();
  }
}
