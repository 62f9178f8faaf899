/*
 * Dagger factory for NeoHealthConnectionOverviewPresenter, reached through get(); empty metadata
 * annotations record no scope and no qualifier for this binding.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.device.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NeoHealthConnectionOverviewPresenter_Factory implements Factory<NeoHealthConnectionOverviewPresenter> {

  @Override
  public NeoHealthConnectionOverviewPresenter get() {
    // Constructs the instance, then always throws a NullPointerException.
    new NeoHealthConnectionOverviewPresenter();
    throw null;
  }
}
