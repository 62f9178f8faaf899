/*
 * Dagger factory for ConnectionOverviewPresenter, the provider a component calls through get(); it
 * has no fields and no dependencies, so construction needs no arguments.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionOverviewPresenter_Factory implements Factory<ConnectionOverviewPresenter> {

  @Override
  public ConnectionOverviewPresenter get() {
    // Constructs the instance, then always throws a NullPointerException.
    new ConnectionOverviewPresenter();
    throw null;
  }
}
