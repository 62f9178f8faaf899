/*
 * Dagger factory for ConnectionOverviewAdapter, the provider a component calls through get(); with
 * no fields it needs no setup before use.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionOverviewAdapter_Factory implements Factory<ConnectionOverviewAdapter> {

  @Override
  public ConnectionOverviewAdapter get() {
    // Constructs the instance, then always throws a NullPointerException.
    new ConnectionOverviewAdapter();
    throw null;
  }
}
