/*
 * Dagger factory for ConnectionDeviceItemDelegateAdapter; it stores nothing and passes no
 * arguments, so calls to get() do not depend on each other or on call order.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectionDeviceItemDelegateAdapter_Factory implements Factory<ConnectionDeviceItemDelegateAdapter> {

  @Override
  public ConnectionDeviceItemDelegateAdapter get() {
    // Constructs the instance, then always throws a NullPointerException.
    new ConnectionDeviceItemDelegateAdapter();
    throw null;
  }
}
