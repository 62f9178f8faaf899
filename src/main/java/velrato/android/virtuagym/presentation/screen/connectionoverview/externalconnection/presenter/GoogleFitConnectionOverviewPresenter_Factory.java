/*
 * Dagger factory for GoogleFitConnectionOverviewPresenter, reached through get(); the metadata
 * annotations are empty, recording no scope and no qualifier for this binding.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleFitConnectionOverviewPresenter_Factory implements Factory<GoogleFitConnectionOverviewPresenter> {

  @Override
  public GoogleFitConnectionOverviewPresenter get() {
    // Constructs the instance, then always throws a NullPointerException.
    new GoogleFitConnectionOverviewPresenter();
    throw null;
  }
}
