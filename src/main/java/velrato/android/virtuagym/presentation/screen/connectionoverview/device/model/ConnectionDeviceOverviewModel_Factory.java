/*
 * Dagger factory for ConnectionDeviceOverviewModel, the provider a component calls through get();
 * it has no fields, so the factory itself holds no state.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.device.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionDeviceOverviewModel_Factory implements Factory<ConnectionDeviceOverviewModel> {

  @Override
  public ConnectionDeviceOverviewModel get() {
    // Constructs the instance, then always throws a NullPointerException.
    new ConnectionDeviceOverviewModel();
    throw null;
  }
}
