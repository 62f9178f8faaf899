/*
 * Dagger factory for ExternalConnectionOverviewModel, the provider a component calls through
 * get(); it takes no dependencies, so the constructor runs without arguments.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExternalConnectionOverviewModel_Factory implements Factory<ExternalConnectionOverviewModel> {

  @Override
  public ExternalConnectionOverviewModel get() {
    // Constructs the instance, then always throws a NullPointerException.
    new ExternalConnectionOverviewModel();
    throw null;
  }
}
